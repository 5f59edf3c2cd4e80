package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * A screen of the app known to the editor: its title, type and screen name.
 */
public class Screen {

    private final JSONObject json;

    public Screen(JSONObject json) {
        this.json = json;
    }

    public String getTitle() {
        return json.isNull("title") ? null : json.optString("title", null);
    }

    public String getType() {
        return json.isNull("type") ? null : json.optString("type", null);
    }

    public String getScreenName() {
        return json.isNull("screen") ? null : json.optString("screen", null);
    }
}
