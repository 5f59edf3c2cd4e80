package fca.login;

import callbacks.ResponseCallback;

public final class PassThroughCallback implements ResponseCallback {
    public final ResponseCallback callback;

    public PassThroughCallback(ResponseCallback responseCallback) {
        this.callback = responseCallback;
    }

    @Override
    public final void onResponse(int i, Object obj) {
        if (this.callback != null) {
            this.callback.onResponse(i, (String) obj);
        }
    }
}
