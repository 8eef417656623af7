/*
 * Process-wide singleton passing a value and an action string to one listener. getInstance lazily
 * creates it under a class lock, init_interface_general swaps in a new listener, and
 * notifyOngeneral is ignored until one is registered.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class GeneralNotifier {

    private static GeneralNotifier instance;

    private GeneralListener listener;

    public static synchronized GeneralNotifier getInstance() {
        if (instance == null)
            instance = new GeneralNotifier();
        return instance;
    }

    public void init_interface_general(GeneralListener listener) {
        this.listener = listener;
    }

    public void notifyOngeneral(String value, String action) {
        if (listener != null)
            listener.ongeneral(value, action);
    }

    public interface GeneralListener {
        void ongeneral(String value, String action);
    }
}
