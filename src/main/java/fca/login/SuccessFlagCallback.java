package fca.login;

import http.ResponseCallback;

public final class SuccessFlagCallback implements ResponseCallback {
    public final ResponseCallback callback;

    public SuccessFlagCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onResult(int i, Object obj) {
        byte nResult;
        if (i == 0) {
            nResult = 0;
        } else {
            nResult = -1;
        }

        if (this.callback != null) {
            this.callback.onResult(nResult, (String) obj);
        }
    }
}
