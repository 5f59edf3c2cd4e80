/*
 * On a pull-down it marks the ChooseModeFragment as refreshing and restarts its request 101.
 */
package app.mine;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class PullRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final ChooseModeFragment owner;

    public PullRefreshListener(ChooseModeFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        owner.refreshing = true;
        owner.request(101);
    }
}
