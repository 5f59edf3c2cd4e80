package app.device;

/** Byte 6 of the device ids a DeviceUnit builds from its serial: the device end and the tablet end. */
final class DbHelper {
    static final byte[] DEST_PREFIX = {0x01};
    static final byte[] SRC_PREFIX = {0x02};

    private DbHelper() {
    }
}
