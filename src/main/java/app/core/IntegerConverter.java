/*
 * A single shared instance turns the whole text of a reply body into a boxed Integer through
 * Integer.valueOf.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a reply body as an Integer.
 */
final class IntegerConverter implements Converter<ResponseBody, Integer> {
    static final IntegerConverter INSTANCE = new IntegerConverter();

    IntegerConverter() {
    }

    @Override
    public Integer convert(ResponseBody v) throws IOException {
        // Text that is not a plain decimal int, such as "12 " or "3.5", throws
        // NumberFormatException.
        return Integer.valueOf(v.string());
    }
}
