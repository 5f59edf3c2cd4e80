package app.login.listener;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.LinkedHashMap;

import prefs.PreferenceHelper;

/**
 * The accounts that logged in on this device: user name to saved password (the last one first),
 * kept as JSON in the preferences, and the user name the password page shows first.
 */
public final class StationCodeStore {
    private static final String KEY_USERS = "login_user_cache";

    private final PreferenceHelper prefs;
    private LinkedHashMap<String, String> users;

    public StationCodeStore() {
        prefs = PreferenceHelper.getInstance(GDApplication.appContext);
    }

    /** Reads the saved accounts; returns this store. */
    public StationCodeStore getUserCache() {
        users = null;
        String json = prefs.getString(KEY_USERS, "");
        if (json != null && !json.isEmpty()) {
            try {
                users = new Gson().fromJson(json, new TypeToken<LinkedHashMap<String, String>>() {
                }.getType());
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
        if (users == null) {
            users = new LinkedHashMap<>();
        }
        return this;
    }

    /** User name to password, the most recent log-in first. */
    public LinkedHashMap<String, String> getUsernamePasswords() {
        if (users == null) {
            getUserCache();
        }
        return users;
    }

    /** Saves the account (password "" keeps the name only) as the most recent one. */
    public void save(String loginKey, String password) {
        if (loginKey == null || loginKey.isEmpty()) {
            return;
        }
        LinkedHashMap<String, String> saved = getUserCache().getUsernamePasswords();
        LinkedHashMap<String, String> updated = new LinkedHashMap<>();
        updated.put(loginKey, password == null ? "" : password);
        for (java.util.Map.Entry<String, String> entry : saved.entrySet()) {
            if (!entry.getKey().equals(loginKey)) {
                updated.put(entry.getKey(), entry.getValue());
            }
        }
        users = updated;
        prefs.putString(KEY_USERS, new Gson().toJson(updated));
        prefs.putString("login_key_for_password_view", loginKey);
    }

    public void removeUser(String loginKey) {
        LinkedHashMap<String, String> saved = getUserCache().getUsernamePasswords();
        if (saved.remove(loginKey) != null) {
            prefs.putString(KEY_USERS, new Gson().toJson(saved));
        }
        if (loginKey != null && loginKey.equals(prefs.getString("login_key_for_password_view", ""))) {
            prefs.putString("login_key_for_password_view", "");
        }
    }

    /**
     * Keeps the account's name without its password as the most recent one, the user name that the
     * password log-in page shows (LoginHelper.getLoginKeyForPasswordView).
     */
    public void saveLoginKey(String loginKey) {
        save(loginKey, "");
    }
}
