package abbi.io.abbisdk;

import android.graphics.RectF;
import android.webkit.WebView;

import org.json.JSONObject;

/**
 * An element of a web page shown in a WebView, as the page's script describes it: its id, text,
 * whether it is an input, and its box ("rect", CSS pixels of the page). The box is turned into
 * screen pixels with the WebView's position and scale when one is given.
 */
public class ElementRect {

    private final JSONObject json;
    private String id;
    private String text;
    private final RectF bounds;

    public ElementRect(String data, WebView webView) throws org.json.JSONException {
        json = new JSONObject(data);
        id = json.optString("id", null);
        text = json.optString("text", null);
        JSONObject rect = json.optJSONObject("rect");
        if (rect == null) {
            bounds = new RectF();
            return;
        }
        float left = (float) rect.optDouble("x");
        float top = (float) rect.optDouble("y");
        float right = left + (float) rect.optDouble("width");
        float bottom = top + (float) rect.optDouble("height");
        if (webView != null) {
            float scale = webView.getResources().getDisplayMetrics().density;
            int[] location = new int[2];
            webView.getLocationOnScreen(location);
            bounds = new RectF(location[0] + left * scale, location[1] + top * scale,
                    location[0] + right * scale, location[1] + bottom * scale);
        } else {
            bounds = new RectF(left, top, right, bottom);
        }
    }

    public String getId() {
        return id;
    }

    public String getText() {
        return text;
    }

    public RectF getBounds() {
        return bounds;
    }

    public boolean isInputElement() {
        return json.optBoolean("input");
    }

    /** The element is told apart without its text or id when the rule says so. */
    public void applyRule(ElementRules.WebRule rule) {
        if (rule == null) {
            return;
        }
        if (rule.isIgnoreText()) {
            text = null;
        }
        if (rule.isIgnoreId()) {
            id = null;
        }
    }

    public JSONObject toJson() {
        JSONObject out = new JSONObject();
        try {
            out.put("id", id);
            out.put("text", text);
            out.put("input", isInputElement());
            if (json.has("rect")) {
                out.put("rect", json.getJSONObject("rect"));
            }
        } catch (Exception ignored) {
        }
        return out;
    }
}
