/*
 * Runs when a pull-to-refresh happens without a network: it shows the network toast and completes
 * the refresh so the list's indicator does not keep spinning.
 */
package app.setting;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;

public final class NetworkErrorTask implements Runnable {
    public final RefreshListener refreshFragment;

    public NetworkErrorTask(RefreshListener refreshFragment) {
        this.refreshFragment = refreshFragment;
    }

    @Override
    public final void run() {
        ToastUtils.show(refreshFragment.historyFragment.mContext, R.string.network);
        refreshFragment.historyFragment.listView.onRefreshComplete();
    }
}
