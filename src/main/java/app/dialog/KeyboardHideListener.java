/*
 * Hides the soft keyboard when the user presses the keyboard's Done action, then tells the owning
 * CaptchaHost that input is finished by calling onInputDone.
 */
package app.dialog;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class KeyboardHideListener implements TextView.OnEditorActionListener {

    public final CaptchaHost owner;

    public KeyboardHideListener(CaptchaHost owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            owner.onInputDone();
            // Returning true consumes Done; every other action returns false, so the field's
            // default handling still runs for it.
            return true;
        }
        return false;
    }
}
