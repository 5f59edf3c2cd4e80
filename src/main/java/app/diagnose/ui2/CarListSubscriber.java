/*
 * Rx observer that fills ReplayLogFragment's list from a loaded result. It dismisses the loading
 * dialog, then shows the empty view when nothing came back, or marks favorites and builds a new
 * adapter. On error it shows a toast and moves currentPage back to lastPage.
 */
package app.diagnose.ui2;

import android.view.View;
import com.renvenix.x431.R;

import java.util.List;

import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class CarListSubscriber implements Observer {
    public final ReplayLogFragment fragment;

    public CarListSubscriber(ReplayLogFragment replayLogFragment) {
        this.fragment = replayLogFragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object result) {
        List list = (List) result;
        // Dismissed before the empty check, so the dialog closes for both empty and non-empty
        // results.
        LoadingDialog.dismissCurrent(this.fragment.mContext);
        if (list == null || list.size() <= 0) {
            this.fragment.no.setVisibility(View.VISIBLE);
            return;
        }
        // Favorites are marked on the list before the adapter is built from it.
        ReplayLogFragment.markFavorites(this.fragment, list);
        this.fragment.adapter = this.fragment.new ReplayVideoAdapter(this.fragment.getActivity(), list);
        this.fragment.listView.setAdapter(this.fragment.adapter);
        // Message 1 reaches the fragment's refresh handler 50 ms later, after the adapter is
        // attached.
        this.fragment.refreshHandler.sendEmptyMessageDelayed(1, 50L);
        this.fragment.no.setVisibility(View.GONE);
    }

    @Override
    public final void onError(Throwable e) {
        // A null message skips the toast, but the page is still restored and the dialog still
        // closed.
        if (e.getMessage() != null) {
            // Only the exact text "10004" gets its own string; any other message is formatted into
            // the default error string.
            if (e.getMessage().equals("10004")) {
                ToastUtils.showText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.feedback_error_tips_658));
            } else {
                ToastUtils.showText(this.fragment.mContext, this.fragment.mContext.getResources().getString(R.string.default_error, e.getMessage()));
            }
        }
        // Reverts currentPage to lastPage after a failed load.
        this.fragment.currentPage = this.fragment.lastPage;
        LoadingDialog.dismissCurrent(this.fragment.mContext);
    }

    @Override
    public final void onComplete() {
    }
}
