package app.core;

/**
 * Parses a reply body as Long.
 */
final class LongConverter implements Converter<RequestBodyValue, Long> {
    static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Long convert(RequestBodyValue value) {
        return Long.valueOf(value.string());
    }
}
