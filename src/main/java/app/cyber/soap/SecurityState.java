package app.cyber.soap;

/** A certificate request of the certificate service for one vehicle: its id and challenge frames. */
public final class SecurityState {
    public final String requestId;
    public final String vin;
    public final FrameStore[] frames;

    public SecurityState(String requestId, String vin, FrameStore[] frames) {
        this.requestId = requestId;
        this.vin = vin;
        this.frames = frames;
    }
}
