package app.diagnose.ui2;

import android.widget.Toast;

import app.common.resource.CarIconManager;
import app.dialog.LoadingDialog;
import app.net2.SoftPackageSettings;
import com.renvenix.x431.R;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Reply of the brand software list of a playback tab of DiagnoseFragment: the settings it gives
 * (as a simulated-off connection) filter and load the car icons of the car serial number.
 */
public final class BrandLoadConsumer implements Observer<Object> {
    public final DiagnoseFragment fragment;

    public BrandLoadConsumer(DiagnoseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onNext(Object result) {
        SoftPackageSettings settings = (SoftPackageSettings) result;
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (fragment.getActivity() == null) {
            return;
        }
        if (settings != null) {
            fragment.packageSettings = settings;
            fragment.packageSettings.setSimulate(false);
            CarIconManager.getInstance(fragment.getActivity())
                    .filterAndLoad(fragment.carSerialNo, fragment.iconLoadCallback, fragment.packageSettings);
        } else {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }
        fragment.loadingDialog.dismiss();
    }

    @Override
    public final void onError(Throwable e) {
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
            fragment.loadingDialog.dismiss();
        }
    }

    @Override
    public final void onComplete() {
    }
}
