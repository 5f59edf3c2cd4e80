/*
 * Turns the auto-login reply, already read as text, into exactly one CookieCallback call on the UI
 * thread. Only an HTTP success with code 0 and data.state 0 produces onSuccess, carrying the
 * cookie strings and the page URL from data.model. Every other case reports a text.
 */
package buyer;

import com.renvenix.x431.R;

import java.util.ArrayList;

import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class CookieResponseTask implements Runnable {
    public final CookieFetchCallback parent;
    public final Response response;
    public final String body;
    
    public CookieResponseTask(CookieFetchCallback parent, Response response, String body) {
        this.parent = parent;
        this.response = response;
        this.body = body;
    }
    
    @Override
    public final void run() {
        // fak starts as the raw body, so a reply with a non-success HTTP status passes its body
        // text to onFailure.
        String fak = body;
        try {
            if (response.isSuccessful()) {
                JSONObject result = new JSONObject(fak);
                int code = result.getInt("code");
                if (code == 0) {
                    JSONObject data = result.getJSONObject("data");
                    int state = data.getInt("state");
                    if (state == 0) {
                        // For example, data {state:0, cookie:["a=1","b=2"], model:<page url>}
                        // gives onSuccess(<page url>, [a=1, b=2]).
                        ArrayList<String> cookies = new ArrayList<>();
                        JSONArray cookie = data.getJSONArray("cookie");
                        for (int i = 0; i < cookie.length(); i += 1) {
                            cookies.add(cookie.getString(i));
                        }
                        String url = data.getString("model");
                        parent.callback.onSuccess(url, cookies);
                    } else {
                        fak = data.getString("msg");
                        parent.callback.onFailure(fak);
                    }
                    // This return keeps the code-0 paths from also reaching the failure call at
                    // the end.
                    return;
                }
                // 10002: token失效
                if (code == 10002) {
                    fak = parent.activity.getString(R.string.invalid_token);
                } else {
                    fak = result.getString("msg");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // Malformed JSON or a missing key reports the parser's message instead.
            fak = e.getMessage();
        }
        parent.callback.onFailure(fak);
    }
}
