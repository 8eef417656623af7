package app.core;

/** A registry of elements by key (a coroutine context's role). */
public interface RefRegistry {
    RefRegistryKey get(Object key);
}
