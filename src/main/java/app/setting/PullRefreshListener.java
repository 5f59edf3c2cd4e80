/*
 * Connects pull-to-refresh callbacks on the history list to the fragment's loader; both the
 * refresh and the load-more callbacks issue the same request, 8452, with false.
 */
package app.setting;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final DataCollectHistoryFragment fragment;

    public PullRefreshListener(DataCollectHistoryFragment dataCollectHistoryFragment) {
        this.fragment = dataCollectHistoryFragment;
    }

    @Override
    public final void onRefresh() {
        this.fragment.request(8452, false);
    }

    @Override
    public final void onLoadMore() {
        this.fragment.request(8452, false);
    }
}
