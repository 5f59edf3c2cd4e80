/*
 * Turns the outcome of an asynchronous HTTP request into one of three integer codes for a
 * CommonCallback, posted through the client's handler. The codes are 0 when the body's JSON code
 * is 200, -1 for any other code or an unreadable body, and -2 when the request itself fails;
 * BuyRecordSuccessTask and BuyRecordFailTask carry the 0 and -1 results.
 */
package fca.login;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import app.diagnose.report.CommonCallback;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import logging.Logger2;

public final class BuyRecordCallback implements Callback {
    public final CommonCallback listener;
    public final FcaAuthClient client;

    public BuyRecordCallback(FcaAuthClient client, CommonCallback commonCallback) {
        this.client = client;
        this.listener = commonCallback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Logger2.debug("devlog", g0_2.appendMessageToString(e, b0_2.builderOf("getFCABuyRecord onFailure---")));
        // A network failure is reported as -2, kept apart from the -1 used for bad responses.
        client.handler.post(this::onResult);
    }

    private void onResult() {
        listener.onResult(-2);
    }

    @Override
    public void onResponse(Call call, Response response) {
        String body = null;
        try {
            body = response.body().string();
            Logger2.info("devlog", "getFCABuyRecord body---" + body);
            // The result comes from the JSON field code, not the HTTP status; a missing field
            // throws JSONException and ends as -1.
            int code = new JSONObject(body).getInt("code");
            if (code == 200) {
                client.handler.post(new BuyRecordSuccessTask(this));
                return;
            }
        } catch (IOException io) {
            Logger2.debug("devlog", b0_2.builderOf("getFCABuyRecord 失败1:").append(io.toString()).toString());
            io.printStackTrace();
        } catch (JSONException jse) {
            Logger2.debug("devlog", b0_2.builderOf("getFCABuyRecord 失败2:").append(jse.toString()).toString());
            jse.printStackTrace();
        }
        client.handler.post(new BuyRecordFailTask(this));
    }
}
