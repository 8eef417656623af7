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
    // Returns null when the context has no cache directory. A null cacheName returns the cache
    // directory itself instead of a subdirectory.
    File file1 = this.context.getCacheDir();
    if (file1 == null)
      return null; 
    String str = this.cacheName;
    File file = file1;
    if (str != null)
      file = new File(file1, str); 
    return file;
  }
}
