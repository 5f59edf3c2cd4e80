/*
 * Receives the OkHttp result of the device-status query and moves the outcome onto the thread of
 * the given Handler. A transport failure becomes onResult(-1). A response has its body read here
 * and is then handed to DeviceStatusTask, which parses it and picks the listener call.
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

/**** 处理查询设备状态接口返回数据的回调*/
public final class DeviceStatusCallback implements Callback {

    public final ResultListener listener;
    public final Handler handler;

    public DeviceStatusCallback(ResultListener listener, Handler handler) {
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // With no listener nothing is posted. Otherwise every transport failure reports -1 on the
        // handler's thread.
        if (this.listener != null) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    DeviceStatusCallback.this.listener.onResult(-1);
                }
            });
        }
    }

    @Override
    public void onResponse(Call call, Response httpResponse2) throws IOException {
        // The body is read on OkHttp's callback thread and passed to the task as a string, because
        // a response body can be consumed only once. It is read and logged even when there is no
        // listener.
        String bodyString = httpResponse2.body().string();
        Logger2.log("shareAction", d0_2.concat("queryDeviceStatus:", bodyString));
        if (this.listener != null) {
            this.handler.post(new DeviceStatusTask(this, httpResponse2, bodyString));
        }
    }
}
