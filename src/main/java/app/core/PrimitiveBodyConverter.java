package app.core;

import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * The request-body converter for strings and primitives. The client sends only form fields, so
 * it never builds a body from a value.
 */
final class PrimitiveBodyConverter implements Converter<Object, RequestBody> {
    static final PrimitiveBodyConverter INSTANCE = new PrimitiveBodyConverter();

    @Override
    public RequestBody convert(Object value) {
        throw new UnsupportedOperationException("request bodies are form fields only");
    }
}
