package app.core;

/** Where ResultForwarder gets its reply from. */
class ReplyThread {
    interface ReplyCallback<T> {
        void onReply(T value);
    }
}
