/*
 * After each edit, passes the whole search text to the brand list adapter's filter. Nothing
 * happens when the adapter does not implement Filterable.
 */
package app.diagnose.ui2;

import android.text.Editable;
import android.widget.Filterable;

import app.widget.SimpleTextWatcher;

public final class SearchTextWatcher2 extends SimpleTextWatcher {
	public final WantFeedbackFragment owner;

	public SearchTextWatcher2(WantFeedbackFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public final void afterTextChanged(Editable s) {
		if (owner.brandlistView.getAdapter() instanceof Filterable) {
			Filterable adapter = ((Filterable) owner.brandlistView.getAdapter());
			adapter.getFilter().filter(s.toString());
		}
	}
}
