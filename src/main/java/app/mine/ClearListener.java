package app.mine;

import com.renvenix.x431pro.widget.ClearEditText;

/** Clearing the card code field of CardStatusFragment also clears the card shown for it. */
public final class ClearListener implements ClearEditText.OnClearListener {
    public final CardStatusFragment owner;

    public ClearListener(CardStatusFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClear() {
        owner.clearResults();
    }
}
