package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A user attribute the app declares ("attributes" of the app definition): its name and whether it
 * is public (sent with the analytics) or private (kept on the device for conditions).
 */
public class AttributeDefinition {

    private final String name;
    private final boolean isPublic;

    public AttributeDefinition(JSONObject json) {
        this.name = json.isNull("name") ? null : json.optString("name", null);
        this.isPublic = !"private".equals(json.optString("type"));
    }

    public String getName() {
        return name;
    }

    public boolean isPublic() {
        return isPublic;
    }
}
