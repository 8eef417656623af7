package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

/** Marks a continuation that has completed; using it is an error. */
final class EmptyRef implements Continuation<Object> {
    static final EmptyRef INSTANCE = new EmptyRef();

    @Override
    public CoroutineContext getContext() {
        throw new IllegalStateException("This continuation is already complete");
    }

    @Override
    public void resumeWith(Object result) {
        throw new IllegalStateException("This continuation is already complete");
    }
}
