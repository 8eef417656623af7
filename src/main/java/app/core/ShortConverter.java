package app.core;

import java.io.IOException;

import okhttp3.ResponseBody;
import retrofit2.Converter;

/**
 * Parses the body value as a boxed Short. It keeps no state, so INSTANCE is shared.
 */
final class ShortConverter implements Converter<ResponseBody, Short> {
  static final ShortConverter INSTANCE = new ShortConverter();
  
  @Override
  public Short convert(ResponseBody value) throws IOException {
    return Short.valueOf(value.string());
  }
}
