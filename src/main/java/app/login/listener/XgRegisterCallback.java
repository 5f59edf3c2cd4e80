/*
 * Receives the outcome of registering with the Tencent push service for the login dialog. Failure
 * logs the error code and message; success logs the returned data as the device token and sends
 * request 50111.
 */
package app.login.listener;

import com.renvenix.x431pro.activity.login.LoginDialog;
import com.tencent.android.tpush.XGIOperateCallback;

import logging.Logger2;

public final class XgRegisterCallback implements XGIOperateCallback {
    public final LoginDialog activity;

    public XgRegisterCallback(LoginDialog loginDialog) {
        this.activity = loginDialog;
    }

    @Override // com.tencent.android.tpush.XGIOperateCallback
    public final void onFail(Object data, int errCode, String msg) {
        Logger2.w("腾讯云 - 注册失败，错误码：" + errCode + ",错误信息：" + msg);
    }

    @Override // com.tencent.android.tpush.XGIOperateCallback
    public final void onSuccess(Object data, int flag) {
        Logger2.w("腾讯云 - 注册成功，设备token为：" + data);
        // Only success continues to the request; failure just logs.
        this.activity.sendRequest(50111);
    }
}
