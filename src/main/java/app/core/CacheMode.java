package app.core;

/**
 * Defines if and how a source should be cached.
 */
public enum CacheMode {
    USE_CACHE,

    SKIP_CACHE_LOOKUP,

    IGNORE_CACHE_EXPIRATION;
}
