/*
 * Handles the result of fetching a Firebase messaging token for the login dialog. A token is
 * logged, saved in preferences and followed by request 50112; a failure is only logged.
 */
package app.login.listener;

import com.renvenix.x431pro.activity.login.LoginDialog;

import logging.Logger2;

import prefs.PreferenceHelper;

public final class FcmTokenCallback implements com.google.android.gms.tasks.OnCompleteListener<String> {
    public final LoginDialog activity;

    public FcmTokenCallback(LoginDialog loginDialog) {
        this.activity = loginDialog;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(com.google.android.gms.tasks.Task<String> task) {
        String token;
        String message;
        if (task.isSuccessful()) {
            token = task.getResult();
            Logger2.w("谷歌推送 - 注册成功，设备token为：" + token);
            // The token is saved before the request is sent.
            PreferenceHelper.getInstance(this.activity.context).putString("FirebaseToken", token);
            this.activity.sendRequest(50112);
        } else {
            message = "谷歌推送 - 注册失败，错误码：Fetching FCM registration token failed,错误信息：" + task.getException();
            Logger2.w(message);
        }
    }
}
