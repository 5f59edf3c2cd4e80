/*
 * RxJava observer for a delete-feedback-history request. On a response it closes the loading
 * dialog, then removes every feedBackList entry whose f_id appears in the comma-separated id
 * buffer and refreshes the adapter, or shows the server message. A stream error closes the dialog
 * and shows a network-error toast.
 */
package app.diagnose.ui2;

import android.widget.Toast;

import app.dialog.LoadingDialog;
import app.net2.BaseResponse2;

import com.renvenix.x431.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.util.Arrays;

/**
 * 删除历史（反馈历史）请求回调
 */
public final class DeleteHistoryObserver implements Observer {
    private final LearnFeedBackListFragment owner;
    private final StringBuffer idBuffer;

    public DeleteHistoryObserver(LearnFeedBackListFragment owner, StringBuffer idBuffer) {
        this.owner = owner;
        this.idBuffer = idBuffer;
    }

    @Override
    public final void onSubscribe(Disposable d) {
        // keep empty
    }

    @Override
    public final void onNext(Object response) {
        LoadingDialog.dismissCurrent(owner.mContext);

        BaseResponse2 base = (BaseResponse2) response;

        // Only code 10000 removes items; a null response or another code does nothing further
        // unless a message is present.
        if (base != null && base.getCode() == 10000) {
            // success: iterate backwards and remove matched f_id
            int i = owner.feedBackList.size();
            // Walking from the end keeps unvisited indices valid after remove; e.g. ids "3,7" with
            // f_ids [3,5,7] removes index 2, then index 0, leaving [5].
            while (--i >= 0) {
                if (Arrays.asList(idBuffer.toString().split(",")).contains(owner.feedBackList.get(i).getF_id())) {
                    owner.feedBackList.remove(i);
                }
            }
            owner.adapter.notifyDataSetChanged();
        } else if (base != null && base.getMessage() != null) {
            Toast.makeText(owner.mContext, base.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissCurrent(owner.mContext);
        Toast.makeText(owner.mContext, R.string.common_network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void onComplete() {
        // keep empty
    }
}
