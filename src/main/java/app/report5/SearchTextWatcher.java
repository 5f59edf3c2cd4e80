/*
 * Filters BraleViaFragment's list while the user types; only afterTextChanged acts, and the other
 * two callbacks do nothing.
 */
package app.report5;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;

public final class SearchTextWatcher implements TextWatcher {
    public final BraleViaFragment owner;
    public SearchTextWatcher(BraleViaFragment owner){
        this.owner = owner;
    }
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        if(owner.list_data.size()>0) {
            //没有搜索结果时不搜索
            String text = s.toString().trim();
            // Text that is empty after trimming restores the full list_data in the adapter instead
            // of filtering.
            if (!TextUtils.isEmpty(text)) {
                BraleViaFragment.filterAndShow(owner,text, owner.list_data, owner.adapter);
            } else {
                owner.adapter.replaceItems(owner.list_data);
            }
        }
    }
}
