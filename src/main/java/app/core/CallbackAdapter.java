/*
 * Bridges a Retrofit callback to a CompletableFuture: the response or the failure settles the
 * future passed in, so callers wait on the future instead of implementing Callback.
 */
package app.core;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

import java.util.concurrent.CompletableFuture;

/** Completes the future with the body of a successful response, else exceptionally. */
final class CallbackAdapter<R> implements Callback<R> {
    final CompletableFutureAdapterFactory.BodyCallAdapter<R> adapter;
    final CompletableFuture<R> future;

    CallbackAdapter(CompletableFutureAdapterFactory.BodyCallAdapter<R> adapter, CompletableFuture<R> future) {
        this.adapter = adapter;
        this.future = future;
    }

    @Override
    public void onResponse(Call<R> call, Response<R> response) {
        // A non-2xx status fails the future with an HttpException carrying the response, rather
        // than completing it with a body.
        if (response.isSuccessful()) {
            future.complete(response.body());
        } else {
            future.completeExceptionally(new HttpException(response));
        }
    }

    @Override
    public void onFailure(Call<R> call, Throwable t) {
        // Network or conversion failures reach the future's callers as the same Throwable.
        future.completeExceptionally(t);
    }
}
