package app.core;

import com.bumptech.glide.load.engine.Resource;

/**
 * Keyed by SourceKey; both put and remove hand a Resource back to the caller.
 */
public interface ResourceCache
{
    Resource<?> put(SourceKey p0, Resource<?> p1);
    
    Resource<?> remove(SourceKey p0);
    
    void clearMemory();
    
    void setResourceRemovedListener(ResourceRemovedListener p0);
    
    void trimMemory(int p0);
    
    public interface ResourceRemovedListener
    {
        void onResourceRemoved(Resource<?> p0);
    }
}
