/*
 * Wraps an HttReporter.ConnectCallback as a CallbackTag so SocketManager can store it and unwrap
 * it later.
 */
package app.diagnose3;

public final class DiagnoseCallbackHolder implements CallbackTag {
    public final HttReporter.ConnectCallback callback;

    public DiagnoseCallbackHolder(HttReporter.ConnectCallback dataCallback) {
        super();
        callback = dataCallback;
    }
}
