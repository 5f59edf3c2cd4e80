/*
 * Runnable that hands the fragment's current serial numbers to its SerialNumberAdapter and redraws
 * the list. When the list is empty and the login check passes, it marks the fragment for refresh
 * and replaces it with FlashSnBindFragment; otherwise it hides the no-device tip and shows the
 * list.
 */
package app.mine;

import android.view.View;
import app.adapter2.SerialNumberAdapter;
import app.common.LoginHelper;

public final class RefreshListTask implements Runnable {
    public RefreshListTask(FlashEquipmentFragment fragment) {
        this.adapterHolder = fragment;
    }

    public final FlashEquipmentFragment adapterHolder;

    @Override
    public final void run() {
        SerialNumberAdapter adapter = this.adapterHolder.adapter;
        // The adapter is given the same list object the fragment holds, so later changes to that
        // list reach the adapter on its next redraw.
        adapter.sns = this.adapterHolder.serialNumbers;
        adapter.notifyDataSetChanged();
        if (this.adapterHolder.serialNumbers.size() == 0) {
            if (!LoginHelper.requireLogin(this.adapterHolder.mContext, 1)) {
                return;
            }
            // Nothing to list: switch to the page that binds a device
            this.adapterHolder.needsRefresh = true;
            this.adapterHolder.deleteAndAddFragment(FlashSnBindFragment.class.getName(), null);
        } else {
            this.adapterHolder.noFlashTipView.setVisibility(View.GONE);
            this.adapterHolder.serialNumberView.setVisibility(View.VISIBLE);
        }
    }
}
