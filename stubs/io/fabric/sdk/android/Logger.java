// Stand-in for Fabric's io.fabric.sdk.android.Logger (not served here): error lines go to Android's log.
package io.fabric.sdk.android;

import android.util.Log;

public class Logger {
    public void e(String tag, String text, Throwable throwable) {
        Log.e(tag, text, throwable);
    }

    /** The name the app's Fabric build gives e(..). */
    public void c(String tag, String text, Throwable throwable) {
        e(tag, text, throwable);
    }
}
