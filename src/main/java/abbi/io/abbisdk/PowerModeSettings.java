package abbi.io.abbisdk;

import logging.Logger2;

import org.json.JSONObject;

/**
 * What power mode knows of the logged-in editor: the log-in reply the console sent (its token and
 * the editor's app and project), kept across app starts, and the keys of a log-in in progress.
 */
public class PowerModeSettings {

    private static final String USER_DATA = "POWER_MODE_USER_DATA";

    private String mfaData;
    private String abbiKey;

    /** The log-in reply kept, or null when no editor is logged in. */
    public JSONObject getUserData() {
        String stored = PreferenceStore.getInstance().getString(PreferenceStore.PREF_FILE, USER_DATA);
        if (stored == null) {
            return null;
        }
        try {
            return new JSONObject(stored);
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return null;
        }
    }

    /** Keeps the log-in reply: the editor is logged in to power mode. */
    public void addLinkedPromotions(JSONObject userData) {
        PreferenceStore.getInstance().putString(PreferenceStore.PREF_FILE, USER_DATA, userData.toString());
        PreferenceStore.getInstance().commit();
        LicenseManager.getInstance().setLoggedIn(true);
    }

    public void clearUserData() {
        PreferenceStore.getInstance().remove(PreferenceStore.PREF_FILE, USER_DATA);
        PreferenceStore.getInstance().commit();
        LicenseManager.getInstance().setLoggedIn(false);
    }

    public void clear() {
        clearUserData();
    }

    private JSONObject user() {
        JSONObject data = getUserData();
        JSONObject user = data != null ? data.optJSONObject("user") : null;
        return user != null ? user : new JSONObject();
    }

    public String getAuthToken() {
        JSONObject data = getUserData();
        return data != null ? data.optString("token", null) : null;
    }

    public String getAppId() {
        return user().optString("app_id", null);
    }

    public String getProjectId() {
        return user().optString("project_id", null);
    }

    public boolean isAllowToEdit() {
        return user().optBoolean("allow_to_edit", true);
    }

    /** The key the SDK was started with. */
    public String getAppKey() {
        return SdkConfig.getAppId();
    }

    /** The console's address, with ${ROUTE} where the route of a call goes. */
    public String getAppUrl() {
        return new ApiClient().getApiUrl() + "${ROUTE}";
    }

    public String getMfaData() {
        return mfaData;
    }

    public void setMfaData(String mfaData) {
        this.mfaData = mfaData;
    }

    public String getAbbiKey() {
        return abbiKey;
    }

    public void setAbbiKey(String abbiKey) {
        this.abbiKey = abbiKey;
    }
}
