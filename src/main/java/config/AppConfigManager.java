package config;

import android.content.Context;

import prefs.PreferenceHelper;

/**
 * Keeps the account the app's session is configured for in the preferences. Logout and exit
 * store "" so the next start begins without an account.
 */
public final class AppConfigManager {
    private static final String KEY_ACCOUNT = "golo_account";
    private static AppConfigManager instance;

    private AppConfigManager() {
    }

    public static synchronized AppConfigManager getInstance() {
        if (instance == null) {
            instance = new AppConfigManager();
        }
        return instance;
    }

    public void setAccount(Context context, String account) {
        PreferenceHelper.getInstance(context).putString(KEY_ACCOUNT, account);
    }

    public void save(Context context, String account) {
        setAccount(context, account);
    }

    public void update(Context context, String account) {
        setAccount(context, account);
    }
}
