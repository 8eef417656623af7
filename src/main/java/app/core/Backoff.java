package app.core;

/** How long to wait before a retry. */
public interface Backoff {
    long delayFor(int attempt);
}
