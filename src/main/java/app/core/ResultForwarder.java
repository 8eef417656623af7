/*
 * Turns a reply into one notification on callback, always passing the handler: code 0 means
 * success with the value, and anything else means failure.
 */
package app.core;

import android.os.Handler;

final class ResultForwarder implements ReplyThread.ReplyCallback<ResultLoader.Result> {
    final AsyncCallbacks.ResultCallback callback;
    final Handler handler;

    ResultForwarder(AsyncCallbacks.ResultCallback callback, Handler handler) {
        this.callback = callback;
        this.handler = handler;
    }

    @Override
    public void onReply(ResultLoader.Result writerResult) {
        // A null reply fails with 1; in the else branch the code is nonzero, so code 3, for
        // example, fails with 3.
        int failureCode = 1;
        if (writerResult == null) {
            this.callback.notifyFailure(1, this.handler);
        } else if (writerResult.code == 0) {
            this.callback.notifySuccess(writerResult.value, this.handler);
        } else {
            AsyncCallbacks.ResultCallback resultCallback = this.callback;
            int code = writerResult.code;
            if (code != 0) {
                failureCode = code;
            }
            resultCallback.notifyFailure(failureCode, this.handler);
        }
    }
}
