/*
 * Receives upload progress from MultipartUploader and passes each update to the UI thread of the
 * upload fragment's activity through a ProgressUpdateRunnable.
 */
package app.core;

import ai.obvetor.SupportingStufs.MultipartUploader;

class ProgressReporter implements MultipartUploader.ProgressListener {
    final UploadVideoFragment.UploadVideoTask uploadVideoTask;

    /**
     * Instantiates a new Progress reporter.
     *
     * @param uploadVideoTask the upload video task
     */
    ProgressReporter(UploadVideoFragment.UploadVideoTask uploadVideoTask) {
        this.uploadVideoTask = uploadVideoTask;
    }

    /**
     * This listener always reports not canceled, so it never asks the uploader to stop.
     */
    public boolean isCanceled() {
        return false;
    }

    public void onUpdateProgress(int progress, long bytes) {
        // getActivity() returns null once the fragment is detached; the catch then logs the
        // exception and drops this update.
        try {
            uploadVideoTask.uploadVideoFragment.getActivity().runOnUiThread(new ProgressUpdateRunnable(this, progress));
        } catch (Exception e) {
            e.printStackTrace();

        }
    }
}
