package app.remote2;

import app.response.StatusResponse;
import app.util5.StringUtils;

import java.io.IOException;

import u90.c0_2;

/**
 * 查询软件状态
 */
public final class StatusTask implements j60.f_2<StatusResponse> {

    public final String url;
    public final String checkValue;

    public final DiagnoseFragment client;

    /**
     * The fragment supplies both the HTTP client and the JSON parsing through fromJson.
     */
    public StatusTask(DiagnoseFragment api, String url, String checkValue) {
        this.client = api;
        this.url = url;
        this.checkValue = checkValue;
    }

    @Override
    public final void b(j60.e_2<StatusResponse> emitter) {
        u90.z_2.a_2 builder = new u90.z_2.a_2();
        builder.k(url);

        u90.z_2 request = builder.b();

        try {
            // An empty checkValue returns before any request is sent, and the emitter receives
            // nothing.
            if (StringUtils.isEmpty(checkValue)) {
                return;
            }

            c0_2 response = ((y90.e_2) client.httpClient.a(request)).execute();

            if (response.d()) {
                String body = response.g.string();

                StatusResponse response2 = client.fromJson(body, StatusResponse.class);
                // Only status 0 is a success. Any other status, or a d() that is false, yields an
                // IOException with no message.
                if (response2.getStatus() == 0) {
                    emitter.onNext(response2);
                } else {
                    emitter.onError(new IOException());
                }
            } else {
                emitter.onError(new IOException());
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
