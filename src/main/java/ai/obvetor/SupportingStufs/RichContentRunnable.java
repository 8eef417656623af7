package ai.obvetor.SupportingStufs;

import app.core.Cf;

/**
 * Calls the rich content listener between d() and c() on the Cf. Keep this order. It runs on
 * whichever thread calls run().
 */
class RichContentRunnable implements Runnable {

    final RichContentCommitCallback commitCallback;
    final Cf inputContentInfo;

    RichContentRunnable(RichContentCommitCallback callback, Cf inputContentInfo) {
        this.commitCallback = callback;
        this.inputContentInfo = inputContentInfo;
    }

    @Override
    public void run() {
        inputContentInfo.d();
        commitCallback.editText.onRichContentListener.onRichContent(inputContentInfo.a(), inputContentInfo.b());
        inputContentInfo.c();
    }
}
