package app.callback4;

/**
 * Listener of a socket client: onStatus gets the text the peer sent, onValue the client's events
 * (a code and its object) on the client's thread, and getValue answers a setting the client asks
 * for by code.
 */
public interface ResultCallback {
    void onStatus(String text);

    void onValue(int what, Object object);

    String getValue(int what);
}
