package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.HorizontailProgressBar;

import android.view.View;

class NativeWebProgressListener implements HorizontailProgressBar.ProgressChangeListener {
    final NativeWebViewActivity activity;

    NativeWebProgressListener(NativeWebViewActivity activity) {
        this.activity = activity;

    }

    /**
     * When progress reaches max the bar is hidden. Any later progress shows it again.
     */
    @Override
    public void onProgressChange(int progress, int max) {
        if (progress == max) {
            activity.progressBar.setVisibility(View.GONE);
        } else if (activity.progressBar.getVisibility() == View.GONE) {
            activity.progressBar.setVisibility(View.VISIBLE);
        }
    }
}
