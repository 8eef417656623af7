package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import java.lang.annotation.Annotation;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutionException;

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
        assertEquals(HashUtils.computeMD5("http://x/a/b.jpeg") + ".jpeg", keys.generate("http://x/a/b.jpeg"));
        assertEquals(HashUtils.computeMD5("a/b.webpx"), keys.generate("a/b.webpx"));
        assertEquals(HashUtils.computeMD5("a.b/c"), keys.generate("a.b/c"));
    }

    @Test
    public void byteArraysOrderByLengthThenSignedBytes() {
        ByteArrayComparator c = new ByteArrayComparator();
        assertTrue(c.compare(new byte[] {9}, new byte[] {1, 1}) < 0);
        assertTrue(c.compare(new byte[] {1, -1}, new byte[] {1, 1}) < 0);
        assertEquals(0, c.compare(new byte[] {4, 2}, new byte[] {4, 2}));
    }

    @Test
    public void experimentConfigKeepsOnlyEntriesWithKeywordsAndValue() {
        ExperimentConfig.load("{\"a\":{\"k\":\"x, y\",\"v\":\"1\"},\"b\":{\"k\":\"\",\"v\":\"2\"},\"c\":5}");
        assertEquals(1, ExperimentConfig.getAll().size());
        assertEquals(Arrays.asList("x", " y"), ExperimentConfig.getAll().get(0).getKeywords());
        ExperimentConfig.load("not json");
        assertTrue(ExperimentConfig.getAll().isEmpty());
    }

    /** The installer is looked up once per resolver and cached; none known gives null. */
    @Test
    public void installerNameIsCached() {
        Context context = RuntimeEnvironment.getApplication();
        InstallerPackageResolver first = new InstallerPackageResolver();
        assertEquals(null, first.getInstallerPackageName(context));
        context.getPackageManager().setInstallerPackageName(context.getPackageName(), "com.android.vending");
        assertEquals("com.android.vending", new InstallerPackageResolver().getInstallerPackageName(context));
        assertEquals(null, first.getInstallerPackageName(context));
    }

    /** A left barrier resolves to the leftmost widget and adds one row per widget plus its own two. */
    @Test
    public void barrierTakesTheExtremeSide() {
        ConstraintChain barrier = new ConstraintChain();
        WidgetContainer parent = new WidgetContainer();
        parent.optimizationLevel = 2;
        barrier.parent = parent;
        for (ConstraintAnchor a : barrier.anchors) a.resolve(new SolverCache());
        for (int offset : new int[] {10, 30, 20}) {
            ConstraintWidget w = new ConstraintWidget();
            w.left.resolve(new SolverCache());
            w.left.getResolutionNode().updateReferencesWithNewDefinition(null, offset);
            barrier.widgets[barrier.widgetCount++] = w;
        }
        barrier.resolveWidgets(0);
        barrier.applyConstraints();
        assertEquals(10f, barrier.left.getResolutionNode().resolvedOffset, 0);
        assertEquals(10f, barrier.right.getResolutionNode().resolvedOffset, 0);
        LinearSystem system = new LinearSystem();
        barrier.addToSolver(system);
        assertEquals(5, system.rows.size());
    }

    @SuppressWarnings("unchecked")
    private static Call<String> answering(final Response<String> response) {
        return (Call<String>) Proxy.newProxyInstance(Call.class.getClassLoader(), new Class<?>[] {Call.class}, (proxy, m, args) -> {
            if (m.getName().equals("enqueue")) ((Callback<String>) args[0]).onResponse((Call<String>) proxy, response);
            return null;
        });
    }

    /** The body of a success completes the future; an error status completes it with HttpException. */
    @Test
    @SuppressWarnings("unchecked")
    public void futureAdapterCompletesWithBodyOrHttpError() throws Exception {
        Type type = SmallPiecesTest.class.getDeclaredField("bodyFuture").getGenericType();
        CallAdapter<String, CompletableFuture<String>> adapter = (CallAdapter<String, CompletableFuture<String>>)
                CompletableFutureAdapterFactory.FACTORY.get(type, new Annotation[0], null);
        assertEquals("ok", adapter.adapt(answering(Response.success("ok"))).get());
        try {
            adapter.adapt(answering(Response.<String>error(404, ResponseBody.create(null, "")))).get();
        } catch (ExecutionException e) {
            assertEquals(404, ((HttpException) e.getCause()).code());
            return;
        }
        throw new AssertionError("no failure");
    }
}
