package app.device;

/**
 * What a DeviceUnit last read from the device: its measuring state, its Wi-Fi and its versions.
 * reset forgets the link quality, which is read again once the unit is online.
 */
public final class CacheData {
    /** Measuring state: 0 idle, 1 calibrating, 2 rolling, 5 target, 6 aligning, 7 angle, 8 target mounting, 9 beam. */
    public byte state;
    /** 1 while the device is on a Wi-Fi network. */
    public byte wifiState;
    public String ssid = "";
    public String password = "";
    public byte linkQuality = -1;

    public String hardwareVersion;
    public String systemVersion;
    public String firmwareVersion;
    public String mcuVersion;
    public String cameraVersion;
    public String calibVersion;
    public String modelVersion;
    public String measurementVersion;
    public String kanbanVersion;
    public String adasVersion;
    public String mcuMainVersion;
    public String mcuSlaveVersion;
    public String linuxAppVersion;

    public void reset() {
        linkQuality = -1;
    }

    @Override
    public String toString() {
        return "CacheData[state=" + state + ", wifiState=" + wifiState + ", ssid=" + ssid + ", password=" + password
                + ", linkQuality=" + linkQuality + ", hardwareVersion=" + hardwareVersion + ", systemVersion=" + systemVersion
                + ", firmwareVersion=" + firmwareVersion + ", mcuVersion=" + mcuVersion + ", cameraVersion=" + cameraVersion
                + ", calibVersion=" + calibVersion + ", modelVersion=" + modelVersion + ", measurementVersion=" + measurementVersion
                + ", kanbanVersion=" + kanbanVersion + ", adasVersion=" + adasVersion + ", mcuMainVersion=" + mcuMainVersion
                + ", mcuSlaveVersion=" + mcuSlaveVersion + ", linuxAppVersion=" + linuxAppVersion + "]";
    }
}
