/*
 * Combines a source key and a signature into one cache key: two keys are equal only when both
 * parts are equal, and the hash mixes both parts with a factor of 31.
 */
package app.core;

/** The disk-cache key of a source's data: the source key plus the signature. */
final class DataCacheKey implements SourceKey {
    private final SourceKey sourceKey;
    private final SourceKey signature;

    DataCacheKey(SourceKey sourceKey, SourceKey signature) {
        this.sourceKey = sourceKey;
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof DataCacheKey)) return false;
        DataCacheKey other = (DataCacheKey) o;
        return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }
}
