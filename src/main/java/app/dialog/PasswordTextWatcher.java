/*
 * Rechecks the new-password field of a SetInitialPasswordDialog after every edit and updates its
 * check indicator and error text. It then enables the save button only when the dialog reports
 * both check boxes checked. The PasswordCheckResult verdict is used only once the local
 * length-and-letter rule passes. A password that passes both also triggers the dialog's
 * validatePasswords.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import prefs.PreferenceHelper;
import com.renvenix.x431.R;
import remote.PasswordCheckResult;

/**
 * TextWatcher for password fields
 */
public final class PasswordTextWatcher implements TextWatcher {
    public final SetInitialPasswordDialog owner;

    public PasswordTextWatcher(SetInitialPasswordDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No operation needed here
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No operation needed here
    }

    @Override
    public void afterTextChanged(Editable s) {
        SetInitialPasswordDialog d = this.owner;
        String password = d.newPasswordInput.getText().toString();
        String username = PreferenceHelper.getInstance(d.context).get("user_name");
        // Computed on every edit, even when the field is empty or fails the local rule and the
        // result goes unused.
        PasswordCheckResult result = PasswordCheckResult.check(password, username);
        boolean isTextEmpty = TextUtils.isEmpty(password);

        // Empty input hides the indicator and clears the error text instead of showing the format
        // message.
        if (isTextEmpty) {
            // No password entered
            d.setCheckState(d.newPasswordCheckBox, View.INVISIBLE, false);
            d.setErrorText(d.newPasswordError, "");
        } else {
            TextView errorView;
            String errorText;
            // Check password length and validity
            if (password.length() < 8 || !password.matches(".*[a-zA-Z].*")) {
                d.setCheckState(d.newPasswordCheckBox, View.INVISIBLE, false);
                errorView = d.newPasswordError;
                errorText = d.context.getString(R.string.password_format);
                d.setErrorText(errorView, errorText);
            } else if (result.valid) {
                // Password criteria met
                d.setCheckState(d.newPasswordCheckBox, View.VISIBLE, true);
                d.setErrorText(d.newPasswordError, "");
                d.validatePasswords();
            } else {
                // Password criteria not met
                d.setCheckState(d.newPasswordCheckBox, View.VISIBLE, false);
                errorView = d.newPasswordError;
                errorText = result.message;
                d.setErrorText(errorView, errorText);
            }
        }

        // Enable the save button according to the dialog's state
        boolean enabled = d.bothCheckBoxesChecked();
        View saveButton = d.saveButton;
        if (enabled) {
            saveButton.setEnabled(true);
        } else {
            saveButton.setEnabled(false);
        }
    }
}
