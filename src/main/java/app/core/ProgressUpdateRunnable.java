package app.core;

/**
 * Shows one upload progress value, in percent, on the upload tab's bar and text.
 */
class ProgressUpdateRunnable implements Runnable {
    final ProgressReporter progressReporter;
    final int progress;

    ProgressUpdateRunnable(ProgressReporter progressReporter, int progress) {
        this.progressReporter = progressReporter;
        this.progress = progress;
    }

    @Override
    public void run() {
        UploadVideoFragment fragment = progressReporter.uploadVideoTask.uploadVideoFragment;
        fragment.progressBar.setProgress(progress);
        fragment.txtPercentage.setText(progress + "%");
    }
}
