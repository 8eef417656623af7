package app.core;

import java.io.File;

/**
 * Told by CacheProxyServer, on the main thread, when a video registered with
 * registerCacheListener is cached on the device.
 */
public interface CacheListener {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
