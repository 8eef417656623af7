package o;

import java.io.Closeable;
import java.io.IOException;

/** A source of bytes: b(sink, n) reads up to n bytes into sink, -1 at the end; d() is its timeout. */
interface lG extends Closeable {
    long b(SF sink, long byteCount);

    nG d();

    @Override
    void close() throws IOException;
}
