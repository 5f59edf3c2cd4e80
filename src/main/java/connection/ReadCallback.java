package connection;

/**
 * Outcome of reading the connectors found on a link.
 */
public interface ReadCallback {
    void onReadSuccess();

    void onReadFailed();
}
