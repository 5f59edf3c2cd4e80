/*
 * Feeds each edited search text to the system list adapter's filter and also stores the keyword on
 * the adapter.
 */
package app.diagnose.ui;

import android.text.Editable;

import app.widget.SimpleTextWatcher;

// Filters the system list by the typed keyword.
public final class SearchTextWatcher2 extends SimpleTextWatcher {

    public final SysListTopFragment owner;
    public SearchTextWatcher2(SysListTopFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        String keyword = s.toString();
        // Typing before the adapter exists does nothing, and the text is not kept for later.
        if (owner.systemAdapter != null) {
            owner.systemAdapter.filterText = keyword;
            owner.systemAdapter.getFilter().filter(keyword);
            owner.systemAdapter.notifyDataSetChanged();
        }
    }
}
