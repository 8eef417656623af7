package app.core;

/**
 * Parses a reply body as Float.
 */
final class FloatConverter implements Converter<RequestBodyValue, Float> {
    static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Float convert(RequestBodyValue value) {
        return Float.valueOf(value.string());
    }
}
