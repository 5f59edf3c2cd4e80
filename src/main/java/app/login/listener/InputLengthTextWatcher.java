/*
 * Caches the verification code in verifyCode and marks the field with the activity's error text
 * whenever the code's length differs from verifyCodeLength.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.activity.login.ActivateJointActivity;

/**
 * 输入长度文本变化监听
 */
public class InputLengthTextWatcher implements TextWatcher {

    public final ActivateJointActivity activity;

    public InputLengthTextWatcher(ActivateJointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.verifyCode = activity.verifyCodeEditText.getText().toString();
        // Both too short and too long raise the error. With a required length of 6, both "12345"
        // and "1234567" are flagged. A matching length sets nothing, so no error is cleared here.
        if (activity.verifyCode.length() <
                activity.verifyCodeLength || activity.verifyCode.length() > activity.verifyCodeLength) {
            activity.verifyCodeEditText.setError(activity.verifyCodeError);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
