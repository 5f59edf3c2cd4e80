/*
 * When focus leaves a hex field, an entry still showing an error is emptied and the error removed,
 * and a valid non-empty entry is written back in upper case. Gaining focus, or leaving an empty
 * field, changes nothing.
 */
package app.diagnose.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import abbi.io.abbisdk.b0_2;

/**
 * @Description:十六进制不足补零
 */
public final class HexPadFocusListener implements View.OnFocusChangeListener {

    public final EditText editText;

    public HexPadFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // 失去焦点的时候处理字符的补零
            String text = editText.getText().toString();
            if (editText.getError() != null) {
                editText.setText("");
                editText.setError(null);
            } else {
                if (!TextUtils.isEmpty(text)) {
                    // A one-character entry takes its own branch, built from "0", instead of only
                    // being upper-cased.
                    if (text.length() == 1) {
                        text = b0_2.builderOf("0").append(text.toUpperCase()).toString();
                    } else {
                        text = text.toUpperCase();
                    }
                    editText.setText(text);
                }
            }
        }
    }
}
