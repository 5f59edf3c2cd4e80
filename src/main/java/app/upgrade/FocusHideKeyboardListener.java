package app.upgrade;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvenix.x431pro.activity.upgrade.SoftListFragment;

/**
 * Hides the soft keyboard whenever the watched view loses focus, using the window token of the
 * SoftListFragment's host activity. Gaining focus is ignored.
 */
public final class FocusHideKeyboardListener  implements View.OnFocusChangeListener {
    public final SoftListFragment activity;
    public FocusHideKeyboardListener(final SoftListFragment activity) {
        this.activity = activity;
    }
    public final void onFocusChange(final View view, final boolean hasFocus) {
        if (!hasFocus) {
            ((InputMethodManager)this.activity.getActivity().getSystemService("input_method")).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
}
