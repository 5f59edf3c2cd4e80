/*
 * Reacts to the outcome of a captcha check on ActivateConnectorFragment. On success it shows a
 * loading dialog on the fragment's context, starts a serial number request through
 * SerialPortThread with a SerialReadCallback built around this object, and returns the success
 * text. Error and failure both return the same failure text.
 */
package app.mine;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.dialog.LoadingDialog;
import app.util5.SerialPortThread;

public final class CaptchaVerifyCallback implements Captcha.Callback {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final ActivateConnectorFragment fragment;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public CaptchaVerifyCallback(ActivateConnectorFragment fragment) {
        this.fragment = fragment;
    }
    @Override
    public String onSuccess() {
        // The dialog goes up before the request starts, and nothing in this class dismisses it.
        LoadingDialog.showLoading(fragment.mContext);
        new SerialPortThread(fragment.mContext).requestSerialNumber(new SerialReadCallback(this));
        return fragment.getString(R.string.vertify_success);
    }

    @Override
    public String onError() {
        return fragment.getString(R.string.vertify_failure);
    }

    @Override
    public String onFailed() {
        return fragment.getString(R.string.vertify_failure);
    }
}
