/*
 * Checks the confirm-password field of the registration form after every edit and records the
 * outcome in confirmPasswordValid.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.RegisterActivity;

public class ConfirmPasswordTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public ConfirmPasswordTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.password = activity.passwordEditText.getText().toString();
        activity.confirmPassword = activity.confirmPasswordEditText.getText().toString();
        // An empty or shorter entry gets the generic prompt rather than a mismatch error. With
        // password "abc123", a confirm of "abc" counts as unfinished typing.
        if (activity.confirmPassword.length() == 0 || (activity.confirmPassword.length() <
                activity
                        .password.length())) {
            activity.confirmPasswordEditText.setError(activity.getString(R.string.register_confirm_password));
            activity.confirmPasswordValid = false;
        } else {
            // Once the confirm entry is at least as long as the password, any difference counts as
            // a mismatch. For example, "abc1234" against "abc123" fails here.
            if (!activity.confirmPassword.equals(activity.password)) {
                activity.confirmPasswordValid = false;
                activity
                        .confirmPasswordEditText.setError(activity.getString(R.string.register_password_not_match));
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
