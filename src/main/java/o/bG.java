package o;

import java.io.IOException;
import java.io.InputStream;

final class bG implements lG {
    final nG a;
    final InputStream b;

    bG(nG timeout, InputStream stream) {
        this.a = timeout;
        this.b = stream;
    }

    @Override
    public long b(SF sink, long byteCount) {
        // Negative counts are rejected; a zero count returns 0 without checking the timeout or
        // touching the stream.
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (byteCount == 0) return 0;
        try {
            a.e();
            hG tail = sink.b(1);
            // Reads never go past the 8192-byte tail segment, e.g. with tail.c at 8000 and
            // byteCount 1000, at most 192 bytes are read.
            int maxToCopy = (int) Math.min(byteCount, 8192 - tail.c);
            int bytesRead = b.read(tail.a, tail.c, maxToCopy);
            // At end of stream -1 is returned and neither tail.c nor sink.c changes.
            if (bytesRead == -1) return -1;
            tail.c += bytesRead;
            sink.c += bytesRead;
            return bytesRead;
        } catch (AssertionError e) {
            // Only AssertionErrors accepted by dG.a become IOException; any other AssertionError
            // propagates unchanged.
            if (dG.a(e)) throw sneakyThrow(new IOException(e));
            throw e;
        } catch (IOException e) {
            // lG.b declares no checked exceptions, so I/O errors pass through unchecked
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        b.close();
    }

    @Override
    public nG d() {
        return a;
    }

    @Override
    public String toString() {
        return "source(" + b + ")";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
