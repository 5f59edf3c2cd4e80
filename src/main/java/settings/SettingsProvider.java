package settings;

import android.content.ContentResolver;
import android.provider.Settings;

/**
 * Reads the identity values (ICCID, IMEI, WiFi MAC, serial number) that the tablet's system keeps in
 * its settings. Callers point {@link #contentResolver} at their context before reading.
 */
public final class SettingsProvider {
    public static ContentResolver contentResolver;

    private SettingsProvider() {
    }

    /** The system setting of that name, null when it is not set. */
    public static String getString(String name) {
        return Settings.System.getString(contentResolver, name);
    }
}
