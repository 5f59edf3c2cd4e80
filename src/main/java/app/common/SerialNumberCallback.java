/*
 * Receives the result of a serial-number read. onData accepts only bundles whose action is
 * readSerial, stores serialNum as deviceSerialNo, and passes it to AppUtils along with the stored
 * serialNo. An empty serial and a failed read (onResult) take the same path: report the failure,
 * then update the serial numbers.
 */
package app.common;

import logging.Logger2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.util5.AppUtils;

import app.net2.ResultListener;

import prefs.PreferenceHelper;

/**
 * 读序列号的结果回调。
 */
public final class SerialNumberCallback implements ResultListener {
    public final PreferenceHelper client;
    public final Context context;

    public SerialNumberCallback(PreferenceHelper client, Context context) {
        this.client = client;
        this.context = context;
    }

    @Override
    public void onData(Bundle bundle) {
        Logger2.log("qtz", "HTTM.readSerialNum success");
        if (bundle == null) return;
        if (!"readSerial".equalsIgnoreCase(bundle.getString("action"))) return;

        String serial = bundle.getString("serialNum");
        Logger2.log("qtz", abbi.io.abbisdk.d0_2.concat("deviceSerialNo=", serial));
        // Saved before the emptiness check, so an empty or null serial overwrites the stored
        // device serial.
        client.putString("deviceSerialNo", serial);
        // Taken from the preferences, not from the bundle, and passed alongside the newly read
        // serial.
        String diagBoxSerial = client.getString("serialNo");
        if (!TextUtils.isEmpty(serial)) {
            AppUtils.onSerialRead(context, serial, diagBoxSerial);
        } else {
            // These two calls match onResult, so an empty serial is handled the same way as a
            // failed read.
            AppUtils.onSerialReadFailed(context);
            SerialStateTask.updateSerialNumbers(context);
        }
    }

    @Override
    public void onResult(int resultCode) {
        Logger2.log("qtz", "HTTM.readSerialNum failed");
        AppUtils.onSerialReadFailed(context);
        SerialStateTask.updateSerialNumbers(context);
    }
}
