package app.core;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import java.util.ArrayList;
import java.util.List;

/**
 * Ordered list of transcoders, looked up by source and target class.
 */
public class TranscoderRegistry {
    private final List<TranscoderEntry<?, ?>> entries = new ArrayList<>();

    private static final class TranscoderEntry<Z, R> {
        private final Class<Z> fromClass;
        private final Class<R> toClass;
        final ResourceTranscoder<Z, R> transcoder;

        TranscoderEntry(Class<Z> cls, Class<R> cls2, ResourceTranscoder<Z, R> transcoder) {
            this.fromClass = cls;
            this.toClass = cls2;
            this.transcoder = transcoder;
        }

        public boolean matches(Class<?> cls, Class<?> cls2) {
            // The source may be a subclass of fromClass. The target must be toClass or one of its
            // supertypes.
            return this.fromClass.isAssignableFrom(cls) && cls2.isAssignableFrom(this.toClass);
        }
    }

    public synchronized <Z, R> ResourceTranscoder<Z, R> getTranscoder(Class<Z> cls, Class<R> cls2) {
        // When no conversion is needed, the identity transcoder is returned before the list is
        // searched.
        if (cls2.isAssignableFrom(cls)) {
            return IdentityTranscoder.get();
        }
        // The first match in registration order wins, so register more specific entries earlier.
        for (TranscoderEntry transcoderEntry : this.entries) {
            if (transcoderEntry.matches(cls, cls2)) {
                return transcoderEntry.transcoder;
            }
        }
        throw new IllegalArgumentException("No transcoder registered to transcode from " + cls + " to " + cls2);
    }

    public synchronized <Z, R> void register(Class<Z> cls, Class<R> cls2, ResourceTranscoder<Z, R> transcoder) {
        this.entries.add(new TranscoderEntry(cls, cls2, transcoder));
    }

    public synchronized <Z, R> List<Class<R>> getTranscodeTypes(Class<Z> cls, Class<R> cls2) {
        List<Class<R>> arrayList;
        arrayList = new ArrayList();
        // The list is empty exactly when getTranscoder would throw for this pair. cls2 is added
        // once per matching entry.
        if (cls2.isAssignableFrom(cls)) {
            arrayList.add(cls2);
        } else {
            for (TranscoderEntry transcoderEntry : this.entries) {
                if (transcoderEntry.matches(cls, cls2)) {
                    arrayList.add(cls2);
                }
            }
        }
        return arrayList;
    }
}
