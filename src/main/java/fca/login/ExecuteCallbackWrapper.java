/*
 * Passes each result code and data object unchanged to the wrapped callback; executeAutoAuth hands
 * one of these to AutoAuthCallback.
 */
package fca.login;

import http.ResponseCallback;

/**
 * 包装原始 ResponseCallback，透传回调结果。
 */
public final class ExecuteCallbackWrapper implements ResponseCallback {
    public final ResponseCallback callback;

    public ExecuteCallbackWrapper(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onResult(int code, Object data) {
        callback.onResult(code, data);
    }
}
