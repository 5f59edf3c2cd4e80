package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * An item a user can complete, such as an entry of an onboarding checklist.
 */
public class CompletableItem extends FlowItem {

    public CompletableItem(JSONObject json) {
        super(json);
    }

    public CompletionState getCompletionState() {
        JSONObject state = json.optJSONObject("completionState");
        return state != null ? new CompletionState(state) : null;
    }
}
