/*
 * Forwards the status and the response, cast to String, unchanged to the wrapped callback; with a
 * null callback the result is dropped.
 */
package fca.login;

import http.ResponseCallback;

public final class PassThroughCallback implements ResponseCallback {
    public final ResponseCallback callback;

    public PassThroughCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onResult(int status, Object response) {
        if (this.callback != null) {
            this.callback.onResult(status, (String) response);
        }
    }
}
