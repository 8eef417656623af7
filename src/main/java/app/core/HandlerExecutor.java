/*
 * Executor that runs each task by posting it to a handler built on the given Looper, so tasks run
 * on that Looper's thread.
 */
package app.core;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public class HandlerExecutor implements Executor {

    private final Handler handler;


    public HandlerExecutor(Looper looper) {
      handler = new LooperHandler(looper);
    }

    @Override public void execute(Runnable r) {
      handler.post(r);
    }
  }
