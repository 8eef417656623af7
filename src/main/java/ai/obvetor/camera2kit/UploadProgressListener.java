package ai.obvetor.camera2kit;

import ai.obvetor.SupportingStufs.MultipartUploader;

/**
 * Shows the upload's progress on the camera screen's upload dialog, from the upload's thread.
 */
class UploadProgressListener implements MultipartUploader.ProgressListener {
    final Camera_Custom_Rkt.UploadVideoTask uploadVideoTask;

    UploadProgressListener(Camera_Custom_Rkt.UploadVideoTask uploadVideoTask) {
        this.uploadVideoTask = uploadVideoTask;
    }

    /** The dialog cannot be cancelled, so neither can the upload. */
    @Override
    public boolean isCanceled() {
        return false;
    }

    @Override
    public void onUpdateProgress(int percent, long bytes) {
        Camera_Custom_Rkt activity = uploadVideoTask.activity;
        activity.runOnUiThread(() -> activity.downloadProgressBar.setProgress(percent));
    }
}
