/*
 * Handles pull-to-refresh on the feedback history list. With a network, it flags ReportQueue for a
 * refresh and reloads the history; without one, it posts a NetworkErrorTask one second later to
 * report the error and end the refresh.
 */
package app.setting;

import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

import app.menu.ReportQueue;
import app.util5.NetworkUtils;

public final class RefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
    public final FeedbackHistoryFragment historyFragment;

    public RefreshListener(FeedbackHistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    @Override
    public final void onRefresh() {
        if (NetworkUtils.isNetworkAvailable(historyFragment.mContext)) {
            ReportQueue.getInstance(historyFragment.mContext).needRefresh = true;

            historyFragment.reloadHistory();
        } else {
            // Posting through the list view runs the task on the UI thread after one second, and
            // that task ends the refresh that this callback started.
            historyFragment.listView.postDelayed(new NetworkErrorTask(this), 1000);
        }
    }
}
