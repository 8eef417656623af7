/*
 * Runs a Callable on whatever thread executes it, then posts a CallbackNotifier with the result to
 * the given Handler's thread.
 */
package app.core;

import android.os.Handler;

import java.util.concurrent.Callable;

class AsyncCallbackTask implements Runnable {
  final BackgroundThread owner;

  final Callable callable;

  final Handler handler;

  final BackgroundThread.ReplyCallback callback;

  AsyncCallbackTask(BackgroundThread owner, Callable task, Handler resultHandler, BackgroundThread.ReplyCallback listener) {
    this.owner = owner;
    this.callable = task;
    this.handler = resultHandler;
    this.callback = listener;
  }

  @Override
  public void run() {
    Object result = null;
    try {
      result = callable.call();
    } catch (Exception e) {
    }
    // Posted even when call() throws, so the callback gets null for both a failure and a genuine
    // null result.
    handler.post(new CallbackNotifier(this, result));
  }
}
