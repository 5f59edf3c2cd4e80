/*
 * Text watcher that ties the owning circuit diagram fragment's clear button to whether its field
 * holds any text.
 */
package app.diagnose.ui2;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

public final class ClearIconTextWatcher implements TextWatcher {

    public final CircuitDiagramFragment2 owner;

    public ClearIconTextWatcher(CircuitDiagramFragment2 owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        if (TextUtils.isEmpty(editable.toString())) {
            // INVISIBLE rather than GONE keeps the button's layout space, so the field does not
            // shift as text comes and goes.
            owner.clearButton.setVisibility(View.INVISIBLE);
        } else {
            owner.clearButton.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void beforeTextChanged(CharSequence text, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence text, int start, int before, int count) {
    }
}
