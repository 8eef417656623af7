package app.core;

/**
 * Receives the outcome of a Call2, on the main thread.
 */
public interface ApiCallback<T> {
    /** Any HTTP reply, successful or not. */
    void onResponse(Call2<T> call, ApiResponse<T> response);

    /** The request could not be made or its reply not read. */
    void onFailure(Call2<T> call, Throwable t);
}
