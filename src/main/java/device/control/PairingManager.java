/*
 * Checks a serial and an eight-character pairing code against a cloud service as the user types,
 * then activates the binding on flush. write checks each field only when it has changed and
 * reports each check to the listener. flush activates with the latest values and records the
 * serial in the preference store. Both methods are synchronized on the manager, so a flush never
 * runs in the middle of a check.
 */
package device.control;

import api.ApiCode;
import api.BizCode;
import core.CloudService;
import core.PathProvider;
import app.device.Device;
import app.device.WaDevice;
import controllers.RecordSink;
import config.PreferenceStore;
import views.PairingListener;

import java.util.Objects;

public final class PairingManager<T extends Device> implements RecordSink {
    public final PairingListener listener;
    public final WaDevice<T> target;
    public final CloudService channel;
    public String pairingCode;
    public final PathProvider macProvider;
    public String serial;

    public PairingManager(WaDevice<T> target, PairingListener pairingListener, CloudService cloudService, PathProvider macProvider) {
        this.serial = "";
        this.pairingCode = "";
        this.target = target;
        this.listener = pairingListener;
        this.channel = cloudService;
        this.macProvider = macProvider;
    }

    @Override
    public final synchronized void flush() {
        try {
            this.listener.onProgress(0);
            // If activation throws, progress stays at 0 and the serial is not recorded.
            this.channel.activateBindWithPwdCode(this.serial, this.pairingCode, this.macProvider.getMac());
            PreferenceStore.getInstance().addActivate(this.serial);
            this.listener.onProgress(100);
            this.listener.onActivated(this);
        } catch (CloudService.ServiceException2 ex) {
            this.listener.onActivateFailed(this, ex.getApiCode(), ex.getBizCode());
        }
    }

    @Override
    public final synchronized void write(String serial, String pairingCode) {
        this.listener.onInput(this, serial, pairingCode);
        // The new serial is stored before it is checked, so entering the same rejected value again
        // does not trigger a second check.
        if (!Objects.equals(this.serial, serial)) {
            this.serial = serial;
            try {
                // Only a 12-character serial reaches the service; any other length is rejected
                // locally with SN_12_LENGTH.
                if (serial.length() == 12) {
                    this.channel.checkBindStatus(serial, this.macProvider.getMac());
                    this.listener.onSerialChecked(this, true, ApiCode.NONE, BizCode.NONE);
                } else {
                    this.listener.onSerialChecked(this, false, ApiCode.NONE, BizCode.SN_12_LENGTH);
                }
            } catch (CloudService.ServiceException2 ex) {
                this.listener.onSerialChecked(this, false, ex.getApiCode(), ex.getBizCode());
            }
        }
        if (!Objects.equals(this.pairingCode, pairingCode)) {
            this.pairingCode = pairingCode;
            try {
                if (pairingCode.length() == 8) {
                    // Uses the serial argument from this call, so the code check sees the serial
                    // entered alongside it.
                    this.channel.checkBindWithPwdCode(serial, pairingCode, this.macProvider.getMac());
                    this.listener.onPasswordChecked(this, true, ApiCode.NONE, BizCode.NONE);
                } else {
                    this.listener.onPasswordChecked(this, false, ApiCode.NONE, BizCode.PWD_CODE_8_LENGTH);
                }
            } catch (CloudService.ServiceException2 ex) {
                this.listener.onPasswordChecked(this, false, ex.getApiCode(), ex.getBizCode());
            }
        }
    }
}
