package maputil;

import java.util.Map;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 */
public final class MapUtils {
    public static Object get(Map<String, ?> map, String key) {
        return map == null ? null : map.get(key);
    }
}
