package abbi.io.abbisdk;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

import com.renvenix.x431pro.widget.HomeItemView;

import prefs.PreferenceHelper;

/**
 * Code sequences shared by many callers: catalogue maps, home tiles, list sizes, stored settings
 * and text checks.
 */
public final class o0_2 {

    public static String concat(String prefix, Object value) {
        return prefix + value;
    }

    public static String appendToString(StringBuilder sb, Object value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String appendSizeToString(List list, StringBuilder sb) {
        sb.append(list.size());
        return sb.toString();
    }

    /**
     * Puts key/value into map, adds done to list and returns a new empty map for the next entry.
     */
    public static <K, V> HashMap<K, V> putAndStartNextMap(HashMap<K, V> map, K key, V value, List<? super HashMap<K, V>> list, HashMap<K, V> done) {
        map.put(key, value);
        list.add(done);
        return new HashMap<>();
    }

    /** Styles the tile's title and adds the tile's view to list. */
    public static void styleAndAddTile(HomeItemView item, int gravity, Typeface typeface, int textSize, List list) {
        item.applyTextStyle(gravity, typeface, textSize);
        list.add(item.getView());
    }

    /** True when nothing (or an empty text) is stored under key. */
    public static boolean isSettingEmpty(Context context, String key) {
        return TextUtils.isEmpty(PreferenceHelper.getInstance(context).getString(key));
    }

    public static boolean textEqualsIgnoreCase(TextView view, String text) {
        return text.equalsIgnoreCase(view.getText().toString());
    }

    /** Item counted from the end: 1 gives the last one. */
    public static Object getFromEnd(List list, int fromEnd) {
        return list.get(list.size() - fromEnd);
    }
}
