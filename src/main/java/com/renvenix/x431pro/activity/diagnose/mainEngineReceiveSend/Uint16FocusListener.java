package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

/**
 * On focus loss a valid number of the field (1 to 65535) is shown without leading zeros.
 */
public final class Uint16FocusListener implements View.OnFocusChangeListener {
    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus || !(view instanceof EditText)) {
            return;
        }
        EditText editText = (EditText) view;
        String text = editText.getText().toString();
        if (editText.getError() == null && !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text)) {
            editText.setText(String.valueOf(Integer.parseInt(text)));
        }
    }
}
