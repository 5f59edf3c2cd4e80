package app.api;

import android.content.Context;
import android.text.TextUtils;

import app.address.AddValueBillResult;
import app.address.NormalBillResult;
import app.address.OrderInfo2;
import app.address.OrderPayResponse;
import app.address.ProductInfo;
import app.address.SoftwarePriceInfo;
import app.address.UserOrderListResponse;
import app.address.UserOrderResult;
import app.address.WechatPayResponse;
import app.net2.BaseResponse;
import app.net2.BaseService;
import app.net2.ServiceRequest;
import app.util5.NetworkUtils;

import http.RequestException;

import java.io.IOException;

import org.kxml2.kdom.Element;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import org.ksoap2.transport.HttpTransportSE;
import org.xmlpull.v1.XmlPullParserException;

/**
 * The store's SOAP services for buying an upgrade package: the package on offer, the user's orders,
 * payment requests (Alipay, WeChat) and the invoices of an order. Each service's address comes from
 * the config, else from the services root.
 */
public final class ApiClient extends BaseService {
    public static final String ORDER_SERVICE = "services/userOrderService?wsdl";
    public static final String PAY_SERVICE = "services/payService?wsdl";
    public static final String BILL_SERVICE = "services/billService?wsdl";

    public ApiClient(Context context) {
        super(context);
    }

    /** The root the services' default addresses hang from, ending in "/". */
    public static String getBaseUrl() {
        return NetworkUtils.getBaseUrl();
    }

    /**
     * The GET url of a request for the signed-in user: the name/value pairs with app_id, user_id
     * and the sign over them in the query. RequestException when nobody is signed in.
     */
    public static String buildSignedUrl(String url, java.util.LinkedList params) throws RequestException {
        prefs.PreferenceHelper store = prefs.PreferenceHelper.getInstance(com.renvenix.x431pro.activity.GDApplication.appContext);
        if (TextUtils.isEmpty(store.getString("user_id")) || TextUtils.isEmpty(store.getString("token"))) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        http.RequestParams query = new http.RequestParams();
        for (Object pair : params) {
            query.put(((org.apache.http.NameValuePair) pair).getName(), ((org.apache.http.NameValuePair) pair).getValue());
        }
        new ApiClient(com.renvenix.x431pro.activity.GDApplication.appContext).prepareParams(query);
        return http.HttpClient2.buildUrl(true, url, query);
    }

    private String serviceUrl(String key, String fallback) throws RequestException {
        String url = getServiceUrl(key);
        return TextUtils.isEmpty(url) ? getBaseUrl() + fallback : url;
    }

    /** Calls a SOAP method and returns the reply as a service answer (code, message). */
    public final BaseResponse callService(String url, ServiceRequest request, Element[] header) throws RequestException {
        return call(url, request, header, BaseResponse.class);
    }

    private <T> T call(String url, ServiceRequest request, Element[] header, Class<T> type, String... listNames)
            throws RequestException {
        try {
            HttpTransportSE transport = createTransport(url);
            SoapSerializationEnvelope envelope = createEnvelope(header, request);
            transport.call("", envelope);
            return parseResponse(type, envelope, listNames);
        } catch (IOException | XmlPullParserException e) {
            throw new RequestException(e);
        }
    }

    /** The price of the connector's software upgrade, in the language with id lanId. */
    public final SoftwarePriceInfo querySoftwarePrice(String serialNo) throws RequestException {
        ServiceRequest request = new ServiceRequest("getSoftConfPrice");
        request.addProperty("serialNo", serialNo);
        request.addProperty("lanId", NetworkUtils.getLanId());
        return call(serviceUrl("createDiagSoftOrder", ORDER_SERVICE), request, createHeader(request), SoftwarePriceInfo.class);
    }

    /** The upgrade order of the connector (created when there is none yet); lang is zh_CN or en_US. */
    public final OrderInfo2 queryOrderInfo(String serialNo, String lang) throws RequestException {
        ServiceRequest request = new ServiceRequest("getProductUpgradeOrder");
        request.addProperty("serialNo", serialNo);
        request.addProperty("lang", lang);
        return call(serviceUrl("createDiagSoftOrder", ORDER_SERVICE), request, createHeader(request), OrderInfo2.class);
    }

    /** The order with the number orderSn. */
    public final UserOrderResult queryUserOrder(String orderSn) throws RequestException {
        ServiceRequest request = new ServiceRequest("getUserOrder");
        request.addProperty("orderSn", orderSn);
        return call(serviceUrl("createDiagSoftOrder", ORDER_SERVICE), request, createHeader(request), UserOrderResult.class,
                "userOrderDTO");
    }

    /** The PayPal page that pays the order. */
    public final String queryOrderNo(String orderId) throws RequestException {
        return app.remote2.DiagSoftRepository.getPaypalLaunchUri(orderId);
    }

    /** The upgrade package on offer for the connector. */
    public final ProductInfo getProductInfo(String serialNo) throws RequestException {
        ServiceRequest request = new ServiceRequest("getProConfigInfo");
        request.addProperty("serialNo", serialNo);
        return call(serviceUrl("createDiagSoftOrder", ORDER_SERVICE), request, createHeader(request), ProductInfo.class,
                "softinfoList");
    }

    /** The user's orders for the connector. */
    public final UserOrderListResponse getUserOrderList(String userId, String serialNo) throws RequestException {
        ServiceRequest request = new ServiceRequest("getUserOrderList");
        request.addProperty("userId", userId);
        request.addProperty("serialNo", serialNo);
        return call(serviceUrl("createDiagSoftOrder", ORDER_SERVICE), request, createHeader(request),
                UserOrderListResponse.class, "orderList");
    }

    /** Removes an unpaid order. */
    public final BaseResponse removeOrder(String orderId) throws RequestException {
        ServiceRequest request = new ServiceRequest("deleteOrder");
        request.addProperty("orderId", orderId);
        return call(serviceUrl("createDiagSoftOrder", ORDER_SERVICE), request, createHeader(request), BaseResponse.class);
    }

    /** Pays an order with a card (number, security code, expiry as MMYY, the card's product configuration). */
    public final BaseResponse payByCard(String orderSn, String cardNo, String cardCode, String expiry, String productConfig)
            throws RequestException {
        ServiceRequest request = new ServiceRequest("cardPayTrade");
        request.addProperty("orderSn", orderSn);
        request.addProperty("cardNo", cardNo);
        request.addProperty("cardCode", cardCode);
        request.addProperty("expiry", expiry);
        request.addProperty("productConfig", productConfig);
        return call(serviceUrl("getAlipayTradeNo", PAY_SERVICE), request, createHeader(request), BaseResponse.class);
    }

    /** Asks the payment service for the Alipay code of an order. */
    public final OrderPayResponse requestAlipay(String orderSn) throws RequestException, IOException {
        ServiceRequest request = new ServiceRequest("alipayTrade");
        request.addProperty("orderSn", orderSn);
        return call(serviceUrl("getAlipayTradeNo", PAY_SERVICE), request, createHeader(request), OrderPayResponse.class);
    }

    /** Asks the payment service for the WeChat code of an order. */
    public final WechatPayResponse requestWechatPay(String orderSn) throws RequestException, IOException {
        ServiceRequest request = new ServiceRequest("wechatPayTrade");
        request.addProperty("orderSn", orderSn);
        return call(serviceUrl("getWechatPayTradeNo", PAY_SERVICE), request, createHeader(request), WechatPayResponse.class);
    }

    /** The plain invoices filed for an order. */
    public final NormalBillResult getNormalBillInfo(String serialNo, String orderSn) throws RequestException {
        ServiceRequest request = new ServiceRequest("getNormalBillInfo");
        request.addProperty("serialNo", serialNo);
        request.addProperty("orderSn", orderSn);
        return call(serviceUrl("setValueAddedTaxBillInfo", BILL_SERVICE), request, createHeader(request),
                NormalBillResult.class, "list");
    }

    /** The value-added tax invoices filed for an order. */
    public final AddValueBillResult getAddValueBillInfo(String serialNo, String orderSn) throws RequestException {
        ServiceRequest request = new ServiceRequest("getValueAddedTaxBillInfo");
        request.addProperty("serialNo", serialNo);
        request.addProperty("orderSn", orderSn);
        return call(serviceUrl("setValueAddedTaxBillInfo", BILL_SERVICE), request, createHeader(request),
                AddValueBillResult.class, "list");
    }

    /** Files a plain invoice for an order, posted to the saved address addressId. */
    public final BaseResponse submitBillInfo(String serialNo, int addressId, String invoiceTitle, String taxCode,
                                             String orderSn, String billContent) throws RequestException {
        ServiceRequest request = new ServiceRequest("setNormalBillInfo");
        request.addProperty("serialNo", serialNo);
        request.addProperty("addressId", addressId);
        request.addProperty("invoiceTitle", invoiceTitle);
        request.addProperty("taxCode", taxCode);
        request.addProperty("orderSn", orderSn);
        request.addProperty("billContent", billContent);
        return callService(serviceUrl("setValueAddedTaxBillInfo", BILL_SERVICE), request, createHeader(request));
    }
}
