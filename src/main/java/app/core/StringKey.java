/*
 * Wraps one non-null object as a cache key whose equality and hash come from that object, so keys
 * built over equal objects match the same cache entry.
 */
package app.core;

/** A SourceKey made from one object, equal when the objects are equal. */
public final class StringKey implements SourceKey {
    private final Object object;

    public StringKey(Object object) {
        if (object == null) throw new NullPointerException("Argument must not be null");
        this.object = object;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof StringKey && object.equals(((StringKey) o).object);
    }

    @Override
    public int hashCode() {
        return object.hashCode();
    }

    @Override
    public String toString() {
        return "StringKey{object=" + object + "}";
    }
}
