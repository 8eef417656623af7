package app.core;

/**
 * The single character of a reply body.
 */
final class CharConverter implements Converter<RequestBodyValue, Character> {
    static final CharConverter INSTANCE = new CharConverter();

    @Override
    public Character convert(RequestBodyValue value) {
        return value.string().charAt(0);
    }
}
