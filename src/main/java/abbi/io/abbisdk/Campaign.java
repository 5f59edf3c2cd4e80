package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A campaign label of the app (the editor's "campaign labels"): its id and name.
 */
public class Campaign {

    private final long id;
    private final String name;

    public Campaign(JSONObject json) {
        this.id = json.optLong("_id", json.optLong("id"));
        this.name = json.optString("name");
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
