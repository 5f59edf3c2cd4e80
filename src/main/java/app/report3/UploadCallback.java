/*
 * Interprets the upload reply and relays it to a ResultListener through the Handler, off OkHttp's
 * worker thread. A 2xx reply is parsed for an integer "status": 0 leads to SuccessRunnable, and
 * anything else, including unparseable JSON, leads to FailedResponseRunnable. A non-2xx reply
 * leads to ErrorResponseRunnable.
 */
package app.report3;

import android.os.Handler;

import java.io.IOException;

import logging.Logger2;

import app.net2.ResultListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONObject;

public final class UploadCallback implements Callback {
    public final ResultListener listener;
    public final Handler handler;

    public UploadCallback(Handler handler, ResultListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
        Logger2.log("msp", "onFailure ----->" + e.getMessage());
        // Without a listener, a transport failure is only logged.
        if (listener == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(-1);
            }
        });
    }

    @Override
    public void onResponse(okhttp3.Call call, Response response) throws IOException {
        final Runnable runnable;

        if (response.isSuccessful()) {
            // Defaults to -1, so a body that is not JSON or lacks "status" counts as failed. For
            // example, {"status":0} succeeds and {"status":5} fails.
            int code = -1;
            String json = response.body().string();
            Logger2.log("msp", "response ----->" + json);
            try {
                JSONObject jsonObject = new JSONObject(json);
                code = jsonObject.getInt("status");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // This check comes after the body is read, so with no listener the reply is consumed
            // and logged but nothing is posted.
            if (listener == null) {
                return;
            }
            if (code == 0) {   // OK
                runnable = new SuccessRunnable(UploadCallback.this);
            } else {
                runnable = new FailedResponseRunnable(UploadCallback.this);
            }
        } else {
            Logger2.log("msp", "response ----->" + response);
            response.close();
            runnable = new ErrorResponseRunnable(UploadCallback.this);
        }
        handler.post(runnable);
    }
}
