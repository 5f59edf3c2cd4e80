/*
 * RxJava observer for a SoftInfoResponse on the EU OBFCM software description screen. Both onNext
 * and onError dismiss the loading dialog of the activity's baseActivity. A response with code 0
 * and a soft state other than 0 or 3 switches the bottom menu to back and buy; any other response
 * leaves the menu as it is.
 */
package app.diagnose.ui2;

import android.util.Log;

import app.address.SoftInfoResponse;
import app.dialog.LoadingDialog;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.EuObfcmSoftwareDescriptionActivity;

public final class EuObfcmSoftwareObserver implements io.reactivex.Observer {
    public final EuObfcmSoftwareDescriptionActivity activity;

    public EuObfcmSoftwareObserver(EuObfcmSoftwareDescriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        th.printStackTrace();
        int i = EuObfcmSoftwareDescriptionActivity.defaultMode;
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
    }

    @Override
    public final void onNext(Object obj) {
        SoftInfoResponse response = (SoftInfoResponse) obj;
        // Logs the code and message at error level before any branching.
        Log.e("DiagSoftState---------1", response.getCode() + "-" + response.getMessage());
        int i = EuObfcmSoftwareDescriptionActivity.defaultMode;
        LoadingDialog.dismissCurrent(this.activity.baseActivity);
        // The soft state is only read for code 0; for example, state 2 shows buy, while state 0 or
        // 3 does not.
        if (response.getCode() == 0) {
            Log.e("DiagSoftState---------2", response.getSoftState() + "-" + response.getSoftId());
            if (response.getSoftState() != 0 && response.getSoftState() != 3) {
                this.activity.setBottomMenus(R.string.back_big, R.string.buy);
            }
        } else if (response.getMessage() != null) {
            LoadingDialog.dismissCurrent(this.activity.baseActivity);
        }
    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {
    }
}
