/*
 * Retrofit converter that reads the whole reply body into a string and parses it; text that is not
 * a number throws NumberFormatException.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a reply body as Float.
 */
final class FloatConverter implements Converter<ResponseBody, Float> {
    static final FloatConverter INSTANCE = new FloatConverter();

    @Override
    public Float convert(ResponseBody value) throws IOException {
        return Float.valueOf(value.string());
    }
}
