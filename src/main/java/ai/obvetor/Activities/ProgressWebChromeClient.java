/*
 * Forwards a WebView's loading progress, which the framework reports as 0 to 100, to the owning
 * NativeWebViewActivity's progress bar and logs each value.
 */
package ai.obvetor.Activities;

import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressWebChromeClient extends WebChromeClient {
    final NativeWebViewActivity activity;

    ProgressWebChromeClient(NativeWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        activity.progressBar.setProgress(newProgress);
        Log.e("prgress", " " + newProgress);
    }
}
