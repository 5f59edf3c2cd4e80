/*
 * Countdown for PhoneBindFragment's verification-code button. On start it disables the fragment's
 * sendCodeButton, and it supplies a label for each second. On finish it re-enables the button and
 * restores the get-code text. Each hook does nothing once the fragment is detached, and
 * getTickText then returns an empty string.
 */
package app.mine;

import android.widget.TextView;

import com.renvenix.x431.R;

import timer.CountdownTimer;

public final class VerifyCountdown extends CountdownTimer {
	public final PhoneBindFragment owner;

	public VerifyCountdown(PhoneBindFragment fragment, TextView sendCodeButton) {
		super(sendCodeButton);
		this.owner = fragment;
	}

	@Override
	public final String getTickText(int seconds) {
		if (!owner.isAdded()) {
			return "";
		}
		return owner.getString(R.string.set_verify_send, seconds);
	}

	@Override
	public final void onStart() {
		if (!owner.isAdded()) {
			return;
		}
		if (null != owner.sendCodeButton) {
			owner.sendCodeButton.setEnabled(false);
		}
	}

	@Override
	public final void onFinish() {
		if (!owner.isAdded()) {
			return;
		}
		if (null != owner.sendCodeButton) {
			owner.sendCodeButton.setEnabled(true);
			owner.sendCodeButton.setText(R.string.set_verify_get);
		}
	}
}
