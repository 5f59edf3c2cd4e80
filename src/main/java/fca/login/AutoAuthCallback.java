/*
 * Relays the outcome of an asynchronous OkHttp request to a ResponseCallback by posting work to
 * the handler of owner.owner(), so nothing is delivered on OkHttp's callback thread. A network
 * failure gives code -1 with the exception text, and a 2xx reply posts ResponseRunnable with the
 * raw body. Any other reply first copies the HTTP status, plus any errorCode, errorDesc or message
 * found in a JSON body, into the shared errorCode and errorDesc fields, and then posts ReportTask.
 */
package fca.login;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import http.ResponseCallback;
import logging.Logger2;

import okhttp3.Callback;
import okhttp3.Call;
import okhttp3.Response;

public final class AutoAuthCallback implements Callback {
    public final FcaAuthClient.AuthConfig owner;
    public final ResponseCallback callback;

    public AutoAuthCallback(FcaAuthClient.AuthConfig owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onFailure(Call call, final IOException e) {
        Logger2.error("haizhi", abbi.io.abbisdk.g0_2.appendMessageToString(e, new StringBuilder("FCA AutoAuthADexecuteByOkHttp onFailure---")));
        owner.owner().handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(-1, e.toString());
            }
        });

    }

    @Override
    public final void onResponse(Call call, Response response) {
        Logger2.debug("haizhi", "AutoAuthADexecuteByOkHttp  onResponse---" + response.code());
        // The status is stored before the body is read, so errorCode still holds it when reading
        // the body throws and ErrorTask is posted instead.
        owner.owner().errorCode = response.code();
        try {
            // A response body can be read only once, so this one string is both logged and
            // forwarded.
            String strResponse = response.body().string();
            Logger2.debug("haizhi", "AutoAuthADexecuteByOkHttp body---" + strResponse);
            if (response.isSuccessful()) {
                owner.owner().handler.post(new ResponseRunnable(AutoAuthCallback.this, strResponse));
            } else {
                try {
                    JSONObject errorObj = new JSONObject(strResponse);
                    owner.owner().errorCode = errorObj.has("errorCode") ? errorObj.getInt("errorCode") : owner.owner().errorCode;
                    // "message" overrides "errorDesc". For {"errorDesc":"a","message":"b"} the
                    // result is "b", and with neither key errorDesc is the whole body text.
                    owner.owner().errorDesc = errorObj.has("errorDesc") ? errorObj.getString("errorDesc") : strResponse;
                    owner.owner().errorDesc = errorObj.has("message") ? errorObj.getString("message") : owner.owner().errorDesc;
                } catch (JSONException e) {
                    // A non-JSON error body leaves errorCode at the HTTP status and errorDesc
                    // unchanged. ReportTask is still posted below.
                    e.printStackTrace();
                }
                owner.owner().handler.post(new ReportTask(this));
            }
        } catch (Exception e) {
            owner.owner().handler.post(new ErrorTask(this, e));
        }
    }
}
