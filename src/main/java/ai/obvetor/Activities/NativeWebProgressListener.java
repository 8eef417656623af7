package ai.obvetor.Activities;

import ai.obvetor.SupportingStufs.HorizontailProgressBar;

class NativeWebProgressListener implements HorizontailProgressBar.ProgressChangeListener {
    final NativeWebViewActivity activity;

    NativeWebProgressListener(NativeWebViewActivity activity) {
        this.activity = activity;

    }

    /**
     * When i equals i2 the bar is set to 8 (View.GONE). Any later progress sets it back to 0
     * (View.VISIBLE).
     */
    @Override
    public void onProgressChange(int i, int i2) {
        if (i == i2) {
            activity.progressBar.setVisibility(8);
        } else if (activity.progressBar.getVisibility() == 8) {
            activity.progressBar.setVisibility(0);
        }
    }
}
