/*
 * Validates the email field of the registration form after each edit and stores the result in
 * emailValid.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.RegisterActivity;

import app.util5.StringUtils;

public class EmailTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public EmailTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.email = activity.emailEditText.getText().toString();
        // StringUtils.isEmail alone decides validity; text it rejects gets the format error.
        if (!StringUtils.isEmail(activity.email)) {
            activity.emailValid = false;
            activity.emailEditText.setError(activity.getString(R.string.register_email_format));
        } else {
            // A valid entry only sets the flag; this method does not call setError(null).
            activity.emailValid = true;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
