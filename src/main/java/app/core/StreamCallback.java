package app.core;

/** A stream of a connection that can be closed with a reason. */
interface StreamCallback {
    void close(RequestCallback reason);
}
