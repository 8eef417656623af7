/*
 * Layers a subclass-backed store over an optional delegate ValueCache. get first tries loadValue;
 * on null it fetches from the delegate or, without one, from the loader, then keeps the result
 * through storeValue.
 */
package app.core;

import android.content.Context;

public abstract class CachingResourceProvider<T> implements ValueCache<T> {

  private final ValueCache<T> delegate;

  public CachingResourceProvider(ValueCache<T> delegate) {
    this.delegate = delegate;
  }

  protected abstract T loadValue(Context context);

  protected abstract void storeValue(Context context, T value);

  private void saveValue(Context context, T value) {
    // A null result after a miss is rejected here, so nothing null is ever passed to storeValue.
    if (value == null)
      throw new NullPointerException();
    storeValue(context, value);
  }

  @Override
  public final synchronized T get(Context context, ResourceLoader<T> provider) {
    T value = loadValue(context);
    if (value == null) {
      value = delegate != null ? delegate.get(context, provider) : provider.load(context);
      saveValue(context, value);
    }
    return value;
  }
}
