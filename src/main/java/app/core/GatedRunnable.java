/*
 * Passes its action to the owning TaskQueue's runTask only if the queue reports it is running;
 * otherwise the action is dropped.
 */
package app.core;

class GatedRunnable implements Runnable {
    final TaskQueue owner;
    final Runnable action;

    GatedRunnable(TaskQueue owner, Runnable runnable) {
        this.owner = owner;
        this.action = runnable;
    }

    @Override
    public void run() {
        if (this.owner.isRunning()) {
            this.owner.runTask(this.action);
        }
    }
}
