/*
 * Lazily opens a private preferences file from the running application, found by reflection, so no
 * Context has to be passed in.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.atomic.AtomicBoolean;

/** The preferences PrefsWriteTask writes to, opened on first use from the running application. */
final class PrefsStore {
    static final AtomicBoolean initialized = new AtomicBoolean(false);
    static SharedPreferences prefs;

    static synchronized void initialize() {
        if (initialized.get()) return;
        try {
            Context app = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            prefs = app.getSharedPreferences("app.core.PrefsStore", Context.MODE_PRIVATE);
            // Set only after prefs is assigned, so a failed attempt leaves it false and the next
            // call tries again.
            initialized.set(true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
