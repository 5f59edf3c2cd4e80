package adas.ui2

import app.calib.UpgradeDialogPresenter
import controllers.FailureListener
import controllers.UpgradeAction
import app.device.WaDevice
import adas.ui.FragmentMenuController
import app.docs.DialogManager
import app.flow.UpgradeDownloader

class DeviceWifiStateHandler(
    menuController: FragmentMenuController,
    dialogManager: DialogManager,
    upgradeDownloader: UpgradeDownloader,
    failureListener: FailureListener
) : UpgradeDialogPresenter(menuController, dialogManager, upgradeDownloader, failureListener) {

    /**
     * Upgrade actions are ignored here; the handler still receives upgrade callbacks as the
     * DeviceState listener.
     */
    override fun onAction(action: UpgradeAction, waDevice: WaDevice<*>) {
        // Nothing to do on this screen
    }
}
