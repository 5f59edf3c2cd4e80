package wifi;

/** Bands of the connector's access point. */
public final class WifiConstants {
    public static final int FREQUENCY_24G = 0;
    public static final int FREQUENCY_5G = 1;
    /** The band the app asks for by default. */
    public static final int FREQUENCY_TYPE = FREQUENCY_5G;

    private WifiConstants() {
    }
}
