package app.core;

/**
 * Parses a reply body as Double.
 */
final class DoubleConverter implements Converter<RequestBodyValue, Double> {
    static final DoubleConverter INSTANCE = new DoubleConverter();

    @Override
    public Double convert(RequestBodyValue value) {
        return Double.valueOf(value.string());
    }
}
