package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A campaign label of the app (the editor's "campaign labels"): its id and name.
 */
public class Campaign {

    private final String id;
    private final String name;

    public Campaign(JSONObject json) {
        this.id = json.has("_id") ? json.optString("_id") : json.optString("id");
        this.name = json.optString("name");
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
