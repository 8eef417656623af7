package app.core;

import java.io.IOException;

/** Applies a service-method argument of type T to the request being built. */
abstract class ParameterHandler<T> {
    abstract void apply(RequestBuilder builder, T value) throws IOException;
}
