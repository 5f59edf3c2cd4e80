package views;

import api.ApiCode;
import api.BizCode;
import app.device.WaDevice;
import controllers.BindingController;
import network.NetworkProvider;

import java.util.List;

/** View of the device Wi-Fi step (device.control.WifiConnectPresenter). */
public interface WifiView extends UpgradeCallback<BindingController> {

    default void showDevice(BindingController controller, WaDevice<?> device) {
    }

    default void showLoading() {
    }

    default void hideLoading() {
    }

    default void onConnected(BindingController controller) {
    }

    default void showError(BindingController controller, ApiCode apiCode, BizCode bizCode) {
    }

    /** The network the device is on (none or one). */
    default void showCurrentNetwork(BindingController controller, List<NetworkProvider.SavedNetwork> networks) {
    }

    /** The tablet's networks the device can be put on. */
    default void showSavedNetworks(BindingController controller, List<NetworkProvider.SavedNetwork> networks) {
    }
}
