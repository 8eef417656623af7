package app.core;

/**
 * Parses the body value as a boxed Short. It keeps no state, so INSTANCE is shared.
 */
final class ShortConverter implements Converter<RequestBodyValue, Short> {
  static final ShortConverter INSTANCE = new ShortConverter();
  
  @Override
  public Short apply(RequestBodyValue value) {
    return Short.valueOf(value.getId());
  }
}
