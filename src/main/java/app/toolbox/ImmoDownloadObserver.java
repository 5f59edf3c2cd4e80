/*
 * Consumes an integer result from an RxJava stream for one item id. Every value and terminal
 * callback first dismisses the loading dialog in the fragment's context. A value of 0 goes
 * straight to the upgrade screen through HomeFragment2.sInstance, while any other value shows a
 * tip dialog whose buttons are handled by ImmoDownloadAction.
 */
package app.toolbox;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.HomeFragment2;

import app.dialog.LoadingDialog;

import io.reactivex.disposables.Disposable;

public final class ImmoDownloadObserver implements io.reactivex.Observer<Integer> {
    public final ToolListFragment activity;
    public final String itemId;

    public ImmoDownloadObserver(ToolListFragment activity, String itemId) {
        this.activity = activity;
        this.itemId = itemId;
    }

    @Override  // io.reactivex.Observer
    public final void onComplete() {
        LoadingDialog.dismissCurrent(activity.mContext);
    }

    @Override  // io.reactivex.Observer
    public final void onError(Throwable throwable) {
        LoadingDialog.dismissCurrent(activity.mContext);
    }

    @Override  // io.reactivex.Observer
    public final void onNext(Integer integer) {
        LoadingDialog.dismissCurrent(activity.mContext);
        if (integer == 0) {
            HomeFragment2.sInstance.openUpgrade();
        } else {
            // The action keeps a reference to this observer so it can reach the itemId and
            // fragment when a button is pressed.
            new ImmoDownloadAction(this).showDialogWithSecond(activity.mContext, R.string.tip_txt, R.string.tip_immo_download,
                    R.string.btn_downlaod, R.string.buy, true);
        }

    }

    @Override  // io.reactivex.Observer
    public final void onSubscribe(Disposable disposable) {

    }
}
