package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A goal of the app: its name, type, kind ("RBG" for a rule-based goal, else an API goal) and
 * whether it is active.
 */
public class Goal {

    private final JSONObject json;

    public Goal(JSONObject json) {
        this.json = json;
    }

    public String getName() {
        return json.optString("name");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getGoalKind() {
        return json.isNull("kind") ? null : json.optString("kind", null);
    }

    public boolean isActive() {
        return json.optBoolean("active");
    }
}
