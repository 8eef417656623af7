/*
 * Closeable reader that fills an okio Buffer and exposes a Timeout.
 */
package app.core;

import okio.Buffer;

import java.io.Closeable;
import java.io.IOException;

public interface ByteSource extends Closeable {
    long read(Buffer buffer, long byteCount);

    @Override
    void close() throws IOException;

    Timeout timeout();
}
