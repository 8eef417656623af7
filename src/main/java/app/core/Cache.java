package app.core;

import android.content.Context;

/** A ValueCache that keeps the value in memory. */
class Cache<T> extends CachingResourceProvider<T> {
    private T value;

    Cache() {
        super(null);
    }

    @Override
    protected T loadValue(Context context) {
        return value;
    }

    @Override
    protected void storeValue(Context context, T value) {
        this.value = value;
    }
}
