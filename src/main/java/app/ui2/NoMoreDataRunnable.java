/*
 * Runs after the delay posted by FeedbackRefreshListener. It calls m() on the fragment's history
 * list view and then shows a no-more-data toast.
 */
package app.ui2;

import android.widget.Toast;

import com.renvenix.x431.R;

/**
 *没有更多数据时结束加载并提示
 */
public final class NoMoreDataRunnable implements Runnable{
    public final FeedbackRefreshListener activity;

    public NoMoreDataRunnable(FeedbackRefreshListener feedbackRefreshListener){
        activity = feedbackRefreshListener;
    }
    @Override
    public void run() {
        activity.activity.historyListView.m();
        Toast.makeText(activity.activity.mContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
    }
}
