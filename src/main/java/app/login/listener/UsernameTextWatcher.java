/*
 * Validates the user name after each edit and stores the result in userNameValid, which
 * CaptchaCodeTextWatcher reads before sending its captcha check.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.RegisterActivity;

import app.util5.StringUtils;

public class UsernameTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public UsernameTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (!StringUtils.isValidUserName(activity.userNameEditText.getText().toString())) {
            activity.userNameValid = false;
            activity.userNameEditText.setError(activity.getString(R.string.register_username_format));
        } else {
            activity.userNameValid = true;
            // Unlike the email and password watchers, this one clears the error text once the name
            // passes StringUtils.isValidUserName.
            activity.userNameEditText.setError(null);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
