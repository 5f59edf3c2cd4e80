/*
 * Runs when the user confirms deleting a vehicle's data. It removes each listed entry and the
 * vehicle directory, then refreshes the fragment's car list by reloading it or by reapplying its
 * duty mode. Cancel does nothing.
 */
package app.diagnose.ui2;

import java.util.List;

import app.cardata.CarIcon;
import app.dialog.DialogHelper;
import app.diagnose.stats.FileUtils;
import app.common.resource.CarIconManager;
import app.util5.AppUtils;

public final class ReportPrepareTask extends DialogHelper {
    public final CarIcon item;

    public final List items;

    public final DiagnoseFragment fragment;

    public ReportPrepareTask(DiagnoseFragment fragment, List items,
                            CarIcon item) {
        super();
        this.fragment = fragment;
        this.items = items;
        this.item = item;
    }

    @Override
    public final void onConfirm() {
        fragment.hasCarData = true;
        // items is a raw list, so every element must be a String or this cast throws
        // ClassCastException.
        for (String filePath : (List<String>) items) {
            fragment.carDataManager.deleteCarIcon(item.serialNo, filePath);
        }

        FileUtils.deleteFile(item.vehiclePath);
        fragment.carDataManager.deleteCarIcon(item.serialNo, item.softPackageId);

        // If the activity check fails, the views are left alone and the icon manager is asked to
        // request all icons instead.
        if (AppUtils.isActivityValid(fragment.getActivity())) {
            // learnMode or isHeavyDuty, either one, sends the refresh through applyDutyMode
            // instead of a plain reload.
            if (!fragment.learnMode && !fragment.isHeavyDuty) {
                fragment.loadCarData();
            } else {
                fragment.applyDutyMode();
            }
        } else {
            CarIconManager.getInstance(fragment.getActivity()).requestAllIcons();
        }
    }

    @Override
    public final void onCancel() {
    }

}
