/*
 * Routes the OkHttp result of a request to FcaAuthClient.AuthConfig. When the status is
 * successful, the body is passed to parseChallengeResponse; otherwise handleLoginError gets the
 * body and the status code. Network failures and any exception from reading or parsing are turned
 * into onError(-1, text) and posted to the owner's handler. That error callback thus runs on the
 * handler's thread rather than on OkHttp's callback thread.
 */
package fca.login;

import java.io.IOException;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import logging.Logger2;

public final class AutoAuthAdRequestCallback implements Callback {
    public final FcaAuthClient.AuthConfig listener;

    @Override
    public void onFailure(Call call, final IOException error) {
        Logger2.error("devuser", g0_2.appendMessageToString(error, b0_2.builderOf("FCA FCAAutoAuthADRequestByOkHttp onFailure---")));
        this.listener.owner().handler.post(new Runnable() {
            public void run() {
                listener.owner().callback.onError(-1, error.toString());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger2.debug("devuser", b0_2.builderOf("FCAAutoAuthADRequestByOkHttp  onResponse---").append(response.code()).toString());
        // Set first so the HTTP status stays on the owner even when the body cannot be read or
        // parsed. The catch path below still reports -1, not this value.
        this.listener.owner().errorCode = response.code();

        try {
            String body = response.body().string();
            Logger2.debug("devuser", "FCAAutoAuthADRequestByOkHttp body---" + body);
            if (response.isSuccessful()) {
                FcaAuthClient.AuthConfig.parseChallengeResponse(this.listener, body);
            } else {
                FcaAuthClient.AuthConfig.handleLoginError(this.listener, body, response.code());
            }
        } catch (Exception exception) {
            this.listener.owner().handler.post(new AutoAuthAdRequestFailureTask(this, exception));
        }
    }

    public AutoAuthAdRequestCallback(FcaAuthClient.AuthConfig listener) {
        super();
        this.listener = listener;
    }
}
