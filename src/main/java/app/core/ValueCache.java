package app.core;

import android.content.Context;

/** A cache of one value per context, filled by a loader (what CachingResourceProvider implements). */
public interface ValueCache<T> {
    T get(Context context, ResourceLoader<T> loader);
}
