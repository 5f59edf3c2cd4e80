/*
 * Applies one page of feedback-list results from an RxJava stream to LearnFeedBackListFragment.
 * With reply code 10000, a non-empty load-more page is appended and notified, an empty load-more
 * page steps host.pageIndex back by one, and a first load replaces the list. Any other reply, or
 * an error, also steps pageIndex back when loadMore is set, and shows a toast. Every path hides
 * the progress layout and ends the pull-to-refresh.
 */
package app.diagnose.ui2;

import android.view.View;
import android.widget.Toast;

import com.renvenix.x431.R;

import java.util.List;

import io.reactivex.disposables.Disposable;
import obd.report.QuestionInfo;
import obd.report.QuestionListResult;
import io.reactivex.Observer;

public final class ListLoadObserver implements Observer {
    public final LearnFeedBackListFragment host;
    public final boolean loadMore;

    public ListLoadObserver(LearnFeedBackListFragment host, boolean loadMore) {
        this.host = host;
        this.loadMore = loadMore;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(Object o) {
        QuestionListResult listResult = (QuestionListResult) o;
        // Hidden before the code is checked, so the progress layout goes away on success and on
        // failure alike.
        host.progressLayout.setVisibility(View.GONE);
        if (listResult != null && listResult.getCode() == 10000) {
            if (loadMore) {
                List<QuestionInfo> infos = listResult.getList();
                // Both load-more branches end the refresh and return early.
                if (listResult.getList().size() > 0) {
                    host.feedBackList.addAll(infos);
                    host.adapter.notifyDataSetChanged();
                    host.listView.onRefreshComplete();
                    return;
                } else {
                    host.pageIndex--;
                    Toast.makeText(host.mContext, R.string.no_more_data, Toast.LENGTH_SHORT).show();
                    host.listView.onRefreshComplete();
                    return;
                }
            } else {
                // A first load replaces host.feedBackList outright and binds a new adapter built
                // on it.
                host.feedBackList = listResult.getList();
                host.adapter = host.new FeedBackRecordAdapter(host.mContext, host.feedBackList);
                host.listView.setAdapter(host.adapter);
            }
        } else {
            // A null result or null message shows the generic network error.
            if (loadMore) host.pageIndex--;
            if (listResult == null || listResult.getMessage() == null) {
                Toast.makeText(host.mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(host.mContext, listResult.getMessage(), Toast.LENGTH_SHORT).show();
            }
        }
        host.listView.onRefreshComplete();
    }

    @Override
    public final void onError(Throwable e) {
        // An error gets the same pageIndex rollback, refresh end and generic network toast as a
        // null reply.
        if (loadMore) host.pageIndex--;
        host.progressLayout.setVisibility(View.GONE);
        host.listView.onRefreshComplete();
        Toast.makeText(host.mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete() {

    }
}
