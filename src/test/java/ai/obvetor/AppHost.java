package ai.obvetor;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.core.content.FileProvider;
import com.sun.net.httpserver.HttpServer;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.Map;
import java.util.concurrent.Callable;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import server.StandInServer;

/**
 * Does the host's part for a run of the app: the stand-in server on the address of the app's
 * `server_url` setting, the manifest's launcher activity started as Android would, and each
 * activity that a screen starts brought up in turn.
 */
public final class AppHost {

    private AppHost() {
    }

    public static StandInServer startServer() throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        return StandInServer.start(URI.create(url).getPort());
    }

    /** A server on the same address that answers every request with the given HTTP status and no body. */
    public static HttpServer answerAll(int status) throws Exception {
        String url = RuntimeEnvironment.getApplication().getString(R.string.server_url);
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", URI.create(url).getPort()), 0);
        http.createContext("/", ex -> {
            ex.sendResponseHeaders(status, -1);
            ex.close();
        });
        http.start();
        return http;
    }

    /** Launches the manifest's launcher activity, as the home screen does. */
    public static Activity launch() throws Exception {
        // A new process: FileProvider's roots, kept in a static map, are not those of an earlier test's folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return start(launcher);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) {
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Lets the main looper and background work run until the activity starts another, then starts that one. */
    public static Activity follow(Activity from, long timeoutMillis) throws InterruptedException {
        Intent next = awaitStarted(from, timeoutMillis);
        return next == null ? null : start(next);
    }

    public static Intent awaitStarted(Activity from, long timeoutMillis) throws InterruptedException {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(from).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(20);
        }
        return null;
    }

    /** Lets the main looper and background work run for a while. */
    public static void settle(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /**
     * Lets the main looper and background work run until the value reads as expected (at most
     * 10 s), then asserts it: for what a reply of its own, not the one waited for before, sets.
     */
    public static void awaitEquals(Object expected, Callable<?> actual) throws Exception {
        for (int i = 0; i < 200 && !expected.equals(readOrNull(actual)); i++) {
            settle(50);
        }
        assertEquals(expected, actual.call());
    }

    private static Object readOrNull(Callable<?> actual) {
        try {
            return actual.call();
        } catch (Exception e) {
            return null;
        }
    }

    /** The texts the screen shows, one per line. */
    public static String shownTexts(Activity activity) {
        StringBuilder out = new StringBuilder();
        collect(activity.getWindow().getDecorView(), out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /** Draws the screen into a PNG file (needs native graphics). */
    public static void screenshot(Activity activity, String path) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
