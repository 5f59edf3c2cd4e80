/*
 * Hides the soft keyboard for a view's window when that view loses focus; gaining focus does
 * nothing. The fragment must then be attached, since the input method service is fetched through
 * getActivity().
 */
package app.diagnose.ui;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

public final class FocusHideKeyboardListener3 implements View.OnFocusChangeListener {
    public final MultiSysDataStreamFragment fragment;

    public FocusHideKeyboardListener3(MultiSysDataStreamFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager) this.fragment.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
