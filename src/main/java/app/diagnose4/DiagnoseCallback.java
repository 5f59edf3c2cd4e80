/*
 * Bridges the diagnose activity's listener to a response callback: success becomes onResult(0, "")
 * and failure becomes onResult(-1, ""), both with an empty message.
 */
package app.diagnose4;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import http.ResponseCallback;

public final class DiagnoseCallback implements DiagnoseActivity.DiagnoseListener {
    public final ResponseCallback callback;

    public DiagnoseCallback(ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onSuccess() {
        callback.onResult(0, "");
    }

    @Override
    public final void onFailure() {
        callback.onResult(-1, "");
    }
}
