package pay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.dialog.QrPayDialog;
import app.model4.DiagCarPriceModel;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;
import thread.ThreadPoolManager;

/**
 * Pays a diagnosis software through the payment service: startPay creates the order and hands its
 * payment type and page to the dialog; request(10073) asks whether the order at payLink was paid.
 * Without an answer of the service the order counts as not created, and as not paid.
 */
public final class PayPresenter {
    public static final int QUERY_PAY_RESULT = 10073;

    public final Context context;
    public String payLink;
    public QrPayDialog resultListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public PayPresenter(Context context) {
        this.context = context;
    }

    public void startPay(final DiagCarPriceModel order, final String serialNo, final String extraInfo) {
        ThreadPoolManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                int payType = 0;
                String content = null;
                String link = null;
                try {
                    RequestParams params = new RequestParams(null);
                    params.put("serialNo", serialNo);
                    params.put("extraInfo", extraInfo);
                    if (order != null) {
                        params.put("softId", String.valueOf(order.getSoftId()));
                        params.put("priceId", String.valueOf(order.getId()));
                    }
                    JSONObject json = call("createDiagPayOrder", params);
                    if (json != null) {
                        code = json.optInt("code", -1);
                        JSONObject data = json.optJSONObject("data");
                        if (data != null) {
                            payType = data.optInt("payType", 0);
                            content = data.optString("payContent", null);
                            link = data.optString("payLink", null);
                        }
                    }
                } catch (RequestException | JSONException e) {
                    code = -1;
                }
                final int fCode = code;
                final int fType = payType;
                final String fContent = content;
                final String fLink = link;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.onPayOrderResult(fCode, fType, fContent, fLink);
                        }
                    }
                });
            }
        });
    }

    /** QUERY_PAY_RESULT: the dialog hears 1 when the order was paid, else the service's code. */
    public void request(int requestCode) {
        if (requestCode != QUERY_PAY_RESULT) {
            return;
        }
        final String link = payLink;
        ThreadPoolManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                int code = -1;
                try {
                    RequestParams params = new RequestParams(null);
                    params.put("payLink", link);
                    JSONObject json = call("queryDiagPayResult", params);
                    if (json != null) {
                        code = json.optInt("code", -1) == 0 && json.optBoolean("paid", false) ? 1 : json.optInt("code", -1);
                    }
                } catch (RequestException | JSONException e) {
                    code = -1;
                }
                final int fCode = code;
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (resultListener != null) {
                            resultListener.showPayResult(fCode);
                        }
                    }
                });
            }
        });
    }

    private JSONObject call(String key, RequestParams params) throws RequestException, JSONException {
        BaseService service = new BaseService(context);
        String url = service.getUrlByKey(key);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String text = service.httpClient.send(service.buildUrl(url, params), params);
        return TextUtils.isEmpty(text) ? null : new JSONObject(text);
    }
}
