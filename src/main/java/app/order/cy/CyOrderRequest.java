/*
 * Sends the user lookup, order, cancel, payment QR and offline purchase requests and turns each
 * JSON reply into a callback. Every public method stores its OrderCallback in the shared callback
 * field and builds either a URL with query parameters or a signed form body. It usually shows a
 * loading dialog and sends the request with a type number from 1 to 10. onResult dismisses the
 * dialog, switches on that number, parses the reply with Gson into the matching response class,
 * and reports to the stored callback. getUserInfo also keeps the serial number and tpType flag so
 * that onResult can repeat the lookup.
 */
package app.order.cy;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.text.TextUtils;

import app.address.CyBaseResponse;
import app.address.CyOrderInfoListResponse;
import app.address.CyOrderInfoResponse;
import app.address.CyOrderResponse;
import app.address.CyOrderTypeResponse;
import app.address.CyPayResponse;
import app.address.CyResult;
import app.address.CyResultWrapper;
import app.address.CyUserResult;
import app.address.QrOrderResponse;
import app.address.WsResponseWrapper;

import app.common.AppConfig;
import app.common.LoginHelper;
import app.common.toast.SignUtils;

import app.dialog.LoadingDialog;

import app.net2.ApiClient;

import app.util5.NetworkUtils;

import com.renvenix.x431.R;
import com.google.gson.Gson;

import diag.ui.ResetClickListener;

import http.RequestException;

import logging.Logger2;

import org.apache.http.message.BasicNameValuePair;

import prefs.PreferenceHelper;

import request.UrlParamsHelper;

import okhttp3.FormBody;

import java.util.LinkedList;

public final class CyOrderRequest extends ApiClient {
    /**
     * This is the tpType choice of the last getUserInfo call. The repeated lookup in onResult
     * reuses it, so the retry carries the same tpType parameter.
     */
    public boolean withTpType;
    /**
     * Holds the receiver for results. Each request method overwrites it, so if requests overlap,
     * every reply goes to the callback set most recently. OrderResultDialog also reads it later,
     * when its action runs.
     */
    public OrderCallback callback;
    /**
     * Serial number of the last user lookup. onResult compares it with the valid serial number the
     * server returns.
     */
    public String serialNo;
    
    /**
     * onError gets -10 for local failures: a URL build error, a parse error or an unsuccessful
     * result, where the raw response becomes the message. It gets -1 when the user lookup fails,
     * and the server's own code for a rejected offline request. onSuccess gets a plain Object
     * whose class depends on the request, so callers cast it to the type their method produces.
     */
    public interface OrderCallback {
        void onError(int code, String msg);

        void onSuccess(Object obj);
    }
    
    // 获取用户身份信息~
    public final void getUserInfo(String carSerialNo, boolean withTpType, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------获取用户身份信息-- getCyUserInfo--------");
        // Serial number and flag are saved before sending, so that onResult case 1 can compare the
        // returned serial number and resend with the same flag.
        this.callback = orderCallback;
        this.serialNo = carSerialNo;
        this.withTpType = withTpType;
        // The inherited tag first holds the bare endpoint URL, and buildUrl then replaces it with
        // the URL that includes the parameters.
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cyUserInfo);
        LinkedList linkedList = new LinkedList();
        linkedList.add(new BasicNameValuePair("serialNo", carSerialNo));
        // tpType=1 is appended only when the flag is true. Otherwise the parameter is left out
        // entirely rather than sent as another value.
        if (withTpType) {
            linkedList.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            this.tag = UrlParamsHelper.buildUrl(this.tag, linkedList);
            Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 1 selects the user lookup branch in onResult.
            getRequest(this.tag, 1);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 处理请求返回的json~
    @Override
    public final void onResult(boolean success, String response, int type) {
        Logger2.debug("cyorder", l0_2.concat("onResponse type:", type, " json:", response));
        // The loading dialog is dismissed for every reply, including one that arrives with no
        // callback set or with a type that has no branch.
        LoadingDialog.dismissCurrent(this.context);
        OrderCallback orderCallback = this.callback;
        // With no callback set, the reply is dropped after the dialog closes.
        if (orderCallback != null) {
            // An unsuccessful result skips parsing, and after the switch it is reported as -10
            // with the raw response as the message.
            if (success) {
                switch (type) {
                    // 获取用户身份信息~
                    case 1:
                        try {
                            // The generic result and the user result come from one wrapper.
                            // Malformed JSON, or a null wrapper from empty input, throws here and
                            // is reported by the catch as -10.
                            CyResultWrapper checkData = new Gson().fromJson(response, CyResultWrapper.class);
                            CyResult result = checkData.getCyResult();
                            CyUserResult userResult = checkData.getGetCyUserResult();
                            // Fails when the user result is missing, or when a result object
                            // exists and carries code -1, even if a user result is present. If the
                            // result object itself is null, the message passed is null.
                            if (userResult == null || (result != null && result.getCode() == -1)) {
                                this.callback.onError(-1, result != null ? result.getMessage() : null);
                                return;
                            }
                            // 返回的有效序列号不同时，用它重新查询~
                            String validSerialNo = userResult.getValidSerialNo();
                            // Example: the lookup used "A" and the server names "B" as valid, so
                            // serialNo becomes "B" and a second type 1 request goes out. When that
                            // reply names "B" again, or nothing, this test fails and onSuccess
                            // receives the user result. A new request is sent each time the server
                            // names a different serial number.
                            if (!TextUtils.isEmpty(validSerialNo) && !validSerialNo.equals(serialNo)) {
                                serialNo = validSerialNo;
                                // this.callback is passed so the retry reports to the same
                                // receiver. Because getUserInfo saves the serial number again, the
                                // assignment above and this call agree.
                                getUserInfo(validSerialNo, withTpType, this.callback);
                                return;
                            }
                            this.callback.onSuccess(userResult);
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 获取订单列表信息~
                    case 2:
                        try {
                            // Types 2 to 5 hand over only the inner result object of the parsed
                            // response, not the response itself.
                            orderCallback.onSuccess(new Gson().fromJson(response, CyOrderInfoListResponse.class).getCyOrderInfoListResult());
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 获取订购套餐类型信息~
                    case 3:
                        try {
                            orderCallback.onSuccess(new Gson().fromJson(response, CyOrderTypeResponse.class).getCyOrderTypeResult());
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err1:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 查询订单详细信息~
                    case 4:
                        try {
                            orderCallback.onSuccess(new Gson().fromJson(response, CyOrderInfoResponse.class).getCyOrderInfoResult());
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 创建购买订单~
                    case 5:
                        try {
                            orderCallback.onSuccess(new Gson().fromJson(response, CyOrderResponse.class).getCyOrderResult());
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 取消订单
                    case 6:
                        try {
                            // Types 6 to 9 hand over the whole parsed response object, so callers
                            // read its fields from CyBaseResponse, QrOrderResponse, CyPayResponse
                            // or WsResponseWrapper directly.
                            orderCallback.onSuccess(new Gson().fromJson(response, CyBaseResponse.class));
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 获取支付宝二维码~
                    case 7:
                        try {
                            orderCallback.onSuccess(new Gson().fromJson(response, QrOrderResponse.class));
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }
                        
                    // 获取微信二维码~
                    case 8:
                        try {
                            orderCallback.onSuccess(new Gson().fromJson(response, CyPayResponse.class));
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 获取银联二维码~
                    case 9:
                        try {
                            orderCallback.onSuccess(new Gson().fromJson(response, WsResponseWrapper.class));
                            return;
                        } catch (Exception e) {
                            Logger2.info("cyorder", a0_2.concat("err:", e));
                            e.printStackTrace();
                            this.callback.onError(-10, e.getMessage());
                            return;
                        }

                    // 提交购买需求（线下）~
                    case 10:
                        try {
                            // The offline purchase reply is read through the same CyResultWrapper
                            // as the user lookup, using only its result part here.
                            CyResult result2 = new Gson().fromJson(response, CyResultWrapper.class).getCyResult();
                            // A reply without a result object throws NullPointerException on this
                            // line, and the catch reports it as -10.
                            if (result2.getCode() == 0) {
                                // On code 0 the callback is not called directly. The dialog keeps
                                // the raw response, and its runReset parses it and passes it to
                                // onSuccess. The OK button is wired with a ResetClickListener on
                                // that dialog.
                                OrderResultDialog orderResultDialog = new OrderResultDialog(this, this.context, this.context.getString(R.string.dialog_title_default), response);
                                String orderCode = this.context.getString(R.string.offlineDemand_8848_success);
                                orderResultDialog.setFirstButton(R.string.button_ok, true, new ResetClickListener(orderResultDialog));
                                orderResultDialog.setMessage(orderCode);
                                orderResultDialog.show();
                                return;
                            }
                            // Any nonzero server code is passed through unchanged together with
                            // the server's message.
                            this.callback.onError(result2.getCode(), result2.getMessage());
                            return;
                        } catch (Exception e2) {
                            e2.printStackTrace();
                            this.callback.onError(-10, e2.getMessage());
                            return;
                        }
                    // Type numbers without a branch are ignored, and the callback is not called.
                    default:
                        return;
                }
            }
            orderCallback.onError(-10, response);
        }
    }
    
    // 获取微信二维码~
    public final void requestWxPayQrCode(String launchOrderNo, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------获取微信支付二维码-- cyOrderWXPay--------");
        this.callback = orderCallback;
        // A local URL is used instead of tag, so tag keeps the URL of the previous request. No
        // tpType parameter is ever added here.
        String url = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cyOrderWxPay);
        LinkedList<BasicNameValuePair> linkedList = new LinkedList<>();
        linkedList.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        try {
            String requestUrl = UrlParamsHelper.buildUrl(url, linkedList);
            Logger2.debug("cyorder", d0_2.concat(" requeset url:", requestUrl));
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 8 parses the reply as CyPayResponse.
            getRequest(requestUrl, 8);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }
    
    // 获取订购套餐类型信息~
    public final void getOrderType(boolean withTpType, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------获取订购套餐类型信息-- getCyOrderType--------");
        this.callback = orderCallback;
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cyOrderType);
        // When the flag is false, null rather than an empty list is passed to buildUrl.
        LinkedList linkedList = null;
        if (withTpType) {
            linkedList = new LinkedList();
            linkedList.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            this.tag = UrlParamsHelper.buildUrl(this.tag, linkedList);
            Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            getRequest(this.tag, 3);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 获取订单列表信息~
    public final void getOrderInfoList(String carSerialNo, boolean withTpType, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------获取订单列表信息-- getOrderInfoList--------");
        this.callback = orderCallback;
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cyOrderInfoList);
        LinkedList linkedList = new LinkedList();
        linkedList.add(new BasicNameValuePair("serialNo", carSerialNo));
        if (withTpType) {
            linkedList.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            this.tag = UrlParamsHelper.buildUrl(this.tag, linkedList);
            Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 2 hands over the order list result from CyOrderInfoListResponse.
            getRequest(this.tag, 2);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 获取支付宝二维码~
    public final void requestAlipayQrCode(String launchOrderNo, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------获取支付宝支付二维码-- alipayQrCodeCy--------");
        this.callback = orderCallback;
        String url = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.alipayQrCodeCy);
        LinkedList<BasicNameValuePair> linkedList = new LinkedList<>();
        // This endpoint takes the order number under the key orderNo, while the WeChat and
        // UnionPay requests send it as launchOrderNo.
        linkedList.add(new BasicNameValuePair("orderNo", launchOrderNo));
        try {
            String requestUrl = UrlParamsHelper.buildUrl(url, linkedList);
            Logger2.debug("cyorder", d0_2.concat(" requeset url:", requestUrl));
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 7 parses the reply as QrOrderResponse.
            getRequest(requestUrl, 7);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 获取银联二维码~
    public final void requestUnionPayQrCode(String launchOrderNo, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------获取银联支付二维码-- getUnionPayCyOrder--------");
        this.callback = orderCallback;
        String url = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cyOrderUnionPay);
        LinkedList<BasicNameValuePair> linkedList = new LinkedList<>();
        linkedList.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        try {
            String requestUrl = UrlParamsHelper.buildUrl(url, linkedList);
            Logger2.debug("cyorder", d0_2.concat(" requeset url:", requestUrl));
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 9 parses the reply as WsResponseWrapper.
            getRequest(requestUrl, 9);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 创建购买订单~
    public final void createOrder(boolean withTpType, String carSerialNo, int orderTypeId, double orderTypePrice, OrderCallback orderCallback) {
        this.callback = orderCallback;
        Logger2.info("cyorder", "--------下购买订单接口-- createCyUserOrder--------");
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.createCyUserOrder);
        LinkedList linkedList = new LinkedList();
        linkedList.add(new BasicNameValuePair("serialNo", carSerialNo));
        // orderTypeId is sent as its decimal text, e.g. 12 becomes "12".
        linkedList.add(new BasicNameValuePair("orderTypeId", String.valueOf(orderTypeId)));
        // String.valueOf on a double always keeps a fraction part, so 99 is sent as "99.0" and 0.5
        // as "0.5". From 10000000 upward it switches to exponent form, e.g. "1.0E7".
        linkedList.add(new BasicNameValuePair("orderTypePrice", String.valueOf(orderTypePrice)));
        if (withTpType) {
            linkedList.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            this.tag = UrlParamsHelper.buildUrl(this.tag, linkedList);
            Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 5 hands over the created order result from CyOrderResponse.
            getRequest(this.tag, 5);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 取消订单
    public final void cancelOrder(boolean withTpType, String launchOrderNo, OrderCallback orderCallback) {
        Logger2.info("cyorder", "--------取消订单-- cancleCyOrder--------");
        this.callback = orderCallback;
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cancelCyOrder);
        LinkedList linkedList = new LinkedList();
        linkedList.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        if (withTpType) {
            linkedList.add(new BasicNameValuePair("tpType", "1"));
        }
        try {
            this.tag = UrlParamsHelper.buildUrl(this.tag, linkedList);
            Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
            Context context = this.context;
            LoadingDialog.showLoadingDialog(context, context.getString(R.string.pull_to_refresh_refreshing_label), false);
            // Type 6 hands over the whole CyBaseResponse.
            getRequest(this.tag, 6);
        } catch (RequestException e) {
            e.printStackTrace();
            orderCallback.onError(-10, e.toString());
        }
    }

    // 查询订单详细信息~
    public final void getOrderInfo(String launchOrderNo, String loadingMsg, OrderCallback orderCallback) {
        Logger2.info("cyorder", "-------获取订单详细信息---getCyOrderInfo----------");
        this.callback = orderCallback;
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.cyOrderInfo);
        // This list feeds only the signature. The request itself is a POST whose fields go in the
        // form body.
        LinkedList<BasicNameValuePair> linkedList = new LinkedList<>();
        linkedList.add(new BasicNameValuePair("launchOrderNo", launchOrderNo));
        // The cc field is the user_id stored in preferences.
        String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
        // The logged URL carries no parameters, because they travel in the form body.
        Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
        // The loading dialog appears only for a non-empty message. onResult still calls dismiss on
        // every reply.
        if (!TextUtils.isEmpty(loadingMsg)) {
            LoadingDialog.showLoadingDialog(this.context, loadingMsg, false);
        }
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("launchOrderNo", launchOrderNo);
        builder.add("cc", userId);
        // The signature covers only launchOrderNo, not cc, and is signed with the token
        // LoginHelper supplies.
        builder.add("sign", SignUtils.signContent(UrlParamsHelper.toParamString(linkedList), LoginHelper.getAccessTokenOrToken()));
        // Type 4 hands over the order detail result from CyOrderInfoResponse.
        postWithResultCode(this.tag, builder.build(), 4);
    }

    // 提交购买需求（线下）~
    public final void sendOfflineBuyRequest(String carSerialNo, String loadingMsg, OrderCallback orderCallback) {
        Logger2.info("cyorder", "-------提交购买需求（线下）---sendEmail4Buy8848----------");
        this.callback = orderCallback;
        this.tag = NetworkUtils.UrlBuilder.getUrl(AppConfig.Urls.sendEmail8848Order);
        // As in getOrderInfo, the list only supplies the text to sign, and the serial number
        // itself is posted in the form body.
        LinkedList linkedList = new LinkedList();
        linkedList.add(new BasicNameValuePair("serialNo", carSerialNo));
        String userId = PreferenceHelper.getInstance(this.context).getString("user_id");
        Logger2.debug("cyorder", b0_2.builderOf(" requeset url:").append(this.tag).toString());
        if (!TextUtils.isEmpty(loadingMsg)) {
            LoadingDialog.showLoadingDialog(this.context, loadingMsg, false);
        }
        FormBody.Builder builder = new FormBody.Builder(); //Form表单参数构造器
        builder.add("serialNo", carSerialNo);    //POST请求添加序列号参数~
        builder.add("cc", userId);  //POST请求添加用户cc参数~
        builder.add("sign", SignUtils.signContent(UrlParamsHelper.toParamString(linkedList), LoginHelper.getAccessTokenOrToken()));    //POST请求添加签名参数~
        // Type 10 success reaches the callback only through OrderResultDialog, so the caller waits
        // on that dialog's action.
        postWithResultCode(this.tag, builder.build(), 10);
    }

    /**
     * The Context goes to ApiClient. The methods read it back through the inherited context field
     * for dialogs, string resources and preferences.
     */
    public CyOrderRequest(Context context) {
        super(context);
    }
}
