package app.core;

import com.bumptech.glide.Priority;

/** Fetches data of type T for a load, reporting to a DataCallback. */
public interface DataFetcherCallback<T> {
    void loadData(Priority priority, DataCallback<? super T> callback);

    void cancel();

    Class<T> getDataClass();

    interface DataCallback<T> {
        void onLoadReady(T data);

        void onLoadFailed(Exception e);
    }
}
