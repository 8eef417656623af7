/*
 * Wraps another input stream so that read and skip never throw. An IOException is stored and
 * reported as end of stream (-1) or as zero bytes skipped, and callers fetch it with getException.
 * Instances are pooled: obtain takes one from a shared queue or makes a new one, and release
 * clears it and returns it. The expected order is obtain, read, check getException, then release;
 * available, close, mark and reset still throw as the wrapped stream does.
 */
package app.core;

import com.bumptech.glide.util.Util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public class ExceptionCatchingInputStream extends InputStream
{
    /**
     * Shared by all threads; each poll and offer runs while holding its lock, and the queue starts
     * empty.
     */
    private static final Queue<ExceptionCatchingInputStream> POOL;
    private InputStream wrapped;
    private IOException exception;
    
    ExceptionCatchingInputStream() {
    }
    
    public static ExceptionCatchingInputStream obtain(final InputStream toWrap) {
        ExceptionCatchingInputStream result;
        synchronized (ExceptionCatchingInputStream.POOL) {
            result = ExceptionCatchingInputStream.POOL.poll();
        }
        if (result == null) {
            result = new ExceptionCatchingInputStream();
        }
        result.setInput(toWrap);
        return result;
    }
    
    /**
     * Stays set after later successful reads; only release clears it.
     */
    public IOException getException() {
        return this.exception;
    }
    
    @Override
    public int available() throws IOException {
        return this.wrapped.available();
    }
    
    /**
     * Does not close the wrapped stream. After this call the instance belongs to the pool, and a
     * further call such as available or close fails on the null wrapped stream.
     */
    public void release() {
        this.exception = null;
        this.wrapped = null;
        synchronized (ExceptionCatchingInputStream.POOL) {
            ExceptionCatchingInputStream.POOL.offer(this);
        }
    }
    
    void setInput(final InputStream toWrap) {
        this.wrapped = toWrap;
    }
    
    @Override
    public void close() throws IOException {
        this.wrapped.close();
    }
    
    @Override
    public void mark(final int readLimit) {
        this.wrapped.mark(readLimit);
    }
    
    @Override
    public boolean markSupported() {
        return this.wrapped.markSupported();
    }
    
    /**
     * A failure looks like end of data here. For example, an error partway through the stream
     * returns -1, and only a non-null getException tells that apart from a real end.
     */
    @Override
    public int read() {
        try {
            return this.wrapped.read();
        }
        catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
    
    @Override
    public int read(final byte[] buffer) {
        try {
            return this.wrapped.read(buffer);
        }
        catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
    
    @Override
    public int read(final byte[] buffer, final int byteOffset, final int byteCount) {
        try {
            return this.wrapped.read(buffer, byteOffset, byteCount);
        }
        catch (IOException e) {
            this.exception = e;
            return -1;
        }
    }
    
    @Override
    public synchronized void reset() throws IOException {
        this.wrapped.reset();
    }
    
    @Override
    public long skip(final long byteCount) {
        // A failed skip reports 0 bytes skipped and records the exception instead of throwing it.
        try {
            return this.wrapped.skip(byteCount);
        }
        catch (IOException e) {
            this.exception = e;
            return 0L;
        }
    }
    
    static {
        POOL = Util.createQueue(0);
    }
}
