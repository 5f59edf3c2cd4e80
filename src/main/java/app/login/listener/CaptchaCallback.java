/*
 * Handles the captcha widget's outcome for the activation screen. Error and failure both just
 * return the failure text. Success shows a loading dialog and starts reading the serial number
 * through a SerialPortThread. SerialReadCallback later closes that dialog.
 */
package app.login.listener;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.ActivateJointActivity;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.dialog.LoadingDialog;

import app.util5.SerialPortThread;

public class CaptchaCallback implements Captcha.Callback {
    public final ActivateJointActivity activity;

    public CaptchaCallback(ActivateJointActivity activity) {
        this.activity = activity;
    }

    @Override
    public String onError() {
        return activity.getString(R.string.vertify_failure);
    }

    @Override
    public String onSuccess() {
        LoadingDialog.showLoading(activity.context);
        SerialPortThread connSrv = new SerialPortThread(activity.context);
        // The dialog stays up until SerialReadCallback dismisses it in either of its two
        // callbacks.
        connSrv.requestSerialNumber(new SerialReadCallback(this));
        return activity.getString(R.string.vertify_success);
    }

    @Override
    public String onFailed() {
        return activity.getString(R.string.vertify_failure);
    }

}
