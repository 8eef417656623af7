package app.core;

/**
 * Parses a reply body as Byte.
 */
final class ByteConverter implements Converter<RequestBodyValue, Byte> {
    static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Byte convert(RequestBodyValue value) {
        return Byte.valueOf(value.string());
    }
}
