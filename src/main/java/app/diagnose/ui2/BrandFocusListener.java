package app.diagnose.ui2;

import android.view.View;

/**
 * Focus listener of SmartSearchFragment's brand field: when the field loses focus (the search
 * button clears it first) the suggestion popup that SearchTextWatcher3 opened under it is closed.
 */
public final class BrandFocusListener implements View.OnFocusChangeListener {
    public final SmartSearchFragment owner;

    public BrandFocusListener(SmartSearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus && owner.keyHandler != null) {
            owner.keyHandler.dismiss();
        }
    }
}
