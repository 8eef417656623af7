/*
 * Tests small networking pieces. It covers wildcard hostname matching, the form of the HTTP
 * request line with and without a proxy, and the push-stream tasks that reset or forget streams.
 * It also covers the callback that turns a Retrofit response into a coroutine resumption. Each
 * test builds its own objects and records side effects in a list for one final comparison.
 */
package app.core;

import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import kotlinx.coroutines.CancellableContinuation;
import okhttp3.Request;
import org.junit.Test;

public class NetPiecesTest {
    @Test
    public void wildcardMatchesOneLeftmostLabel() {
        DefaultHostnameVerifier v = DefaultHostnameVerifier.INSTANCE;
        // The pattern matches regardless of case, and the wildcard stands for exactly one leftmost
        // label.
        assertTrue(v.verifyHostname("www.example.com", "*.Example.com"));
        // The wildcard cannot cover two labels.
        assertFalse(v.verifyHostname("a.b.example.com", "*.example.com"));
        // It also cannot cover zero labels, so the bare domain fails.
        assertFalse(v.verifyHostname("example.com", "*.example.com"));
        assertTrue(v.verifyHostname("api.test.org", "api.test.org"));
    }

    /** Origin form directly, absolute form through an HTTP proxy, origin form for HTTPS. */
    @Test
    public void requestLineForm() {
        Request plain = new Request.Builder().url("http://example.com/a/b?x=1&y=2").build();
        Request secure = new Request.Builder().url("https://example.com/a").build();
        assertEquals("GET /a/b?x=1&y=2 HTTP/1.1", HttpRequestFormat.requestLine(plain, Proxy.Type.DIRECT));
        // Through an HTTP proxy, a plain-HTTP request names the full URL.
        assertEquals("GET http://example.com/a/b?x=1&y=2 HTTP/1.1", HttpRequestFormat.requestLine(plain, Proxy.Type.HTTP));
        // HTTPS keeps the origin form even with an HTTP proxy configured.
        assertEquals("GET /a HTTP/1.1", HttpRequestFormat.requestLine(secure, Proxy.Type.HTTP));
    }

    /** Push tasks: a cancelled push is reset and forgotten, an unfinished one kept; refused streams close. */
    @Test
    public void pushTasksResetAndForgetStreams() {
        final List<String> log = new ArrayList<>();
        HttpFrames.PushObserver observer = new HttpFrames.PushObserver() {
            // Only push 3 is reported as to be cancelled, so the task for 5 leaves that stream
            // pending.
            @Override public boolean onRequest(int id, List headers, boolean last) { return id == 3; }
            @Override public void unregister(int id, RequestCallback reason) { log.add("unregister " + id); }
        };
        // The third argument logs each reset as the reason followed by the stream id, which gives
        // the "CANCEL 3" entry.
        HttpFrames frames = new HttpFrames(new RefusedStreamListener(), observer, (id, reason) -> log.add(reason + " " + id));
        frames.pendingRequests.add(3);
        frames.pendingRequests.add(5);
        // Push 3 is reset with CANCEL and removed from pendingRequests.
        new RequestCancelTask(frames, "push %s", new Object[] {3}, 3, null, false).run();
        new RequestCancelTask(frames, "push %s", new Object[] {5}, 5, null, false).run();
        assertTrue(frames.pendingRequests.contains(5));
        // The remove task unregisters stream 5 and drops it, which leaves pendingRequests empty.
        new RemoveRequestTask(frames, "reset %s", new Object[] {5}, 5, RequestCallback.CANCEL).run();
        // The listener reports the refusal reason to the given callback, which logs "close
        // REFUSED_STREAM".
        frames.listener.onRefused(reason -> log.add("close " + reason));
        assertEquals("[CANCEL 3, unregister 5, close REFUSED_STREAM]", log.toString());
        assertTrue(frames.pendingRequests.isEmpty());
    }

    /** A success resumes with the body; an error status or a failure resumes with a failure, and nothing throws after. */
    @Test
    public void continuationResumedWithBodyOrFailure() {
        final List<Object> resumed = new ArrayList<>();
        // A dynamic proxy stands in for the continuation. It records each resumeWith argument and
        // returns null for every other method.
        CancellableContinuation continuation = (CancellableContinuation) java.lang.reflect.Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[] {CancellableContinuation.class}, (proxy, m, args) -> {
                    if (m.getName().equals("resumeWith")) resumed.add(args[0]);
                    return null;
                });
        ContinuationCallback callback = new ContinuationCallback(continuation);
        // A success resumes with the bare body value, while the error status and the failure
        // resume with a Result.Failure.
        callback.onResponse(null, Response.success("body"));
        callback.onResponse(null, Response.error(500, ResponseBody.create(null, "error")));
        callback.onFailure(null, new IOException("down"));
        // All three calls reached resumeWith on the same continuation, and none of them threw.
        assertEquals("body", resumed.get(0));
        assertTrue(((kotlin.Result.Failure) resumed.get(1)).exception instanceof HttpException);
        assertTrue(((kotlin.Result.Failure) resumed.get(2)).exception instanceof IOException);
    }
}
