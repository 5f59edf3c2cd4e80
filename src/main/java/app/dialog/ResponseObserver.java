/*
 * Handles the result of an Rx call made during device certification. A string result of "0", or
 * any error, saves the CertData, dismisses the DeviceCertDialog and closes the current loading
 * dialog. Any other result keeps the dialog open and shows a user-location tip through
 * AdDismissAction. onSubscribe and onComplete do nothing.
 */
package app.dialog;

import com.renvenix.x431.R;

import app.cert.CertDataUtils;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import eo.CertData;

import java.util.Objects;

public final class ResponseObserver implements Observer {
    public final DeviceCertDialog dialog;
    public final CertData task;

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable th) {
        CertDataUtils.saveCertData(this.task);
        this.dialog.dismiss();
        LoadingDialog.dismissCurrent(this.dialog.context);
    }

    @Override
    public final void onNext(Object result) {
        // The cast assumes every emitted item is a String; any other type throws
        // ClassCastException.
        if ("0".equals((String) result)) {
            CertDataUtils.saveCertData(this.task);
            this.dialog.dismiss();
            LoadingDialog.dismissCurrent(this.dialog.context);
            return;
        }
        DialogHelper dialogHelper = new AdDismissAction(this);
        DeviceCertDialog deviceCertDialog = this.dialog;
        // Fails fast with NullPointerException before the dialog's context is read.
        Objects.requireNonNull(deviceCertDialog);
        dialogHelper.showDialogWithListeners(deviceCertDialog.context, R.string.tip_txt, R.string.user_location_tips, true);
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }

    public ResponseObserver(DeviceCertDialog deviceCertDialog, CertData certData) {
        this.dialog = deviceCertDialog;
        this.task = certData;
    }
}
