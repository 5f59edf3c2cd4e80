/*
 * Receives the outcome of the serial-number read started in CaptchaCallback.onSuccess. Both paths
 * dismiss the loading dialog that call showed.
 */
package app.login.listener;

import android.os.Bundle;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;
import abbi.io.abbisdk.d0_2;
import logging.Logger2;

public class SerialReadCallback implements ResultListener {
    public final CaptchaCallback captchaHost;

    public SerialReadCallback(CaptchaCallback captchaHost) {
        this.captchaHost = captchaHost;
    }

    @Override
    public void onResult(int rt) {
        // Every result code is handled the same way: a failure toast, the dialog closed, and
        // reset(true) called on the captcha view.
        ToastUtils.show(captchaHost.activity.context, R.string.get_serial_info_error);
        LoadingDialog.dismissCurrent(captchaHost.activity.context);
        captchaHost.activity.captchaView.reset(true);
    }

    @Override
    public void onData(Bundle data) {
        LoadingDialog.dismissCurrent(captchaHost.activity.context);
        // Only a bundle whose "action" equals "readSerial", in any letter case, fills the serial
        // and verify-code fields. Other data is ignored once the dialog closes.
        if (data != null && "readSerial".equalsIgnoreCase(data.getString("action"))) {
            String serialInNumber = data.getString("serialNum");
            String serialInPwd = data.getString("password");
            captchaHost.activity.serialNumberEditText.setText(serialInNumber);
            captchaHost.activity.verifyCodeEditText.setText(serialInPwd);
            Logger2.print("xyz", d0_2.concat("deviceSerialNo=", serialInNumber));
            // The serial number read here is also saved under "deviceSerialNo" in the activity's
            // preferences.
            captchaHost.activity.preferences.putString("deviceSerialNo", serialInNumber);
        }
    }
}
