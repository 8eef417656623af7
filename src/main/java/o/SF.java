package o;

import java.util.ArrayList;
import java.util.List;

/** A buffer of segments; c is its size in bytes. */
final class SF {
    final List<hG> a = new ArrayList<>();
    long c;

    /** The tail segment when it has room for minimumCapacity bytes, else a new tail. */
    hG b(int minimumCapacity) {
        if (minimumCapacity < 1 || minimumCapacity > 8192) throw new IllegalArgumentException();
        if (a.isEmpty() || a.get(a.size() - 1).c + minimumCapacity > 8192) a.add(new hG());
        return a.get(a.size() - 1);
    }
}
