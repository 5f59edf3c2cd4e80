/*
 * When its field loses focus and has no error, a non-empty hex entry is upper-cased and, if its
 * length is odd, given a leading zero: "abc" becomes "0ABC". The new text passes through the
 * field's TextWatcher again.
 */
package com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public final class HexFocusListener implements View.OnFocusChangeListener {
    public final EditText editText;

    public HexFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void onFocusChange(View view, boolean b) {
        if (!b) {
            String text = editText.getText().toString();
            if (editText.getError() == null && !TextUtils.isEmpty(text)) {
                if (text.length() % 2 == 1) {
                    text = (new StringBuilder()).append("0").append(text.toUpperCase()).toString();
                } else {
                    text = text.toUpperCase();
                }
                editText.setText(text);
            }
        }
    }
}
