/*
 * Hides the given MyUploadHistory's progress bar when run; it touches a view, so it must run on
 * the UI thread.
 */
package ai.obvetor.Activities;

import android.view.View;

class HideProgressRunnable implements Runnable {
    final MyUploadHistory history;

    HideProgressRunnable(MyUploadHistory history) {
        this.history = history;
    }

    @Override
    public void run() {
        history.progressbar.setVisibility(View.GONE);
    }
}
