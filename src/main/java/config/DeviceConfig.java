package config;

/**
 * Settings of the Bluetooth tool link chosen on the tool screens: which TPMS tool type is in use
 * (2 is the gun that never runs in fix mode) and whether Bluetooth LE scanning is on.
 */
public final class DeviceConfig {
    private static final DeviceConfig INSTANCE = new DeviceConfig();

    public int tpmsType;
    public boolean bleScanEnabled;

    private DeviceConfig() {
    }

    public static DeviceConfig getInstance() {
        return INSTANCE;
    }
}
