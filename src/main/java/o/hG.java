package o;

/** A buffer segment: 8192 bytes, readable from b up to the limit c. */
final class hG {
    final byte[] a = new byte[8192];
    int b;
    int c;
}
