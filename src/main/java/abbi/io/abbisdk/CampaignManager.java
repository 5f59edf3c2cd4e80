package abbi.io.abbisdk;

import logging.Logger2;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Keeps what is shown in step with the screen: loads the translations of a language for the
 * campaigns, redraws the shown campaign when the screen changes and notes whether the screen holds
 * web pages.
 */
public class CampaignManager {

    private static final CampaignManager instance = new CampaignManager();

    private boolean webViewsPresent;

    /** The console calls of the campaigns' editor. */
    public final ApiClient adapter = new ApiClient();

    public static CampaignManager getInstance() {
        return instance;
    }

    public void loadCampaign(String languageCode, ResponseCallback callback) {
        loadCampaign(null, languageCode, true, callback);
    }

    /**
     * Fetches the translations of languageCode (or the campaign's own language) and loads them
     * into the LanguageMap; with store set they are kept for offline use.
     */
    public void loadCampaign(final String campaignId, final String languageCode, final boolean store, final ResponseCallback callback) {
        IdSetRegistry.getInstance().fetchTranslations(languageCode != null ? languageCode : campaignId, new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject json, Map<String, List<String>> headers) {
                LanguageMap.reset();
                LanguageMap.getInstance().loadTranslations(json);
                if (store) {
                    ConfigStore.getInstance().put("TRANSLATION_DATA", json.toString());
                }
                if (callback != null) {
                    callback.onSuccess(json, headers);
                }
            }

            @Override
            public void onFailure(JSONObject json, Error error) {
                Logger2.error("Translations of " + languageCode + " could not be loaded");
                if (callback != null) {
                    callback.onFailure(json, error);
                }
            }
        });
    }

    /** The screen changed under a shown campaign: it is drawn again at its new place. */
    public void refreshDisplay() {
        android.os.Bundle data = new android.os.Bundle();
        data.putBoolean("walkme.sdk.IS_APP_FOREGROUND", true);
        EventBus.getInstance().post("walkme.sdk.IS_APP_FOREGROUND", data);
    }

    public void setWebViewsPresent(boolean present) {
        this.webViewsPresent = present;
    }
}
