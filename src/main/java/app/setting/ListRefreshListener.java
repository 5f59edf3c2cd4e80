/*
 * On pull-to-refresh, schedules a RefreshRunnable one second later, which reloads the offline
 * feedback data and ends the refresh.
 */
package app.setting;

import feedback.OfflineFeedbackFragment;
import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

public final class ListRefreshListener implements PullToRefreshBase.OnRefreshListener<ListView> {
  public final OfflineFeedbackFragment parent;

  @Override
  public final void onRefresh() {
      // Posting to the view runs the runnable on the UI thread after the 1000 ms delay.
      parent.refreshView.postDelayed(new RefreshRunnable(this), 1000L);
  }

    public ListRefreshListener(OfflineFeedbackFragment parent) {
        this.parent = parent;
    }
}
