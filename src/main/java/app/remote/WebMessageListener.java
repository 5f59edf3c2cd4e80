/*
 * Handles messages from the web page: requestId 1 opens the remote web chat with the result as a
 * String, and any other id is ignored.
 */
package app.remote;

import http.ResponseCallback;
import app.listener.WebRemoteManager;

/**
 * web -> app通信
 */
public final class WebMessageListener implements ResponseCallback {
    @Override
    public final void onResult(int requestId, Object result) {
        switch (requestId) {
            case 0:
                break;
            case 1:
                WebRemoteManager.instance.openWebRemoteChat((String) result);
                break;
            default:
                break;
        }
    }
}
