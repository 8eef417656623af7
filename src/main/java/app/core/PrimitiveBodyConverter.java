package app.core;

/**
 * The request-body converter for strings and primitives. The client sends only form fields, so
 * it never builds a body from a value.
 */
final class PrimitiveBodyConverter implements Converter<Object, RequestBodyBase> {
    static final PrimitiveBodyConverter INSTANCE = new PrimitiveBodyConverter();

    @Override
    public RequestBodyBase convert(Object value) {
        throw new UnsupportedOperationException("request bodies are form fields only");
    }
}
