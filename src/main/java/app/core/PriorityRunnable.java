/*
 * Lowers the current thread to background priority, then runs the worker's doWork; the priority is
 * not restored afterwards.
 */
package app.core;

import android.os.Process;

class PriorityRunnable implements Runnable {
    final Worker worker;

    PriorityRunnable(Worker worker) {
        this.worker = worker;
    }

    @Override
    public void run() {
        Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
        worker.doWork();
    }
}
