package app.core;

/** A task that can be cancelled while queued. */
public interface Cancellable {
    boolean isCancelled();
}
