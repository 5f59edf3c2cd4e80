/*
 * RxJava observer that acts on a status Bundle while a CaptchaHost is showing. Status 0, which a
 * Bundle without the key also gives, and any error refresh the host. Status 1 replaces the host
 * with a ServiceReactivationDialog built from the "data" list, and status 2 replaces it with an
 * ActiveServiceDialog carrying the stored licence code.
 */
package app.dialog;

import android.os.Bundle;

import java.util.ArrayList;

public final class StatusObserver implements io.reactivex.Observer {

    public final CaptchaHost dialog;
    public final String licenseCode;

    @Override
    public final void onNext(Object o) {
        Bundle data = (Bundle) o;
        // Results that arrive after the host has closed are ignored.
        if (!dialog.isShowing()) return;
        LoadingDialog.dismissCurrent(dialog.context);
        // Statuses other than 0, 1 and 2 only dismiss the loading dialog.
        switch (data.getInt("status", 0)) {
            case 0: {
                dialog.refresh();
                break;
            }
            case 1: {
                ArrayList serviceList = (ArrayList) data.getSerializable("data");
                if (dialog.isShowing()) {
                    BaseDialog reactivationDialog = new ServiceReactivationDialog(dialog.context, dialog.deviceSerialNo, serviceList);
                    dialog.dismiss();
                    reactivationDialog.show();
                }
                break;
            }
            case 2: {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                    new ActiveServiceDialog(dialog.context, licenseCode).show();
                }
                break;
            }
        }
    }

    public StatusObserver(CaptchaHost captchaHost, String licenseCode) {
        this.dialog = captchaHost;
        this.licenseCode = licenseCode;
    }

    @Override
    public final void onError(Throwable throwable) {
        if (!dialog.isShowing()) return;
        LoadingDialog.dismissCurrent(dialog.context);
        dialog.refresh();
    }

    @Override
    public final void onComplete() {

    }

    @Override
    public final void onSubscribe(io.reactivex.disposables.Disposable disposable) {

    }
}
