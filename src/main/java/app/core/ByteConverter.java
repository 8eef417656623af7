/*
 * Reads the whole reply body as text and parses it as a decimal byte.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses a reply body as Byte.
 */
final class ByteConverter implements Converter<ResponseBody, Byte> {
    static final ByteConverter INSTANCE = new ByteConverter();

    @Override
    public Byte convert(ResponseBody value) throws IOException {
        // Text outside -128 to 127, such as "200", throws NumberFormatException.
        return Byte.valueOf(value.string());
    }
}
