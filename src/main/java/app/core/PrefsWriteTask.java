/*
 * Writes one string under its key into PrefsStore.prefs, first calling PrefsStore.initialize
 * whenever the initialized flag is still false.
 */
package app.core;

final class PrefsWriteTask implements Runnable {
    final String key;
    final String value;

    PrefsWriteTask(String key, String value) {
        this.key = key;
        this.value = value;
    }

    @Override
    public void run() {
        if (!PrefsStore.initialized.get()) {
            PrefsStore.initialize();
        }
        PrefsStore.prefs.edit().putString(key, value).apply();
    }
}
