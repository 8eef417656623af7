/*
 * Contract for a step that can be cancelled or told to start its next attempt. The nested
 * FetchCallback receives fetched data, a cancellation, or a failure along with its key, fetcher
 * and data source.
 */
package app.core;

import com.bumptech.glide.load.DataSource;

interface CancellableTask
{
    void cancel();
    
    boolean startNext();
    
    public interface FetchCallback
    {
        void onDataFetched(final SourceKey sourceKey, final Object data, final DataFetcherCallback<?> fetcher, final DataSource dataSource, final SourceKey originalKey);
        
        void onCancelled();
        
        void onLoadFailed(final SourceKey sourceKey, final Exception exception, final DataFetcherCallback<?> fetcher, final DataSource dataSource);
    }
}
