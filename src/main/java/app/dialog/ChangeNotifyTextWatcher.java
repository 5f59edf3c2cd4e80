package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * TextWatcher class to handle changes in text input and validate passwords
 */
public final class ChangeNotifyTextWatcher implements TextWatcher {
    public final SetInitialPasswordDialog owner;

    public ChangeNotifyTextWatcher(SetInitialPasswordDialog dialog) {
        this.owner = dialog;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No operation needed here
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        // No operation needed here
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Runs after the edit is applied, so validation sees the field's final text. It fires on
        // every change, including deletions.
        this.owner.validatePasswords();  // Call to validate passwords
    }
}
