/*
 * Receives the cc code found for a serial number and, unless DeviceUtils reports it empty, saves
 * the pair through ConnectionManager.
 */
package app.listener;

import device.DeviceUtils;
import connection.ConnectionManager;

public final class SnCallback implements SnQueryTask.SnQueryCallback {
    public final String serialNumber;

    @Override
    public final void onSuccess(String ccCode) {
        if (!DeviceUtils.isEmpty(ccCode)) {
            ConnectionManager.getInstance().saveSn(ccCode, serialNumber);
        }
    }

    public SnCallback(String sn) {
        this.serialNumber = sn;
    }
}
