/*
 * Shows a fetched video list in the replay fragment. Each result is stored and grouped and the
 * loading dialog closes; a non-empty list also refreshes the expandable adapter and hides the
 * title view.
 */
package app.diagnose.ui2;

import android.view.View;

import com.renvenix.x431.R;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public final class VehicleListObserver implements Observer<List> {

    public final ReplayListFragment fragment;

    public VehicleListObserver(ReplayListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {

    }

    @Override
    public final void onNext(List videoList) {
        // The list is stored and grouped even when null or empty; only the adapter refresh and
        // title hiding are skipped for those.
        fragment.ls = videoList;
        fragment.groupVideos(videoList, true);
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (!(videoList != null && videoList.size() > 0)) {
            return;
        }
        fragment.mReplayExpandableAdapter.notifyDataSetChanged();
        fragment.titleView.setVisibility(View.GONE);
    }

    @Override
    public final void onError(Throwable e) {
        // A null message shows no toast. "10004" maps to its own tip, and any other message is
        // shown inside the default error text. The dialog closes in every case.
        if (e.getMessage() != null) {
            if (e.getMessage().equals("10004")) {
                ToastUtils.show(fragment.mContext, fragment.mContext.getResources().getString(R.string.feedback_error_tips_658));
            } else {
                ToastUtils.show(fragment.mContext, fragment.mContext.getResources().getString(R.string.default_error, e.getMessage()));
            }
        }
        LoadingDialog.dismissCurrent(fragment.mContext);
    }

    @Override
    public final void onComplete() {

    }
}
