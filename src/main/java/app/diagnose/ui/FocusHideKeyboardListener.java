/*
 * Hides the soft keyboard from a view's window once that view loses focus, using the owner
 * fragment's activity to get the input method service; gaining focus does nothing.
 */
package app.diagnose.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusHideKeyboardListener implements View.OnFocusChangeListener {
    public final SysListTopFragment owner;

    public FocusHideKeyboardListener(SysListTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager) this.owner.getActivity().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
