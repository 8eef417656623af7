/*
 * CompletableFuture tied to one Retrofit call: cancelling with interruption allowed also cancels
 * the call, while cancel(false) only marks the future cancelled and leaves the call running.
 */
package app.core;

import retrofit2.Call;

import java.util.concurrent.CompletableFuture;

/** The future a BodyCallAdapter returns; cancelling it cancels the call. */
final class FutureCallback<R> extends CompletableFuture<R> {
    final CompletableFutureAdapterFactory.BodyCallAdapter<R> adapter;
    final Call<R> call;

    FutureCallback(CompletableFutureAdapterFactory.BodyCallAdapter<R> adapter, Call<R> call) {
        this.adapter = adapter;
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) call.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
