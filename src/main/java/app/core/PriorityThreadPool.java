/*
 * Runs tasks on a thread pool that uses a TaskQueue and threads at maximum priority. Runnables
 * passed to execute are wrapped in a TaskFuture unless RunnableUtils reports them as already
 * wrapped, and submitted callables become TaskFutures too. After each run, afterExecute marks the
 * task done, records its error and purges cancelled entries from the queue. Core threads are
 * started at construction, and idle threads beyond the core size expire after one second.
 */
package app.core;

import android.annotation.TargetApi;
import android.os.Build;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class PriorityThreadPool extends ThreadPoolExecutor {
  private static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
  /**
   * With 4 processors this gives 5 core threads and, on the next line, at most 9 threads.
   */
  private static final int CORE_POOL_SIZE = CPU_COUNT + 1;
  private static final int MAXIMUM_POOL_SIZE = CPU_COUNT * 2 + 1;

  protected static final class DefaultThreadFactory implements ThreadFactory {
    private final int priority;

    public DefaultThreadFactory(int priority) {
      this.priority = priority;
    }

    @Override
    public Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable);
      thread.setPriority(priority);
      thread.setName("Queue");

      return thread;
    }
  }
  
  public static PriorityThreadPool newDefaultExecutor() {
    return newExecutor(CORE_POOL_SIZE, MAXIMUM_POOL_SIZE);
  }

  public static <T extends Runnable & Prioritized & TrackedTask & Cancellable>
  PriorityThreadPool newExecutor(int corePoolSize, int maxPoolSize) {
    return new PriorityThreadPool(corePoolSize, maxPoolSize, 1, TimeUnit.SECONDS,
      new TaskQueue<T>(), new DefaultThreadFactory(Thread.MAX_PRIORITY));
  }

  <T extends Runnable & Prioritized & TrackedTask & Cancellable>
  PriorityThreadPool(int corePoolSize, int maxPoolSize, long keepAliveTime, TimeUnit unit,
                     TaskQueue<T> queue, ThreadFactory threadFactory) {
    super(corePoolSize, maxPoolSize, keepAliveTime, unit, (BlockingQueue) queue, threadFactory);
    // Starting every core thread up front means the first tasks do not wait for threads to be
    // created.
    prestartAllCoreThreads();
  }

  @Override
  public TaskQueue getQueue() {
    return (TaskQueue) super.getQueue();
  }

  @Override
  @TargetApi(Build.VERSION_CODES.GINGERBREAD)
  public void execute(Runnable task) {
    // Plain runnables become TaskFutures through newTaskFor before reaching the queue. Ones
    // already wrapped pass through unchanged, so a task is not wrapped twice.
    task = !RunnableUtils.isWrapped(task) ? newTaskFor(task, null) : task;
    super.execute(task);
  }

  @Override
  protected <T> RunnableFuture<T> newTaskFor(Runnable runnable, T value) {
    return new TaskFuture<>(runnable, value);
  }

  @Override
  protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
    return new TaskFuture<>(callable);
  }

  @Override
  protected void afterExecute(Runnable task, Throwable error) {
    TrackedTask tracked = (TrackedTask) task;
    tracked.setDone(true);
    tracked.setError(error);
    // Cancelled entries are purged from the queue after every task completes, whether it succeeded
    // or failed.
    getQueue().removeCancelled();
    super.afterExecute(task, error);
  }
}
