package o;

import java.lang.reflect.Method;
import java.lang.reflect.Type;

abstract class bH<T> {
    static <T> bH<T> a(aH retrofit, Method method) {
        YG requestFactory = YG.a(retrofit, method);

        // The return type must contain no type variable or wildcard and must not be void; eH.a
        // reports either violation against the method.
        Type returnType = method.getGenericReturnType();
        if (eH.c(returnType)) {
            throw eH.a(method,
                "Method return type must not include a type variable or wildcard: %s", returnType);
        }
        if (returnType == void.class) {
            throw eH.a(method, "Service methods cannot return void.");
        }

        return GG.a(retrofit, method, requestFactory);
    }

    abstract T a(Object[] args);
}
