package abbi.io.abbisdk;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One level of the path from a screen's root to a captured element: the view id at that level (or
 * none) and the child index the path takes there.
 */
public class PathNode {

    private final int viewId;
    private final int childIndex;

    public PathNode(int viewId, int childIndex) {
        this.viewId = viewId;
        this.childIndex = childIndex;
    }

    public static List<PathNode> fromJsonArray(JSONArray array) {
        List<PathNode> nodes = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject node = array.optJSONObject(i);
            if (node != null) {
                nodes.add(new PathNode(node.optInt("id", View.NO_ID), node.optInt("index")));
            }
        }
        return nodes;
    }

    public static JSONArray toJsonArray(List<PathNode> nodes) throws org.json.JSONException {
        JSONArray array = new JSONArray();
        for (PathNode node : nodes) {
            array.put(new JSONObject().put("id", node.viewId).put("index", node.childIndex));
        }
        return array;
    }

    public boolean matchesId(int id) {
        return viewId != View.NO_ID && viewId == id;
    }

    /** A node with a view id finds its view directly. */
    public boolean canResolveView() {
        return viewId != View.NO_ID;
    }

    public View resolveView(View root) {
        return root.findViewById(viewId);
    }

    public int getChildIndex() {
        return childIndex;
    }
}
