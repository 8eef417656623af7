package o;

import java.io.Closeable;
import java.io.IOException;

import okio.Timeout;

/** A source of bytes: read(sink, n) reads up to n bytes into sink, -1 at the end. */
interface Source extends Closeable {
    long read(Buffer sink, long byteCount);

    Timeout timeout();

    @Override
    void close() throws IOException;
}
