package abbi.io.abbisdk;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

/**
 * The SDK's stored values, one SharedPreferences file per namespace ("WalkMeUser",
 * "SP_PUBLIC_ATTRIBUTE"...). Values keep their type (Boolean, Long, String...); maps are kept as
 * JSON text. Removals wait for commit() or apply(); every put is written at once.
 */
public class PreferenceStore {

    public static final String prefsPrefix = "walkme.sdk";
    public static final String PREF_FILE = "WalkMeUser";
    public static final int PREF_MODE = Context.MODE_PRIVATE;

    static final String DISPLAYS = "ABBI_SDK_PROMOS_DISPLAYS";
    static final String SEEN = "ABBI_SDK_PROMOS_SEEN_TIMESTAMP";
    static final String LAST_CTA = "ABBI_SDK_PROMOS_LAST_CTA";

    private static final PreferenceStore instance = new PreferenceStore();

    private final Map<String, SharedPreferences.Editor> pending = new HashMap<>();

    public static PreferenceStore getInstance() {
        return instance;
    }

    private SharedPreferences prefs(String namespace, int mode) {
        Context context = AbbiSdk.getApplication();
        return context != null ? context.getSharedPreferences(namespace, mode) : null;
    }

    private SharedPreferences prefs(String namespace) {
        return prefs(namespace, PREF_MODE);
    }

    public Object get(String namespace, String key) {
        SharedPreferences prefs = prefs(namespace);
        return prefs != null ? prefs.getAll().get(key) : null;
    }

    public Object getValue(String namespace, String key) {
        return get(namespace, key);
    }

    public Map<String, ?> getAll(String namespace) {
        SharedPreferences prefs = prefs(namespace);
        return prefs != null ? prefs.getAll() : null;
    }

    public String getString(String namespace, String key) {
        Object value = get(namespace, key);
        return value != null ? value.toString() : null;
    }

    public String readString(String namespace, String key) {
        return getString(namespace, key);
    }

    public void put(String namespace, String key, Object value) {
        write(prefs(namespace), key, value);
    }

    public void put(String file, int mode, String key, Object value) {
        write(prefs(file, mode), key, value);
    }

    public void putValue(String namespace, String key, Object value) {
        put(namespace, key, value);
    }

    public void putString(String namespace, String key, String value) {
        put(namespace, key, value);
    }

    public void writeString(String namespace, String key, String value) {
        put(namespace, key, value);
    }

    @SuppressWarnings("unchecked")
    private void write(SharedPreferences prefs, String key, Object value) {
        if (prefs == null) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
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
        } else if (value instanceof Map) {
            editor.putString(key, new JSONObject((Map<?, ?>) value).toString());
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public synchronized void remove(String namespace, String key) {
        SharedPreferences.Editor editor = pending.get(namespace);
        if (editor == null) {
            SharedPreferences prefs = prefs(namespace);
            if (prefs == null) {
                return;
            }
            editor = prefs.edit();
            pending.put(namespace, editor);
        }
        editor.remove(key);
    }

    public synchronized void commit() {
        for (SharedPreferences.Editor editor : pending.values()) {
            editor.commit();
        }
        pending.clear();
    }

    public synchronized void apply() {
        for (SharedPreferences.Editor editor : pending.values()) {
            editor.apply();
        }
        pending.clear();
    }

    /** Goal id to goal type of the goals picked for a simulation. */
    public HashMap<Long, String> getSimulateGoals() throws Exception {
        HashMap<Long, String> goals = new HashMap<>();
        String json = getString(PREF_FILE, "POWER_MODE_SIMULATE_GOALS_NAMES");
        if (json != null) {
            JSONObject object = new JSONObject(json);
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                goals.put(Long.parseLong(key), object.optString(key));
            }
        }
        return goals;
    }

    /** Forgets what the simulated device saw: display counts, seen times and chosen CTAs. */
    public void resetSimulatedDevice() {
        for (String namespace : new String[]{DISPLAYS, SEEN, LAST_CTA}) {
            SharedPreferences prefs = prefs(namespace);
            if (prefs != null) {
                prefs.edit().clear().apply();
            }
        }
    }

    public int getDisplayCount(long promotionId) {
        Object value = get(DISPLAYS, String.valueOf(promotionId));
        return value instanceof Integer ? (Integer) value : 0;
    }

    public int getCount(long promotionId) {
        return getDisplayCount(promotionId);
    }

    public String getLastCta(long promotionId) {
        return getString(LAST_CTA, String.valueOf(promotionId));
    }
}
