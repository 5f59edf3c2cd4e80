/*
 * Keeps a registration screen's phone number in step with its input field and, in one registration
 * mode, validates it as the user types. Each edit copies the text into the activity; when
 * registerType is 1 the number is checked, the valid flag and field error are set, and a disabled
 * code button is re-armed.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.RegistActivity;

import app.util5.StringUtils;

public final class BackClickListener implements TextWatcher {
    public final RegistActivity activity;

    public BackClickListener(RegistActivity registActivity) {
        this.activity = registActivity;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        // Reads the field rather than the Editable argument; for any registerType other than 1
        // this copy is the only effect.
        this.activity.phoneNumber = this.activity.phoneInput.getText().toString();
        if (this.activity.registerType == 1) {
            if (StringUtils.isPhoneNumber(this.activity.phoneNumber)) {
                this.activity.phoneValid = true;
                // Only a disabled button is reset: label restored, code cleared, request flag
                // dropped, countdown set back to 60 before resetCountdown runs.
                if (!this.activity.getCodeButton.isEnabled()) {
                    this.activity.getCodeButton.setEnabled(true);
                    this.activity.getCodeButton.setText(this.activity.getString(R.string.register_get_identify_code));
                    this.activity.codeInput.setText("");
                    this.activity.codeRequested = false;
                    this.activity.countdownSeconds = 60;
                    RegistActivity.resetCountdown(this.activity);
                    return;
                }
                return;
            }
            this.activity.phoneValid = false;
            this.activity.phoneInput.setError(this.activity.getString(R.string.register_phone_format));
        }
    }
}
