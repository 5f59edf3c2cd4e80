package callback;

/**
 * Receives one string value, such as the connector serial number the user picked.
 */
public interface StringCallback {
    void onValue(String value);
}
