/*
 * Reads the whole reply body as text and turns it into a Boolean.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a reply body as Boolean.
 */
final class BooleanConverter implements Converter<ResponseBody, Boolean> {
    static final BooleanConverter INSTANCE = new BooleanConverter();

    @Override
    public Boolean convert(ResponseBody value) throws IOException {
        // Only "true", in any letter case, gives true; "yes" or "1" gives false.
        return Boolean.valueOf(value.string());
    }
}
