package message;

/**
 * Hub of the messages of a remote diagnosis session ("remote_battery_message",
 * "remote_fca_message"...): the screen that handles them registers itself as the one listener, and
 * send hands each message, by its code, to that listener.
 */
public final class MessageCenter {
    private static final MessageCenter INSTANCE = new MessageCenter();

    /** The screen that handles the session's messages; a new screen replaces the old one. */
    public volatile MessageListener listener;

    public interface MessageListener {
        void onMessage(String code, Object data);
    }

    private MessageCenter() {
    }

    public static MessageCenter getInstance() {
        return INSTANCE;
    }

    /** True when a listener took the message. */
    public boolean send(String code, Object data) {
        MessageListener l = listener;
        if (l == null) {
            return false;
        }
        l.onMessage(code, data);
        return true;
    }
}
