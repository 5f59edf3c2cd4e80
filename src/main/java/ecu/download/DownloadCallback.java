/*
 * Handles the reply to a request whose JSON body carries a code and, on success, data.file_url,
 * and reports the outcome to a ResponseCallback. Each result is posted to the outer
 * FileDownloader's mainHandler, so the callback runs on that handler's thread and not on OkHttp's
 * thread.
 */
package ecu.download;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import http.ResponseCallback;

import java.io.IOException;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;

public final class DownloadCallback implements Callback {
    public final FileDownloader outer;
    public final ResponseCallback callback;

    public DownloadCallback(FileDownloader fileDownloader, ResponseCallback responseCallback) {
        this.outer = fileDownloader;
        this.callback = responseCallback;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        Logger2.log("ecuflash", b0_2.builderOf("onFailure:").append(exception.toString()).toString());
        this.outer.mainHandler.post(new Runnable() {
            @Override
            public final void run() {
                DownloadCallback.this.callback.onResult(-1, exception.toString());
            }
        });
    }

    @Override
    public final void onResponse(okhttp3.Call call, Response response) throws IOException {
        // The body can be read only once, so it is kept in a string for both logging and parsing.
        String body = response.body().string();
        Logger2.log("ecuflash", d0_2.concat("response json:", body));
        try {
            JSONObject json = new JSONObject(body);
            // Code 0 passes file_url on through UrlReadyTask, and any other code hands back the
            // raw body with -1. A code of 0 with no data.file_url throws JSONException and ends in
            // JsonErrorTask.
            if (json.getInt("code") == 0) {
                String fileUrl = json.getJSONObject("data").getString("file_url");
                this.outer.mainHandler.post(new UrlReadyTask(this, fileUrl));
            } else {
                this.outer.mainHandler.post(new Runnable() {
                    @Override
                    public final void run() {
                        DownloadCallback.this.callback.onResult(-1, body);
                    }
                });
            }
        } catch (JSONException e) {
            this.outer.mainHandler.post(new JsonErrorTask(this, e));
            e.printStackTrace();
        }
    }
}
