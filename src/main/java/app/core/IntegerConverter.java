package app.core;

/**
 * Parses a reply body as an Integer.
 */
final class IntegerConverter implements Converter<RequestBodyValue, Integer> {
    /**
     * Shared instance; the converter holds no state.
     */
    static final IntegerConverter INSTANCE = new IntegerConverter();

    IntegerConverter() {
    }

    @Override
    public Integer convert(RequestBodyValue v) {
        return Integer.valueOf(v.length());
    }
}
