/*
 * When a CheckTask completes, marks the pad connection available only if the repository's config
 * manager lists the stored serial number.
 */
package adas.ui;

import check.CheckTask;
import com.belvorix.adas.ADASRepository;
import app.device.ExtendedDevice;

public final class SerialCheckCallback implements CheckTask.Callback {
    public final ADASRepository.PadConnection owner;
    public final ADASRepository device;
    /**
     * The serial number captured at construction, compared on completion against the list current
     * at that time.
     */
    public final String serialNo;

    @Override
    public final void onComplete() {
        ExtendedDevice owner = this.owner;
        ADASRepository device = this.device;
        String serialNo = this.serialNo;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(owner, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(device, "this$1");
        // Availability is recomputed on every completion, so it can also go back to false when the
        // serial number is missing from the list.
        owner.setAvailable(device.configManager.getSerialNoList().contains(serialNo));
    }

    public SerialCheckCallback(ADASRepository.PadConnection padConnection, ADASRepository device, String str) {
        this.owner = padConnection;
        this.device = device;
        this.serialNo = str;
    }
}
