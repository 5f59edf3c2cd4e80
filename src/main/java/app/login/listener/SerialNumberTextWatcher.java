/*
 * Checks the connector serial number typed on the activation screen and sets an error on the field
 * when it does not pass.
 */
package app.login.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.ActivateJointActivity;

import app.util5.AppUtils;
import app.util5.StringUtils;

/**
 * 串号输入监听
 */
public class SerialNumberTextWatcher implements TextWatcher {

    public final ActivateJointActivity activity;

    public SerialNumberTextWatcher(ActivateJointActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        activity.serialNumber = activity.serialNumberEditText.getText().toString();
        // Fewer than 12 characters shows the length hint. Exactly 12 in the expected format goes
        // on to the three app checks. Anything else, such as 13 characters, is marked wrong.
        if (activity.serialNumber.length() < 12) {
            activity.serialNumberEditText.setError(activity.getString(R.string.connector_serial_tips));
        } else if (activity.serialNumber.length() == 12 && StringUtils.isSerialNoFormat(activity.serialNumber)) {
            // 任一校验通过即不提示错误
            if (!AppUtils.isSerialValid(activity.serialNumber, activity.context)
                    && !AppUtils.isSerialSupported(activity.serialNumber, activity.context)
                    && !AppUtils.isSerialAccepted(activity.serialNumber, activity.context)) {
                // Reached only when all three checks reject the number.
                activity.serialNumberEditText.setError(activity.getString(R.string.connector_serialno_wrong));
            }

        } else {
            activity.serialNumberEditText.setError(activity.getString(R.string.connector_serialno_wrong));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

    }
}
