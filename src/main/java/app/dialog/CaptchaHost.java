package app.dialog;

import android.content.Context;
import android.widget.EditText;

import app.mine.ActivateConnectorFragment;
import prefs.PreferenceHelper;

/**
 * The connector activation dialog that its captcha, keyboard, serial-read and status listeners
 * (CaptchaCallback, KeyboardHideListener, SerialReadCallback, StatusObserver,
 * FuncControlStatusSubscriber) act on: the serial number and password fields the serial read
 * fills, the preferences it stores the serial number in, and the captcha reset after a failed read.
 */
public abstract class CaptchaHost extends BaseDialog {
    public String deviceSerialNo;
    public EditText nameEdit;
    public EditText mobileEdit;
    public PreferenceHelper systemNameEdit;
    public ActivateConnectorFragment.ReadSerialCallback serialReadListener;

    public CaptchaHost(Context context) {
        super(context);
        systemNameEdit = PreferenceHelper.getInstance(context);
    }

    /** The typed input is complete (the keyboard's Done action). */
    public abstract void onInputDone();

    /** Shows the dialog's current state again. */
    public abstract void refresh();
}
