package abbi.io.abbisdk;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The path from a screen's root down to a view, by class and same-class index at each level, with
 * the plain child indices beside it. Two paths are the same when their nodes are.
 */
public class ViewPath {

    private final List<ViewPathNode> nodes;
    private final List<Integer> indices;

    public ViewPath(List<ViewPathNode> nodes, List<Integer> indices) {
        this.nodes = nodes;
        this.indices = indices;
    }

    public ViewPath(JSONObject json) {
        nodes = new ArrayList<>();
        indices = new ArrayList<>();
        JSONArray nodeArray = json.optJSONArray("nodes");
        JSONArray indexArray = json.optJSONArray("indices");
        for (int i = 0; nodeArray != null && i < nodeArray.length(); i++) {
            JSONObject node = nodeArray.optJSONObject(i);
            if (node != null) {
                nodes.add(new ViewPathNode(node));
            }
        }
        for (int i = 0; indexArray != null && i < indexArray.length(); i++) {
            indices.add(indexArray.optInt(i));
        }
    }

    public JSONObject toJson() throws org.json.JSONException {
        JSONArray nodeArray = new JSONArray();
        for (ViewPathNode node : nodes) {
            nodeArray.put(node.toJson());
        }
        return new JSONObject().put("nodes", nodeArray).put("indices", new JSONArray(indices));
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof ViewPath && nodes.equals(((ViewPath) obj).nodes);
    }

    @Override
    public int hashCode() {
        return nodes.hashCode();
    }
}
