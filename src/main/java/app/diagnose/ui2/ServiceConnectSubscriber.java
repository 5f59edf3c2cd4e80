/*
 * Observes a settings request made for the car icon fragment. It closes the loading dialog on each
 * result or error and shows a connection failure toast when the result is null or an error
 * arrives. Otherwise it flags the received settings as simulated.
 */
package app.diagnose.ui2;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import android.widget.Toast;

import app.dialog.LoadingDialog;
import app.net2.SoftPackageSettings;
import com.renvenix.x431.R;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Observer that marks the received settings as simulated. */
public final class ServiceConnectSubscriber implements Observer {
        public final CarIconFragmentForAll owner;

        public ServiceConnectSubscriber(CarIconFragmentForAll owner) {
            this.owner = owner;
        }

        @Override
        public final void onSubscribe(Disposable d) {}

        @Override
        public final void onNext(Object t) {
            SoftPackageSettings softPackage = (SoftPackageSettings) t;

            LoadingDialog.dismissCurrent(owner.mContext);

            if (softPackage == null) {
                Toast.makeText(owner.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
            } else {
                // Only the simulate flag is changed on the received object; nothing else is done
                // with it here.
                softPackage.setSimulate(true);
            }
        }

        @Override
        public final void onError(Throwable e) {
            LoadingDialog.dismissCurrent(owner.mContext);

            // An error can arrive after the fragment is detached, and a toast needs an activity,
            // so in that case the toast is skipped.
            if (owner.getActivity() == null) {
                return;
            }
            Toast.makeText(owner.getActivity(), R.string.connect_service_failed, Toast.LENGTH_SHORT).show();
        }

        @Override
        public final void onComplete() {}
    }
