/*
 * Keeps one language listener in a lazily created process-wide instance and forwards language
 * codes to it.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class LanguageChangeNotifier {

    private static LanguageChangeNotifier instance;

    private OnLanguageChangeListener listener;

    public static synchronized LanguageChangeNotifier getInstance() {
        if (instance == null)
            instance = new LanguageChangeNotifier();
        return instance;
    }

    public void initListenerForLanguage(OnLanguageChangeListener listener) {
        // Replaces any earlier listener, which gets no more calls; passing null silences
        // notifications.
        this.listener = listener;
    }

    public void notifyOnLanguageChange(String langCode) {
        // With no listener registered the notification is dropped.
        if (listener != null)
            listener.ActionOnLanguageChange(langCode);
    }

    public interface OnLanguageChangeListener {
        void ActionOnLanguageChange(String langCode);
    }
}
