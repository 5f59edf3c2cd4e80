package app.device;

import alignment.message.CalibrationStateMsg;
import alignment.message.FirmwareUpgradeStateMsg;
import alignment.message.InclinationMeasureStateMsg;
import alignment.message.MainPinStateMsg;
import alignment.message.RollingStateMsg;
import alignment.message.UpgradeEvent;
import app.protocol.resp.ConfigWifiResp;
import app.protocol.resp.FeedbackResp;
import app.protocol.resp.MeasureParamResp;
import app.protocol.resp.MeasureResp;
import app.protocol.resp.MotorResp;
import app.sensor.message.AdasAlignMsg;
import app.sensor.message.AdasBeamMsg;
import app.sensor.message.AdasTargetMountingMsg;
import app.sensor.message.AdasTargetMsg;
import channel.Channel;
import device.protocol.request.ConfigWifiReq;
import device.protocol.request.FeedbackReq;
import device.protocol.request.MeasureParamReq;
import device.protocol.request.MeasureReq;
import device.protocol.request.MotorReq;
import packet.Response;
import transport.Transport;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The WA939 calibration frame: one DeviceUnit on a channel. Measurements are started with a
 * MeasureReq whose operate code names the measurement (calibration types 5/6/7, 2 rolling,
 * 8 target, 9 align, 10 angle, 11 target mounting, 12 beam); the unit first stops whatever runs.
 * The unit's reports reach the device listeners.
 */
public class ExtendedDevice extends WaDevice<DeviceUnit> {
    public final DeviceUnit unit;
    /** False while the serial is not among the configured (activated) serials. */
    public volatile boolean available;

    public ExtendedDevice(Channel<? extends Transport<Response>> channel, String sn) {
        super(sn);
        this.unit = new DeviceUnit(channel, "WA939", sn, DeviceUnit.LinkMode.LM);
        unit.listeners.add(new DeviceUnit.Listener() {
            @Override
            public void onStatesChanged(Set<Device.State> states) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onConnectionChanged();
                }
            }

            @Override
            public void onCacheChanged() {
                notifyChanged();
            }

            @Override
            public void onFrameI(FeedbackResp msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onUnitProgress(unit, msg.stateCode & 0xff);
                }
            }

            @Override
            public void onStatusA(CalibrationStateMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onCalibrationState(msg);
                }
            }

            @Override
            public void onStatusB(FirmwareUpgradeStateMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onUpgradeStateMsg(msg);
                }
            }

            @Override
            public void onStatusC(InclinationMeasureStateMsg msg) {
            }

            @Override
            public void onStatusD(MainPinStateMsg msg) {
            }

            @Override
            public void onStatusE(RollingStateMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onRollingState(msg);
                }
            }

            @Override
            public void onStatusF(UpgradeEvent msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onUpgradeEvent(msg);
                }
            }

            @Override
            public void onReportA(AdasBeamMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onBeamState(msg);
                }
            }

            @Override
            public void onReportB(AdasTargetMountingMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onTargetMountingChanged(msg);
                }
            }

            @Override
            public void onReportC(AdasAlignMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onAlignState(msg);
                }
            }

            @Override
            public void onReportD(AdasTargetMsg msg) {
                for (DeviceListener<DeviceUnit> listener : listeners) {
                    listener.onTargetMsg(msg);
                }
            }
        });
    }

    /** Tells every listener that the unit changed. */
    public final void notifyChanged() {
        for (DeviceListener<DeviceUnit> listener : listeners) {
            listener.onDeviceChanged(unit);
        }
    }

    @Override
    public DeviceUnit[] getUnits() {
        return new DeviceUnit[]{unit};
    }

    @Override
    public boolean isConnected() {
        return unit.connected;
    }

    public final void setAvailable(boolean available) {
        if (this.available != available) {
            this.available = available;
            notifyChanged();
        }
    }

    public final boolean isAvailable() {
        return available;
    }

    /** The measuring state last read from the device (see CacheData.state). */
    public final byte getState() {
        return unit.cacheData.state;
    }

    public final boolean isWifiConnected() {
        return unit.cacheData.wifiState == 1;
    }

    /** The Wi-Fi network set on the device. */
    public final String wifiSSID() {
        return unit.cacheData.ssid;
    }

    public final String wifiPassword() {
        return unit.cacheData.password;
    }

    /** The device holds a password for its network, so none has to be entered. */
    public final boolean getSkipPassword() {
        String password = unit.cacheData.password;
        return isWifiConnected() && password != null && !password.isEmpty();
    }

    /** The network the device is on, or null. */
    public final String getConnectedSsid() {
        return isWifiConnected() ? unit.cacheData.ssid : null;
    }

    @Override
    public boolean connect(String ssid, String password) throws Exception {
        ConfigWifiResp resp = new ConfigWifiResp(unit.channel.send(new ConfigWifiReq((byte) 1, ssid, password)).getBytes());
        boolean ok = resp.state == 1;
        if (ok) {
            unit.cacheData.ssid = ssid;
            unit.cacheData.password = password;
        }
        return ok;
    }

    /** Starts a measurement once the running one is stopped. */
    public final synchronized boolean measure(byte operate, byte subOperate, int param) throws Exception {
        if (!unit.applyMode()) {
            return false;
        }
        return unit.acceptsReply(new MeasureResp(unit.channel.send(new MeasureReq(operate, subOperate, param)).getBytes()));
    }

    @Override
    public boolean stopMeasure() throws Exception {
        return unit.applyMode();
    }

    @Override
    public boolean startRolling() throws Exception {
        return measure((byte) 2, (byte) 0, 0);
    }

    @Override
    public boolean stopRolling() throws Exception {
        return stopMeasure();
    }

    /** Calibration of the given type (5, 6 or 7); subOperate 1 starts it, 2 starts it again. */
    public final boolean startCalibration(byte mode, byte subOperate, float value) throws Exception {
        return measure(mode, subOperate, (int) value);
    }

    /** Alignment at speed 1 (normal) or 2 (fast). */
    public final boolean startAlign(int speed) throws Exception {
        return measure((byte) 9, (byte) 0, speed);
    }

    public final boolean startAngle() throws Exception {
        return measure((byte) 10, (byte) 0, 0);
    }

    /** Moves the target to the position (1 to 3). */
    public final boolean setTargetPosition(int position) throws Exception {
        return measure((byte) 8, (byte) 0, position);
    }

    /** Writes measuring parameters: key = parameter index (see MeasureParamResp), value a Float. */
    public final void setParams(Map<Byte, Object> params) throws Exception {
        Float[] v = new Float[20];
        for (Map.Entry<Byte, Object> e : params.entrySet()) {
            int key = e.getKey();
            if (key >= 0 && key < v.length && e.getValue() instanceof Number) {
                v[key] = ((Number) e.getValue()).floatValue();
            }
        }
        unit.channel.send(new MeasureParamReq((byte) 1, v[0], v[1], v[2], v[3], v[4], v[5], v[6], v[7], v[8], v[9],
                v[10], v[11], v[12], v[13], v[14], v[15], v[16], v[17], v[18], v[19] == null ? null : v[19] != 0f));
    }

    /** Reads the measuring parameters, keyed by index. */
    public final Map<Byte, Object> getParams() throws Exception {
        MeasureParamResp resp = new MeasureParamResp(unit.channel.send(new MeasureParamReq((byte) 0, null, null, null, null,
                null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null)).getBytes());
        Object[] values = {resp.rollingMaxThreshold, resp.rollingMinThreshold, resp.mainPinMaxThreshold, resp.mainPinMinThreshold,
                resp.pitchAngle, resp.pitchAngleStandard, resp.rollAngle, resp.rollAngleStandard, resp.platePositionDistance,
                resp.windshieldCenterDistance, resp.frontWheelHubDistance, resp.lLength, resp.lStandard, resp.leftRightDeviation,
                resp.leftRightDeviationStandard, resp.angle, resp.angleStandard, resp.crossbeamHeight, resp.crossbeamHeightStandard,
                resp.autoSaveImage};
        Map<Byte, Object> map = new HashMap<>();
        for (int i = 0; i < values.length; i++) {
            if (values[i] != null) {
                map.put((byte) i, values[i]);
            }
        }
        return map;
    }

    /** Sends the frame to its home position; true once all three motors report it. */
    public final boolean reset() throws Exception {
        MotorResp resp = new MotorResp(unit.channel.send(new MotorReq(0, (byte) -1, (byte) 3, 0f)).getBytes());
        return resp.code == 2;
    }

    /** One remote-control command to the motors. */
    public final boolean sendCommand(byte command) throws Exception {
        MotorResp resp = new MotorResp(unit.channel.send(new MotorReq(0, (byte) 0, command, 0f)).getBytes());
        return resp.code != 0;
    }

    public final boolean updateSystem(String path) throws Exception {
        return unit.setParameterOne(path);
    }

    public final boolean updateFirmware(String path) throws Exception {
        return unit.setParameterTwo(path);
    }

    @Override
    public boolean checkFile(String path) throws Exception {
        FeedbackResp resp = new FeedbackResp(unit.channel.send(new FeedbackReq(0, (byte) 1, path)).getBytes());
        return resp.state == 1;
    }

    @Override
    public void cancel() throws Exception {
        unit.channel.send(new FeedbackReq(0, (byte) 0, ""));
    }

    @Override
    public String toString() {
        return "ExtendedDevice[sn=" + sn + ", available=" + available + ", unit=" + unit + "]";
    }
}
