package connection;

/**
 * One connector found on a link, with the link it answers on.
 */
public final class DeviceEntry {
    public final String serialNo;
    public final ClientSocket physics;

    public DeviceEntry(String serialNo, ClientSocket physics) {
        this.serialNo = serialNo;
        this.physics = physics;
    }

    public ClientSocket getPhysics() {
        return physics;
    }
}
