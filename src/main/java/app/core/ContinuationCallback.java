/*
 * Bridges a Retrofit callback into a Kotlin coroutine. Each outcome resumes the stored
 * continuation: a successful response resumes it with the body, and a thrown error or an
 * unsuccessful status resumes it with a failure result.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.CancellableContinuation;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.HttpException;
import retrofit2.Response;

public final class ContinuationCallback implements Callback {
    final CancellableContinuation continuation;

    ContinuationCallback(CancellableContinuation continuation) {
        this.continuation = continuation;
    }

    @Override
    public void onFailure(Call call, Throwable t) {
        Continuation target = this.continuation;
        // Wrapping the throwable with createFailure makes resumeWith rethrow it in the suspended
        // caller instead of handing it back as a normal value.
        Object failure = ResultKt.createFailure(t);
        target.resumeWith(failure);
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            Continuation target = this.continuation;
            // The body is resumed as it is, so a null body reaches the caller as null.
            Object body = response.body();
            target.resumeWith(body);
        } else {
            Continuation target = this.continuation;
            // An unsuccessful response still counts as a failure, and the response is carried
            // inside HttpException.
            HttpException error = new HttpException(response);
            Object failure = ResultKt.createFailure(error);
            target.resumeWith(failure);
        }
    }
}
