package ai.obvetor.SupportingStufs;

import androidx.core.view.inputmethod.InputContentInfoCompat;

/**
 * Calls the rich content listener between requestPermission() and releasePermission() on the InputContentInfoCompat. Keep this order. It runs on
 * whichever thread calls run().
 */
class RichContentRunnable implements Runnable {

    final RichContentCommitCallback commitCallback;
    final InputContentInfoCompat inputContentInfo;

    RichContentRunnable(RichContentCommitCallback callback, InputContentInfoCompat inputContentInfo) {
        this.commitCallback = callback;
        this.inputContentInfo = inputContentInfo;
    }

    @Override
    public void run() {
        inputContentInfo.requestPermission();
        commitCallback.editText.onRichContentListener.onRichContent(inputContentInfo.getContentUri(), inputContentInfo.getDescription());
        inputContentInfo.releasePermission();
    }
}
