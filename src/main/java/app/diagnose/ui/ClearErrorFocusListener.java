/*
 * When its EditText loses focus while showing an error, empties the field and clears the error.
 * Valid text and focus gain leave the field untouched.
 */
package app.diagnose.ui;

import android.view.View;
import android.widget.EditText;

/**
 * @Description:失去焦点时清除错误的输入
 */
public final class ClearErrorFocusListener implements View.OnFocusChangeListener {

    public final EditText editText;

    public ClearErrorFocusListener(EditText editText) {
        this.editText = editText;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            editText.getText().toString();
            if (editText.getError() != null) {
                editText.setText("");
                editText.setError(null);
            }
        }
    }
}
