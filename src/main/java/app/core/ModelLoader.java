package app.core;

import com.bumptech.glide.load.Options;

/** Builds, for a model, the key and fetcher of its data. */
public interface ModelLoader<M, D> {
    LoadData<D> buildLoadData(M model, int width, int height, Options options);

    boolean handles(M model);

    class LoadData<D> {
        public final SourceKey sourceKey;
        public final DataFetcherCallback<D> fetcher;

        public LoadData(SourceKey sourceKey, DataFetcherCallback<D> fetcher) {
            this.sourceKey = sourceKey;
            this.fetcher = fetcher;
        }
    }
}
