/*
 * Keeps a static list of experiment entries parsed from a JSON object whose members each carry a
 * comma-separated keyword string "k" and a value "v". load replaces the list, then asks
 * ExperimentStore to remove stored names that are absent from the new list. getAll and getKeywords
 * return copies, so the shared list changes only through load.
 */
package app.core;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

final class ExperimentConfig {
    private static List<ExperimentConfig> instances = new ArrayList<>();

    private List<String> keywords;
    private String name;
    private String value;

    private ExperimentConfig(String name, List<String> keywords, String value) {
        this.name = name;
        this.keywords = keywords;
        this.value = value;
    }

    static void load(String json) {
        try {
            // The list is cleared before parsing, so malformed JSON leaves it empty and skips
            // syncMissing.
            instances.clear();
            final JSONObject configs = new JSONObject(json);
            parseEntries(configs);
            syncMissing();
        } catch (JSONException ignored) { }
    }

    private static void parseEntries(JSONObject configs) {
        try {
            // The catch is outside the loop, so an exception stops the remaining keys while
            // entries already added stay in the list.
            Iterator<String> iterator = configs.keys();

            while (iterator.hasNext()) {
                String key = iterator.next();

                // For example, {"a":{"k":"x,y","v":"1"},"b":5} adds one entry named a with
                // keywords [x, y] and value 1; b is skipped because it is not an object.
                if (!(configs.get(key) instanceof JSONObject)) continue;

                JSONObject config = configs.getJSONObject(key);

                if (!config.has("k") || !config.has("v")) continue;
                if (config.getString("k").isEmpty() || config.getString("v").isEmpty()) continue;

                String k = config.getString("k");

                // split drops trailing empty pieces but keeps inner ones: "x,,y" gives [x, "", y].
                instances.add(new ExperimentConfig(key, Arrays.asList(k.split(",")), config.getString("v")));
            }
        } catch (JSONException ignored) { }
    }

    static List<ExperimentConfig> getAll() {
        return new ArrayList<>(instances);
    }

    /**
     * Stored names absent from the new config are passed to removeEntries. Nothing is passed when
     * storage is empty or every name is present.
     */
    private static void syncMissing() {
        Map<String, String> entries = ExperimentStore.getStoredEntries();
        if (entries.isEmpty()) return;

        Set<String> keySet = new HashSet<>();

        for (ExperimentConfig instance : instances) {
            keySet.add(instance.getName());
        }

        List<String> deleted = new ArrayList<>();

        for (String key : entries.keySet()) {
            if (keySet.contains(key)) continue;
            deleted.add(key);
        }

        if (deleted.isEmpty()) return;
        ExperimentStore.removeEntries(deleted);
    }

    List<String> getKeywords() {
        // Returns a new modifiable copy, so callers cannot change the stored fixed-size list.
        return new ArrayList<>(keywords);
    }

    String getName() {
        return name;
    }

    String getValue() {
        return value;
    }
}
