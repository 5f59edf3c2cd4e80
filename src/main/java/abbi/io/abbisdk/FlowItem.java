package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One element of a campaign's content ("items"): a text, image ("img"), button ("btn"), checkbox or
 * a group of further items. Its look comes from "properties"; rich text comes as Quill "ops".
 */
public class FlowItem {

    protected final JSONObject json;

    public FlowItem(JSONObject json) {
        this.json = json;
    }

    /** A GroupItem for "group" items, else a FlowItem. */
    public static FlowItem fromJson(JSONObject json) {
        if ("group".equals(json.optString("type"))) {
            return new GroupItem(json);
        }
        return new FlowItem(json);
    }

    public static List<FlowItem> listOf(JSONArray array) {
        if (array == null) {
            return null;
        }
        List<FlowItem> items = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item != null) {
                items.add(fromJson(item));
            }
        }
        return items;
    }

    protected String text(String key) {
        return json.isNull(key) ? null : json.optString(key, null);
    }

    public String getId() {
        return text("id");
    }

    public String getType() {
        return json.optString("type");
    }

    public String getText() {
        return text("text");
    }

    /** The link the item opens when pressed ("abbi://close", "abbi://promotion/12"...). */
    public String getPath() {
        return text("path");
    }

    public String getImageUrl() {
        return text("url");
    }

    public JSONObject getProperties() {
        return json.optJSONObject("properties");
    }

    public JSONObject getRichText() {
        return json.optJSONObject("richText");
    }

    /** Translation keys of the item's texts, by kind: {"doneAccessibilityLabel": {"key": ...}}. */
    public JSONObject getTranslationKey() {
        return json.optJSONObject("translations");
    }

    public String getCompletionId() {
        return text("completionId");
    }
}
