/*
 * Receives the bind-status result for ActivateConnectorFragment and decides the next step. A
 * Bundle status of 0, or any error, resumes activation, 1 opens a reactivation dialog with the
 * serialized data list, and 2 opens a service dialog with the stored message. Other status values
 * only dismiss the loading dialog.
 */
package app.mine;

import android.os.Bundle;

import app.dialog.ActiveServiceDialog;
import app.dialog.LoadingDialog;
import app.dialog.ServiceReactivationDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public final class BindStatusObserver implements Observer {
    public final ActivateConnectorFragment owner;
    public final String message;

    public BindStatusObserver(ActivateConnectorFragment owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onError(Throwable throwable) {
        // If the fragment is detached, nothing happens, not even dismissing the loading dialog.
        if (!owner.isAdded()) {
            return;
        }

        LoadingDialog.dismissCurrent(owner.mContext);
        owner.continueActivation();
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onNext(Object t) {
        Bundle bundle = (Bundle) t;

        if (!owner.isAdded()) {
            return;
        }

        LoadingDialog.dismissCurrent(owner.mContext);
        // A missing status key reads as 0, so activation continues.
        int status = bundle.getInt("status", 0);

        switch (status) {
            case 0:
                owner.continueActivation();
                break;

            case 1:
                ArrayList data = (ArrayList) bundle.getSerializable("data");
                new ServiceReactivationDialog(owner.mContext, owner.serialNo, data).show();
                break;

            case 2:
                new ActiveServiceDialog(owner.mContext, message).show();
                break;
        }
    }
}
