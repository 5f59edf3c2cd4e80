package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * The "__ctx__" block of the promotion list: its id, the context data the campaigns were chosen
 * with, and the segment condition of each campaign ("segments": campaign id to condition).
 */
public class PromoContext {

    private final JSONObject ctx;

    public PromoContext(JSONObject ctx) {
        this.ctx = ctx;
    }

    public String getContextId() {
        return ctx.optString("_id", null);
    }

    public JSONObject getContextData() {
        return ctx.optJSONObject("data");
    }

    /** The condition of the campaign, or null when it is shown to everyone. */
    public String getSegment(long promotionId) {
        JSONObject segments = ctx.optJSONObject("segments");
        if (segments == null || segments.isNull(String.valueOf(promotionId))) {
            return null;
        }
        return segments.optString(String.valueOf(promotionId), null);
    }
}
