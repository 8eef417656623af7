package app.core;

final class RunnableUtils {
    /** True when the task already carries what the pool needs (priority, tracking, cancellation). */
    static boolean isWrapped(Runnable task) {
        return task instanceof Prioritized && task instanceof TrackedTask && task instanceof Cancellable
                && task instanceof Comparable;
    }
}
