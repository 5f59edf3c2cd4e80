/*
 * Text watcher that re-checks the fragment's code field after each edit and turns the confirm
 * button on or off, so 3 or 5 characters disable it and 4 enables it.
 */
package app.mine;

import android.text.Editable;
import android.text.TextWatcher;

public final class CodeLengthWatcher implements TextWatcher {
    public CodeLengthWatcher(PhoneBindFragment fragment) {
        this.fragment = fragment;
    }

    public final PhoneBindFragment fragment;

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        // The length is read from codeEdit itself, not from the editable passed in.
        String code = this.fragment.codeEdit.getText().toString();
        // The confirm button is only usable once a four character code is entered
        this.fragment.confirmButton.setEnabled(code.length() == 4);
    }
}
