/*
 * Requests the price of one software cart entry and emits it as a PriceResult. On subscribe, the
 * entries of params are joined into a key=value string and signed with signKey. That signature
 * goes into a POST form with fixed softList[0] fields, and the call is enqueued. The nested
 * callback then parses the reply on OkHttp's callback thread and finishes the emitter. The result
 * keeps the code and message, plus the price fields of the last priceList item that holds them.
 */
package app.remote2;

import app.common.toast.SignUtils;

import app.data.model.PriceResult;

import logging.Logger2;

import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;

import okhttp3.Response;

public final class PriceListTask implements io.reactivex.ObservableOnSubscribe<PriceResult> {

    public final String cc;
    public final String lanId;
    public final String serialNo;
    public final String shopCarId;
    public final String signKey;
    public final String url;
    /**
     * This raw map's keys and values are cast to String while iterating, and its iteration order
     * fixes the order of the signed string.
     */
    public final Map params;

    public final DataSourceService api;

    public PriceListTask(DataSourceService api, Map params, String cc, String lanId, String serialNo,
                         String shopCarId, String signKey, String url) {
        this.api = api;
        this.params = params;
        this.cc = cc;
        this.lanId = lanId;
        this.serialNo = serialNo;
        this.shopCarId = shopCarId;
        this.signKey = signKey;
        this.url = url;
    }

    @Override
    public final void subscribe(io.reactivex.ObservableEmitter<PriceResult> emitter) {
        try {
            // 拼接sign的加密
            StringBuffer buffer = new StringBuffer();
            // For params {a=1, b=2} the buffer becomes "a=1&b=2&", and the trailing "&" is removed
            // to give "a=1&b=2". An empty map skips the removal, which would fail on an empty
            // buffer, so an empty string is signed.
            if (params.size() > 0) {
                // A key or value that is not a String throws ClassCastException here, and the
                // outer catch sends it to onError.
                for (Map.Entry<String, String> entry : (Set<Map.Entry<String, String>>) params.entrySet()) {
                    String key = entry.getKey();
                    String value = entry.getValue();
                    buffer.append(key);
                    buffer.append("=");
                    buffer.append(value);
                    buffer.append("&");
                }
                buffer.deleteCharAt(buffer.length() - 1);
            }

            okhttp3.FormBody.Builder formBuilder = new okhttp3.FormBody.Builder();
            formBuilder.add("cc", cc);
            formBuilder.add("lanId", lanId);
            formBuilder.add("serialNo", serialNo);
            // Only index 0 is filled, so one cart entry is priced per request, with type "3" and
            // freeMonth "12" fixed.
            formBuilder.add("softList[" + 0 + "].type", "3");
            formBuilder.add("softList[" + 0 + "].shopCarId", shopCarId);
            formBuilder.add("softList[" + 0 + "].freeMonth", "12");
            // The signature covers only the params entries, not the cc, lanId, serialNo or
            // softList fields sent beside it.
            formBuilder.add("sign", SignUtils.signContent(buffer.toString(), signKey));

            okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
            builder.url(url);
            builder.post(formBuilder.build());

            okhttp3.Request request = builder.build();
            // enqueue returns at once, so subscribe finishes before any reply arrives. Failures
            // after this point reach the emitter only through PriceListCallback, not through the
            // catch below.
            okhttp3.Call call = api.httpClient.newCall(request);
            ((okhttp3.internal.connection.RealCall) call).enqueue(new PriceListCallback(emitter));
        } catch (Exception e) {
            e.printStackTrace();
            emitter.onError(e);
        }
    }

    /**
     * Completes the emitter passed in from subscribe, once the asynchronous call succeeds or
     * fails.
     */
    public static final class PriceListCallback implements okhttp3.Callback {

        public final io.reactivex.ObservableEmitter emitter;

        public PriceListCallback(io.reactivex.ObservableEmitter emitter) {
            this.emitter = emitter;
        }

        @Override
        public final void onFailure(okhttp3.Call call, IOException e) {
            e.printStackTrace();
            // The original exception is only printed; the subscriber receives an IOException with
            // no message.
            emitter.onError(new IOException());
        }

        @Override
        public final void onResponse(okhttp3.Call call, Response response) throws IOException {
            // The body is read before d() is checked. When d() is false, the status is logged
            // and an error is emitted.
            String body = response.body().string();
            // Because the body was already read and closed above, neither branch needs to close
            // the response.
            if (response.isSuccessful()) {
                try {
                    JSONObject result = new JSONObject(body);

                    if (result.has("code")) {
                        // A PriceResult is built only when "code" exists. Without it, the emitter
                        // completes with no item.
                        PriceResult result2 = new PriceResult();
                        result2.setCode(result.getInt("code"));
                        if (result.has("message")) {
                            result2.setMessage(result.getString("message"));
                        }

                        // A non-zero code still emits the result with its code and message but no
                        // prices, so the subscriber must check the code.
                        if (result.getInt("code") == 0) {// 成功
                            if (result.has("data")) {
                                JSONArray jsonArray = result.getJSONArray("data");
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject jsonObject = jsonArray.getJSONObject(i);
                                        if (jsonObject.has("priceList")) {
                                            // optJSONArray gives null when "priceList" is not an
                                            // array, so such an entry is skipped instead of
                                            // throwing.
                                            JSONArray jsonArray2 = jsonObject.optJSONArray("priceList");
                                            if (jsonArray2 != null) {
                                                // Each matching item overwrites the previous values.
                                                // For example, prices "10" then "8" leave price "8".
                                                for (int j = 0; j < jsonArray2.length(); j++) {
                                                    JSONObject jsonObject2 = jsonArray2.getJSONObject(j);
                                                    if (jsonObject2 != null && jsonObject2.has("oPrice")) {
                                                        result2.setoPrice(jsonObject2.getString("oPrice"));
                                                    }
                                                    if (jsonObject2 != null && jsonObject2.has("price")) {
                                                        result2.setPrice(jsonObject2.getString("price"));
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        emitter.onNext(result2);
                    }
                    // Completion follows the emitted result, or comes alone when "code" was
                    // missing.
                    emitter.onComplete();
                } catch (JSONException e) {
                    // A parse failure is printed and passed to the emitter as an error.
                    e.printStackTrace();
                    emitter.onError(e);
                }
            } else {
                Logger2.log("getDsList-------fail", response.message() + "-" + response.code());
                // The error message joins the status text and code, for example "Not Found-404".
                emitter.onError(new IOException(response.message() + "-" + response.code()));
            }
        }
    }
}
