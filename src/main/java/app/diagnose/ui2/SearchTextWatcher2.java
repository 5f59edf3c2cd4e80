package app.diagnose.ui2;

import android.text.Editable;
import android.widget.Filterable;

import app.widget.SimpleTextWatcher;

public final class SearchTextWatcher2 extends SimpleTextWatcher {
	public final SearchPanel owner;

	public SearchTextWatcher2(SearchPanel owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		// Only a Filterable adapter is filtered; otherwise typing leaves the list unchanged.
		if (owner.adapterView.getAdapter() instanceof Filterable) {
			Filterable adapter = ((Filterable) owner.adapterView.getAdapter());
			adapter.getFilter().filter(s.toString());
		}
	}
}
