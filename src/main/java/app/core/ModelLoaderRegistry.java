package app.core;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.Options;

import java.io.File;
import java.util.List;

/** What a DataCacheGenerator needs of the load it serves: keys, size, options, disk cache and loaders. */
interface ModelLoaderRegistry<T> {
    List<SourceKey> getCacheKeys();

    int getWidth();

    int getHeight();

    Options getOptions();

    boolean hasLoadPath(Class<?> dataClass);

    Priority getPriority();

    SourceKey getSignature();

    DiskCache getDiskCache();

    List<ModelLoader<File, ?>> getModelLoaders(File file);

    interface DiskCache {
        File get(SourceKey key);
    }
}
