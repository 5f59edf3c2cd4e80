/*
 * Applies the field's text as a filter on the owner's grid adapter after every edit, when that
 * adapter is Filterable, then tells the owner's system adapter its data changed.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.widget.Filterable;

import app.widget.SimpleTextWatcher;

public final class FilterWatcher extends SimpleTextWatcher {
    public final MultiSysDataStreamFragment owner;

    public FilterWatcher(final MultiSysDataStreamFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(final Editable s) {
        if (owner.gridSys.getAdapter() instanceof Filterable) {
            ((Filterable)owner.gridSys.getAdapter()).getFilter().filter(s.toString());
        }
        owner.sysAdapter.notifyDataSetChanged();
    }
}
