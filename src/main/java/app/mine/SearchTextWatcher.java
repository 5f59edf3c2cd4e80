/*
 * Clears the CardStatusFragment's results whenever its card code input becomes empty; the other
 * two watcher callbacks do nothing.
 */
package app.mine;

import android.text.Editable;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final CardStatusFragment owner;

    public SearchTextWatcher(CardStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Reads the owner's input field rather than s, so the check uses the field's current text.
        if (owner.cardCodeInput.getText().length() == 0) {
            owner.clearResults();
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
