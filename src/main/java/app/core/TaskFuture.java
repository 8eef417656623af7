/*
 * A FutureTask for a priority pool. It copies the priority of the wrapped Runnable or Callable
 * when that task is Prioritized, and compareTo orders higher priorities first.
 */
package app.core;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/** A pool task: takes its priority from the wrapped task (0 when it has none), higher first. */
public class TaskFuture<V> extends FutureTask<V> implements Prioritized, TrackedTask, Cancellable, Comparable<Object> {
    private final int priority;
    private volatile boolean done;
    private volatile Throwable error;

    public TaskFuture(Runnable runnable, V result) {
        super(runnable, result);
        priority = runnable instanceof Prioritized ? ((Prioritized) runnable).getPriority() : 0;
    }

    public TaskFuture(Callable<V> callable) {
        super(callable);
        priority = callable instanceof Prioritized ? ((Prioritized) callable).getPriority() : 0;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public void setDone(boolean done) {
        this.done = done;
    }

    @Override
    public void setError(Throwable error) {
        this.error = error;
    }

    @Override
    public int compareTo(Object other) {
        // The arguments are swapped so that larger priorities sort earlier. For example, this at 1
        // against other at 5 gives a positive result and places this after the other. The other
        // task must be Prioritized, or the cast fails.
        return Integer.compare(((Prioritized) other).getPriority(), priority);
    }
}
