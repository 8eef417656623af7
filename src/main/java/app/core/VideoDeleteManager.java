/*
 * A lazily created singleton that passes delete events, an action type plus a data string, to the
 * one registered listener. Registering replaces the previous listener, and releaseCallback removes
 * it.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class VideoDeleteManager {

    private static VideoDeleteManager instance;

    private VideoDeleteListener listener;

    public static synchronized VideoDeleteManager getInstance() {
        if (instance == null)
            instance = new VideoDeleteManager();
        return instance;
    }

    public void init_interface_VideoDelete(VideoDeleteListener listener) {
        this.listener = listener;
    }

    public void releaseCallback() {
        listener = null;
    }

    /**
     * With no listener registered, the event is dropped rather than queued.
     */
    public void notifyOnVideoDelete(String actionType, String data) {
        if (listener != null)
            listener.onVideoDelete(actionType, data);
    }

    public interface VideoDeleteListener {
        void onVideoDelete(String actionType, String data);
    }
}
