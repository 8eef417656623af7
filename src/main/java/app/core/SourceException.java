/*
 * A checked exception for a failed SeekableSource that keeps the underlying cause.
 */
package app.core;

/** A SeekableSource failure. */
public class SourceException extends Exception {
    public SourceException(String message, Throwable cause) {
        super(message, cause);
    }
}
