package o;

import java.util.ArrayList;
import java.util.List;

/** A buffer of segments; size is its size in bytes. */
final class Buffer {
    final List<Segment> segments = new ArrayList<>();
    long size;

    /** The tail segment when it has room for minimumCapacity bytes, else a new tail. */
    Segment writableSegment(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > 8192) throw new IllegalArgumentException();
        if (segments.isEmpty() || segments.get(segments.size() - 1).limit + minimumCapacity > 8192) segments.add(new Segment());
        return segments.get(segments.size() - 1);
    }
}
