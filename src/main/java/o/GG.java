package o;

import java.lang.reflect.Method;

/**
 * Plain stand-in for the REST client's HTTP service method: building and running the call is the
 * client's engine, which outgrows bH's callers, so invoking it is unsupported.
 */
final class GG<T> extends bH<T> {
    final aH a;
    final Method b;
    final YG c;

    private GG(aH retrofit, Method method, YG requestFactory) {
        this.a = retrofit;
        this.b = method;
        this.c = requestFactory;
    }

    static <T> GG<T> a(aH retrofit, Method method, YG requestFactory) {
        return new GG<>(retrofit, method, requestFactory);
    }

    @Override
    T a(Object[] args) {
        throw new UnsupportedOperationException(b.getName());
    }
}
