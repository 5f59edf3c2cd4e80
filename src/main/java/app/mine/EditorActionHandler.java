/*
 * Handles the soft keyboard's Done action for a text field: it hides the keyboard and then asks
 * the owning ActivateConnectorFragment to confirm the entered input.
 */
package app.mine;

import android.content.Context;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

public final class EditorActionHandler implements TextView.OnEditorActionListener {
    public final ActivateConnectorFragment fragment;

    public EditorActionHandler(ActivateConnectorFragment activateConnectorFragment) {
        this.fragment = activateConnectorFragment;
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // Only Done is consumed; returning false for any other action lets the view apply its
        // default handling. The keyboard is hidden before confirmInput runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(view.getWindowToken(), 0);
            this.fragment.confirmInput();
            return true;
        }
        return false;
    }
}
