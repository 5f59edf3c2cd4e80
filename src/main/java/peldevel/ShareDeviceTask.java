/*
 * Parses the share-device reply on the handler's thread and makes exactly one listener call. It
 * calls onData with isShareDevice when the HTTP status, the payload's success flag and its data
 * all check out. Every other case gives onResult(-1).
 */
package peldevel;

import android.os.Bundle;

import okhttp3.Response;

import app.model4.ShareDeviceResponse;

import core.JsonParser;

import logging.Logger2;

public final class ShareDeviceTask implements Runnable {

    public final ShareDeviceCallback callback;
    public final Response response;
    public final String body;

    public ShareDeviceTask(ShareDeviceCallback data, Response response, String body) {
        this.callback = data;
        this.response = response;
        this.body = body;
    }

    @Override
    public void run() {
        try {
            // A failed HTTP status, a success flag of false, null data or an exception thrown
            // while parsing all fall through to the -1 result below.
            if (response.isSuccessful()) {
                ShareDeviceResponse shareDeviceResponse = JsonParser.getInstance().fromJson(body, ShareDeviceResponse.class);
                if (shareDeviceResponse.isSuccess()) {
                    app.model4.ShareDeviceModel data = shareDeviceResponse.getData();
                    if (data != null) {
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isShareDevice", data.isShareDevice());
                        callback.listener.onData(bundle);
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.log("shareAction", e.getMessage());
        }
        // Reached only when onData was not called, so the listener never hears both results.
        callback.listener.onResult(-1);
    }
}
