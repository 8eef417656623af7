package app.core;

import kotlin.coroutines.Continuation;

/** A continuation that can drop what it cached when it completes. */
public abstract class BaseRef implements Continuation<Object> {
    protected void releaseCached() {
    }
}
