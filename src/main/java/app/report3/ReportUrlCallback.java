/*
 * Handles the OkHttp reply that should carry a report link and relays it to a ResultListener on
 * the Handler's thread. Transport failures and non-2xx replies become onResult(-1). A 2xx reply
 * becomes onData with a "reportUrl" string, which is the same key EmailShareListener.onData
 * checks.
 */
package app.report3;

import android.os.Bundle;
import android.os.Handler;

import java.io.IOException;

import logging.Logger2;

import app.net2.ResultListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public final class ReportUrlCallback implements Callback {
    public final ResultListener listener;
    public final Handler handler;

    public ReportUrlCallback(Handler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Logger2.log("ShareReportAction", "onFailure ----->" + e.getMessage());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(-1);
            }
        });
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        if (!response.isSuccessful()) {
            Logger2.log("msp", "response ----->" + response);
            // The body is closed here because it is left unread on this path.
            response.close();
            handler.post(new ReportUrlFailRunnable(this));
            return;
        }
        String json = response.body().string();
        Logger2.log("ShareReportAction", "response ----->" + json);
        // Stays empty unless the JSON has code 0 and a data.url. For example,
        // {"code":0,"data":{"url":"u"}} yields "u", while {"code":2} or a missing "data" object
        // yields "".
        String reportUrl = "";
        try {
            JSONObject jsonObject = new JSONObject(json);
            int code = jsonObject.getInt("code");
            if (code == 0) {
                reportUrl = jsonObject.getJSONObject("data").getString("url");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With no listener, the parsed URL is dropped and nothing is posted.
        if (listener == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("reportUrl", reportUrl);
        handler.post(new ReportUrlRunnable(this, bundle));
    }
}
