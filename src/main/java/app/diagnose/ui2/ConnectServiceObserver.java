/*
 * Rx observer for a service connection request: it closes the loading dialog, then either turns
 * off simulation on the returned settings or shows a connection-failed toast.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import android.widget.Toast;

import com.renvenix.x431.R;
import app.dialog.LoadingDialog;
import app.net2.SoftPackageSettings;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public final class ConnectServiceObserver implements Observer {

    public final CarIconFragmentForAll owner;

    public ConnectServiceObserver(CarIconFragmentForAll owner) {
        this.owner = owner;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onError(Throwable e) {
        LoadingDialog.dismissCurrent(owner.mContext);
        // The toast needs an activity, which is null once the fragment is detached.
        if (owner.getActivity() != null) {
            Toast.makeText(owner.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onSubscribe(Disposable disposable) {
    }

    @Override
    public void onNext(Object value) {
        // The emitted value must be a SoftPackageSettings or null; any other type throws a
        // ClassCastException here.
        SoftPackageSettings settings = (SoftPackageSettings) value;
        CarIconFragmentForAll fragment = owner;
        LoadingDialog.dismissCurrent(fragment.mContext);
        // A null result counts as a failed connection, the same as onError.
        if (settings != null) {
            settings.setSimulate(false);
        } else {
            Toast.makeText(owner.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }

    }
}
