package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stored experiment entries (name to value); ExperimentConfig passes the names its new config lacks. */
final class ExperimentStore {
    private static final Map<String, String> entries = new HashMap<>();
    private static final Map<String, String> missing = new HashMap<>();

    static synchronized Map<String, String> getStoredEntries() {
        return new HashMap<>(entries);
    }

    /** Moves the given names out of the stored entries into the set of missing ones. */
    static synchronized void insertMissing(List<String> names) {
        for (String name : names) missing.put(name, entries.remove(name));
    }
}
