/*
 * Deletes an installed vehicle package when subscribed. If asked, it first deletes each listed id
 * under the target's serial number, then the target's vehicle directory and its own package
 * record. It then reloads the presenter's car list, reading offline data when no network is
 * available, and emits one empty string once all of this has finished.
 */
package app.diagnose.ui2;

import app.cardata.CarIcon;
import app.diagnose.stats.FileUtils;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import app.util5.AppUtils;

import java.util.List;

public final class CleanupOnSubscribe implements ObservableOnSubscribe<String> {
    public final CarIconFragment2 presenter;
    public final boolean deleteListed;
    public final List idsToDelete;
    public final CarIcon target;

    public CleanupOnSubscribe(CarIconFragment2 presenter, boolean deleteListed,
                              List idsToDelete, CarIcon target) {
        this.presenter = presenter;
        this.deleteListed = deleteListed;
        this.idsToDelete = idsToDelete;
        this.target = target;
    }

    @Override
    public final void subscribe(ObservableEmitter<String> emitter) {
        if (deleteListed) {
            for (Object t : idsToDelete) {
                // Each listed entry must be a String, or this cast throws.
                String item = (String) t;
                presenter.dataManager.deleteItem(target.serialNo, item);
            }
        }
        FileUtils.deleteDirectory(target.vehiclePath);
        presenter.dataManager.deleteItem(target.serialNo, target.softPackageId);
        presenter.carList = presenter.dataManager.loadCarList(presenter.serialNo, !AppUtils.isNetworkAvailable(presenter.mContext));
        emitter.onNext("");
    }
}
