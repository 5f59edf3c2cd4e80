/*
 * Checks the code in a parsed reply before forwarding it. Code 10002 becomes the invalid-token
 * string, and other non-zero codes become the server's msg. Code 0 forwards the whole JSON object,
 * so the caller reads data itself. A missing code key makes getInt throw, which ResponseRunnable
 * turns into onError.
 */
package app.account;

import android.app.Activity;

import com.renvenix.x431.R;

import org.json.JSONObject;

public final class JsonResultCallback implements AccountApi.ResultCallback {
    public final AccountApi.ResultCallback callback;
    public final Activity activity;

    public JsonResultCallback(AccountApi.ResultCallback callback, Activity activity) {
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public void onError(String error) {
        callback.onError(error);
    }

    @Override
    public void onSuccess(Object result) throws Exception {
        JSONObject jsonObject = (JSONObject) result;
        int code = jsonObject.getInt("code");
        if (code == 10002) {
            callback.onError(activity.getString(R.string.invalid_token));
        } else if (code != 0) {
            callback.onError(jsonObject.getString("msg"));
        } else {
            callback.onSuccess(jsonObject);
        }
    }
}
