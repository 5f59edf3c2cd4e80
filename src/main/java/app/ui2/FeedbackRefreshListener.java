/*
 * Handles pull-down and pull-up gestures on the history list by asking the fragment to load a
 * page, or by reporting that nothing is left when the last page came back short.
 */
package app.ui2;

import android.os.Handler;
import android.widget.ListView;

import com.renvenix.x431pro.widget.pulltorefresh.PullToRefreshBase;

/**
 * 刷新反馈历史记录监听者
 */
public final class FeedbackRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    public final FeedbackFragment activity;

    public FeedbackRefreshListener(FeedbackFragment activity) {
        this.activity = activity;
    }

    // 重新加载第一页
    @Override
    public void onPullDownToRefresh() {
        activity.loadHistory(1, true);
    }

    // 每页10条，满页时加载下一页，否则提示没有更多数据
    @Override
    public void onPullUpToRefresh() {
        // With 20 items, page 3 is loaded; with 25 items, NoMoreDataRunnable is posted after one
        // second. An empty list counts as full and loads page 1.
        if (activity.historyAdapter.items.size() % 10 == 0) {
            activity.loadHistory(activity.historyAdapter.items.size() / 10 + 1, false);
        } else {
            new Handler().postDelayed(new NoMoreDataRunnable(this), 1000);
        }
    }
}
