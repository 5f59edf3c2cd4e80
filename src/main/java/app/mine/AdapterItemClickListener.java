/*
 * Bridges the quick-adapter list's item-click callback to TabulationFragment. Each tap becomes a
 * selectItem call with the tapped position, and the adapter and clicked view are ignored.
 */
package app.mine;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

public final class AdapterItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    ///////////////////////////////////////////////////////////////////////////
    // Member variables
    ///////////////////////////////////////////////////////////////////////////
    public final TabulationFragment fragment;

    ///////////////////////////////////////////////////////////////////////////
    // Constructor
    ///////////////////////////////////////////////////////////////////////////
    public AdapterItemClickListener(TabulationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The position is passed on unchanged, so it must index the same list that selectItem
        // works on.
        fragment.selectItem(position);
    }
}
