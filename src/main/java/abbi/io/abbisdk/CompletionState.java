package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * How a completed checklist item is drawn: struck through or not, and at which opacity.
 */
public class CompletionState {

    private final JSONObject json;

    public CompletionState(JSONObject json) {
        this.json = json;
    }

    public boolean isStrikethrough() {
        return json.optBoolean("strikethrough", true);
    }

    public Double getOpacity() {
        return json.has("opacity") ? json.optDouble("opacity") : null;
    }
}
