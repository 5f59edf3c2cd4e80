/*
 * Returns the first value listed under key in a multi-valued map, or null when the map, the key's
 * list, or that list's contents are missing.
 */
package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

public class MapUtils {
    public static String getFirstValue(Map<String, List<String>> map, String key) {
        if(map == null || map.get(key) == null || map.get(key).size() <= 0) {
            return null;
        }
        return map.get(key).get(0);
    }
}
