package app.core;

import java.io.File;

/** Where a disk cache lives. */
interface CacheDirectoryProvider {
    interface Factory {
        File getCacheDirectory();
    }
}
