/*
 * Click listener that closes the given NativeWebViewActivity by calling its finish method.
 */
package ai.obvetor.Activities;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final NativeWebViewActivity activity;

    FinishClickListener(NativeWebViewActivity nativeWebViewActivity) {
        this.activity = nativeWebViewActivity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
