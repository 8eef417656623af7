package app.core;

/**
 * Receives the outcome of an ApiCall, on the main thread.
 */
public interface ApiCallback<T> {
    /** Any HTTP reply, successful or not. */
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    /** The request could not be made or its reply not read. */
    void onFailure(ApiCall<T> call, Throwable t);
}
