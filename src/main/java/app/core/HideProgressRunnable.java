package app.core;

import android.view.View;

/**
 * Hides the notification list's progress bar; posted to the main thread.
 */
class HideProgressRunnable implements Runnable {
    final NotificationFragment fragment;

    HideProgressRunnable(NotificationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.progressbar.setVisibility(View.GONE);
    }
}
