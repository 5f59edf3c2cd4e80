/*
 * Validates the password after each edit and then re-checks the confirmation against it, since
 * changing the password can break or restore a match.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.RegisterActivity;

public class PasswordTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public PasswordTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.password = activity.passwordEditText.getText().toString();
        activity.confirmPassword = activity.confirmPasswordEditText.getText().toString();

        // Allows 6 to 20 letters, digits, underscores or @ signs and nothing else. "abc_12"
        // passes, while "abc 12" (a space) or "abc12" (five characters) fails.
        if (!activity.password.matches("^[a-zA-Z0-9_@]{6,20}$")) {
            activity.passwordValid = false;
            activity.passwordEditText.setError(activity.getString(R.string.register_password_format));
        } else {
            activity.passwordValid = true;
        }
        // Skipped while the confirm field is empty, so no mismatch error appears before the user
        // has typed there.
        if (activity.confirmPassword != null && !activity.confirmPassword.equals("")) {
            if (!activity.confirmPassword.equals(activity.password)) {
                activity.confirmPasswordValid = false;
                activity.confirmPasswordEditText.setError(activity.getString(R.string.register_password_not_match));
            } else {
                activity.confirmPasswordValid = true;
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
