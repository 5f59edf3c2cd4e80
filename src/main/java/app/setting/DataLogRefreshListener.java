package app.setting;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/** Pulling down reloads the data log records from page 1; pulling up fetches the next page. */
public final class DataLogRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final DataLogHistoryFragment fragment;

    public DataLogRefreshListener(DataLogHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.request(12550, true);
    }

    @Override
    public void onLoadMore() {
        fragment.request(12548, true);
    }
}
