package app.core;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

/** Decodes a source of type T into a Resource of Z. */
public interface ResourceDecoder<T, Z> {
    boolean canDecode(T source, Options options) throws IOException;

    Resource<Z> decode(T source, int width, int height, Options options) throws IOException;
}
