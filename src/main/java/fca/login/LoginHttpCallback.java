/*
 * Receives the OkHttp result of FcaAuthClient.login: a 2xx body goes to parseLoginResponse, any
 * other status to handleLoginError, and transport or body-read failures become -1 errors posted
 * through the client's handler.
 */
package fca.login;

import java.io.IOException;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import logging.Logger2;

/**
 * FCA 登录 HTTP 回调，将成功和失败结果转发给认证客户端。
 */
public final class LoginHttpCallback implements Callback {
    public final FcaAuthClient.AuthConfig authConfig;

    /**
     * 构造登录回调。
     */
    public LoginHttpCallback(FcaAuthClient.AuthConfig authConfig) {
        this.authConfig = authConfig;
    }

    @Override
    public void onFailure(final Call call, final IOException e) {
        Logger2.debug("devlog", g0_2.appendMessageToString(e, b0_2.builderOf("FCALoginByOkHttp onFailure---")));
        authConfig.owner().handler.post(new Runnable() {
            @Override
            public void run() {
                // The listener is read when the runnable runs, so it is the one set by the latest
                // login or refresh call.
                authConfig.owner().callback.onError(-1, e.toString());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger2.info("devlog", b0_2.builderOf("FCALoginByOkHttp onResponse---").append(response.code()).toString());
        try {
            String body = response.body().string();

            if (response.isSuccessful()) {
                FcaAuthClient.AuthConfig.parseLoginResponse(authConfig, body);
            } else {
                FcaAuthClient.AuthConfig.handleLoginError(authConfig, body, response.code());
            }
        } catch (Exception e) {
            FcaAuthClient client = authConfig.owner();
            client.errorCode = -1;
            client.errorDesc = e.toString();
            authConfig.owner().handler.post(new ResultNotifyRunnable(this));
        }
    }
}
