package app.core;

import android.content.Context;

/** Loads a value for a ValueCache. */
public interface ResourceLoader<T> {
    T load(Context context);
}
