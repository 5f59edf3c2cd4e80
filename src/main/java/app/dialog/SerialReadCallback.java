package app.dialog;

import android.os.Bundle;

import com.renvenix.x431.R;

import abbi.io.abbisdk.d0_2;
import app.common.toast.ToastUtils;
import logging.Logger2;
import app.net2.ResultListener;

// Receives the result of reading the device serial number. On success the serial number and
// password are shown in the edit fields, logged and stored; on error a failure toast is shown.
public final class SerialReadCallback implements ResultListener {
    public final CaptchaCallback owner;

    public SerialReadCallback(CaptchaCallback owner) {
        this.owner = owner;
    }

    /**
     * Every status is handled as a failure. onFinished(true) is reached only on this path, because
     * onData never calls it.
     */
    @Override
    public final void onResult(int status) {
        ToastUtils.show(this.owner.owner.context, R.string.get_serial_info_error);
        LoadingDialog.dismissCurrent(this.owner.owner.context);
        this.owner.owner.serialReadListener.onFinished(true);
    }

    @Override
    public final void onData(Bundle data) {
        // The loading dialog is closed first, even for bundles that belong to another action and
        // are then ignored.
        LoadingDialog.dismissCurrent(this.owner.owner.context);
        if (data != null && "readSerial".equalsIgnoreCase(data.getString("action"))) {
            String serialNo = data.getString("serialNum");
            String password = data.getString("password");
            this.owner.owner.nameEdit.setText(serialNo);
            this.owner.owner.mobileEdit.setText(password);
            Logger2.log("dev", d0_2.concat("deviceSerialNo=", serialNo));
            // Stored under the same key that is written to the log.
            this.owner.owner.systemNameEdit.put("deviceSerialNo", serialNo);
        }
    }
}
