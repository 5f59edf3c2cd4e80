package app.net.service;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.mine.model.ActiveServiceResponse;
import com.renvenix.x431pro.module.mine.model.CopySnResponse;
import com.renvenix.x431pro.module.mine.model.ProductsRegDateResponse;
import com.renvenix.x431pro.module.mine.model.RegisteredProductsResponse;

import app.net2.BaseResponse;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;

/**
 * Activation requests of the signed-in user: a connector registered to the account with the
 * verification code that comes with it, and a service card activated for a connector.
 */
public final class ActiveServiceApi extends BaseService {

    public ActiveServiceApi(Context context) {
        super(context);
    }

    /** Activates the service card (card number and its activation code) for the connector serialNo. */
    public ActiveServiceResponse activateService(String serialNo, String cardNo, String activeCode) throws RequestException {
        String url = getUrl("active_service");
        RequestParams params = newParams();
        params.put("serial_no", serialNo == null ? "" : serialNo);
        params.put("card_no", cardNo);
        params.put("active_code", activeCode);
        String reply = postString(buildUrl(url, params), params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, ActiveServiceResponse.class);
    }

    /** Registers the connector serialNo to the signed-in account; verifyCode comes with the connector. */
    public BaseResponse registerConnector(String serialNo, String verifyCode) throws RequestException {
        String url = getUrl("register_connector");
        RequestParams params = newParams();
        params.put("serial_no", serialNo);
        params.put("verify_code", verifyCode);
        return postRequest(buildUrl(url, params), params);
    }

    /** The connectors registered to the signed-in account whose product type is one of productTypes (comma-separated). */
    public RegisteredProductsResponse queryRegisteredProducts(String productTypes) throws RequestException {
        String url = getUrl("query_registered_products");
        RequestParams params = newParams();
        params.put("product_types", productTypes == null ? "" : productTypes);
        String reply = postString(buildUrl(url, params), params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, RegisteredProductsResponse.class);
    }

    /** The registration (activation) dates of the connectors serialNos (comma-separated) of the signed-in account. */
    public ProductsRegDateResponse queryProductsRegDate(String serialNos) throws RequestException {
        String url = getUrl("query_products_reg_date");
        RequestParams params = newParams();
        params.put("serial_nos", serialNos == null ? "" : serialNos);
        String reply = postString(buildUrl(url, params), params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, ProductsRegDateResponse.class);
    }

    /**
     * The sub connector (key copier) bound to the connector serialNo: code "602" with its serial
     * number and random code when one is bound. subSn and randomCode narrow the query when set;
     * type is the sub connector kind (3: VW key copier).
     */
    public CopySnResponse querySubSn(String serialNo, String subSn, String randomCode, int type) throws RequestException {
        String url = getUrl("query_sub_sn");
        RequestParams params = newParams();
        params.put("serial_no", serialNo == null ? "" : serialNo);
        if (subSn != null) {
            params.put("sub_sn", subSn);
        }
        if (randomCode != null) {
            params.put("rnd_code", randomCode);
        }
        params.put("type", String.valueOf(type));
        String reply = postString(buildUrl(url, params), params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, CopySnResponse.class);
    }
}
