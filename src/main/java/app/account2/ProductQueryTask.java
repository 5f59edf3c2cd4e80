/*
 * Runs one of two background requests, chosen by request code, and passes the result to
 * resultListener. Code 10010 asks for registered products matching a comma-joined list of product
 * types taken from preferences. Code 10011 asks for sale-person data for serialNo, so serialNo
 * must be set before that request runs. onSuccess wraps a successful response's list in a Bundle
 * for onData; an unsuccessful response or a failed request is reported as onResult(-1).
 */
package app.account2;

import abbi.io.abbisdk.l0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ait.AitExtraManager;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import db.config.ConfigDbManager;
import http.RequestException;
import http.RequestParams;
import app.model3.SalePersonResponse;
import app.net.service.ActiveServiceApi;
import app.net2.RequestSender;
import prefs.PreferenceHelper;
import app.util5.AppUtils;

import com.renvenix.x431pro.module.mine.model.RegisteredProductsResponse;

import java.util.ArrayList;

public final class ProductQueryTask extends RequestSender {

    public final ActiveServiceApi productService;

    public final AitExtraManager saleService;

    public final PreferenceHelper prefs;

    public String serialNo;

    /**
     * Read from the config database in the constructor; it stays null if that lookup throws.
     */
    public String forwardSerialNo;


    public ProductQueryTask(Context context) {
        super(context);
        try {

            this.forwardSerialNo = ConfigDbManager.getInstance(context).getUrlByKey("forward_serial_no_4_jane_doe");
            ConfigDbManager.getInstance(context).getUrlByKey("query_sale_person_by_serial");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        this.prefs = PreferenceHelper.getInstance(context);
        this.productService = new ActiveServiceApi(context);
        this.saleService = new AitExtraManager(context);
    }

    /**
     * A code other than 10010 or 10011 returns null, which onSuccess ignores.
     */
    @Override
    public final Object doInBackground(int requestCode) throws RequestException {


        int requestType = requestCode;

        switch (requestType) {
            default:
                return null;
            case 10010:
                String one = this.prefs.getString("seria_no_product_type");
                String two = this.prefs.getString("heavyduty_seria_no_product_type");

                String three = this.prefs.getString("new_car_product_type");
                String four = this.prefs.getString("car_and_heavyduty_product_type");


                // Joins the four stored product types in a fixed order, e.g. "A", "B", "C" and "D"
                // give "A,B,C,D".
                StringBuilder stringBuilder = new StringBuilder(one);
                stringBuilder.append(",");
                stringBuilder.append(two);
                stringBuilder.append(",");
                stringBuilder.append(three);
                stringBuilder.append(",");
                stringBuilder.append(four);


                // With installments enabled, PROInstallment is added once: "A,B,C,D" becomes
                // "A,B,C,D,PROInstallment". The check is a substring match, so a list that already
                // contains the text is left unchanged.
                if (AppUtils.isInstallmentEnabled(this.context)) {
                    String str = stringBuilder.toString();
                    if (!str.contains("PROInstallment")) {
                        stringBuilder.append(",");
                        stringBuilder.append("PROInstallment");
                    }
                }
                return productService.queryRegisteredProducts(stringBuilder.toString());

            case 10011:
                AitExtraManager saleManager = this.saleService;
                String serial = this.serialNo;
                // A configured URL is used when one exists; an empty one falls back to the
                // built-in endpoint.
                String url = saleManager.getServiceUrl("query_sale_person_by_serial");
                if (TextUtils.isEmpty(url)) {
                    url = "https://sales.example/api/sale/getSellerBySerialNo?";
                }
                String userId = PreferenceHelper.getInstance(saleManager.context).getString("user_id");
                String token = LoginHelper.getToken();
                // Thrown before any parameters are built, so no request is sent without both
                // values.
                if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
                    throw new RuntimeException("userId or token is empty");
                }
                RequestParams requestParams = l0_2.requestParamsOf(null, "serialNo", serial);
                // The signature covers only the parameters present at this point, which is just
                // serialNo; cc is added afterwards and is not signed.
                requestParams.put("sign", SignUtils.sign(token, requestParams.paramMap));
                requestParams.put("cc", userId);
                String response = saleManager.httpClient.post(url, requestParams);
                // An empty response body gives null, which onSuccess treats as nothing to report.
                return !TextUtils.isEmpty(response) ? (SalePersonResponse) saleManager.parseJson(response, SalePersonResponse.class) : null;
        }
    }

    /**
     * Every failed request, of either code, is reported as onResult(-1) with no detail.
     */
    @Override
    public final void onFailure(int requestCode, int errorCode, Object obj) {
        if (this.resultListener != null) {
            this.resultListener.onResult(-1);
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        Bundle bundle;

        int requestType = requestCode;

        switch (requestType) {
            case 10010:
                // A null result returns without calling resultListener at all.
                if (result == null) {
                    return;
                }
                RegisteredProductsResponse productsResponse = (RegisteredProductsResponse) result;
                // Only a success flag together with a non-null list reaches onData, under
                // "ProductDTOs"; anything else becomes onResult(-1).
                if (productsResponse.isSuccess() && productsResponse.getProductDTOs() != null && this.resultListener != null) {
                    Bundle bundle2 = new Bundle();
                    bundle2.putSerializable("ProductDTOs", (ArrayList) productsResponse.getProductDTOs());
                    this.resultListener.onData(bundle2);
                    return;
                } else if (this.resultListener != null) {
                    this.resultListener.onResult(-1);
                    return;
                } else {
                    return;
                }
            default:
                return;
            case 10011:
                if (result == null) {
                    return;
                }
                SalePersonResponse saleResponse = (SalePersonResponse) result;
                // Same rule as for 10010, with the list stored under "saleInfoList".
                if (saleResponse.isSuccess() && saleResponse.getData() != null && this.resultListener != null) {
                    bundle = new Bundle();
                    bundle.putSerializable("saleInfoList", (ArrayList) saleResponse.getData());
                    this.resultListener.onData(bundle);
                    return;
                } else if (this.resultListener != null) {
                    this.resultListener.onResult(-1);
                    return;
                } else {
                    return;
                }
        }
    }
}
