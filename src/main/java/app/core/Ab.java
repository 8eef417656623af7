package app.core;

import java.io.File;

/**
 * Told by CacheProxyServer, on the main thread, when a video registered with
 * registerCacheListener is cached on the device.
 */
public interface Ab {
    void onCacheAvailable(File cacheFile, String url, int percentsAvailable);
}
