package app.diagnose.ui;

import android.text.Editable;

import app.widget.SimpleTextWatcher;

/**
 * Filters the SyteVex menu by the typed key: a change schedules one filter run 300 ms later, and
 * changes typed before it runs are taken up by that run.
 */
public final class MenuSearchWatcher extends SimpleTextWatcher {
    public final SyteVexMenuFragment owner;

    public MenuSearchWatcher(SyteVexMenuFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        if (!owner.filtering) {
            owner.filtering = true;
            owner.handler.postDelayed(owner.searchRunnable, 300L);
        }
    }
}
