// Stand-in for Fabric's io.fabric.sdk.android.Fabric (Crashlytics; not served here): only its
// logger, which writes to Android's log.
package io.fabric.sdk.android;

public class Fabric {
    private static final Logger LOGGER = new Logger();

    public static Logger getLogger() {
        return LOGGER;
    }
}
