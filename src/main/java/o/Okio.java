package o;

final class Okio {
    /** True for the AssertionError some Android versions throw from getsockname (an I/O failure in truth). */
    static boolean isAndroidGetsocknameError(AssertionError e) {
        return e.getCause() != null && e.getMessage() != null && e.getMessage().contains("getsockname failed");
    }
}
