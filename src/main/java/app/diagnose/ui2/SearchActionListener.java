/*
 * Starts the owner's search when the keyboard's search action fires, hiding the keyboard first.
 * Returning true consumes that action; any other action returns false so the view's default
 * handling runs.
 */
package app.diagnose.ui2;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import app.util5.NetworkUtils;

public final class SearchActionListener implements TextView.OnEditorActionListener {
    public final CircuitDiagramFragment2 owner;

    public SearchActionListener(CircuitDiagramFragment2 owner) { this.owner = owner; }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            NetworkUtils.hideKeyboard(owner.getActivity());
            owner.performSearch();
            return true;
        }
        return false;
    }
}
