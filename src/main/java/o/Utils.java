package o;

import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

final class Utils {
    /** True when the type holds a type variable or wildcard anywhere. */
    static boolean hasUnresolvableType(Type type) {
        if (type instanceof Class) return false;
        if (type instanceof ParameterizedType) {
            for (Type arg : ((ParameterizedType) type).getActualTypeArguments()) {
                if (hasUnresolvableType(arg)) return true;
            }
            return false;
        }
        if (type instanceof GenericArrayType) return hasUnresolvableType(((GenericArrayType) type).getGenericComponentType());
        return true;
    }

    /** The error for a badly declared service method, naming the method. */
    static RuntimeException methodError(Method method, String message, Object... args) {
        return new IllegalArgumentException(String.format(message, args) + "\n    for method "
                + method.getDeclaringClass().getSimpleName() + "." + method.getName());
    }
}
