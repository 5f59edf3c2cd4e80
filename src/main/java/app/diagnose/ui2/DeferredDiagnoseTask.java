/*
 * Dialog handler for one selected car icon. Confirming removes the icon's vehicle files and its
 * software record, then reloads icon data; cancelling does nothing.
 */
package app.diagnose.ui2;

import app.cardata.CarIcon;
import app.common.resource.CarIconManager;
import app.diagnose.stats.FileUtils;
import app.dialog.DialogHelper;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForAll;
import app.util5.AppUtils;

public final class DeferredDiagnoseTask extends DialogHelper {
    public final CarIconFragmentForAll fragment;
    public final CarIcon selection;

    public DeferredDiagnoseTask(CarIconFragmentForAll fragment, CarIcon selection) {
        this.fragment = fragment;
        this.selection = selection;
    }

    @Override
    public final void onConfirm() {
        fragment.needRefresh = true;
        FileUtils.deleteFile(selection.vehiclePath);
        fragment.carDataManager.deleteSoftware(selection.serialNo, selection.softPackageId);
        // Online, the reload depends on the mode: normal mode reloads icons for the current mode,
        // while learn or playback mode refreshes data instead. Offline, the icon manager is asked
        // for all icons.
        if (AppUtils.isConnected(fragment.getActivity())) {
            if (!fragment.isLearnMode && !fragment.isPlaybackMode) {
                fragment.loadIconsForMode();
            } else {
                fragment.refreshData();
            }
        } else {
            CarIconManager.getInstance(fragment.getActivity()).requestAllIcons();
        }
    }

    @Override
    public final void onCancel() {
    }
}
