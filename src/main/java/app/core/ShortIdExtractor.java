package app.core;

/**
 * Turns the body value's id into a boxed Short. It keeps no state, so INSTANCE is shared.
 */
final class ShortIdExtractor implements Converter<RequestBodyValue, Short> {
  static final ShortIdExtractor INSTANCE = new ShortIdExtractor();
  
  @Override
  public Short apply(RequestBodyValue value) {
    return Short.valueOf(value.getId());
  }
}
