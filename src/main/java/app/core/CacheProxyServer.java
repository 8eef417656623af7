package app.core;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The video cache: copies of videos kept in the app's cache folder "video-cache". getProxyUrl
 * hands out the copy's file URI once it is complete and the original URL until then; the first
 * request for an uncached URL starts its download in the background.
 */
public class CacheProxyServer {
    private final File cacheDir;
    private final ExecutorService downloads = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<String> downloading = new HashSet<>();
    private final Map<String, List<CacheListener>> listeners = new HashMap<>();

    public CacheProxyServer(Context context) {
        cacheDir = new File(context.getCacheDir(), "video-cache");
        cacheDir.mkdirs();
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public String getProxyUrl(String url) {
        File file = cacheFile(url);
        if (file.exists()) {
            return Uri.fromFile(file).toString();
        }
        synchronized (this) {
            if (downloading.add(url)) {
                downloads.execute(() -> download(url, file));
            }
        }
        return url;
    }

    /** The listener hears once, when url's copy is complete, and is then dropped. */
    public synchronized void registerCacheListener(CacheListener listener, String url) {
        List<CacheListener> list = listeners.get(url);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    private void download(String url, File file) {
        // Written under a temporary name, so a partly downloaded file never counts as cached.
        File part = new File(file.getPath() + ".download");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(part)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            Log.d("CacheProxyServer", "Caching failed: " + url, e);
            part.delete();
        }
        List<CacheListener> waiting;
        synchronized (this) {
            downloading.remove(url);
            if (!part.exists() || !part.renameTo(file)) {
                return;
            }
            waiting = listeners.remove(url);
        }
        if (waiting != null) {
            for (CacheListener listener : waiting) {
                mainHandler.post(() -> listener.onCacheAvailable(file, url, 100));
            }
        }
    }

    // md5 of the URL plus the URL's file extension, which the player uses to pick the source type
    private File cacheFile(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        int dot = name == null ? -1 : name.lastIndexOf('.');
        String extension = dot < 0 ? "" : name.substring(dot);
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(url.getBytes("UTF-8"));
            return new File(cacheDir, String.format("%032x", new BigInteger(1, md5)) + extension);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
