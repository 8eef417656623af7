/*
 * Byte source contract: open at an offset, read into arrays, report length, close.
 */
package app.core;

public interface SeekableSource {
    int read(byte[] data) throws SourceException;

    long length() throws SourceException;

    void open(long offset) throws SourceException;

    void close();
}
