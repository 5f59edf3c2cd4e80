package app.payload;

/**
 * The settings a socket session's reader and writer work under (app.config.ConnectionConfig).
 */
public interface Session {
}
