package app.transport;

/**
 * The reconnect policy of a default connection config.
 */
public final class DefaultTransport extends Transport {
}
