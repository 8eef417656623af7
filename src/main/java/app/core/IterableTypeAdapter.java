/*
 * Adapts a per-element ParameterHandler to iterable values. apply casts the value to Iterable and
 * passes each element, in iteration order, to the delegate; a null iterable writes nothing.
 */
package app.core;

import java.io.IOException;

class IterableTypeAdapter extends ParameterHandler {
    final ParameterHandler delegate;

    IterableTypeAdapter(ParameterHandler delegate) {
        this.delegate = delegate;
    }

    void writeIterable(RequestBuilder writer, Iterable iterable) throws IOException {
        if (iterable == null) {
            return;
        }
        for (Object object : iterable) {
            delegate.apply(writer, object);
        }
    }

    @Override
    void apply(RequestBuilder writer, Object value) throws IOException {
        writeIterable(writer, (Iterable) value);
    }
}
