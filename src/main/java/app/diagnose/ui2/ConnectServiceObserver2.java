/*
 * Handles the result of a settings request for the fragment. Every outcome first dismisses the
 * loading dialog. An error or a null result shows a connect-failed toast, and a non-null result is
 * switched out of simulate mode.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import android.widget.Toast;

import com.renvenix.x431.R;

import app.dialog.LoadingDialog;
import app.net2.SoftPackageSettings;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

public final class ConnectServiceObserver2 implements Observer<SoftPackageSettings> {
    public final CarIconFragmentForAll fragment;

    public ConnectServiceObserver2(CarIconFragmentForAll fragment) {
        this.fragment = fragment;
    }

    /**
     * Neither subscription nor completion needs any handling here.
     */
    @Override
    public final void onSubscribe(Disposable d) {
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable e) {
        LoadingDialog.dismissCurrent(fragment.mContext);
        // The error toast is skipped once the fragment has no activity.
        if (fragment.getActivity() != null) {
            Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public final void onNext(SoftPackageSettings t) {
        LoadingDialog.dismissCurrent(fragment.mContext);
        if (t != null) {
            t.setSimulate(false);
            return;
        }
        Toast.makeText(fragment.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
    }
}
