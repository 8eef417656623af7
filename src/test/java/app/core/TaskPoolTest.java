/*
 * Tests PriorityThreadPool ordering and ExponentialBackoff delays. The pool test occupies the
 * worker with a gated task so that three prioritized tasks queue behind it. It then opens the gate
 * and waits for shutdown to drain them, and the log shows the run order.
 */
package app.core;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class TaskPoolTest {
    static final class Task implements Runnable, Prioritized {
        final int priority;
        final List<Integer> log;

        Task(int priority, List<Integer> log) {
            this.priority = priority;
            this.log = log;
        }

        @Override public int getPriority() { return priority; }

        @Override public void run() { log.add(priority); }
    }

    /** Queued tasks run highest priority first. */
    @Test
    public void runsQueuedTasksByPriority() throws Exception {
        // The expected order holds only if this pool runs one task at a time.
        PriorityThreadPool pool = PriorityThreadPool.newExecutor(1, 1);
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch gate = new CountDownLatch(1);
        pool.execute(() -> {
            started.countDown();
            try { gate.await(); } catch (InterruptedException ignored) { }
        });
        // Waits until the worker is busy, so all three tasks queue up instead of one starting at
        // once.
        started.await();
        // Synchronized because the tasks append on the pool's thread while the test reads the list
        // on its own.
        List<Integer> log = Collections.synchronizedList(new ArrayList<>());
        for (int p : new int[] {1, 3, 2}) pool.execute(new Task(p, log));
        gate.countDown();
        pool.shutdown();
        pool.awaitTermination(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList(3, 2, 1), log);
    }

    @Test
    public void backoffGrowsByTheMultiplier() {
        ExponentialBackoff backoff = new ExponentialBackoff(100, 2);
        // delayFor(n) is the base times the multiplier to the n: 100 × 2^0 = 100 and 100 × 2^3 =
        // 800.
        assertEquals(100, backoff.delayFor(0));
        assertEquals(800, backoff.delayFor(3));
    }
}
