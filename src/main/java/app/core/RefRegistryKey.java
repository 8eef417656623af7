package app.core;

import kotlin.coroutines.Continuation;

/** Wraps continuations (an interceptor's role) and is told when a wrapper is let go. */
public interface RefRegistryKey {
    Object KEY = new Object();

    Continuation<Object> resolve(Continuation<Object> continuation);

    void release(Continuation<Object> continuation);
}
