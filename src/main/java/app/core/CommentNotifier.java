/*
 * Process-wide singleton passing comment and share counts, plus a source tag, to one listener.
 * getInstance lazily creates the shared instance under a class lock, init_interface_Common
 * replaces any earlier listener, and notifyOnCommentAction is dropped while none is set.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class CommentNotifier {

    private static CommentNotifier instance;

    private CommentListener listener;

    public static synchronized CommentNotifier getInstance() {
        if (instance == null)
            instance = new CommentNotifier();
        return instance;
    }

    public void init_interface_Common(CommentListener listener) {
        this.listener = listener;
    }

    public void notifyOnCommentAction(String commentCount, String shareCount, String isFrom) {
        if (listener != null)
            listener.onMyCommonCallBack(commentCount, shareCount, isFrom);
    }

    public interface CommentListener {
        void onMyCommonCallBack(String commentCount, String shareCount, String isFrom);
    }
}
