package devicelink;

import app.device2.ConfigStore;
import app.util5.PathUtils;

/** Settings of each connector, kept under "serialNo.name" in the connectors' properties file. */
public final class DeviceSettings {
    private static DeviceSettings instance;

    public final ConfigStore store;

    private DeviceSettings(ConfigStore store) {
        this.store = store;
    }

    public static synchronized DeviceSettings getInstance() {
        if (instance == null) {
            instance = new DeviceSettings(ConfigStore.getInstance(PathUtils.getDefaultPath()));
        }
        return instance;
    }
}
