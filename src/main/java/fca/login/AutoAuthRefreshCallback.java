/*
 * Passes an OkHttp response to FcaAuthClient.AuthConfig: successful status codes go to
 * parseLoginResponse with the body text, other codes to handleLoginError with the body and code.
 * Failures of the call itself, and exceptions while reading or parsing, are reported as
 * onError(-1, text). That report goes through a task posted to the owner's handler, which moves
 * the callback off OkHttp's worker thread.
 */
package fca.login;

import java.io.IOException;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.g0_2;
import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;
import logging.Logger2;

public final class AutoAuthRefreshCallback implements Callback {
    public final FcaAuthClient.AuthConfig listener;

    @Override
    public void onFailure(Call call, final IOException error) {
        Logger2.error("devuser", g0_2.appendMessageToString(error, b0_2.builderOf("FCA FCAAutoAuthRefreshByOkHttp onFailure---")));
        this.listener.owner().handler.post(new Runnable() {
            public void run() {
                listener.owner().callback.onError(-1, error.toString());
            }
        });
    }

    @Override
    public void onResponse(Call call, Response response) {
        Logger2.debug("devuser", b0_2.builderOf("FCAAutoAuthRefreshByOkHttp  onResponse---").append(response.code()).toString());
        // Written before the body is read, so the status survives on the owner if the read or the
        // parse throws.
        this.listener.owner().errorCode = response.code();

        try {
            // OkHttp's string() consumes the body, so the text is read once and kept for both the
            // log and the parse.
            String body = response.body().string();
            Logger2.debug("devuser", "FCALoginByOkHttp body---" + body);
            if (response.isSuccessful()) {
                FcaAuthClient.AuthConfig.parseLoginResponse(this.listener, body);
            } else {
                FcaAuthClient.AuthConfig.handleLoginError(this.listener, body, response.code());
            }
        } catch (Exception exception) {
            this.listener.owner().handler.post(new AutoAuthRefreshFailureTask(this, exception));
        }
    }

    public AutoAuthRefreshCallback(FcaAuthClient.AuthConfig listener) {
        super();
        this.listener = listener;
    }
}
