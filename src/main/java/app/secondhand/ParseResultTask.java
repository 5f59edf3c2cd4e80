/*
 * Runs on the UI thread and turns a price-lookup HTTP response into the dialog's result text. A
 * successful response whose JSON "result" is 200 or 201 passes the origin and sale prices to the
 * owner's ResultCallback. A non-success HTTP status, any other result code or a JSON error shows
 * the failure string in the dialog instead.
 */
package app.secondhand;

import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;

public final class ParseResultTask implements Runnable {
    public final ResultRequestCallback owner;
    public final Response response;
    public final String body;

    public ParseResultTask(ResultRequestCallback owner, Response response, String body) {
        this.owner = owner;
        this.response = response;
        this.body = body;
    }

    // Reports the prices on a 200/201 result; anything else shows the failure message.
    @Override
    public final void run() {
        try {
            if (response.isSuccessful()) {
                JSONObject json = new JSONObject(body);
                int result = json.getInt("result");
                if (result == 200 || result == 201) {
                    String originPrice = "";
                    try {
                        // A missing or unreadable price stays an empty string, which
                        // ResultCallback later replaces with its "none" text. So one absent field
                        // does not fail the whole lookup.
                        originPrice = json.getString("origin_price");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String salePrice = "";
                    try {
                        salePrice = json.getString("sale_price");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((ResultCallback) owner.callback).onResult(originPrice, salePrice);
                    return;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            e.getMessage();
        }
        ResultCallback callback = (ResultCallback) owner.callback;
        SecondHandCarDialog.showResult(callback.searchListener.dialog, callback.activity.getString(R.string.second_hand_car_result_fail));
    }
}
