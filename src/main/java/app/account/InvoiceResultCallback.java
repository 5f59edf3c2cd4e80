/*
 * Adapts a parsed reply into a single InvoiceBean for the wrapped callback. Code 10002 gives the
 * invalid-token string, any other non-zero code gives the server's msg, and only code 0 reaches
 * parsing.
 */
package app.account;

import android.app.Activity;

import com.renvenix.x431.R;
import com.google.gson.Gson;

import org.json.JSONObject;

public final class InvoiceResultCallback implements AccountApi.ResultCallback {
    public final AccountApi.ResultCallback callback;
    public final Activity activity;

    public InvoiceResultCallback(AccountApi.ResultCallback callback, Activity activity) {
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
            // optString returns an empty string when data is missing, and Gson parses empty input
            // to null, so the callback can receive a null invoice.
            InvoiceBean invoice = new Gson().fromJson(jsonObject.optString("data"), InvoiceBean.class);
            callback.onSuccess(invoice);
        }
    }
}
