/*
 * Maps a resource class and a requested class to a transcoder. A request whose target is already a
 * supertype of the resource gets the identity transcoder; otherwise entries are searched in
 * registration order and the first match wins. All public methods synchronize on the instance, so
 * registration and lookup may come from different threads.
 */
package app.core;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

public class TranscoderRegistry {
    /**
     * Registration order is kept and duplicates are allowed; an earlier entry shadows a later one
     * for the same request.
     */
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> fromClass;
        private final Class<R> toClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(Class<Z> fromClass, Class<R> toClass, ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = fromClass;
            this.toClass = toClass;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> resourceClass, Class<?> transcodeClass) {
            // Both sides widen: an entry from Bitmap to BitmapDrawable matches a request from
            // Bitmap to Drawable.
            return this.fromClass.isAssignableFrom(resourceClass) && transcodeClass.isAssignableFrom(this.toClass);
        }
    }

    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> resourceClass, Class<R> transcodeClass) {
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            return IdentityTranscoder.get();
        }
        for (TranscoderEntry transcoderEntry : this.entries) {
            if (transcoderEntry.matches(resourceClass, transcodeClass)) {
                return transcoderEntry.transcoder;
            }
        }
        // When no entry fits, callers get an exception rather than null.
        throw new IllegalArgumentException("No transcoder registered to transcode from " + resourceClass + " to " + transcodeClass);
    }

    public synchronized <Z, R> void register(Class<Z> resourceClass, Class<R> transcodeClass, ResourceTranscoder<Z, R> transcoder) {
        this.entries.add(new TranscoderEntry(resourceClass, transcodeClass, transcoder));
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeTypes(Class<Z> resourceClass, Class<R> transcodeClass) {
        List<Class<R>> transcodeTypes = new ArrayList();
        // The list is empty exactly when getTranscoder would throw for this pair. transcodeClass is
        // added once per matching entry.
        if (transcodeClass.isAssignableFrom(resourceClass)) {
            transcodeTypes.add(transcodeClass);
        } else {
            for (TranscoderEntry transcoderEntry : this.entries) {
                if (transcoderEntry.matches(resourceClass, transcodeClass)) {
                    transcodeTypes.add(transcodeClass);
                }
            }
        }
        return transcodeTypes;
    }
}
