/*
 * Callback pair for socket connect outcomes: success, or failure with a code.
 */
package app.diagnose3;

public interface SocketConnectListener {

    void onSuccess();
    void onError(int i);
}
