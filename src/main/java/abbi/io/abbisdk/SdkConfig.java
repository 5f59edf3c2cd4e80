/*
 * Static, process-wide SDK settings: credentials, listeners, session timeout, and the promotion
 * and debug switches. Values stay in memory only and are read and written through the static
 * accessors. The Base64 credential string is built lazily from appId and userId and cached until
 * setCredentials replaces them.
 */
package abbi.io.abbisdk;

import logging.Logger2;

import android.util.Base64;

public class SdkConfig {

    private static boolean promotionsEnabled = true;
    private static WMListeners.WMAnalyticsListener analyticsListener;
    /**
     * Both ids default to "-1", so credentials requested before setCredentials encode "-1;-1".
     */
    private static String appId = "-1";
    private static String userId = "-1";
    private static ABBI.WMCampaignInfoListener campaignInfoListener;
    private static String encodedCredentials;
    private static long sessionTimeout = 1800L;
    private static boolean debugMode;


    public static String getAppId() {
        return appId;
    }

    public static void setSessionTimeout(long sessionTimeout) {
        SdkConfig.sessionTimeout = sessionTimeout;
    }

    public static void setCampaignInfoListener(ABBI.WMCampaignInfoListener campaignInfoListener) {
        SdkConfig.campaignInfoListener = campaignInfoListener;
    }

    public static void setAnalyticsListener(WMListeners.WMAnalyticsListener analyticsListener) {
        SdkConfig.analyticsListener = analyticsListener;
    }

    public static void setCredentials(String appId, String userId) {
        SdkConfig.appId = appId;
        SdkConfig.userId = userId;
        // Clears the cached encoding so the next getEncodedCredentials call uses the new ids.
        SdkConfig.encodedCredentials = null;
    }

    public static void setDebugMode(boolean isDebug) {
        SdkConfig.debugMode = isDebug;
    }

    public static String getUserId() {
        return userId;
    }

    public static void setPromotionsEnabled(boolean promotionsEnabled) {
        SdkConfig.promotionsEnabled = promotionsEnabled;
    }

    public static boolean isDebugMode() {
        return debugMode;
    }

    public static boolean isPromotionsEnabled() {
        return promotionsEnabled;
    }

    public static long getSessionTimeout() {
        return sessionTimeout;
    }

    public static ABBI.WMCampaignInfoListener getCampaignInfoListener() {
        return campaignInfoListener;
    }

    public static WMListeners.WMAnalyticsListener getAnalyticsListener() {
        return analyticsListener;
    }

    /**
     * Encodes appId, a semicolon and userId as UTF-8 bytes with NO_WRAP, so the result has no line
     * breaks; the variable name lists the ids in the opposite order.
     */
    public static String getEncodedCredentials() {
        if (encodedCredentials == null) {
            try {
                String userIdPlusAppId = SdkConfig.getAppId() + ";" + SdkConfig.getUserId();

                encodedCredentials = Base64.encodeToString((userIdPlusAppId).getBytes("UTF-8"), Base64.NO_WRAP);

            } catch (Exception e) {
                // On failure the cache stays null, so the call returns null and the next call
                // tries again.
                Logger2.error(e.getMessage());
            }
        }
        return encodedCredentials;
    }
}
