/*
 * Fills the list screen from one Rx emission of CarRecord items, or shows the empty view when
 * nothing comes back. Each emission builds a new adapter and recomputes the page limits.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;

import java.util.List;

import app.dialog.LoadingDialog;
import app.net2.CarRecord;
import app.common.toast.ToastUtils;

public class ListSubscriber implements io.reactivex.Observer {
    public final ListFragment fragment;

    public ListSubscriber(ListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(io.reactivex.disposables.Disposable d) {

    }

    @SuppressWarnings("unchecked")
    @Override
    public void onNext(Object o) {
        List<CarRecord> listData = (List<CarRecord>) o;
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (listData != null && listData.size() > 0) {
            fragment.emptyView.setVisibility(View.GONE);
            // The total record count is taken from the first record. This assumes every record in
            // the page carries the same total.
            fragment.pageCount = listData.get(0)
                    .getCount();
            // maxPage is the ceiling of pageCount divided by pageSize. For example, 23 records
            // with a page size of 10 gives 2, remainder 3, so maxPage is 3. A pageSize of 0 throws
            // ArithmeticException.
            int count = fragment.pageCount % fragment.pageSize;
            fragment.maxPage = fragment.pageCount / fragment.pageSize;
            if (count != 0) {
                fragment.maxPage += 1;
            }
            // Favorites are marked on the records before the adapter is built from them.
            ListFragment.markFavorites(fragment, listData);
            fragment.adapter = fragment.new ListItemAdapter(
                    fragment.getActivity(), listData);
            fragment.listView.setAdapter(fragment.adapter);
            // Sends message 1 to refreshHandler 50 ms after the adapter is set.
            fragment.refreshHandler.sendEmptyMessageDelayed(1, 50);
        } else {
            fragment.emptyView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onError(Throwable e) {

        // Only the messages "10004", "10011" and "10013" produce a toast. Any other or null
        // message fails silently, and the empty view is left unchanged.
        if (e.getMessage() != null) {
            if (e.getMessage().equals("10004")) {
                ToastUtils.showText(fragment.mContext,
                        fragment.mContext.getResources().getString(R.string.feedback_error_tips_658));
            } else if (e.getMessage().equals("10011")) {
                ToastUtils.showText(fragment.mContext,
                        fragment.mContext.getResources().getString(R.string.onlineprograming_tip_requse_count_over));
            } else if (e.getMessage().equals("10013")) {
                ToastUtils.showText(fragment.mContext,
                        fragment.mContext.getResources().getString(R.string.onlineprograming_tip_clock_count_over));
            }
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public void onComplete() {

    }
}
