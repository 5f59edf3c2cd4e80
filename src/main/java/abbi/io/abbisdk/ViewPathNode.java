package abbi.io.abbisdk;

import org.json.JSONObject;

/**
 * One level of a ViewPath: the view's id, its class name and its index among the siblings of the
 * same class.
 */
public class ViewPathNode {

    private final int identifier;
    private final String viewClass;
    private final int index;

    public ViewPathNode(int identifier, String viewClass, int index) {
        this.identifier = identifier;
        this.viewClass = viewClass;
        this.index = index;
    }

    public ViewPathNode(JSONObject json) {
        this(json.optInt("id"), json.optString("class"), json.optInt("index"));
    }

    public JSONObject toJson() throws org.json.JSONException {
        return new JSONObject().put("id", identifier).put("class", viewClass).put("index", index);
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ViewPathNode)) {
            return false;
        }
        ViewPathNode other = (ViewPathNode) obj;
        return index == other.index && (viewClass == null ? other.viewClass == null : viewClass.equalsIgnoreCase(other.viewClass));
    }

    @Override
    public int hashCode() {
        return (viewClass != null ? viewClass.toLowerCase().hashCode() : 0) * 31 + index;
    }
}
