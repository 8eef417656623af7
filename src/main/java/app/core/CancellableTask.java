package app.core;

import com.bumptech.glide.load.DataSource;

interface CancellableTask
{
    void cancel();
    
    boolean isRunning();
    
    public interface FetchCallback
    {
        /**
         * The first and last arguments are both SourceKey values, so argument order matters when
         * implementing.
         */
        void onDataFetched(final SourceKey p0, final Object p1, final DataFetcherCallback<?> p2, final DataSource p3, final SourceKey p4);
        
        void onCancelled();
        
        void onLoadFailed(final SourceKey p0, final Exception p1, final DataFetcherCallback<?> p2, final DataSource p3);
    }
}
