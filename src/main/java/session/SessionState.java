package session;

/**
 * Parts of the last frame sent to the TPMS gun, kept so that the next frame gets a different
 * counter: the counter byte (lastRandom), the command tag, the payload, the length field (hash) and
 * the check byte (frame), each as hex text. The fields are static and shared by every sender.
 */
public final class SessionState {
    private static final SessionState INSTANCE = new SessionState();

    public static String lastRandom = "";
    public static String tag = "";
    public static String payload = "";
    public static String hash = "";
    public static String frame = "";

    private SessionState() {
    }

    public static SessionState getInstance() {
        return INSTANCE;
    }
}
