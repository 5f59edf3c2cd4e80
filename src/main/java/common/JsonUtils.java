package common;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

/** Reads single values out of JSON text. */
public final class JsonUtils {
    private JsonUtils() {
    }

    /** The value of key in the JSON object text as a string; "" when the text, the key or the JSON is missing. */
    public static String getValue(String json, String key) {
        if (TextUtils.isEmpty(json) || TextUtils.isEmpty(key)) {
            return "";
        }
        try {
            JSONObject object = new JSONObject(json);
            return object.has(key) ? object.optString(key, "") : "";
        } catch (JSONException e) {
            return "";
        }
    }
}
