package app.core;

import java.io.Closeable;
import java.io.Flushable;
import java.io.IOException;

/** A sink of bytes (BufferSink's base). */
public interface kG extends Closeable, Flushable {
    @Override
    void flush() throws IOException;

    @Override
    void close() throws IOException;
}
