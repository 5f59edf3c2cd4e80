package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * One entry of a campaign's "actions": its type ("post_action"...), the action ("SAFE_START"...),
 * the CTA link it opens and a path.
 */
public class PromotionAction {

    private final JSONObject json;

    public PromotionAction(JSONObject json) {
        this.json = json;
    }

    private String text(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getType() {
        return text("type");
    }

    public String getAction() {
        return text("action");
    }

    public String getCta() {
        return text("cta");
    }

    public String getPath() {
        return text("path");
    }

    public JSONObject toJson() {
        return json;
    }
}
