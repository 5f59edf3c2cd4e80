/*
 * Receives the result of reading a device's serial number and password. On success it fills the
 * fragment's fields and stores the serial in settings; on failure it shows an error.
 */
package app.mine;

import android.os.Bundle;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.ResultListener;

import com.renvenix.x431.R;

import logging.Logger2;

public final class SerialReadCallback implements ResultListener {
    public final CaptchaVerifyCallback host;

    public SerialReadCallback(CaptchaVerifyCallback host) {
        this.host = host;
    }

    @Override
    public void onData(Bundle bundle) {
        // The loading dialog is dismissed first, so it closes even when the bundle is null or
        // carries another action.
        LoadingDialog.dismissCurrent(host.fragment.mContext);
        if (bundle != null) {
            // Only a "readSerial" action, matched ignoring case, fills the serial and password
            // fields and stores the serial under deviceSerialNo.
            if ("readSerial".equalsIgnoreCase(bundle.getString("action"))) {
                String serial = bundle.getString("serialNum");
                String password = bundle.getString("password");
                host.fragment.serialNoEdit.setText(serial);
                host.fragment.passwordInput.setText(password);
                Logger2.log("qmz", abbi.io.abbisdk.d0_2.concat("deviceSerialNo=", serial));
                host.fragment.settings.putString("deviceSerialNo", serial);
            }
        }
    }

    /**
     * Every failure code gets the same error toast because the code is not inspected, and the read
     * callback is then told it finished with true.
     */
    @Override
    public void onResult(int code) {
        ToastUtils.showToastRes(host.fragment.mContext, R.string.get_serial_info_error);
        LoadingDialog.dismissCurrent(host.fragment.mContext);
        host.fragment.readSerialCallback.onFinished(true);
    }
}
