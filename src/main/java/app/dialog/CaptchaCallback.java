/*
 * Turns captcha results into messages. Both failure callbacks return the same failure text. On
 * success, a loading indicator is shown, then a serial-number read reporting to a
 * SerialReadCallback bound to this object starts, and the success text is returned.
 */
package app.dialog;

import com.renvenix.x431.R;
import com.renvenix.x431pro.widget.captcha.Captcha;

import app.util5.SerialPortThread;

public final class CaptchaCallback implements Captcha.Callback {
    public final CaptchaHost owner;

    public CaptchaCallback(CaptchaHost host) {
        this.owner = host;
    }

    @Override
    public final String onError() {
        return owner.context.getString(R.string.vertify_failure);
    }

    @Override
    public final String onSuccess() {
        LoadingDialog.showLoading(owner.context);

        new SerialPortThread(owner.context).requestSerialNumber(new SerialReadCallback(this));
        return owner.context.getString(R.string.vertify_success);
    }

    @Override
    public final String onFailed() {
        return owner.context.getString(R.string.vertify_failure);
    }
}
