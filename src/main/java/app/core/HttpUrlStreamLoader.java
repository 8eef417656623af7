/*
 * Glide model loader that turns a GlideUrl into an InputStream fetched over HTTP by
 * HttpUrlFetcher. buildLoadData first looks the URL up in a shared ModelCache, so equal URLs reuse
 * one GlideUrl instance. It then reads the connection timeout from the request options.
 * StreamFactory owns a single cache of up to 500 entries and passes it to every loader it builds.
 */
package app.core;

import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.data.HttpUrlFetcher;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

import java.io.InputStream;

public class HttpUrlStreamLoader
        implements ModelLoader<GlideUrl, InputStream> {
    /**
     * The timeout defaults to 2500 milliseconds. As a memory option it is not part of the disk
     * cache key, so changing it does not split cached entries.
     */
    public static final Option<Integer> TIMEOUT = Option.memory("com.bumptech.glide.load.model.stream.HttpGlideUrlLoader.Timeout", Integer.valueOf(2500));
    private final ModelCache<GlideUrl, GlideUrl> modelCache;

    public HttpUrlStreamLoader(ModelCache<GlideUrl, GlideUrl> modelCache) {
        this.modelCache = modelCache;
    }

    @Override
    public ModelLoader.LoadData<InputStream> buildLoadData(GlideUrl model, int width, int height, Options options) {
        ModelCache<GlideUrl, GlideUrl> cache = this.modelCache;
        if (cache != null) {
            // Width and height are fixed at 0, so the cache is keyed on the URL alone. The first
            // time a URL is seen, it is stored as its own value.
            GlideUrl cached = cache.get(model, 0, 0);
            if (cached != null) {
                model = cached;
            } else {
                this.modelCache.put(model, 0, 0, model);
            }
        }
        int timeout = options.get(TIMEOUT).intValue();
        return new ModelLoader.LoadData<>(model, new HttpUrlFetcher(model, timeout));
    }

    @Override
    public boolean handles(GlideUrl model) {
        // Every GlideUrl is accepted, so this loader never declines a model.
        return true;
    }

    public static class StreamFactory
            implements ModelLoaderFactory<GlideUrl, InputStream> {
        private final ModelCache<GlideUrl, GlideUrl> modelCache = new ModelCache<>(500L);

        @Override
        public ModelLoader<GlideUrl, InputStream> build(MultiModelLoaderFactory multiFactory) {
            return new HttpUrlStreamLoader(this.modelCache);
        }
    }
}
