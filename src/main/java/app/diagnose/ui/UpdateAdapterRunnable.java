/*
 * Shows a new item list in the battery-pack fragment's menu list.
 */
package app.diagnose.ui;

import java.util.ArrayList;

public final class UpdateAdapterRunnable implements Runnable {
    public final BatteryPackFragment owner;
    public final ArrayList list;

    public UpdateAdapterRunnable(BatteryPackFragment owner,ArrayList list) {
        this.owner = owner;
        this.list = list;
    }
    @Override
    public final void run() {
        // The adapter is created and attached only once. The fragment itself is registered as the
        // item click listener at that time.
        if (owner.menuAdapter == null) {
            owner.menuAdapter = owner.new MenuAdapter();
            owner.menuListView.setOnItemClickListener(owner);
            owner.menuListView.setAdapter(owner.menuAdapter);
        }
        // The adapter gets this list object itself, then notifyDataSetChanged redraws the rows.
        owner.menuAdapter.items = list;
        owner.menuAdapter.notifyDataSetChanged();
    }
}
