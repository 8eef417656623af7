package app.core;

public interface ApiCall<T> extends Cloneable {
    void cancel();

    /**
     * Narrows Object.clone to ApiCall<T>, so copies need no cast.
     */
    ApiCall<T> clone();

    void enqueue(ApiCallback<T> callback);

    boolean isCanceled();

    Request getRequest();
}
