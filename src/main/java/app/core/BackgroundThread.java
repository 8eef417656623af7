package app.core;

/** The worker thread AsyncCallbackTask runs for; its ReplyCallback receives each result. */
class BackgroundThread {
    interface ReplyCallback<T> {
        void onResult(T value);
    }
}
