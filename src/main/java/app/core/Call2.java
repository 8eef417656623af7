package app.core;

public interface Call2<T> extends Cloneable {
    void cancel();

    /**
     * Narrows Object.clone to Call2<T>, so copies need no cast.
     */
    Call2<T> clone();

    void enqueue(ApiCallback<T> callback);

    boolean isCanceled();

    Request getRequest();
}
