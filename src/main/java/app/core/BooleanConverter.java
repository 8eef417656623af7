package app.core;

/**
 * Parses a reply body as Boolean.
 */
final class BooleanConverter implements Converter<RequestBodyValue, Boolean> {
    static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public Boolean convert(RequestBodyValue value) {
        return Boolean.valueOf(value.string());
    }
}
