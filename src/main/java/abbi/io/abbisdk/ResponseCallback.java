package abbi.io.abbisdk;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Result of a call to the walkthrough servers: the JSON reply with the reply headers, or the reply
 * (null when there was none) with the error.
 */
public interface ResponseCallback {

    void onSuccess(JSONObject json, Map<String, List<String>> headers);

    void onFailure(JSONObject json, Error error);
}
