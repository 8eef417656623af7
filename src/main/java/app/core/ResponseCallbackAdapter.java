/*
 * Bridges a Retrofit callback to a CompletableFuture of the Response. Any reply, including a
 * non-2xx status, completes the future normally. Only a failure delivered to onFailure completes
 * it exceptionally, with that throwable.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.util.concurrent.CompletableFuture;

/** Completes the future with the response, whatever its status. */
final class ResponseCallbackAdapter<R> implements Callback<R> {
    final CompletableFutureAdapterFactory.ResponseCallAdapter<R> adapter;
    final CompletableFuture<Response<R>> future;

    ResponseCallbackAdapter(CompletableFutureAdapterFactory.ResponseCallAdapter<R> adapter, CompletableFuture<Response<R>> future) {
        this.adapter = adapter;
        this.future = future;
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        future.complete(response);
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {
        future.completeExceptionally(t);
    }
}
