package abbi.io.abbisdk;

import android.app.Application;

import abbi.io.abbisdk.info.WMCampaignInfo;

/**
 * Public face of the walkthrough SDK: the calls the host app and the SDK's own screens make, passed
 * on to AbbiSdk.
 */
public final class ABBI {

    /** Told when a campaign is shown and when the user leaves it. */
    public interface WMCampaignInfoListener {
        void onCampaignPresented(WMCampaignInfo campaignInfo);

        void onCampaignDismissed(WMCampaignInfo campaignInfo);
    }

    private ABBI() {
    }

    public static Application getApp() {
        return AbbiSdk.getApplication();
    }

    /** A command number: 1739 turns the SDK's logs on, 1578 debug mode, 8888 refreshes the screen. */
    public static void setFlag(int flag) {
        AbbiSdk.handleCommand(flag);
    }

    public static void setUserAttribute(String key, Object value) {
        AbbiSdk.setUserAttribute(key, value);
    }

    public static void setPrivateUserAttribute(String key, Object value) {
        AbbiSdk.setPrivateUserAttribute(key, value);
    }
}
