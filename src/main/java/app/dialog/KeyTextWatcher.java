/*
 * Reruns the sub-user dialog's confirm-password check whenever the watched field's text changes.
 * Only onTextChanged acts, so every keystroke triggers it.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class KeyTextWatcher implements TextWatcher {
    public final AddSubUserDialog dialog;

    public KeyTextWatcher(AddSubUserDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int before, int count) {
        dialog.validateConfirmPassword();
    }

    @Override
    public final void beforeTextChanged(CharSequence text, int start, int count, int after) {

    }

    @Override
    public final void afterTextChanged(Editable editable) {

    }
}
