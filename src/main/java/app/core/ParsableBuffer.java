/*
 * Keeps a read position into an array that each read advances.
 */
package app.core;

/** Bytes read front to back from a position. */
public final class ParsableBuffer {
    public final byte[] data;
    private int position;

    public ParsableBuffer(byte[] data) {
        this.data = data;
    }

    public int bytesLeft() {
        return data.length - position;
    }

    public void setPosition(int position) {
        if (position < 0 || position > data.length) throw new IllegalArgumentException();
        this.position = position;
    }

    public int readUnsignedByte() {
        // Masking turns the signed byte into 0..255, so 0xFF reads as 255, not -1.
        return data[position++] & 0xFF;
    }

    public void readBytes(byte[] buffer, int offset, int length) {
        // If length exceeds bytesLeft, arraycopy throws before position is advanced.
        System.arraycopy(data, position, buffer, offset, length);
        position += length;
    }
}
