/*
 * Reruns the sub-user dialog's password check after each change to the watched field. The before
 * and after hooks are empty, so the check always sees the text as already changed.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher2 implements TextWatcher {

    public final AddSubUserDialog dialog;

    public InputTextWatcher2(AddSubUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        dialog.validatePassword();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
    }
}
