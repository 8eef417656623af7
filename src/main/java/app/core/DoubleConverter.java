/*
 * Retrofit converter that reads the whole reply body as text and parses it; a non-numeric body
 * throws NumberFormatException.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a reply body as Double.
 */
final class DoubleConverter implements Converter<ResponseBody, Double> {
    static final DoubleConverter INSTANCE = new DoubleConverter();

    @Override
    public Double convert(ResponseBody value) throws IOException {
        return Double.valueOf(value.string());
    }
}
