/*
 * Glide Resource wrapping one non-null value; its size is always 1 and recycle does nothing.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.util.Preconditions;

public class ValueHolder<T> implements Resource<T> {
    protected final T value;

    public ValueHolder(T value) {
        Preconditions.checkNotNull(value);
        this.value = value;
    }

    @Override
    public final T get() {
        return this.value;
    }

    @Override
    public final int getSize() {
        return 1;
    }

    @Override
    public Class<T> getResourceClass() {
        // Reports the value's runtime class, which may be a subclass of T.
        return (Class<T>) this.value.getClass();
    }

    @Override
    public void recycle() {
    }
}
