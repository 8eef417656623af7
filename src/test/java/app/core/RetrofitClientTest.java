/*
 * Runs RetrofitClient's API calls against a JDK HttpServer on a loopback port under Robolectric,
 * so request encoding and callback delivery are checked without a real network. serve starts the
 * server and records each request's method, path and form body into fields. The tests read those
 * fields after await has driven the main looper until Retrofit's callback arrives. Each test must
 * call serve first, because stop dereferences server after every test.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RetrofitClientTest {
    private HttpServer server;
    private String receivedPath;
    private String receivedForm;

    /** Serves every POST with the given status and body, keeping the path and form it got. */
    private String serve(int status, String body) throws Exception {
        // Port 0 lets the OS pick a free port; the chosen port is read back when building the
        // returned URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Holds method and path together, e.g. "POST /getProfile/".
            receivedPath = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
            ByteArrayOutputStream form = new ByteArrayOutputStream();
            InputStream in = exchange.getRequestBody();
            // Copies the body byte by byte to end of stream; decoding it as UTF-8 leaves percent
            // escapes as sent, which is what the form assertion compares.
            for (int b; (b = in.read()) != -1; ) form.write(b);
            receivedForm = form.toString("UTF-8");
            byte[] reply = body.getBytes(StandardCharsets.UTF_8);
            // The exact byte count is sent as the content length, so the client knows where the
            // reply ends.
            exchange.sendResponseHeaders(status, reply.length);
            try (OutputStream out = exchange.getResponseBody()) { out.write(reply); }
        });
        server.start();
        // Retrofit requires a base URL to end in '/', hence the trailing slash.
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/getProfile/";
    }

    @After
    public void stop() {
        server.stop(0);
    }

    /** Fires the call and runs the main looper until a callback arrives there; returns the response (null on failure). */
    private Response<String> await(Call<String> call) throws InterruptedException {
        // A one-slot array lets the anonymous callback store its outcome: a Response on reply, a
        // Throwable on failure.
        final Object[] outcome = new Object[1];
        call.enqueue(new Callback<String>() {
            @Override public void onResponse(Call<String> c, Response<String> response) {
                // Retrofit on Android delivers callbacks through the main looper; this checks they
                // arrive there.
                assertTrue(Looper.myLooper() == Looper.getMainLooper());
                outcome[0] = response;
            }
            @Override public void onFailure(Call<String> c, Throwable t) {
                outcome[0] = t;
            }
        });
        // Polls at most 500 times at 10 ms, about five seconds, idling the main looper each round
        // so callbacks posted there run on this thread.
        for (int i = 0; i < 500 && outcome[0] == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // A network failure also fails here, since a Throwable is not a Response; the message
        // shows what arrived.
        assertTrue("callback reached: " + outcome[0], outcome[0] instanceof Response);
        return (Response<String>) outcome[0];
    }

    /** A profile request posts its non-null fields, form-encoded, to its base URL and hands the body over on the main thread. */
    @Test
    public void postsFormToBaseUrlAndDeliversBody() throws Exception {
        String url = serve(200, "{\"status\":\"success\",\"msg\":\"ok\"}");
        // Only five of the seven arguments appear in the form below, and the space and '&' come
        // back percent-encoded as %20 and %26.
        Response<String> response = await(RetrofitClient.getRetrofitInstance(url).create(ApiService.class)
                .get_profile("", "dev 1", "1.0", null, "2", "tok&en", "2026-12-16"));

        assertEquals("POST /getProfile/", receivedPath);
        assertEquals("device_id=dev%201&app_version=1.0&lang_id=2&device_token=tok%26en&today_date=2026-12-16", receivedForm);
        assertTrue(response.isSuccessful());
        assertEquals("{\"status\":\"success\",\"msg\":\"ok\"}", response.body());
    }

    /** A 500 reply reaches onResponse as unsuccessful, not onFailure. */
    @Test
    public void serverErrorReachesOnResponseAsUnsuccessful() throws Exception {
        String url = serve(500, "oops");
        Response<String> response = await(RetrofitClient.getRetrofitInstance(url).create(ApiService.class)
                .getAudioData("", "dev", "1.0", "u1", "2026-12-16"));

        // Retrofit treats any non-2xx status as an unsuccessful Response, so body() is null and
        // the reply text goes to errorBody instead.
        assertFalse(response.isSuccessful());
        assertNull(response.body());
    }
}
