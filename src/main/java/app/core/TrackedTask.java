package app.core;

/** A task whose end the pool records. */
public interface TrackedTask {
    void setDone(boolean done);

    void setError(Throwable error);
}
