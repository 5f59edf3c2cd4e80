package core;

/**
 * The app's one session object; request code asks for it before reading the configuration.
 */
public final class DeviceSession {
    private static final DeviceSession instance = new DeviceSession();

    private DeviceSession() {
    }

    public static DeviceSession getInstance() {
        return instance;
    }

    public static DeviceSession get() {
        return instance;
    }
}
