/*
 * Queries a software status with a GET request to the given URL and emits the parsed
 * StatusResponse. The request runs synchronously, and the body is turned into a StatusResponse by
 * the OrderApi's fromJson. Only status 0 is emitted. An empty checkValue, a non-successful HTTP
 * reply, a non-zero status or any exception ends in onError.
 */
package app.remote2;

import app.response.StatusResponse;
import app.util5.StringUtils;

import java.io.IOException;

import okhttp3.Response;

/**
 * 查询软件状态
 */
public final class StatusTask implements io.reactivex.ObservableOnSubscribe<StatusResponse> {

    public final String url;
    public final String checkValue;

    public final OrderApi client;

    public StatusTask(OrderApi api, String url, String checkValue) {
        this.client = api;
        this.url = url;
        this.checkValue = checkValue;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<StatusResponse> emitter) {
        // The request is built before the try block, so a malformed URL throws out of subscribe
        // instead of reaching the catch below.
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(url);

        okhttp3.Request request = builder.build();

        try {
            // An empty checkValue returns before any request is sent, and the emitter receives
            // an IOException with no message.
            if (StringUtils.isEmpty(checkValue)) {
                emitter.onError(new IOException());
                return;
            }

            Response response = ((okhttp3.internal.connection.RealCall) client.httpClient.newCall(request)).execute();

            if (response.isSuccessful()) {
                String body = response.body().string();

                // The body has already been read and closed by string(), so only the parsed object
                // is used from here on.
                StatusResponse response2 = client.fromJson(body, StatusResponse.class);
                if (response2.getStatus() == 0) {
                    emitter.onNext(response2);
                } else {
                    // A non-zero status gives an IOException without the status value, so the
                    // subscriber cannot see which status came back.
                    emitter.onError(new IOException());
                }
            } else {
                // The body is not read on this path, so the response is closed to release the
                // connection.
                response.close();
                emitter.onError(new IOException());
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
