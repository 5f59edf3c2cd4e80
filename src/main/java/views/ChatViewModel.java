package views;

import app.device.WaDevice;
import controllers.WifiStateContract;

/** View of the target mounting controller (device.control.WifiStateController). */
public interface ChatViewModel extends UpgradeCallback<WifiStateContract> {

    default void showDevice(WifiStateContract controller, WaDevice<?> device) {
    }
}
