/*
 * Retrofit converter that returns the whole response body read as one string. It holds no state,
 * so the single INSTANCE is shared.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * The reply body as text.
 */
final class StringConverter implements Converter<ResponseBody, String> {
    static final StringConverter INSTANCE = new StringConverter();

    @Override
    public String convert(ResponseBody value) throws IOException {
        return value.string();
    }
}
