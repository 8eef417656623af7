/*
 * Supplies a cache directory from the context's cache dir, optionally as a named child folder.
 */
package app.core;

import android.content.Context;

import java.io.File;

class CacheDirectoryFactory implements CacheDirectoryProvider.Factory {
  final Context context;
  
  final String cacheName;
  
  CacheDirectoryFactory(Context context, String cacheName) {
    this.context = context;
    this.cacheName = cacheName;
  }
  
  @Override
  public File getCacheDirectory() {
    File cacheDirectory = this.context.getCacheDir();
    // A null cache dir gives null. A null cacheName gives the cache dir itself.
    if (cacheDirectory == null)
      return null; 
    File file = cacheDirectory;
    if (this.cacheName != null)
      file = new File(cacheDirectory, this.cacheName); 
    return file;
  }
}
