package o;

import java.io.IOException;
import java.io.InputStream;

import okio.Timeout;

final class InputStreamSource implements Source {
    final Timeout timeout;
    final InputStream input;

    InputStreamSource(Timeout timeout, InputStream stream) {
        this.timeout = timeout;
        this.input = stream;
    }

    @Override
    public long read(Buffer sink, long byteCount) {
        // Negative counts are rejected; a zero count returns 0 without checking the timeout or
        // touching the stream.
        if (byteCount < 0) throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        if (byteCount == 0) return 0;
        try {
            timeout.throwIfReached();
            Segment tail = sink.writableSegment(1);
            // Reads never go past the 8192-byte tail segment, e.g. with tail.limit at 8000 and
            // byteCount 1000, at most 192 bytes are read.
            int maxToCopy = (int) Math.min(byteCount, 8192 - tail.limit);
            int bytesRead = input.read(tail.data, tail.limit, maxToCopy);
            // At end of stream -1 is returned and neither tail.limit nor sink.size changes.
            if (bytesRead == -1) return -1;
            tail.limit += bytesRead;
            sink.size += bytesRead;
            return bytesRead;
        } catch (AssertionError e) {
            // Only AssertionErrors accepted by Okio.isAndroidGetsocknameError become IOException;
            // any other AssertionError propagates unchanged.
            if (Okio.isAndroidGetsocknameError(e)) throw sneakyThrow(new IOException(e));
            throw e;
        } catch (IOException e) {
            // Source.read declares no checked exceptions, so I/O errors pass through unchecked
            throw sneakyThrow(e);
        }
    }

    @Override
    public void close() throws IOException {
        input.close();
    }

    @Override
    public Timeout timeout() {
        return timeout;
    }

    @Override
    public String toString() {
        return "source(" + input + ")";
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
