package app.core;

/** An unsuccessful response, raised as an exception; the response is kept. */
public class ErrorResponse extends RuntimeException {
    public final transient ApiResponse<?> response;

    public ErrorResponse(ApiResponse<?> response) {
        super("HTTP request was not successful");
        this.response = response;
    }
}
