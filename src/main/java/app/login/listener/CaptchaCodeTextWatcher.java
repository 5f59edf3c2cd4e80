/*
 * Watches the picture captcha on the registration screen and starts the server check once the code
 * is complete and the user name is valid.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.RegisterActivity;

import app.dialog.LoadingDialog;

public class CaptchaCodeTextWatcher implements TextWatcher {

    public final RegisterActivity activity;

    public CaptchaCodeTextWatcher(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String currentCapchaCode = activity.captchaEditText.getText().toString();
        // Work happens only when the text differs from the last value seen, so repeated events
        // with unchanged text send no second request.
        if (activity.lastCaptchaCode == null || !activity.lastCaptchaCode.equals(currentCapchaCode)) {
            activity.lastCaptchaCode = currentCapchaCode;
            // Only an exact length of 4 goes further. Typing the fourth character sends the check,
            // while a third or fifth character marks the captcha invalid with an error.
            if (activity.lastCaptchaCode.length() == 4) {
                activity.userName = activity.userNameEditText.getText().toString();
                // If the user name is not valid, nothing is sent and captchaValid keeps its
                // earlier value.
                if (activity.userNameValid) {
                    LoadingDialog.showLoadingRes(activity.context, R.string.register_check_identify_code);
                    activity.request(203, true);
                }
            } else {
                activity.captchaValid = false;
                activity.captchaEditText.setError(activity.getString(R.string.register_picture_code));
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
