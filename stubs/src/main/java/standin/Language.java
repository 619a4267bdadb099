// Host machinery: the game's English language table, from every mod's assets/<ns>/lang/en_us.json.
package standin;

import java.util.HashMap;
import java.util.Map;

public final class Language {
    private static Map<String, String> table;

    private Language() {}

    public static synchronized String get(String key) {
        if (table == null) {
            table = new HashMap<>();
            Resources.assets("lang/en_us.json").values().forEach(json -> json.entrySet().forEach(e -> table.put(e.getKey(), e.getValue().getAsString())));
        }
        return table.getOrDefault(key, key);
    }
}
