/*
 * Dialog handler that, on confirm, deletes a vehicle's software packages under its serial number
 * together with its vehicle directory, then reloads the icon fragment. In local mode the fragment
 * reloads itself; otherwise all icons are requested again from CarIconManager. Cancel does
 * nothing.
 */
package app.diagnose.ui2;

import app.cardata.CarIcon;
import app.common.resource.CarIconManager;
import app.dialog.DialogHelper;
import app.diagnose.stats.FileUtils;
import app.util5.AppUtils;

import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;

import java.util.List;

public final class CarIconRefreshTask extends DialogHelper {
    public final CarIconFragmentForAll fragment;
    public final List taskList;
    public final CarIcon taskParams;

    @Override
    public final void onConfirm() {
        // Marks the fragment as needing a refresh before any deletion starts.
        fragment.needRefresh = true;

        // taskList is treated as package IDs; each is deleted under the icon's serial number
        // before the icon's own directory and package go.
        for (final String softPackageId : ((List<String>) this.taskList)) {
            this.fragment.carDataManager.deleteSoftware(taskParams.serialNo, softPackageId);
        }

        FileUtils.deleteDirectory(taskParams.vehiclePath);
        this.fragment.carDataManager.deleteSoftware(taskParams.serialNo, taskParams.softPackageId);

        // In local mode, learn or playback mode only refreshes data, while normal mode reloads the
        // icons.
        if (AppUtils.isLocalMode(this.fragment.getActivity())) {
            if (!this.fragment.isLearnMode && !this.fragment.isPlaybackMode) {
                this.fragment.loadIconsForMode();
            } else {
                this.fragment.refreshData();
            }
        } else {
            CarIconManager.getInstance(this.fragment.getActivity()).requestAllIcons();
        }
    }

    @Override
    public final void onCancel() {
    }

    public CarIconRefreshTask(final CarIconFragmentForAll fragment, final List taskList, final  CarIcon taskParams) {
        super();
        this.fragment = fragment;
        this.taskList = taskList;
        this.taskParams = taskParams;
    }
}
