/*
 * Reads the whole reply body as text and keeps only its first character.
 */
package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * The single character of a reply body.
 */
final class CharConverter implements Converter<ResponseBody, Character> {
    static final CharConverter INSTANCE = new CharConverter();

    @Override
    public Character convert(ResponseBody value) throws IOException {
        // An empty body makes charAt(0) throw StringIndexOutOfBoundsException; "abc" gives 'a'.
        return value.string().charAt(0);
    }
}
