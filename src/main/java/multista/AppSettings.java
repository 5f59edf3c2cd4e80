package multista;

/**
 * The multi-station WiFi manager of Android 12 and later (target SDK 31+). MultiStaConcurrencyWifiManager
 * makes one on its first network request and keeps it for the later calls of that path.
 */
public final class AppSettings {
    public AppSettings() {
    }
}
