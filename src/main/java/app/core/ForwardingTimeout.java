/*
 * Wraps another Timeout and hands every deadline and timeout call straight to it. Because the
 * target can be swapped at runtime, a holder of this wrapper always reaches the current delegate.
 */
package app.core;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/**
 * A timeout that forwards all calls to a replaceable, non-null delegate.
 */
public class ForwardingTimeout extends Timeout {
    /**
     * Never null: the constructor and setDelegate both reject null with an
     * IllegalArgumentException.
     */
    private Timeout delegate;

    public ForwardingTimeout(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
    }

    /**
     * Returns this wrapper, so calls can be chained.
     */
    public final ForwardingTimeout setDelegate(Timeout delegate) {
        if (delegate == null) throw new IllegalArgumentException("delegate == null");
        this.delegate = delegate;
        return this;
    }

    public final Timeout getDelegate() {
        return delegate;
    }

    /**
     * Returns the delegate's own result rather than this wrapper, so further chained calls act on
     * the delegate.
     */
    @Override public Timeout clearDeadline() {
        return delegate.clearDeadline();
    }

    @Override public Timeout withDeadlineNanos(long deadlineNanos) {
        return delegate.withDeadlineNanos(deadlineNanos);
    }

    @Override public Timeout withDeadline(long duration, TimeUnit unit) {
        return delegate.withDeadline(duration, unit);
    }

    @Override public Timeout clearTimeout() {
        return delegate.clearTimeout();
    }

    @Override public long timeoutNanos() {
        return delegate.timeoutNanos();
    }

    @Override public boolean hasDeadline() {
        return delegate.hasDeadline();
    }

    /**
     * Uses the delegate's deadline, and any InterruptedIOException comes from the delegate.
     */
    @Override public void throwIfReached() throws InterruptedIOException {
        delegate.throwIfReached();
    }
}
