package k50;

import f50.ServiceSettingsImpl;

/**
 * Stand-in: part of the maker's online-diagnosis (DOS) signing SDK that diagnostic/online/web is written against (minified, not in the tree).
 * The SDK's stored settings and app keys; this build holds no keys.
 */
public final class DbHelper {
    public static Object getSettings() {
        return new ServiceSettingsImpl();
    }

    public static String getDecryptedAppKey() {
        return "";
    }

    public static String getAppKey() {
        return "";
    }
}
