/*
 * Checks small app components one at a time under Robolectric: file-name hashing, byte-array
 * ordering, JSON experiment parsing, installer lookup caching, barrier layout, a CompletableFuture
 * call adapter, font reply forwarding, re-authentication and continuation caching. Each test
 * builds its collaborators directly, often with fakes such as a Proxy-backed Call that answers
 * enqueue at once. Results are then checked directly or through a log list. The static bodyFuture
 * field is read by reflection for its generic type.
 */
package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.EmailAuthCredential;
import com.google.firebase.auth.internal.zzp;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;

import okhttp3.ResponseBody;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

@RunWith(RobolectricTestRunner.class)
public class SmallPiecesTest {
    static CompletableFuture<String> bodyFuture;

    @Test
    public void fileNameIsMd5PlusShortExtension() {
        SafeKeyGenerator keys = new SafeKeyGenerator();
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", keys.generate(""));
        // When the last path segment has a short extension, it is kept after the hash, e.g.
        // ".jpeg".
        assertEquals(HashUtils.computeMD5("http://x/a/b.jpeg") + ".jpeg", keys.generate("http://x/a/b.jpeg"));
        // A five-letter extension such as "webpx" is dropped, while the four-letter "jpeg" above
        // is kept.
        assertEquals(HashUtils.computeMD5("a/b.webpx"), keys.generate("a/b.webpx"));
        // A dot in a folder name, not in the last segment, does not count as an extension.
        assertEquals(HashUtils.computeMD5("a.b/c"), keys.generate("a.b/c"));
    }

    @Test
    public void byteArraysOrderByLengthThenSignedBytes() {
        ByteArrayComparator c = new ByteArrayComparator();
        // The shorter array sorts first whatever its content: {9} comes before {1, 1}.
        assertTrue(c.compare(new byte[] {9}, new byte[] {1, 1}) < 0);
        // At equal length the bytes compare signed, so -1 (0xFF) sorts before 1.
        assertTrue(c.compare(new byte[] {1, -1}, new byte[] {1, 1}) < 0);
        assertEquals(0, c.compare(new byte[] {4, 2}, new byte[] {4, 2}));
    }

    @Test
    public void experimentConfigKeepsOnlyEntriesWithKeywordsAndValue() {
        // Of the three entries only "a" survives: "b" has empty keywords and "c" is not an object.
        ExperimentConfig.load("{\"a\":{\"k\":\"x, y\",\"v\":\"1\"},\"b\":{\"k\":\"\",\"v\":\"2\"},\"c\":5}");
        assertEquals(1, ExperimentConfig.getAll().size());
        // Keywords split on commas without trimming, so " y" keeps its leading space.
        assertEquals(Arrays.asList("x", " y"), ExperimentConfig.getAll().get(0).getKeywords());
        // Unparseable JSON leaves the list empty rather than keeping the last load, so each load
        // replaces the shared static state.
        ExperimentConfig.load("not json");
        assertTrue(ExperimentConfig.getAll().isEmpty());
    }

    /** The installer is looked up once per resolver and cached; none known gives null. */
    @Test
    public void installerNameIsCached() {
        Context context = RuntimeEnvironment.getApplication();
        InstallerPackageResolver first = new InstallerPackageResolver();
        // No installer is set yet, so this resolver caches null.
        assertEquals(null, first.getInstallerPackageName(context));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", new InstallerPackageResolver().getInstallerPackageName(context));
        // The first resolver still returns its cached null; only a new resolver sees the installer
        // set above.
        assertEquals(null, first.getInstallerPackageName(context));
    }

    /** A left barrier resolves to the leftmost widget and adds one row per widget plus its own two; in the solver it stays at or before each widget's left, a right one at or past each right. */
    @Test
    public void barrierTakesTheExtremeSide() {
        Barrier barrier = new Barrier();
        barrier.mDebugName = "barrier";
        WidgetContainer parent = new WidgetContainer();
        parent.optimizationLevel = 2;
        barrier.parent = parent;
        // Attaches resolution nodes to the barrier's anchors, as is done for each widget's left
        // anchor below.
        for (ConstraintAnchor a : barrier.anchors) a.resolve(new SolverCache());
        for (int offset : new int[] {10, 30, 20}) {
            ConstraintWidget w = new ConstraintWidget();
            w.mDebugName = "w" + offset;
            w.left.resolve(new SolverCache());
            // Fixes each widget's left at its offset: 10, 30 and 20.
            w.left.getResolutionNode().updateReferencesWithNewDefinition(null, offset);
            barrier.widgets[barrier.widgetCount++] = w;
        }
        barrier.resolveWidgets(0);
        barrier.applyConstraints();
        // The default orientation is left, so the barrier takes the smallest left, 10; the right
        // side resolves to the same value.
        assertEquals(10f, barrier.left.getResolutionNode().resolvedOffset, 0);
        assertEquals(10f, barrier.right.getResolutionNode().resolvedOffset, 0);
        LinearSystem system = new LinearSystem();
        barrier.addToSolver(system);
        assertEquals(5, system.rows.size());
        // Rows follow widget order, so w10, added first, is row 0.
        assertEquals("w10:LEFT >= barrier:LEFT", system.rows.get(0));
        // Orientation 1 makes a right barrier, which flips the inequality.
        barrier.setOrientation(1);
        system = new LinearSystem();
        barrier.addToSolver(system);
        assertEquals("barrier:RIGHT >= w10:RIGHT", system.rows.get(0));
    }

    @SuppressWarnings("unchecked")
    private static Call<String> answering(final Response<String> response) {
        // A dynamic proxy stands in for Retrofit's Call: enqueue calls onResponse at once on the
        // caller's thread, and every other method returns null.
        return (Call<String>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, m, args) -> {
            if (m.getName().equals("enqueue")) ((Callback<String>) args[0]).onResponse((Call<String>) proxy, response);
            return null;
        });
    }

    /** The body of a success completes the future; an error status completes it with HttpException. */
    @Test
    @SuppressWarnings("unchecked")
    public void futureAdapterCompletesWithBodyOrHttpError() throws Exception {
        // The factory matches on the generic type CompletableFuture<String>, which a raw class
        // object would not carry.
        Type type = SmallPiecesTest.class.getDeclaredField("bodyFuture").getGenericType();
        CallAdapter<String, CompletableFuture<String>> adapter = (CallAdapter<String, CompletableFuture<String>>)
                CompletableFutureAdapterFactory.FACTORY.get(type, new Annotation[0], null);
        assertEquals("ok", adapter.adapt(answering(Response.success("ok"))).get());
        try {
            // Retrofit's Response.error rejects codes below 400, so 404 is used.
            adapter.adapt(answering(Response.<String>error(404, ResponseBody.create(null, "")))).get();
        } catch (ExecutionException e) {
            // get wraps the adapter's failure in ExecutionException; its cause carries the status.
            assertEquals(404, ((HttpException) e.getCause()).code());
            return;
        }
        // Reached only if get returned normally for the error response.
        throw new AssertionError("no failure");
    }

    @Test
    public void fontReplyBecomesSuccessOrFailureCode() {
        final List<String> log = new ArrayList<>();
        AsyncCallbacks.ResultCallback callback = new AsyncCallbacks.ResultCallback() {
            @Override void onSuccess(Typeface typeface) { log.add("ok"); }
            @Override void onFailure(int reason) { log.add("fail " + reason); }
        };
        ResultForwarder forwarder = new ResultForwarder(callback, new Handler(Looper.getMainLooper()));
        // A null reply counts as failure with reason 1.
        forwarder.onReply(null);
        // A typeface with status 0 counts as success.
        forwarder.onReply(new ResultLoader.Result(Typeface.DEFAULT, 0));
        // A null typeface forwards its own status, 3, as the failure reason.
        forwarder.onReply(new ResultLoader.Result(null, 3));
        // Runs the posted callbacks; the log's order matches the order of the replies.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[fail 1, ok, fail 3]", log.toString());
    }

    /** Re-authentication succeeds only as the signed-in account (ids compared ignoring case). */
    @Test
    public void reauthMustComeBackAsTheSignedInUser() {
        ReauthEmailLinkOperation op = new ReauthEmailLinkOperation(new EmailAuthCredential("a@b.c", "link"));
        final List<String> log = new ArrayList<>();
        // Records each reply that reaches the callback; the mismatched second reply never does.
        op.callback = (token, user) -> log.add(token + " " + user.h());
        // The signed-in uid is upper case; the first reply's "uid1" matches it only when case is
        // ignored.
        op.currentUser = new zzp("UID1");
        TaskCompletionSource<AuthResult> same = new TaskCompletionSource<>();
        // Each reply completes whichever source resultCallback holds when it arrives, so the
        // holder is replaced before the second reply.
        op.resultCallback = new TaskCompletionCallback<>(op, same);
        op.serviceCallback.onSuccess("t1", "uid1");
        TaskCompletionSource<AuthResult> other = new TaskCompletionSource<>();
        op.resultCallback = new TaskCompletionCallback<>(op, other);
        // "uid2" is another account, so this task fails instead of calling back.
        op.serviceCallback.onSuccess("t2", "uid2");
        assertTrue(same.getTask().isSuccessful());
        assertEquals(17024, ((ApiException) other.getTask().getException()).getStatusCode());
        assertEquals(Arrays.asList("t1 uid1"), log);
    }

    /**
     * Fake holder with a supplied registry; its context and resumeWith do nothing, so only the
     * caching logic runs.
     */
    private static LazyRefHolder holder(final RefRegistry registry) {
        return new LazyRefHolder() {
            @Override public RefRegistry getRegistry() { return registry; }
            @Override public CoroutineContext getContext() { return null; }
            @Override public void resumeWith(Object result) { }
        };
    }

    /** The intercepted continuation is made once, released once, then marked done. */
    @Test
    public void interceptedContinuationIsCachedUntilReleased() {
        final List<Object> released = new ArrayList<>();
        // resolve makes a fresh holder on each call, so getting the same object twice below proves
        // caching; release logs what it receives.
        LazyRefHolder h = holder(key -> new RefRegistryKey() {
            @Override public Continuation<Object> resolve(Continuation<Object> c) { return holder(null); }
            @Override public void release(Continuation<Object> c) { released.add(c); }
        });
        Continuation<Object> first = h.getResolved();
        assertSame(first, h.getResolved());
        h.releaseCached();
        assertEquals(Arrays.asList(first), released);
        // After release the holder answers with EmptyRef instead of resolving again.
        assertSame(EmptyRef.INSTANCE, h.getResolved());
    }
}
