/*
 * Re-runs the owner's username validation on every text change; the before and after callbacks do
 * nothing, so validation sees each intermediate text.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

public final class InputTextWatcher implements TextWatcher {
    public final AddSubUserDialog owner;

    public InputTextWatcher(AddSubUserDialog owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Runs for typing, pasting and deleting alike.
        this.owner.validateUsername();
    }
}
