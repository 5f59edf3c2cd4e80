/*
 * Copies the full text of the field it listens to into a SquareEditText after every edit, so the
 * square display stays in step with the typed text.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvenix.x431pro.widget.SquareEditText;

public final class SyncTextWatcher implements TextWatcher {

    public final SquareEditText text;

    public SyncTextWatcher(SquareEditText text) {
        this.text = text;
    }

    /**
     * Replaces the whole text rather than appending, so deletions show as well.
     */
    @Override
    public final void afterTextChanged(Editable s) {
        String te = s.toString();
        text.setText(te);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

}
