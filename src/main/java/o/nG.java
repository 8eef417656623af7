package o;

import java.io.IOException;
import java.io.InterruptedIOException;

/** A timeout: e() throws when the thread is interrupted or the deadline (nano time, if set) is reached. */
class nG {
    boolean a;
    long b;

    void e() throws IOException {
        if (Thread.interrupted()) {
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("interrupted");
        }
        if (a && b - System.nanoTime() <= 0) throw new InterruptedIOException("deadline reached");
    }
}
