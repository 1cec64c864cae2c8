/*
 * Flattens a JSON object's top level into a string map.
 */
package json;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public final class JsonUtils {
    /**
     * The top-level keys with their values as text.
     */
    public static Map<String, String> toMap(JSONObject json) {
        Map<String, String> map = new HashMap<>();
        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            // opt plus String.valueOf stores nested values as their JSON text and JSON null as
            // "null", e.g. {"n":1,"o":{"a":2}} gives n→"1", o→"{\"a\":2}".
            map.put(key, String.valueOf(json.opt(key)));
        }
        return map;
    }
}
