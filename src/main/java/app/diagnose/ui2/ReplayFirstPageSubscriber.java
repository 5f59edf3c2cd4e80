package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;

import java.util.List;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.net2.CarRecord;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * First page of the replay log list of ReplayLogFragment: the total count (carried by the first
 * record) gives the number of pages, then the list is shown; an empty reply shows the empty view.
 */
public final class ReplayFirstPageSubscriber implements Observer<Object> {
    public final ReplayLogFragment fragment;

    public ReplayFirstPageSubscriber(ReplayLogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @SuppressWarnings("unchecked")
    @Override
    public final void onNext(Object result) {
        List<CarRecord> list = (List<CarRecord>) result;
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (list == null || list.size() <= 0) {
            fragment.no.setVisibility(View.VISIBLE);
            return;
        }
        fragment.no.setVisibility(View.GONE);
        // 45 records with pages of 20 give 3 pages.
        fragment.softCount = list.get(0).getCount();
        fragment.maxPage = fragment.softCount / fragment.pageSize;
        if (fragment.softCount % fragment.pageSize != 0) {
            fragment.maxPage += 1;
        }
        ReplayLogFragment.markFavorites(fragment, list);
        fragment.adapter = fragment.new ReplayVideoAdapter(fragment.getActivity(), list);
        fragment.listView.setAdapter(fragment.adapter);
        fragment.refreshHandler.sendEmptyMessageDelayed(1, 50L);
    }

    @Override
    public final void onError(Throwable e) {
        if (e.getMessage() != null) {
            if (e.getMessage().equals("10004")) {
                ToastUtils.showText(fragment.mContext, fragment.mContext.getResources().getString(R.string.feedback_error_tips_658));
            } else {
                ToastUtils.showText(fragment.mContext, fragment.mContext.getResources().getString(R.string.default_error, e.getMessage()));
            }
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onComplete() {
    }
}
