package config;

/**
 * Settings of the chat (Golo message) module: the room types and the switches its services
 * read.
 */
public final class AppConfig {
    private AppConfig() {
    }

    /** A single chat with one user, or a group chat. */
    public enum ChatType {
        single,
        group
    }

    /** With debug on, received messages are not counted as new. */
    public static boolean debugEnabled = false;

    /** The class name of the message service to start (set before the service is started). */
    public static String serviceClassName = "com.renvenix.im.service.GoloMessageService";
}
