package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts a value from F to T. Implementations override either convert or apply; each calls the
 * other.
 */
public interface Converter<F, T> {
    default T convert(F value) {
        return apply(value);
    }

    default T apply(F value) {
        return convert(value);
    }

    /**
     * Supplies converters by type; null declines the type.
     */
    abstract class Factory {
        /** Converts a reply body to the given type. */
        public Converter<RequestBodyValue, ?> requestConverter(Type type, Annotation[] annotations, ConverterContext context) {
            return null;
        }

        /** Converts a value of the given type to a request body. */
        public Converter<?, RequestBodyBase> responseConverter(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, ConverterContext context) {
            return null;
        }
    }
}
