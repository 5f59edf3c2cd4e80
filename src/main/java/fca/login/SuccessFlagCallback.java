package fca.login;

import callbacks.ResponseCallback;

public final class SuccessFlagCallback implements ResponseCallback {
    public final ResponseCallback callback;

    public SuccessFlagCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onResponse(int i, Object obj) {
        byte nResult;
        if (i == 0) {
            nResult = 0;
        } else {
            nResult = -1;
        }

        if (this.callback != null) {
            this.callback.onResponse(nResult, (String) obj);
        }
    }
}
