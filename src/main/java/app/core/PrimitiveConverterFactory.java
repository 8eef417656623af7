/*
 * Retrofit converter factory that accepts only String, the eight primitive types and their boxed
 * forms. For response bodies it picks one converter per type. For request bodies it uses a single
 * shared converter. It returns null for any other type, so Retrofit goes on to the next registered
 * factory.
 */
package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * Supplies converters for strings, primitives and their boxed types.
 */
public final class PrimitiveConverterFactory extends Converter.Factory {
    /**
     * Instances come only through create(), which returns a new one on each call.
     */
    private PrimitiveConverterFactory() {
    }

    public static PrimitiveConverterFactory create() {
        return new PrimitiveConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type ref, Annotation[] annotations, Retrofit retrofit) {
        // Types are compared by identity, so only these exact Class objects match; a parameterized
        // or wildcard Type never does.
        if (ref == String.class) {
            return StringConverter.INSTANCE;
        }

        // Each check accepts both the boxed class and its primitive TYPE; for example, both
        // boolean and Boolean map to BooleanConverter.
        if (ref == Boolean.class || ref == Boolean.TYPE) {
            return BooleanConverter.INSTANCE;
        }

        if (ref == Byte.class || ref == Byte.TYPE) {
            return ByteConverter.INSTANCE;
        }

        if (ref == Character.class || ref == Character.TYPE) {
            return CharConverter.INSTANCE;
        }

        if (ref == Double.class || ref == Double.TYPE) {
            return DoubleConverter.INSTANCE;
        }

        if (ref == Float.class || ref == Float.TYPE) {
            return FloatConverter.INSTANCE;
        }

        if (ref == Integer.class || ref == Integer.TYPE) {
            return IntegerConverter.INSTANCE;
        }

        if (ref == Long.class || ref == Long.TYPE) {
            return LongConverter.INSTANCE;
        }

        // The last check is inverted: anything that is not short or Short gets null.
        if (ref != Short.class && ref != Short.TYPE) {
            return null;
        } else {
            return ShortConverter.INSTANCE;
        }
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type ref, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, Retrofit retrofit) {
        // All seventeen supported types share one request-body converter; anything else returns null.
        if (ref != String.class && ref != Boolean.TYPE && ref != Boolean.class && ref != Byte.TYPE && ref != Byte.class && ref != Character.TYPE && ref != Character.class && ref != Double.TYPE && ref != Double.class && ref != Float.TYPE && ref != Float.class && ref != Integer.TYPE && ref != Integer.class && ref != Long.TYPE && ref != Long.class && ref != Short.TYPE && ref != Short.class) {
            return null;
        } else {
            return PrimitiveBodyConverter.INSTANCE;
        }
    }
}
