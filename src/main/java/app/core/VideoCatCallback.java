/*
 * A lazily created shared bus that forwards category-selection events to whichever listener
 * registered last. releaseCallback clears the listener, and a notification sent with no listener
 * is dropped.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class VideoCatCallback {

    private static VideoCatCallback instance;

    private VideoCategoryListener listener;

    /**
     * synchronized stops two threads from creating separate instances on first use.
     */
    public static synchronized VideoCatCallback getInstance() {
        if (instance == null)
            instance = new VideoCatCallback();
        return instance;
    }

    public void init_interface_VideoCat(VideoCategoryListener listener) {
        this.listener = listener;
    }

    public void releaseCallback() {
        listener = null;
    }

    public void notifyOnVideoCatSelection() {
        if (listener != null)
            listener.onVideoCatSelection();
    }

    public interface VideoCategoryListener {
        void onVideoCatSelection();
    }
}
