/*
 * Cache contract keyed by SourceKey that stores and removes Glide Resources. It can be cleared or
 * trimmed by level and accepts a listener for removed resources.
 */
package app.core;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceCache
{
    Resource<?> put(SourceKey key, Resource<?> resource);
    
    Resource<?> remove(SourceKey key);
    
    void clearMemory();
    
    void setResourceRemovedListener(ResourceRemovedListener listener);
    
    void trimMemory(int level);
    
    public interface ResourceRemovedListener
    {
        void onResourceRemoved(Resource<?> removed);
    }
}
