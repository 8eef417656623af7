package app.core;

import kotlin.coroutines.Continuation;

/**
 * Lazily resolves a delegate through the registry's key entry and caches it
 * until it is released again.
 */
public abstract class LazyRefHolder extends BaseRef {

    /**
     * Null means not yet resolved; after releaseCached it holds EmptyRef.INSTANCE instead.
     */
    private transient Continuation<Object> cachedRef;

    private RefRegistry registry;


    /**
     * Hands the cached delegate back to the registry's key entry and marks
     * the cache as released.
     */
    @Override
    protected void releaseCached() {
        Continuation<Object> cached = this.cachedRef;
        // Null was never resolved and "this" is only the self fallback, so neither is handed back
        // to the key entry.
        if (cached != null && cached != this) {
            RefRegistryKey regKey = getRegistry()
                            .get(RefRegistryKey.KEY);

            if (regKey == null) {
                NullChecks.throwNpe();
                throw null;
            }
            regKey.release(cached);
        }

        // Set even when nothing was released; getResolved resolves only on null, so afterwards it
        // returns this marker.
        this.cachedRef = EmptyRef.INSTANCE;
    }

    public RefRegistry getRegistry() {
        RefRegistry registry = this.registry;
        // An unset registry throws a NullPointerException.
        if (registry == null) {
            NullChecks.throwNpe();
            throw null;
        }
        return registry;
    }

    /**
     * Returns the cached delegate, resolving it on first use. Falls back to
     * this instance when there is no key entry or it resolves nothing.
     */
    public final Continuation<Object> getResolved() {
        Continuation<Object> cached = this.cachedRef;
        if (cached == null) {
            RefRegistryKey regKey = getRegistry()
            .get(RefRegistryKey.KEY);

            // No key entry, or a null result, caches this instance.
            if (regKey == null || (cached = regKey.resolve(this)) == null) {
                cached = this;
            }

            this.cachedRef = cached;
        }

        return cached;
    }

}
