/*
 * Warns when an input reaches ten characters. onTextChanged stores the latest text on
 * owner.hintText, and afterTextChanged reads it back and shows a long toast for any length of 10
 * or more.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class LengthLimitTextWatcher implements TextWatcher {
    public final InputLimitDialog owner;

    public LengthLimitTextWatcher(InputLimitDialog dialog) {
        owner = dialog;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        owner.hintText = s;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // The text is not shortened here, so each further edit at ten or more characters shows the
        // toast again.
        if (owner.hintText.length() >= 10) {
            ToastUtils.showLongToast(owner.getContext(), R.string.text_over_limit);
        }
    }
}
