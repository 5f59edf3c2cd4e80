package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A launcher: a small always-there button that opens its campaign.
 */
public class LauncherPromotion extends PromotionItem {

    public LauncherPromotion(JSONObject json, int version, long parentId) {
        super(json, version, parentId);
    }
}
