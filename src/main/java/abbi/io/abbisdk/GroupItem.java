package abbi.io.abbisdk;

import java.util.List;

import org.json.JSONObject;

/**
 * A group of items ("items"), laid out together. Its group type marks special groups such as an
 * "onboarding-list"; its item type marks it as an entry of such a list.
 */
public class GroupItem extends CompletableItem {

    private final List<FlowItem> children;

    public GroupItem(JSONObject json) {
        super(json);
        children = FlowItem.listOf(json.optJSONArray("items"));
    }

    public List<FlowItem> getChildren() {
        return children;
    }

    public String getGroupType() {
        return text("groupType");
    }

    public String getItemType() {
        return text("itemType");
    }
}
