/*
 * Looks through the disk cache for data stored under each source key, trying the keys in list
 * order. Each cache key joins a source key with the helper's signature. On a hit, the model
 * loaders registered for that cached File are tried in turn. The first one that builds load data
 * with a load path starts its fetch, with this object as the callback. Results reach
 * loaderCallback tagged DATA_DISK_CACHE. cancel stops whichever fetch is current.
 */
package app.core;

import com.bumptech.glide.load.DataSource;

import java.io.File;
import java.util.List;

class DataCacheGenerator implements CancellableTask, DataFetcherCallback.DataCallback<Object> {
  private SourceKey sourceKey;
  
  private List<ModelLoader<File, ?>> modelLoaders;
  
  private File cacheFile;
  
  private final List<SourceKey> cacheKeys;
  
  private final ModelLoaderRegistry<?> helper;
  
  private final CancellableTask.FetchCallback loaderCallback;
  
  /**
   * Volatile, so cancel sees the newest load data that startNext has stored.
   */
  private volatile ModelLoader.LoadData<?> currentLoadData;
  
  private int loadIndex;
  
  /**
   * Starts at -1, so the first advance in startNext reads key 0.
   */
  private int sourceIndex = -1;
  
  DataCacheGenerator(List<SourceKey> cacheKeys, ModelLoaderRegistry<?> helper, CancellableTask.FetchCallback loaderCallback) {
    this.cacheKeys = cacheKeys;
    this.helper = helper;
    this.loaderCallback = loaderCallback;
  }
  
  DataCacheGenerator(ModelLoaderRegistry<?> helper, CancellableTask.FetchCallback loaderCallback) {
    this(helper.getCacheKeys(), helper, loaderCallback);
  }
  
  private boolean hasNextModelLoader() {
    return this.loadIndex < this.modelLoaders.size();
  }
  
  @Override
  public void onLoadFailed(Exception exception) {
    // Reports against the key whose file is being fetched, which is the most recent key with a
    // hit.
    this.loaderCallback.onLoadFailed(this.sourceKey, exception, this.currentLoadData.fetcher, DataSource.DATA_DISK_CACHE);
  }
  
  @Override
  public void onLoadReady(Object data) {
    this.loaderCallback.onDataFetched(this.sourceKey, data, this.currentLoadData.fetcher, DataSource.DATA_DISK_CACHE, this.sourceKey);
  }
  
  @Override
  public boolean startNext() {
    // Each pass either tries the current file's remaining loaders and returns, or moves to the
    // next key. If every remaining loader is tried and none starts, the call returns false. A
    // later call then finds no loaders left and moves on to the next key.
    while (true) {
      boolean started = false;
      if (this.modelLoaders != null && hasNextModelLoader()) {
        // Cleared first, so cancel has nothing to stop while no new fetch has started.
        this.currentLoadData = null;
        while (!started && hasNextModelLoader()) {
          this.currentLoadData = this.modelLoaders.get(this.loadIndex++).buildLoadData(this.cacheFile, this.helper.getWidth(), this.helper.getHeight(), this.helper.getOptions());
          // Load data is skipped when it is null or when no load path exists for its data class.
          // The loop then tries the next loader.
          if (this.currentLoadData != null && this.helper.hasLoadPath(this.currentLoadData.fetcher.getDataClass())) {
            this.currentLoadData.fetcher.loadData(this.helper.getPriority(), this);
            started = true;
          } 
        } 
        return started;
      } 
      this.sourceIndex++;
      // Running out of keys ends the search with false.
      if (this.sourceIndex >= this.cacheKeys.size())
        return false; 
      SourceKey sourceKey = this.cacheKeys.get(this.sourceIndex);
      DataCacheKey dataCacheKey = new DataCacheKey(sourceKey, this.helper.getSignature());
      this.cacheFile = this.helper.getDiskCache().get(dataCacheKey);
      // A miss leaves modelLoaders and sourceKey as they were, and the loop goes on to the next
      // key.
      if (this.cacheFile != null) {
        this.sourceKey = sourceKey;
        this.modelLoaders = this.helper.getModelLoaders(this.cacheFile);
        // The index restarts at 0 so the new file's list is tried from its first loader.
        this.loadIndex = 0;
      } 
    } 
  }
  
  @Override
  public void cancel() {
    ModelLoader.LoadData<?> loadData = this.currentLoadData;
    if (loadData != null)
      loadData.fetcher.cancel(); 
  }
}
