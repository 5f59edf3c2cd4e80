package abbi.io.abbisdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import org.json.JSONObject;

/**
 * The SDK's session: this app and device, the user and their attributes, the language, the app
 * definition the server sent, and the times the analytics events carry.
 */
public class SdkSettings {

    private static SdkSettings instance;

    private final long startTime = System.currentTimeMillis();
    private final String sessionId = UUID.randomUUID().toString();
    private final UserAttributes user = new UserAttributes();
    private AppDefinition appDefinition;
    private String userId;
    private String language;
    private String managedConfigValue;
    private int viewStartTime;
    private long lastResetTime;
    private int sessionCount;

    public static synchronized SdkSettings getInstance() {
        if (instance == null) {
            instance = new SdkSettings();
        }
        return instance;
    }

    /** Forgets the session; the next use starts a new one. */
    public static synchronized void clear() {
        instance = null;
    }

    /** A new session with the same user and language. */
    public static synchronized void reset() {
        SdkSettings old = instance;
        instance = new SdkSettings();
        if (old != null) {
            instance.userId = old.userId;
            instance.language = old.language;
            instance.managedConfigValue = old.managedConfigValue;
        }
    }

    private SdkSettings() {
        Object stored = PreferenceStore.getInstance().get("WalkMeUser", "language");
        language = stored != null ? stored.toString() : null;
        Object count = PreferenceStore.getInstance().get("WalkMeUser", "session_count");
        sessionCount = (count instanceof Integer ? (Integer) count : 0) + 1;
        PreferenceStore.getInstance().put("WalkMeUser", "session_count", sessionCount);
        lastResetTime = startTime;
    }

    private static Context context() {
        return AbbiSdk.getApplication();
    }

    private PackageInfo packageInfo() {
        Context context = context();
        try {
            return context != null ? context.getPackageManager().getPackageInfo(context.getPackageName(), 0) : null;
        } catch (Exception e) {
            return null;
        }
    }

    public String getSdkVersion() {
        return Colors.sdkVersion;
    }

    public String getAppName() {
        Application app = AbbiSdk.getApplication();
        return app != null ? String.valueOf(app.getApplicationInfo().loadLabel(app.getPackageManager())) : "";
    }

    public String getAppVersion() {
        PackageInfo info = packageInfo();
        return info != null && info.versionName != null ? info.versionName : "";
    }

    /** Font caches belong to one version of the app. */
    public String getCacheKeySuffix() {
        return getAppVersion();
    }

    public double getSecondsSinceStart() {
        return (System.currentTimeMillis() - startTime) / 1000.0;
    }

    /** Seconds since 1970, the time unit of the analytics events. */
    public long getCurrentTime() {
        return System.currentTimeMillis() / 1000;
    }

    public int getViewStartTime() {
        return viewStartTime;
    }

    public void setViewStartTime(int viewStartTime) {
        this.viewStartTime = viewStartTime;
    }

    public long getLastResetTime() {
        return lastResetTime;
    }

    public String getSessionId() {
        return sessionId;
    }

    public String getSessionCount() {
        return String.valueOf(sessionCount);
    }

    // ---- user ----

    public UserAttributes getUser() {
        return user;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAppUserId() {
        return userId;
    }

    public void setManagedConfigValue(String value) {
        this.managedConfigValue = value;
    }

    /** The id of this device for the SDK, or the simulated device's while simulating. */
    public String getWalkMeId() {
        PreferenceStore prefs = PreferenceStore.getInstance();
        String simulated = prefs.getString("WalkMeUser", "POWER_MODE_SIMULATE_DEVICE_ID");
        if (simulated != null) {
            return simulated;
        }
        String id = prefs.getString("WalkMeUser", "device_id");
        if (id == null) {
            id = UUID.randomUUID().toString();
            prefs.putString("WalkMeUser", "device_id", id);
        }
        return id;
    }

    // ---- language ----

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getCurrentLanguage() {
        return language != null ? language : getDefaultLanguage();
    }

    public String getDefaultLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public String getContentLanguage() {
        return getCurrentLanguage();
    }

    public String getMultiLanguage() {
        return language != null ? language : "";
    }

    public String getLocale() {
        return Locale.getDefault().toString();
    }

    // ---- device ----

    public String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public String getDeviceType() {
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public String getTimezone() {
        return TimeZone.getDefault().getID();
    }

    /** "WiFi", "3G" for a cellular network, or "None". */
    public String getNetworkType() {
        Context context = context();
        if (context == null) {
            return "None";
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        if (info == null || !info.isConnected()) {
            return "None";
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WiFi" : "3G";
    }

    // ---- app ----

    public AppDefinition getAppDefinition() {
        return appDefinition;
    }

    public void setAppDefinition(AppDefinition appDefinition) {
        this.appDefinition = appDefinition;
    }

    /** "1" while the power mode is logged in, so the server sends the campaigns being edited. */
    public String getPmMode() {
        return LicenseManager.getInstance().isPmMode() ? "1" : "0";
    }

    // ---- payloads ----

    /** Fields every request and event carries; a new object each call. */
    public JSONObject getBasePayload() {
        JSONObject payload = new JSONObject();
        try {
            payload.put("app_key", SdkConfig.getAppId());
            payload.put("device_id", getWalkMeId());
            payload.put("session_id", sessionId);
            if (userId != null) {
                payload.put("user_id", userId);
            }
            payload.put("os", "android");
            payload.put("os_ver", getOsVersion());
            payload.put("sdk_ver", getSdkVersion());
            payload.put("app_ver", getAppVersion());
            payload.put("lang", getCurrentLanguage());
            payload.put("ts", getCurrentTime());
        } catch (Exception ignored) {
        }
        return payload;
    }

    public JSONObject getRequestParams() {
        return getBasePayload();
    }

    public JSONObject getSdkInfoJson() {
        JSONObject info = new JSONObject();
        try {
            info.put("sdk_version", getSdkVersion());
            info.put("app_name", getAppName());
            info.put("app_version", getAppVersion());
            info.put("user_id", userId);
            info.put("device_id", getWalkMeId());
            info.put("session_id", sessionId);
        } catch (Exception ignored) {
        }
        return info;
    }

    /** What a sent log file is labelled with. */
    public JSONObject getLogJson() {
        JSONObject info = getSdkInfoJson();
        try {
            info.put("os_version", getOsVersion());
            info.put("device_type", getDeviceType());
            info.put("network", getNetworkType());
            info.put("timezone", getTimezone());
            info.put("locale", getLocale());
        } catch (Exception ignored) {
        }
        return info;
    }
}
