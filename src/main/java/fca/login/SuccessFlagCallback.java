/*
 * Reduces a status of 0 to 0 and every other status to -1, then forwards it with the response cast
 * to String, unless the wrapped callback is null.
 */
package fca.login;

import http.ResponseCallback;

public final class SuccessFlagCallback implements ResponseCallback {
    public final ResponseCallback callback;

    public SuccessFlagCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onResult(int status, Object response) {
        byte nResult;
        if (status == 0) {
            nResult = 0;
        } else {
            nResult = -1;
        }

        if (this.callback != null) {
            this.callback.onResult(nResult, (String) response);
        }
    }
}
