/*
 * Hides the soft keyboard when a watched view loses focus. It gets the input method service
 * through the owning fragment's activity and closes the window that holds that view.
 */
package app.diagnose.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusHideKeyboardListener2 implements View.OnFocusChangeListener {
    public final MultiSysDataStreamFragment owner;

    public FocusHideKeyboardListener2(MultiSysDataStreamFragment fragment) {
        this.owner = fragment;
    }


    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Gaining focus does nothing, so the keyboard opens only by other means and closes on each
        // loss of focus.
        if (!hasFocus) {
            InputMethodManager inputMethodManager = (InputMethodManager) this.owner.getActivity().getSystemService("input_method");
            inputMethodManager.hideSoftInputFromWindow(
                    view.getWindowToken(), 0);
        }

    }

}
