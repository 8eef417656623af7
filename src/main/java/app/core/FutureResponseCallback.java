/*
 * CompletableFuture that completes with the whole Retrofit Response, so status and headers stay
 * reachable. cancel(true) cancels the HTTP call before cancelling the future; cancel(false) leaves
 * the call running.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Response;

import java.util.concurrent.CompletableFuture;

/** The future a ResponseCallAdapter returns; cancelling it cancels the call. */
final class FutureResponseCallback<R> extends CompletableFuture<Response<R>> {
    final CompletableFutureAdapterFactory.ResponseCallAdapter<R> adapter;
    final Call<R> call;

    FutureResponseCallback(CompletableFutureAdapterFactory.ResponseCallAdapter<R> adapter, Call<R> call) {
        this.adapter = adapter;
        this.call = call;
    }

    @Override
    public boolean cancel(boolean mayInterruptIfRunning) {
        if (mayInterruptIfRunning) call.cancel();
        return super.cancel(mayInterruptIfRunning);
    }
}
