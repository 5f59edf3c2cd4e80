package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * On focus loss a valid CAN id is shown in upper case; a field showing an error is left alone.
 */
public final class CanIdFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;

    public CanIdFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            String text = editText.getText().toString();
            if (editText.getError() == null && !TextUtils.isEmpty(text)) {
                editText.setText(text.toUpperCase());
            }
        }
    }
}
