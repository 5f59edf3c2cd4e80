/*
 * Parses an upload reply shaped as code plus data.url and hands the outcome to a ResponseCallback
 * on the HttpHelper's main handler. It does so through SuccessNotifier2, FailureNotifier or
 * ErrorNotifier. The codes it reports are 0 for success and -1 for everything else.
 */
package app.net2;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import http.ResponseCallback;
import logging.Logger2;

public final class UploadCallback2 implements okhttp3.Callback {
    public final HttpHelper client;
    public final ResponseCallback callback;

    @Override
    public final void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
        // The HTTP status is not checked, so a non-2xx reply is parsed too and ends in
        // ErrorNotifier if it is not JSON.
        String json = response.body().string();
        Logger2.log("tmiller", abbi.io.abbisdk.d0_2.concat("json:", json));

        try {
            JSONObject result = new JSONObject(json);
            // A missing code, data or url key also throws JSONException and goes to ErrorNotifier.
            if (result.getInt("code") == 0) {
                JSONObject data = result.getJSONObject("data");
                String url = data.getString("url");
                client.mainHandler.post(new SuccessNotifier2(this, url));
            } else {
                client.mainHandler.post(new FailureNotifier(this, json));
            }
        } catch (JSONException e) {
            client.mainHandler.post(new ErrorNotifier(this, e));
            e.printStackTrace();
        }
    }

    @Override
    public final void onFailure(okhttp3.Call call, final IOException e) {
        Logger2.log("tmiller", abbi.io.abbisdk.r0_2.concat("onFailure:", e));
        client.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                callback.onResult(-1, e.toString());
            }
        });
    }

    public UploadCallback2(HttpHelper client, ResponseCallback callback) {
        this.client = client;
        this.callback = callback;
    }
}
