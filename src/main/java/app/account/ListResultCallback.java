/*
 * Sits between ResponseRunnable and the caller of loadInvoiceList, so the caller sees either a
 * list or a message string, never the raw JSON.
 */
package app.account;

import android.app.Activity;

import com.renvenix.x431.R;
import com.google.gson.Gson;

import java.util.List;

import org.json.JSONObject;

/**
 * Checks the server code. On 0 it turns the "data" array into InvoiceBean objects.
 */
public final class ListResultCallback implements AccountApi.ResultCallback {
    public final AccountApi.ResultCallback callback;
    public final Activity activity;

    public ListResultCallback(AccountApi.ResultCallback callback, Activity activity) {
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
        // 10002 is checked before the generic non-zero branch so it gets the localized
        // invalid-token text instead of the server's msg.
        if (code == 10002) {
            callback.onError(activity.getString(R.string.invalid_token));
        } else if (code != 0) {
            callback.onError(jsonObject.getString("msg"));
        } else {
            // getJSONArray throws if data is missing or not an array, and that exception ends up
            // in onError. InvoiceListTypeToken supplies the generic element type so Gson builds
            // InvoiceBean objects instead of maps.
            List<InvoiceBean> accountItem = new Gson().fromJson(jsonObject.getJSONArray("data").toString(), new InvoiceListTypeToken().getType());
            callback.onSuccess(accountItem);
        }
    }
}
