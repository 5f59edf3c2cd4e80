package app.login.listener;

import com.renvenix.x431pro.activity.login.LoginDialog;

import logging.Logger2;

import prefs.PreferenceHelper;

public final class FcmTokenCallback implements lt.d_2<String> {
    public final LoginDialog activity;

    public FcmTokenCallback(LoginDialog loginDialog) {
        this.activity = loginDialog;
    }

    @Override // lt.d_2
    public final void a(lt.i_2<String> task) {
        String token;
        String message;
        if (task.l()) {
            token = task.h();
            Logger2.w("谷歌推送 - 注册成功，设备token为：" + token);
            // The token is saved before request 50112 is sent. On the other branch nothing is
            // stored and no request follows; only the log line runs.
            PreferenceHelper.getInstance(this.activity.context).putString("FirebaseToken", token);
            this.activity.sendRequest(50112);
        } else {
            message = "谷歌推送 - 注册失败，错误码：Fetching FCM registration token failed,错误信息：" + task.g();
            Logger2.w(message);
        }
    }
}
