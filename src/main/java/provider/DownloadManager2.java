package provider;

import android.content.SharedPreferences;

import org.json.JSONArray;

import java.util.Set;

/** Value conversions of the SharedPreferences content provider. */
public final class DownloadManager2 {
    /** A string set as a JSON array text; null stays null. */
    public static String fromStringSet(Set<String> set) {
        return set == null ? null : new JSONArray(set).toString();
    }

    /** Puts the value under key with the editor method of its type; null removes the key. */
    @SuppressWarnings("unchecked")
    public static void putValue(SharedPreferences.Editor editor, String key, Object value) {
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Set) {
            editor.putStringSet(key, (Set<String>) value);
        } else {
            editor.putString(key, String.valueOf(value));
        }
    }
}
