/*
 * Adapts UpgradeDialogPresenter for the Wi-Fi screen. The fragment wraps it in a main-thread proxy
 * and hands it to FirmwareUpgradeController as its DeviceState view. Its onBind hook does nothing.
 */
package adas.ui2

import app.calib.UpgradeDialogPresenter
import controllers.FailureListener
import controllers.SourceListener
import app.docs.StateSequencer
import app.device.WaDevice
import adas.ui.FragmentMenuController
import app.docs.DialogManager
import app.flow.UpgradeDownloader

class DeviceWifiStateHandler(
    menuController: StateSequencer,
    dialogManager: DialogManager,
    upgradeDownloader: UpgradeDownloader,
    failureListener: FailureListener
) : UpgradeDialogPresenter(menuController, dialogManager, upgradeDownloader, failureListener) {

    override fun onBind(action: SourceListener, waDevice: WaDevice<*>) {
        // Nothing to do on this screen
    }
}
