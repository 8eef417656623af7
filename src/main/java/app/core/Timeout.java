/*
 * Holds an optional absolute deadline on the System.nanoTime clock and a separate timeout length.
 * throwIfReached is the check that blocking code calls; it fails when the thread is interrupted or
 * the deadline has passed.
 */
package app.core;

import java.io.InterruptedIOException;
import java.util.concurrent.TimeUnit;

/** A deadline (and a timeout length) that blocking I/O checks with throwIfReached. */
public class Timeout {
    private boolean hasDeadline;
    private long deadlineNanoTime;
    private long timeoutNanos;

    public Timeout clearDeadline() {
        hasDeadline = false;
        return this;
    }

    public Timeout withDeadlineNanos(long deadlineNanos) {
        hasDeadline = true;
        deadlineNanoTime = deadlineNanos;
        return this;
    }

    public Timeout withDeadline(long duration, TimeUnit unit) {
        if (duration <= 0) throw new IllegalArgumentException("duration <= 0: " + duration);
        // The relative duration becomes an absolute nanoTime value; for example, 2 seconds adds
        // 2,000,000,000 ns to now.
        return withDeadlineNanos(System.nanoTime() + unit.toNanos(duration));
    }

    public Timeout clearTimeout() {
        timeoutNanos = 0;
        return this;
    }

    public long timeoutNanos() {
        return timeoutNanos;
    }

    public boolean hasDeadline() {
        return hasDeadline;
    }

    public void throwIfReached() throws InterruptedIOException {
        if (Thread.interrupted()) {
            // Thread.interrupted clears the flag, so the flag is set again before throwing and the
            // interruption stays visible to callers.
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        // The difference is compared rather than the raw values, so the check stays correct when
        // nanoTime wraps around.
        if (hasDeadline && deadlineNanoTime - System.nanoTime() <= 0) {
            throw new InterruptedIOException("deadline reached");
        }
    }
}
