/*
 * Process-wide singleton relaying a comment's id, author and local list index to a single
 * listener. getInstance lazily builds the shared instance under a class lock,
 * init_interface_CommentOption sets the listener, and notifyOnCommentOption does nothing while
 * none is set.
 */
package app.core;

/**
 * Single-listener bus: the last registered listener receives every notification.
 */
public class CommentOptionNotifier {

    private static CommentOptionNotifier instance;

    private CommentOptionListener listener;

    public static synchronized CommentOptionNotifier getInstance() {
        if (instance == null)
            instance = new CommentOptionNotifier();
        return instance;
    }

    public void init_interface_CommentOption(CommentOptionListener listener) {
        this.listener = listener;
    }

    public void notifyOnCommentOption(String commentId, String commentBy, String localIndex) {
        if (listener != null)
            listener.onCommentOption(commentId, commentBy, localIndex);
    }

    public interface CommentOptionListener {
        void onCommentOption(String commentId, String commentBy, String localIndex);
    }
}
