package app.mine;

import app.adapter.EquipmentListAdapter;
import app.common.LoginHelper;

public final class RefreshListTask implements Runnable {
    public RefreshListTask(FlashEquipmentFragment fragment) {
        this.adapterHolder = fragment;
    }

    public final FlashEquipmentFragment adapterHolder;

    @Override
    public final void run() {
        EquipmentListAdapter adapter = this.adapterHolder.adapter;
        // The adapter holds the fragment's own list, not a copy, so later changes to that list
        // appear after the next notify.
        adapter.dataList = this.adapterHolder.equipmentList;
        adapter.notifyDataSetChanged();
        if (this.adapterHolder.equipmentList.size() == 0) {
            // When requireLogin returns false, the task stops here, leaving the adapter showing
            // the empty list.
            if (!LoginHelper.requireLogin(this.adapterHolder.mContext, 1)) {
                return;
            }
            // Nothing to list: switch to the empty page
            this.adapterHolder.showingNoEquipment = true;
            this.adapterHolder.deleteAndAddFragment(NoEquipmentFragment.class.getName(), null);
        } else {
            // 8 is View.GONE and 0 is View.VISIBLE.
            this.adapterHolder.emptyView.setVisibility(8);
            this.adapterHolder.contentView.setVisibility(0);
        }
    }
}
