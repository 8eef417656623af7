/*
 * Process-wide singleton relaying a chosen GIF's URL and comment type to one listener. getInstance
 * creates it lazily under a class lock, init_interface_GifComment replaces the listener, and
 * notifyOnGifComment does nothing while no listener is set.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class GifCommentNotifier {

    private static GifCommentNotifier instance;

    private GifCommentListener listener;

    public static synchronized GifCommentNotifier getInstance() {
        if (instance == null)
            instance = new GifCommentNotifier();
        return instance;
    }

    public void init_interface_GifComment(GifCommentListener listener) {
        this.listener = listener;
    }

    public void notifyOnGifComment(String gifUrl, String commentType) {
        if (listener != null)
            listener.onGifComment(gifUrl, commentType);
    }

    public interface GifCommentListener {
        void onGifComment(String gifUrl, String commentType);
    }
}
