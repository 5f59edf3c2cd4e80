package app.diagnose.ui;

import android.text.Editable;
import android.widget.Filterable;

import app.widget.SimpleTextWatcher;

/**
 * Filters the data stream list of MultiSysDataStreamFragment by the typed text, as FilterWatcher
 * does for its system list.
 */
public final class DataStreamWatcher extends SimpleTextWatcher {
    public final MultiSysDataStreamFragment owner;

    public DataStreamWatcher(MultiSysDataStreamFragment owner) {
        this.owner = owner;
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (owner.gridSelect.getAdapter() instanceof Filterable) {
            ((Filterable) owner.gridSelect.getAdapter()).getFilter().filter(s.toString());
        }
        owner.dsAdapter.notifyDataSetChanged();
    }
}
