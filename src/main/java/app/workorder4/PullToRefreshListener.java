/*
 * Reloads the work order list on both pull gestures by calling the fragment's loadOrders with 2.
 * Pulling down first resets paging and clears the adapter.
 */
package app.workorder4;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class PullToRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final WorkOrderListFragment fragment;

    public PullToRefreshListener( WorkOrderListFragment fragment ) {
        this.fragment = fragment;
    }

    // Reload the list from the first page
    @Override
    public void onPullDownToRefresh() {

        // needLoadToBeDeveloped is true only while loadOrders runs inside this call.
        fragment.needLoadToBeDeveloped = true;

        fragment.toBeDevelopedPage = 1;

        fragment.toBeDevelopedAdapter.clear();

        fragment.loadOrders(2);

        fragment.needLoadToBeDeveloped = false;
    }

    // Load again without resetting the page
    @Override
    public void onPullUpToRefresh() {

        fragment.loadOrders(2);

    }


}
