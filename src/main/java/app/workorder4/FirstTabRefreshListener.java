/*
 * Handles pull-to-refresh for WorkOrderListFragment's stage-1 list. Pulling down restarts at page
 * 1 with an emptied adapter, and pulling up fetches the page counter left by the last successful
 * load.
 */
package app.workorder4;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/**
 * Refresh listener for the first tab.
 */
public final class FirstTabRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final WorkOrderListFragment owner;

    public FirstTabRefreshListener(WorkOrderListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onPullDownToRefresh() {
        WorkOrderListFragment frag = owner;
        // Cleared so a later loadCurrentTab does not repeat this first-page load.
        frag.needLoadToBeChecked = false;
        frag.toBeCheckedPage = 1;
        frag.toBeCheckedAdapter.clear();
        frag.loadOrders(1);
    }

    @Override
    public final void onPullUpToRefresh() {
        owner.loadOrders(1);
    }
}
