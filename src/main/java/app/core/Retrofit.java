package app.core;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

/**
 * Turns a service interface into calls: each method is a form POST to the base URL resolved
 * against the method's relative URL, with one field per non-null @FormField argument.
 */
public final class Retrofit implements ConverterContext {
    private final HttpUrl baseUrl;
    private final List<Converter.Factory> converterFactories;

    Retrofit(HttpUrl baseUrl, List<Converter.Factory> converterFactories) {
        this.baseUrl = baseUrl;
        this.converterFactories = converterFactories;
    }

    @SuppressWarnings("unchecked")
    public <T> T create(Class<T> service) {
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service}, new InvocationHandler() {
            @Override
            public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                if (method.getDeclaringClass() == Object.class) {
                    return method.invoke(this, args);
                }
                return newCall(method, args);
            }
        });
    }

    private ApiCall<?> newCall(Method method, Object[] args) {
        String relativeUrl = method.getAnnotation(PostEndpoint.class).value();
        boolean formEncoded = method.isAnnotationPresent(FormEncoded.class);
        FormBody.Builder form = new FormBody.Builder();
        Annotation[][] parameterAnnotations = method.getParameterAnnotations();
        for (int i = 0; i < parameterAnnotations.length; i++) {
            for (Annotation annotation : parameterAnnotations[i]) {
                if (annotation instanceof ParameterMarker) {
                    relativeUrl = (String) args[i];
                } else if (annotation instanceof FormField) {
                    if (!formEncoded) {
                        throw new IllegalArgumentException("@FormField needs @FormEncoded: " + method);
                    }
                    if (args[i] != null) {
                        form.add(((FormField) annotation).value(), String.valueOf(args[i]));
                    }
                }
            }
        }
        Type bodyType = ((ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
        return new FormCall<>(baseUrl.resolve(relativeUrl), form.build(), bodyConverter(bodyType, method.getAnnotations()));
    }

    private Converter<RequestBodyValue, ?> bodyConverter(Type type, Annotation[] annotations) {
        for (Converter.Factory factory : converterFactories) {
            Converter<RequestBodyValue, ?> converter = factory.requestConverter(type, annotations, this);
            if (converter != null) {
                return converter;
            }
        }
        throw new IllegalArgumentException("No converter for " + type);
    }

    public static final class Builder {
        private final List<Converter.Factory> converterFactories = new ArrayList<>();
        private HttpUrl baseUrl;

        public Builder addConverterFactory(Converter.Factory factory) {
            converterFactories.add(factory);
            return this;
        }

        public Builder baseUrl(String baseUrl) {
            this.baseUrl = HttpUrl.get(baseUrl);
            return this;
        }

        public Retrofit build() {
            return new Retrofit(baseUrl, new ArrayList<>(converterFactories));
        }
    }
}
