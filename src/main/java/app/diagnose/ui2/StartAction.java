/*
 * Confirm handler for the start dialog. It marks that car data is present, records the vehicle
 * path and saves the icon as recent before choosing what to load. With a network, learn mode or
 * heavy-duty loads car data directly and any other case applies the duty mode. Without a network,
 * it requests all icons. Cancel does nothing.
 */
package app.diagnose.ui2;

import app.cardata.CarIcon;
import app.dialog.DialogHelper;
import app.common.resource.CarIconManager;
import app.diagnose.stats.FileUtils;
import app.util5.AppUtils;

public class StartAction extends DialogHelper {
    public final DiagnoseFragment fragment;
    public final CarIcon carIcon;

    public StartAction(DiagnoseFragment fragment, CarIcon carIcon) {
        this.fragment = fragment;
        this.carIcon = carIcon;
    }

    @Override
    public void onConfirm() {
        fragment.hasCarData = true;
        FileUtils.recordPath(carIcon.vehiclePath);
        fragment.carDataManager.saveRecent(carIcon.serialNo, carIcon.softPackageId);
        if(AppUtils.isNetworkAvailable(fragment.getActivity())){
            if (fragment.learnMode || fragment.isHeavyDuty) {
                fragment.loadCarData();
            } else {
                fragment.applyDutyMode();
            }
        } else {
            CarIconManager.getInstance(fragment.getActivity()).requestAllIcons();
        }
    }

    @Override
    public void onCancel() {
    }
}
