/*
 * Holds a single boolean saying whether a device is shared, carried by ShareDeviceResponse.
 */
package app.model4;

import app.net2.BaseEntity;

public final class ShareDeviceModel extends BaseEntity {

    private boolean isShareDevice;

    public boolean isShareDevice() {
        return isShareDevice;
    }

    public void setIsShareDevice(boolean isShareDevice) {
        this.isShareDevice = isShareDevice;
    }
}
