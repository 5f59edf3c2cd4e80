package app.remote2;

import app.data.model.PayQrResponse;

import java.io.IOException;
import java.util.Map;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Starts a scan-to-pay ("NATIVE") payment of an order at the store: emits the answer with the
 * code of the payment to scan (payInfo.qrCode) when the store gives one.
 */
public final class NativePaymentTask implements ObservableOnSubscribe<PayQrResponse> {
    public final DiagSoftRepository client;
    public final String token;
    public final Map<String, String> params;
    public final Map<String, String> signParams;

    public NativePaymentTask(DiagSoftRepository client, String token, Map<String, String> params, Map<String, String> signParams) {
        this.client = client;
        this.token = token;
        this.params = params;
        this.signParams = signParams;
    }

    @Override
    public void subscribe(ObservableEmitter<PayQrResponse> emitter) {
        try {
            String url = client.buildSignUrlFromMap(client.getStoreBaseUrl(), token, "/rest/pay/nativePay", params, signParams);
            Response response = client.httpClient.newCall(new Request.Builder().url(url).build()).execute();
            if (!response.isSuccessful()) {
                response.close();
                emitter.onError(new IOException("HTTP " + response.code()));
                return;
            }
            JSONObject json = new JSONObject(response.body().string());
            PayQrResponse data = new PayQrResponse();
            data.setCode(json.optInt("code", -1));
            data.setMessage(json.optString("message"));
            JSONObject payInfo = json.optJSONObject("payInfo");
            if (data.getCode() == 0 && payInfo != null && payInfo.has("qrCode")) {
                data.setUrl(payInfo.getString("qrCode"));
            }
            emitter.onNext(data);
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }
}
