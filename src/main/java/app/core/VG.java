package app.core;

import java.io.IOException;

/** Applies a service-method argument of type T to the request being built. */
abstract class VG<T> {
    abstract void a(XG builder, T value) throws IOException;
}
