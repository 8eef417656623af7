/*
 * Lets Retrofit service methods return CompletableFuture instead of Call. The factory's get method
 * checks the declared return type: CompletableFuture<Response<Foo>> gets a ResponseCallAdapter,
 * any other CompletableFuture<Foo> gets a BodyCallAdapter, and other return types are declined.
 * Each adapter's adapt method starts the call asynchronously with enqueue, passing a callback
 * adapter that wraps the future object it returns.
 */
package app.core;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;

final class CompletableFutureAdapterFactory extends CallAdapter.Factory {
    static final CallAdapter.Factory FACTORY = new CompletableFutureAdapterFactory();

    @Override
    public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit) {
        Type responseType;
        // Returning null tells Retrofit that this factory does not handle the type, so Retrofit
        // asks the next registered factory.
        if (CallAdapter.Factory.getRawType(type) != CompletableFuture.class) {
            return null;
        }
        if (!(type instanceof ParameterizedType)) {
            throw new IllegalStateException("CompletableFuture return type must be parameterized as CompletableFuture<Foo> or CompletableFuture<? extends Foo>");
        }
        // Taking the upper bound covers wildcards: for CompletableFuture<? extends User> this
        // yields User.
        Type param = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) type);
        // Any parameter other than Response means the caller wants only the converted body, for
        // example CompletableFuture<User>.
        if (CallAdapter.Factory.getRawType(param) != Response.class) {
            return new BodyCallAdapter<>(param);
        }

        if (!(param instanceof ParameterizedType)) {
            throw new IllegalStateException("Response must be parameterized as Response<Foo> or Response<? extends Foo>");
        }
        // For CompletableFuture<Response<User>> this extracts User as the type the converter must
        // produce, while the future still yields the whole Response.
        responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) param);
        return new ResponseCallAdapter<>(responseType);
    }

    static final class ResponseCallAdapter<R> implements CallAdapter<R, CompletableFuture<Response<R>>> {
        private final Type responseType;

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CompletableFuture<Response<R>> adapt(Call<R> call) {
            FutureResponseCallback<R> future = new FutureResponseCallback<>(this, call);
            call.enqueue(new ResponseCallbackAdapter<>(this, future));
            return future;
        }

        ResponseCallAdapter(Type responseType) {
            super();
            this.responseType = responseType;
        }
    }

    static final class BodyCallAdapter<R> implements CallAdapter<R, CompletableFuture<R>> {
        private final Type responseType;

        @Override
        public Type responseType() {
            return responseType;
        }

        @Override
        public CompletableFuture<R> adapt(Call<R> call) {
            FutureCallback<R> future = new FutureCallback<>(this, call);
            call.enqueue(new CallbackAdapter<>(this, future));
            return future;
        }

        BodyCallAdapter(Type param) {
            super();
            this.responseType = param;
        }
    }
}
