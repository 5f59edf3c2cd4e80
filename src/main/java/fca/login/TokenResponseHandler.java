/*
 * Parses a token reply into authManager's accessToken and refreshToken and queues the handler
 * messages that renew them. It tells the callback 0 with a null response when a non-empty access
 * token arrived, or -1 with the raw text otherwise. Because each good reply queues the next 4643,
 * refreshes keep chaining on their own.
 */
package fca.login;

import android.text.TextUtils;

import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.toast.ToastUtils;
import http.ResponseCallback;
import logging.Logger2;

public final class TokenResponseHandler implements ResponseCallback {
    public final FcaAuthManager authManager;
    public final boolean refresh;
    public final ResponseCallback callback;

    public TokenResponseHandler(FcaAuthManager manager, boolean isRefresh, ResponseCallback responseCallback) {
        this.authManager = manager;
        this.refresh = isRefresh;
        this.callback = responseCallback;
    }

    @Override
    public final void onResult(int i, Object obj) {
        if (i == 0){
            try {
                JSONObject obj_json = new JSONObject((String) obj);
                if (obj_json.optBoolean("success", false)) {
                    JSONObject result_json = obj_json.getJSONObject("result");
                    result_json.optInt("errorCode");
                    JSONObject data_json = result_json.getJSONObject("data");
                    this.authManager.accessToken = data_json.optString("access_token", "");

                    data_json.optString("token_type", "");
                    // A reply without refresh_token keeps the earlier one, so later refreshes
                    // still have a token to send.
                    if (data_json.has("refresh_token")) {
                        this.authManager.refreshToken = data_json.optString("refresh_token", "");
                    }

                    data_json.optString("id_token", "");
                    if (data_json.has("expires_in")) {
                        int expires_in = data_json.optInt("expires_in", -1);
                        Logger2.info("weiran", "----TOKEN有效期--expires_in:" + expires_in);
                        // Renews a minute early when the lifetime allows: expires_in 3600
                        // schedules 4643 after 3540 s, 80 stays 80, and 0 or -1 schedules nothing.
                        if (expires_in > 100) {
                            expires_in -= 60;
                        }
                        if (expires_in > 0) {
                            this.authManager.handler.sendEmptyMessageDelayed(4643, (long) (expires_in * 1000));
                        }
                    }

                    if (data_json.has("refresh_token_expires_in")) {
                        int expires = data_json.optInt("refresh_token_expires_in", 28798);
                        Logger2.info("weiran", "----登录有效期--refresh_token_expires_in:" + expires);
                        // Re-login runs 98 s early for lifetimes over 120 s, e.g. 28800 becomes
                        // 28702 s, and is queued only when refreshExpiresSet is on.
                        if (expires > 120) {
                            expires -= 98;
                        }
                        if (expires > 0 && this.authManager.refreshExpiresSet) {
                            this.authManager.handler.sendEmptyMessageDelayed(4644, (long) (expires * 1000));
                        }
                    }

                    data_json.optString("request_time", "");

                    // An empty access token, like a false success flag, ends in the -1 report
                    // below.
                    if (!TextUtils.isEmpty(this.authManager.accessToken)) {
                        if (this.callback != null) {
                            this.callback.onResult(0, null);
                        }
                        return;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The invalid-token toast shows only for a refresh whose body arrived but was rejected
            // or unreadable.
            if (this.refresh) {
                ToastUtils.show(this.authManager.context, this.authManager.context.getString(R.string.invalid_token));
            }
        }
        if (this.callback != null) {
            this.callback.onResult(-1, (String) obj);
        }
    }
}
