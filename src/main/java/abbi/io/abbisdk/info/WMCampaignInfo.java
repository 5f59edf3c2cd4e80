package abbi.io.abbisdk.info;

import java.util.Map;

import org.json.JSONObject;

/**
 * What the host app learns about a shown or dismissed campaign: the SDK info, the CTA the user
 * chose and its id, the campaign id and the user's attributes and properties at that time.
 */
public class WMCampaignInfo {

    private final JSONObject sdkInfo;
    private final String cta;
    private final String ctaId;
    private final String campaignId;
    private final Map<String, Object> userAttributes;
    private final Map<String, Object> properties;

    public WMCampaignInfo(JSONObject sdkInfo, String cta, String ctaId, String campaignId,
                          Map<String, Object> userAttributes, Map<String, Object> properties) {
        this.sdkInfo = sdkInfo;
        this.cta = cta;
        this.ctaId = ctaId;
        this.campaignId = campaignId;
        this.userAttributes = userAttributes;
        this.properties = properties;
    }

    public String getCta() {
        return cta;
    }

    public String getCtaId() {
        return ctaId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }
}
