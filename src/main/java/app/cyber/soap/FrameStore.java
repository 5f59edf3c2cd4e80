package app.cyber.soap;

/**
 * One challenge frame of a certificate request: index holds the frame the service sent for the
 * vehicle's gateway, entries the gateway's answer to it (filled in before the certificate is asked
 * for).
 */
public final class FrameStore {
    public byte[] index;
    public byte[] entries;

    public FrameStore(byte[] frame) {
        this.index = frame;
    }
}
