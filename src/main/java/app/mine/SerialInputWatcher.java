/*
 * Keeps an activation form's confirm button and input mode in step with the password field as the
 * user types.
 */
package app.mine;

import android.text.Editable;
import android.text.TextWatcher;

public final class SerialInputWatcher implements TextWatcher {
    public final ActivateConnectorFragment owner;

    public SerialInputWatcher(ActivateConnectorFragment owner) {
        this.owner = owner;
    }

    @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This runs before the edit, so validity is checked against the old text; afterTextChanged
        // checks again with the new text.
        owner.confirmButton.setEnabled(owner.isInputValid());
    }

    @Override
    public void afterTextChanged(Editable newText) {
        owner.password = owner.passwordInput.getText().toString();
        // Any length other than passwordLength re-applies the current inputMode before the button
        // state is updated.
        if (owner.password.length() != owner.passwordLength) {
            owner.applyInputMode(owner.inputMode);
        }
        owner.confirmButton.setEnabled(owner.isInputValid());
    }
}
