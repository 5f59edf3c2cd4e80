/*
 * RxJava observer for a soft-info lookup on the Austria EOBD software description screen. Both
 * onNext and onError dismiss the loading dialog of the activity's baseActivity. onNext then
 * switches the bottom menu to back and buy only when the code is 0 and the soft state is neither 0
 * nor 3. For example, code 0 with state 1 shows buy, and state 3 leaves the menu unchanged.
 */
package app.diagnose.ui2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.AustriaEobdSoftwareDescriptionActivity;

import app.address.SoftInfoResponse;
import app.dialog.LoadingDialog;

public final class EobdSoftwareObserver implements io.reactivex.Observer {
    public final AustriaEobdSoftwareDescriptionActivity activity;

    public EobdSoftwareObserver(AustriaEobdSoftwareDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        int i = AustriaEobdSoftwareDescriptionActivity.DEFAULT_STATE;
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
    }

    @Override
    public final void onNext(Object obj) {
        // The cast lets a null item through, and the null check below handles it; a
        // non-SoftInfoResponse item throws ClassCastException.
        SoftInfoResponse response = (SoftInfoResponse) obj;
        int i = AustriaEobdSoftwareDescriptionActivity.DEFAULT_STATE;
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
        // A null response or a non-zero code never changes the bottom menu.
        if (response == null || response.getCode() != 0) {
            if (response != null && response.getMessage() != null) {
                LoadingDialog.dismissCurrent(this.activity.baseActivity);
            }
        } else if (response.getSoftState() != 0 && response.getSoftState() != 3) {
            this.activity.setBottomMenus(R.string.back_big, R.string.buy);
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
