/*
 * Sets up process-wide state when the application starts: the preferences store and one shared
 * editor, both in static fields, and the ViralDatabaseHelper instance. A single CacheProxyServer
 * is made lazily on request, and the two track methods only write to the debug log.
 */
package ai.obvetor.SupportingStufs;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import app.core.CacheProxyServer;
import app.core.ViralDatabaseHelper;

/**
 * The application: the one preferences store with its shared editor, the analytics log and the
 * video cache proxy.
 */
public class MyApplication extends Application {

    /**
     * These static fields stay null until onCreate has run.
     */
    public static SharedPreferences app_sharedPreferences;
    public static SharedPreferences.Editor app_editor;
    public static Context ctx;

    private static MyApplication instance;
    private static CacheProxyServer proxy;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ctx = getApplicationContext();
        app_sharedPreferences = getSharedPreferences("obvetor_prefs", MODE_PRIVATE);
        app_editor = app_sharedPreferences.edit();
        ViralDatabaseHelper.getInstance(this);
    }

    public static MyApplication getInstance() {
        return instance;
    }

    // One proxy per process, made on first use.
    public static synchronized CacheProxyServer getProxy(Context context) {
        // Synchronized, so two threads making the first call cannot both build a proxy; it is
        // given the application context, not the caller's.
        if (proxy == null) {
            proxy = new CacheProxyServer(context.getApplicationContext());
        }
        return proxy;
    }

    public void trackScreenView(Activity activity, String screenName) {
        Log.d("Analytics", "Screen: " + screenName);
    }

    public void trackEvent(String category, String action, String label) {
        Log.d("Analytics", "Event: " + category + " | " + action + " | " + label);
    }
}
