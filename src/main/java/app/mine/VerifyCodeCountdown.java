/*
 * Drives the resend countdown for BindContactFragment's verification-code button. The TextView is
 * handed to CountdownTimer and getTickText builds each tick's label, while onStart disables
 * getCodeButton and onFinish re-enables and relabels it.
 */
package app.mine;

import android.widget.TextView;

import com.renvenix.x431.R;

import timer.CountdownTimer;

public final class VerifyCodeCountdown extends CountdownTimer {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final BindContactFragment fragment;
    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public VerifyCodeCountdown(BindContactFragment fragment, TextView textView) {
        super(textView);
        this.fragment = fragment;
    }
    @Override
    public void onStart() {
        // Each callback first checks isAdded, so after the fragment is detached no views or
        // resources are touched and getTickText returns an empty string.
        if (!fragment.isAdded()) {
            return;
        }
        if (fragment.getCodeButton != null) {
            fragment.getCodeButton.setEnabled(false);
        }
    }

    @Override
    public void onFinish() {
        if (!fragment.isAdded()) {
            return;
        }
        // Re-enabling here undoes onStart, so a new code can be requested only after the countdown
        // ends.
        if (fragment.getCodeButton != null) {
            fragment.getCodeButton.setEnabled(true);
            fragment.getCodeButton.setText(R.string.set_verify_get);
        }
    }

    @Override
    public String getTickText(int millisUntilFinished) {
        if (!fragment.isAdded()) {
            return "";
        }
        // The int value is substituted into set_verify_send as given, with no unit conversion.
        return String.format(fragment.mContext.getResources().getString(R.string.set_verify_send),
                millisUntilFinished);
    }
}
