package o;

/** A buffer segment: 8192 bytes, readable from pos up to the limit. */
final class Segment {
    final byte[] data = new byte[8192];
    int pos;
    int limit;
}
