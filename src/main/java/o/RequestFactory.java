package o;

import java.lang.reflect.Method;

import retrofit2.Retrofit;

/**
 * Plain stand-in for the REST client's request factory: it keeps the method; parsing its HTTP
 * annotations is the client's engine, beyond what ServiceMethod needs.
 */
final class RequestFactory {
    final Method method;

    private RequestFactory(Method method) {
        this.method = method;
    }

    static RequestFactory parseAnnotations(Retrofit retrofit, Method method) {
        return new RequestFactory(method);
    }
}
