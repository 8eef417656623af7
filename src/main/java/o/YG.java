package o;

import java.lang.reflect.Method;

/**
 * Plain stand-in for the REST client's request factory: it keeps the method; parsing its HTTP
 * annotations is the client's engine, beyond what bH needs.
 */
final class YG {
    final Method a;

    private YG(Method method) {
        this.a = method;
    }

    static YG a(aH retrofit, Method method) {
        return new YG(method);
    }
}
