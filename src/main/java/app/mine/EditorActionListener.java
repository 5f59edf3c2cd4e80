package app.mine;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/** The keyboard's done key on the card code field of CardStatusFragment queries the card. */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final CardStatusFragment owner;

    public EditorActionListener(CardStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            CardStatusFragment.validateAndQuery(owner);
            return true;
        }
        return false;
    }
}
