/*
 * A lazily created singleton that forwards a share request (the link, the category title and the
 * video id) to the single registered listener.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class VideoShareManager {

    private static VideoShareManager instance;

    private VideoShareListener listener;

    public static synchronized VideoShareManager getInstance() {
        if (instance == null)
            instance = new VideoShareManager();
        return instance;
    }

    /**
     * This class has no release method, so a registered listener stays referenced until another
     * one replaces it.
     */
    public void init_interface_VideoShare(VideoShareListener listener) {
        this.listener = listener;
    }

    public void notifyOnVideoShare(String shareUrl, String categoryTitle, String videoId) {
        if (listener != null)
            listener.onVideoShare(shareUrl, categoryTitle, videoId);
    }

    public interface VideoShareListener {
        void onVideoShare(String shareUrl, String categoryTitle, String videoId);
    }
}
