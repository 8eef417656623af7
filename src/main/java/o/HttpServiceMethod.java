package o;

import java.lang.reflect.Method;

import retrofit2.Retrofit;

/**
 * Plain stand-in for the REST client's HTTP service method: building and running the call is the
 * client's engine, which outgrows ServiceMethod's callers, so invoking it is unsupported.
 */
final class HttpServiceMethod<T> extends ServiceMethod<T> {
    final Retrofit retrofit;
    final Method method;
    final RequestFactory requestFactory;

    private HttpServiceMethod(Retrofit retrofit, Method method, RequestFactory requestFactory) {
        this.retrofit = retrofit;
        this.method = method;
        this.requestFactory = requestFactory;
    }

    static <T> HttpServiceMethod<T> parseAnnotations(Retrofit retrofit, Method method, RequestFactory requestFactory) {
        return new HttpServiceMethod<>(retrofit, method, requestFactory);
    }

    @Override
    T invoke(Object[] args) {
        throw new UnsupportedOperationException(method.getName());
    }
}
