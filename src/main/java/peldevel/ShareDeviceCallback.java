/*
 * Receives the OkHttp result of the share-device query and moves the outcome onto the thread of
 * the given Handler. A transport failure becomes onResult(-1). A response has its body read here
 * and is then handed to ShareDeviceTask for parsing and dispatch.
 */
package peldevel;

import abbi.io.abbisdk.d0_2;

import android.os.Handler;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

import app.net2.ResultListener;

import logging.Logger2;

public final class ShareDeviceCallback implements Callback {

    public final ResultListener listener;
    public final Handler handler;

    public ShareDeviceCallback(ResultListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A transport failure reports -1 on the handler's thread, and only when a listener is
        // present.
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    ShareDeviceCallback.this.listener.onResult(-1);
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response httpResponse2) throws IOException {
        // The body is read once on OkHttp's thread and passed on as a string. It is logged even
        // when there is no listener.
        String bodyString = httpResponse2.body().string();
        Logger2.log("shareAction", d0_2.concat("isShareDevice:", bodyString));
        if (this.listener != null) {
            this.handler.post(new ShareDeviceTask(this, httpResponse2, bodyString));
        }
    }
}
