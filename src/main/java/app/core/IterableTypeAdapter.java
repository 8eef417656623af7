package app.core;

import java.io.IOException;

class IterableTypeAdapter extends VG {
    final VG delegate;

    IterableTypeAdapter(VG delegate) {
        this.delegate = delegate;
    }

    void writeIterable(XG writer, Iterable iterable) throws IOException {
        // A null iterable writes nothing, not even an empty element.
        if (iterable == null) {
            return;
        }
        for (Object object : iterable) {
            // Elements are written one by one through the delegate, in iteration order.
            delegate.a(writer, object);
        }
    }

    @Override
    void a(XG writer, Object value) throws IOException {
        writeIterable(writer, (Iterable) value);
    }
}
