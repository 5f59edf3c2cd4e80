/*
 * Live filter for the fragment's own data list. After each edit it filters by the trimmed text, or
 * restores the full list when the text is blank.
 */
package app.diagnose.ui;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final DiagnoseDataFragment owner;
    public SearchTextWatcher(DiagnoseDataFragment owner) {
        this.owner = owner;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) { }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) { }

    @Override
    public final void afterTextChanged(Editable s) {
        // 只有在有数据列表的情况下才执行过滤
        if (owner.mineData.size() > 0) {
            String prefix = s.toString().trim();
            // Text of only spaces trims to empty, so it restores the full list and no filter is
            // run.
            if (!TextUtils.isEmpty(prefix)) {
                owner.filterData(prefix, owner.mineData, owner.mineAdapter);
            } else {
                owner.mineAdapter.replaceItems(owner.mineData);
            }
        }
    }
}
