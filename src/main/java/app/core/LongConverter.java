/*
 * Reads the whole reply body as text and parses it as a Long.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a reply body as Long.
 */
final class LongConverter implements Converter<ResponseBody, Long> {
    static final LongConverter INSTANCE = new LongConverter();

    @Override
    public Long convert(ResponseBody value) throws IOException {
        // Surrounding whitespace or non-digits make Long.valueOf throw NumberFormatException.
        return Long.valueOf(value.string());
    }
}
