package io.fabric.sdk.android;

import android.util.Log;

/** Stands in for Fabric's entry point (not served): only getLogger(), which logs to logcat. */
public class Fabric {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }

    /** Fabric's logger; c(..) logs an error. */
    public static class Logger {
        public void c(String tag, String msg, Throwable t) {
            Log.e(tag, msg, t);
        }
    }
}
