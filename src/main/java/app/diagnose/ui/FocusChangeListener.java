/*
 * Shows the fragment's custom keyboard for a view as soon as that view gains focus; losing focus
 * is ignored here.
 */
package app.diagnose.ui;

import android.view.View;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final InputWindowFragment target;

    public FocusChangeListener(InputWindowFragment target) {
        this.target = target;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            InputWindowFragment.showCustomKeyboard(target, v);
        }
    }
}
