/*
 * Base request callback that sends numbered requests through the shared RequestManager and turns
 * common failure codes into toasts. Background work and success handling do nothing here, so
 * subclasses supply them.
 */
package app.login.listener;

import android.content.Context;

import com.renvenix.x431.R;

import http.RequestException;

import request.RequestManager;
import request.ResultCallback;

import app.common.toast.ToastUtils;

public class NetworkRequestCallback implements ResultCallback {
    public Context context;
    public final RequestManager requestManager;

    public NetworkRequestCallback(Context cxt) {
        this.context = cxt;
        this.requestManager = RequestManager.getInstance(cxt);
    }

    @Override // network.ResultCallback
    public Object doInBackground(int id) throws RequestException {
        return null;
    }

    @Override // network.ResultCallback
    public void onSuccess(int requestCode, Object result) {
    }

    @Override // network.ResultCallback
    public void onFailure(int requestCode, int resultCode, Object result) {
        // Case order has no effect: -400 shows the unavailable message, -200 and -999 the error
        // message, and any other code shows nothing.
        switch (resultCode) {
            case -400:
                ToastUtils.show(this.context, R.string.common_network_unavailable);
                return;
            case -200:
                ToastUtils.show(this.context, R.string.common_network_error);
                return;
            default:
                return;
            case -999:
                ToastUtils.show(this.context, R.string.common_network_error);
                return;
        }
    }

    /**
     * Same as sendRequestWithFlag(id, true).
     */
    public final void sendRequest(int id) {
        this.requestManager.request(id, true, this);
    }

    public final void sendRequestWithFlag(int id, boolean flag) {
        this.requestManager.request(id, flag, this);
    }

    public final boolean isSuccessCode(int code) {
        // Zero is the only code treated as success.
        return code == 0;
    }
}
