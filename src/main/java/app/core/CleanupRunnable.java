/*
 * Runnable that invokes the static CacheCleaner.clean() each time it is run.
 */
package app.core;

class CleanupRunnable implements Runnable
{
    final CleanupTarget target;
    
    CleanupRunnable(final CleanupTarget target) {
        this.target = target;
    }
    
    @Override
    public void run() {
        CacheCleaner.clean();
    }
}
