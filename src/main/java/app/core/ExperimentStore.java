package app.core;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Stored experiment entries (name to value); ExperimentConfig hands back the names its new config lacks. */
final class ExperimentStore {
    private static final Map<String, String> entries = new HashMap<>();

    static synchronized Map<String, String> getStoredEntries() {
        return new HashMap<>(entries);
    }

    /** Drops the given names, which the new config no longer has. */
    static synchronized void removeEntries(List<String> names) {
        for (String name : names) entries.remove(name);
    }
}
