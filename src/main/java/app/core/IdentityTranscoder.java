package app.core;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;
import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

final class IdentityTranscoder {
    /** The transcoder that returns its resource unchanged (used when R is a supertype of Z). */
    @SuppressWarnings("unchecked")
    static <Z, R> ResourceTranscoder<Z, R> get() {
        return (ResourceTranscoder<Z, R>) (ResourceTranscoder<?, ?>) UnitTranscoder.get();
    }
}
