/*
 * Filters the fragment's online list as the user types. After each edit, a blank or
 * whitespace-only query restores the full online data to the adapter, and any other query is
 * passed to the fragment's filter.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher4 implements TextWatcher {
    public final DiagnoseDataFragment panel;

    public SearchTextWatcher4(DiagnoseDataFragment dataFragment) {
        this.panel = dataFragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Nothing happens while no online data is loaded.
        if (this.panel.onlineData.size() > 0) {
            String query = s.toString().trim();
            if (TextUtils.isEmpty(query)) {
                this.panel.onlineAdapter.replaceItems(this.panel.onlineData);
                return;
            }
            this.panel.filterData(query, this.panel.onlineData, this.panel.onlineAdapter);
        }
    }
}
