package app.core;

/**
 * A reply body, read as text. length() and getId() give that text too, for the converters that
 * parse it.
 */
public final class RequestBodyValue {
    private final String text;

    RequestBodyValue(String text) {
        this.text = text;
    }

    public String string() {
        return text;
    }

    public String length() {
        return text;
    }

    public String getId() {
        return text;
    }
}
