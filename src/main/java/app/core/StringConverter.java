package app.core;

/**
 * The reply body as text.
 */
final class StringConverter implements Converter<RequestBodyValue, String> {
    static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(RequestBodyValue value) {
        return value.string();
    }
}
