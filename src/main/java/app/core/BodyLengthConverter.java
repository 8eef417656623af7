package app.core;

/**
 * Maps a request body to its length, boxed as an Integer.
 */
final class BodyLengthConverter implements Converter<RequestBodyValue, Integer> {
    /**
     * Shared instance; the converter holds no state.
     */
    static final BodyLengthConverter INSTANCE = new BodyLengthConverter();

    BodyLengthConverter() {
    }

    @Override
    public Integer convert(RequestBodyValue v) {
        return Integer.valueOf(v.length());
    }
}
