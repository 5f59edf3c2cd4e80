/*
 * Filters the owner's local list as the search text changes. A non-blank trimmed keyword runs the
 * owner's filterData over localData into localAdapter. A blank keyword puts the full localData
 * back into the adapter.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher3 implements TextWatcher {
	public final DiagnoseDataFragment owner;

	public SearchTextWatcher3(DiagnoseDataFragment owner) { this.owner = owner; }

	@Override
	public void afterTextChanged(Editable editable) {
		// With no local data, typing does nothing, so the adapter keeps what it already shows.
		if (owner.localData.size() > 0) {
			String keyWork = editable.toString().trim();
			if (!TextUtils.isEmpty(keyWork)) {
				owner.filterData(keyWork, owner.localData, owner.localAdapter);
			} else {
				owner.localAdapter.replaceItems(owner.localData);
			}
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {}
}
