package app.transport;

/**
 * The reconnect policy a connection's config carries (ConnectionConfig.transport).
 */
public abstract class Transport {
}
