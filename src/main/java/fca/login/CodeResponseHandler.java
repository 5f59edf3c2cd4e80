/*
 * Handles the password-login reply: a successful reply carrying a non-empty code is exchanged for
 * tokens through FcaAuthManager.fetchToken, which reports to the wrapped callback later; anything
 * else reports straight to the callback.
 */
package fca.login;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import http.ResponseCallback;

public final class CodeResponseHandler implements ResponseCallback {
    public final FcaAuthManager authManager;
    public final boolean refresh;
    public final ResponseCallback callback;

    public CodeResponseHandler(FcaAuthManager manager, ResponseCallback responseCallback) {
        this.authManager = manager;
        // Always false, so fetchToken sends the code itself rather than the stored refresh token.
        this.refresh = false;
        this.callback = responseCallback;
    }

    @Override
    public final void onResult(int status, Object response) {
        int code = -1;
        if (status == 0) {
            try {
                JSONObject root = new JSONObject((String) response);

                if (root.optBoolean("success", false)) {
                    JSONObject result = root.getJSONObject("result");
                    // Kept if the code turns out empty or data is missing, so the callback gets
                    // the server's errorCode; e.g. errorCode 5 with no code reports 5 instead of
                    // -1.
                    code = result.optInt("errorCode", -1);
                    JSONObject data = result.getJSONObject("data");
                    String ticket = data.optString("code", "");
                    if (!TextUtils.isEmpty(ticket)) {
                        FcaAuthManager.fetchToken(this.authManager, ticket, this.refresh, this.callback);
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        if (this.callback != null) {
            this.callback.onResult(code, (String) response);
        }
    }
}
