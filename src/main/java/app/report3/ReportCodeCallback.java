/*
 * Receives the OkHttp outcome of the email share request and relays it to a ResultListener on the
 * Handler's thread, because OkHttp calls these methods on its own worker threads. Transport
 * failures and non-2xx replies become onResult(-1). Any 2xx reply becomes onData with the parsed
 * "code".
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

import org.json.JSONObject;

public final class ReportCodeCallback implements Callback {
    public final ResultListener listener;
    public final Handler handler;

    public ReportCodeCallback(Handler handler, ResultListener listener) {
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
            Logger2.log("ShareReportAction", "response ----->" + response);
            // The body is closed here because it is never read on this path.
            response.close();
            handler.post(new ReportCodeFailRunnable(this));
            return;
        }
        // Stays -1 if the body isn't JSON or lacks an integer "code". For example, {"code":0}
        // gives 0 but the text ok gives -1, and both still go to onData.
        int code = -1;
        String json = response.body().string();
        Logger2.log("ShareReportAction", "response ----->" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            code = jsonObject.getInt("code");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("code", code);
        handler.post(new ReportCodeRunnable(this, bundle));
    }
}
