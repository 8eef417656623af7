/*
 * Checks that the caching proxy returns the remote URL until the video has been downloaded. After
 * the download it returns a file URL for the cached copy. A local HttpServer serves a 50000-byte
 * body. The test polls until the registered listener reports a file, runs main-looper tasks
 * between polls, and finally compares the cached bytes.
 */
package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.Uri;
import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CacheProxyServerTest {

    /** The player gets the original address until the video is cached, then the cached copy's. */
    @Test
    public void handsOverCachedCopyOnceDownloaded() throws Exception {
        byte[] video = new byte[50000];
        // A byte pattern that repeats every 256 bytes makes a shifted or reordered copy fail the
        // final comparison.
        for (int i = 0; i < video.length; i++) video[i] = (byte) i;
        // Port 0 asks the system for any free port on the loopback address.
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/media/clip.mp4", exchange -> {
            exchange.sendResponseHeaders(200, video.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(video);
            }
        });
        server.start();
        try {
            String url = "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort() + "/media/clip.mp4";
            CacheProxyServer proxy = new CacheProxyServer(RuntimeEnvironment.getApplication());
            File[] available = new File[1];
            // The listener keeps the last file it was given, so a non-null value ends the wait
            // below.
            proxy.registerCacheListener((file, cachedUrl, percents) -> available[0] = file, url);

            assertFalse(proxy.isCached(url));
            // While nothing is cached, the proxy hands back the original address unchanged.
            assertEquals(url, proxy.getProxyUrl(url));
            // This waits at most 250 × 20 ms, about 5 s. Idling the Robolectric main looper runs
            // callbacks posted there, which could otherwise never reach the listener.
            for (int i = 0; i < 250 && available[0] == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertTrue(proxy.isCached(url));
            String cached = proxy.getProxyUrl(url);
            assertEquals("file", Uri.parse(cached).getScheme());
            assertTrue(cached.endsWith(".mp4"));
            assertEquals(new File(Uri.parse(cached).getPath()), available[0]);
            assertArrayEquals(video, Files.readAllBytes(available[0].toPath()));
        } finally {
            // The server is stopped in finally so that a failed assertion does not leave the port
            // open.
            server.stop(0);
        }
    }
}
