/*
 * Text watcher for the parameter field whose three callbacks have empty bodies, so text changes
 * are not acted on here.
 */
package adas.ui2;

import android.text.Editable;
import android.text.TextWatcher;

public final class ParameterTextWatcher implements TextWatcher {
    @Override
    public final void afterTextChanged(final Editable editable) {
    }

    @Override
    public final void beforeTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }

    @Override
    public final void onTextChanged(final CharSequence charSequence, final int n, final int n2, final int n3) {
    }
}
