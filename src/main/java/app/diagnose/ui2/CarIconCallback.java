/*
 * Receives the result of a service request for the vehicle-icon screen. On success it stores the
 * returned package settings on the fragment and asks the icon manager to filter and load icons for
 * the fragment's serial number. A null result or an error shows a short failure toast and closes
 * the fragment's loading dialog.
 */
package app.diagnose.ui2;

import android.widget.Toast;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import app.net2.SoftPackageSettings;
import app.dialog.LoadingDialog;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import app.common.resource.CarIconManager;

/**
 * 车型图标页面的服务请求回调
 */
public final class CarIconCallback implements Observer {

    public final CarIconFragmentForAll fragment;

    public CarIconCallback(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(Object o) {
        // The cast assumes the stream emits SoftPackageSettings, and any other type throws
        // ClassCastException here.
        SoftPackageSettings info = (SoftPackageSettings) o;
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (info != null) {
            fragment.connectInfo = info;
            // Simulation is switched off on the stored settings object before the icon manager
            // receives it.
            fragment.connectInfo.setSimulate(false);
            CarIconManager
                    .getInstance(fragment.getActivity())
                    .filterAndLoad(fragment.carSerialNo, fragment.iconLoadCallback, fragment.connectInfo);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public void onError(Throwable e) {
        // The activity is checked first because the request can finish after the fragment has
        // detached. In that case nothing is shown and the dialog is left alone.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public void onComplete() {
    }
}
