package prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/**
 * The app's settings: one SharedPreferences file shared by the whole app. Values a user or the
 * app sets (serial number, user id, tokens, switches...) persist across starts. Objects (the
 * signed-in UserInfo...) are kept as JSON under their class name.
 */
public class PreferenceHelper {

    public static final String PREFS_NAME = "settings";

    private static PreferenceHelper instance;
    private final SharedPreferences prefs;
    private final Gson gson = new Gson();

    private PreferenceHelper(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized PreferenceHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferenceHelper(context);
        }
        return instance;
    }

    public static PreferenceHelper get(Context context) { return getInstance(context); }
    public static PreferenceHelper getPreferences(Context context) { return getInstance(context); }
    public static PreferenceHelper getPrefs(Context context) { return getInstance(context); }
    public static PreferenceHelper getStore(Context context) { return getInstance(context); }
    public static PreferenceHelper of(Context context) { return getInstance(context); }
    public static PreferenceHelper with(Context context) { return getInstance(context); }
    public static PreferenceHelper init(Context context) { return getInstance(context); }

    public SharedPreferences getSharedPreferences() {
        return prefs;
    }

    // ---- strings ----

    /** The stored text, "" when none. */
    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String def) {
        try {
            return prefs.getString(key, def);
        } catch (ClassCastException e) {
            Object v = prefs.getAll().get(key);
            return v == null ? def : String.valueOf(v);
        }
    }

    public String get(String key) { return getString(key); }
    public String getValue(String key) { return getString(key); }
    public String getStringValue(String key) { return getString(key); }
    public String getStringValue(String key, String def) { return getString(key, def); }
    public String getStringDefault(String key, String def) { return getString(key, def); }
    public String getStringOr(String key, String def) { return getString(key, def); }
    public String getStringOrDefault(String key, String def) { return getString(key, def); }
    public String getOrDefault(String key, String def) { return getString(key, def); }
    public String optString(String key, String def) { return getString(key, def); }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public void put(String key, String value) { putString(key, value); }
    public void put(String key, boolean value) { putBoolean(key, value); }

    // ---- numbers and switches ----

    public boolean getBoolean(String key, boolean def) {
        try {
            return prefs.getBoolean(key, def);
        } catch (ClassCastException e) {
            return Boolean.parseBoolean(String.valueOf(prefs.getAll().get(key)));
        }
    }

    public void putBoolean(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int def) {
        try {
            return prefs.getInt(key, def);
        } catch (ClassCastException e) {
            try {
                return Integer.parseInt(String.valueOf(prefs.getAll().get(key)).trim());
            } catch (NumberFormatException n) {
                return def;
            }
        }
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long def) {
        try {
            return prefs.getLong(key, def);
        } catch (ClassCastException e) {
            try {
                return Long.parseLong(String.valueOf(prefs.getAll().get(key)).trim());
            } catch (NumberFormatException n) {
                return def;
            }
        }
    }

    public void putLong(String key, long value) {
        prefs.edit().putLong(key, value).apply();
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }

    public void removeKey(String key) { remove(key); }

    // ---- car list of the diagnosis page ----

    /** Sort order of the car icons: 0 alphabetical, 1 by region (SortIconClickListener sets it). */
    public int getSortType() {
        return getInt("sort_caricon_type_clear", 0);
    }

    /** How the car icons are shown (0 grid, 1 list, 2 list with groups). */
    public int getDisplayMode() {
        return getInt("car_icon_display_mode", 0);
    }

    // ---- objects ----

    /** The object of this class saved by {@link #save}, or null. */
    public <T> T getObject(Class<T> cls) {
        String json = prefs.getString(cls.getName(), null);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, cls);
        } catch (RuntimeException e) {
            return null;
        }
    }

    public <T> T get(Class<T> cls) { return getObject(cls); }
    public <T> T read(Class<T> cls) { return getObject(cls); }

    public void save(Object o) {
        if (o != null) {
            prefs.edit().putString(o.getClass().getName(), gson.toJson(o)).apply();
        }
    }

    public void saveObject(Object o) { save(o); }
}
