/*
 * Runs on the handler's thread and turns the device-status reply into exactly one listener call. A
 * successful payload with data gives onData with deviceStatus set to getIsBusy(). A reply whose
 * code is 1003001 gives onData with that code as deviceStatus. Every other outcome, including a
 * parse exception, gives onResult(-1).
 */
package peldevel;

import android.os.Bundle;

import okhttp3.Response;

import app.model4.DeviceStateResponse;

import core.JsonParser;

import logging.Logger2;

public final class DeviceStatusTask implements Runnable {

    public final DeviceStatusCallback callback;
    public final Response response;
    public final String body;

    public DeviceStatusTask(DeviceStatusCallback callback, Response response, String body) {
        this.callback = callback;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            // A non-2xx HTTP status skips parsing and goes straight to onResult(-1).
            if (response.isSuccessful()) {
                Bundle bundle = new Bundle();
                DeviceStateResponse deviceStateResponse = JsonParser.getInstance().fromJson(body, DeviceStateResponse.class);
                if (deviceStateResponse.isSuccess()) {
                    app.model4.DeviceStateModel data = deviceStateResponse.getData();
                    if (data != null) {
                        bundle.putInt("deviceStatus", data.getIsBusy());
                        callback.listener.onData(bundle);
                        return;
                    }
                }
                // This check is reached when success is false or data is null. The code itself is
                // reported in the same deviceStatus slot as the busy flag, so receivers must tell
                // the two apart by value.
                if (deviceStateResponse.getCode() == 1003001) {
                    bundle.putInt("deviceStatus", deviceStateResponse.getCode());
                    callback.listener.onData(bundle);
                    return;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("shareAction", e.getMessage());
        }
        // Reached only when no branch returned or when an exception was caught, so onData and
        // onResult are never both called.
        callback.listener.onResult(-1);
    }
}
