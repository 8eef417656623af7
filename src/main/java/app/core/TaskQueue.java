package app.core;

import java.util.Iterator;
import java.util.concurrent.PriorityBlockingQueue;

/** The pool's queue, ordered by priority; GatedRunnable runs actions only while it is running. */
public class TaskQueue<E> extends PriorityBlockingQueue<E> {
    volatile boolean running = true;

    /** Drops queued tasks that were cancelled. */
    public void removeCancelled() {
        for (Iterator<E> it = iterator(); it.hasNext(); ) {
            E task = it.next();
            if (task instanceof Cancellable && ((Cancellable) task).isCancelled()) remove(task);
        }
    }

    boolean isRunning() {
        return running;
    }

    void runTask(Runnable action) {
        action.run();
    }
}
