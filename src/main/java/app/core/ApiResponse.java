package app.core;

/**
 * An HTTP reply: its status code and, for a 2xx reply, the converted body.
 */
public final class ApiResponse<T> {
    private final int code;
    private final T body;

    ApiResponse(int code, T body) {
        this.code = code;
        this.body = body;
    }

    public boolean isSuccessful() {
        return code >= 200 && code < 300;
    }

    /** Null unless isSuccessful(). */
    public T body() {
        return body;
    }
}
