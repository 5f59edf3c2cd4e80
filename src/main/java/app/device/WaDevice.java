package app.device;

import alignment.message.CalibrationStateMsg;
import alignment.message.FirmwareUpgradeStateMsg;
import alignment.message.RollingStateMsg;
import alignment.message.UpgradeEvent;
import app.sensor.message.AdasAlignMsg;
import app.sensor.message.AdasBeamMsg;
import app.sensor.message.AdasTargetMountingMsg;
import app.sensor.message.AdasTargetMsg;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * An ADAS calibration device made of units, as the calibration screens and the device controllers
 * (device.control) see it. Listeners hear the units' reports and changes. This base class holds
 * the serial number and the listeners; a device that cannot do an operation answers false (see
 * ExtendedDevice for the WA939 frame). EMPTY stands for "no device".
 */
public abstract class WaDevice<T extends Device> {

    /** No device: no units, every operation fails. */
    public static final WaDevice<Device> EMPTY = new WaDevice<Device>("") {
        @Override
        public Device[] getUnits() {
            return new Device[0];
        }

        @Override
        public String toString() {
            return "WaDevice.EMPTY";
        }
    };

    public final String sn;
    public final Set<DeviceListener<T>> listeners = new CopyOnWriteArraySet<>();

    protected WaDevice(String sn) {
        this.sn = sn;
    }

    public abstract T[] getUnits();

    public String getSn() {
        return sn;
    }

    public boolean isConnected() {
        return false;
    }

    public void addListener(DeviceListener<T> listener) {
        listeners.add(listener);
    }

    public void removeListener(DeviceListener<T> listener) {
        listeners.remove(listener);
    }

    /** Drops the listeners; called when another device takes this one's place. */
    public void release() {
        listeners.clear();
    }

    /** Closes the link to the device. */
    public void close() throws Exception {
        release();
    }

    /** Stops the measurement that runs on the device. */
    public boolean stopMeasure() throws Exception {
        return false;
    }

    public boolean startRolling() throws Exception {
        return false;
    }

    public boolean stopRolling() throws Exception {
        return false;
    }

    /** Puts the device on the Wi-Fi network. */
    public boolean connect(String ssid, String password) throws Exception {
        return false;
    }

    /** Has the device send its log files to the path (an upload path or a local folder). */
    public boolean checkFile(String path) throws Exception {
        return false;
    }

    /** Stops the log transfer that checkFile started. */
    public void cancel() throws Exception {
    }

    /** What a device reports; each listener takes the reports it needs. */
    public abstract static class DeviceListener<T extends Device> {
        /** A unit's data (versions, state, Wi-Fi) changed. */
        public void onDeviceChanged(T unit) {
        }

        /** A unit went on- or offline. */
        public void onConnectionChanged() {
        }

        public void onCalibrationState(CalibrationStateMsg msg) {
        }

        public void onRollingState(RollingStateMsg msg) {
        }

        public void onAlignState(AdasAlignMsg msg) {
        }

        public void onBeamState(AdasBeamMsg msg) {
        }

        public void onTargetMsg(AdasTargetMsg msg) {
        }

        public void onTargetMountingChanged(AdasTargetMountingMsg msg) {
        }

        public void onUpgradeStateMsg(FirmwareUpgradeStateMsg msg) {
        }

        public void onUpgradeEvent(UpgradeEvent msg) {
        }

        /** Progress of a unit's log transfer, in percent. */
        public void onUnitProgress(T unit, int percentage) {
        }
    }
}
