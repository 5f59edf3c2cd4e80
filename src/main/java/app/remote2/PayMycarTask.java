/*
 * Requests a payment QR code. It builds a signed URL from a fixed host, the path field and the
 * pay_mycar route, sends a blocking OkHttp GET, and turns the JSON reply into a single
 * PayQrResponse for the Observable. The HTTP status decides between completing and onError. The
 * reply's own code decides whether a QR URL is filled in.
 */
package app.remote2;

import app.data.model.PayQrResponse;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import org.json.JSONObject;

import okhttp3.Request;
import okhttp3.Response;

public final class PayMycarTask implements ObservableOnSubscribe<PayQrResponse> {

    public final DiagSoftRepository client;
    public final String path;
    public final Map params;
    public final Map extraParams;

    public PayMycarTask(DiagSoftRepository client, String path, Map params, Map extraParams) {
        this.client = client;
        this.path = path;
        this.params = params;
        this.extraParams = extraParams;
    }

    @Override
    public final void subscribe(ObservableEmitter<PayQrResponse> emitter) {
        try {
            String baseUrl = "https://mycar.vendor.example";
            // path, params and extraParams are passed to getMapSignedUrl as given. Only the route
            // string is fixed here.
            String img_url = client.getMapSignedUrl(baseUrl, path,
                    "/rest/alipay/pay_mycar", params, extraParams);

            Request.Builder reqBuilder = new Request.Builder();
            reqBuilder.url(img_url);
            Request request = reqBuilder.build();

            Response response = client.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                JSONObject jsonObject = new JSONObject(body);
                // A reply without "code" completes the stream with no item at all.
                if (jsonObject.has("code")) {
                    PayQrResponse data = new PayQrResponse();
                    data.setCode(jsonObject.getInt("code"));
                    if (jsonObject.has("message")) {
                        data.setMessage(jsonObject.getString("message"));
                    }

                    // Only code 0 reads payInfo. getJSONObject throws when payInfo is missing,
                    // which lands in the catch and becomes onError. Any other code emits a
                    // response carrying just code and message, with no URL.
                    if (jsonObject.getInt("code") == 0) {
                        JSONObject payInfo = jsonObject.getJSONObject("payInfo");
                        if (payInfo != null && payInfo.has("qrCode")) {
                            data.setUrl(payInfo.getString("qrCode"));
                        }
                    }

                    emitter.onNext(data);
                }
                emitter.onComplete();
            } else {
                // A non-2xx status is reported as a bare IOException with no message.
                response.close();
                emitter.onError(new IOException());
            }
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
