package app.core;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Keeps a set of calls; every access is synchronized on the instance.
 */
public final class CallTracker {
  /**
   * LinkedHashSet keeps insertion order, and a duplicate add is ignored. Guarded by this
   * instance's lock.
   */
  private final Set<ActiveCall> activeCalls = new LinkedHashSet<>();

   public synchronized void remove(ActiveCall c) {
    activeCalls.remove(c);
  }

   public synchronized void add(ActiveCall call) {
    activeCalls.add(call);
  }

   public synchronized boolean contains(ActiveCall call) {
    return activeCalls.contains(call);
  }
}
