/*
 * Looks up an entrance id for a vehicle by VIN and CVN in a background request, then stores it in
 * DiagnoseConstants.RECORD_AutoEntranceID. doInBackground builds a signed POST and parses the
 * reply into a CarQueryResult for onSuccess. onSuccess and onFailure report outcomes to the
 * ResultListener, through finishWithCode for errors. Only request code 100 is handled: for any
 * other code doInBackground returns null and both callbacks do nothing. vin and cvn are read when
 * the request runs, while autoCode is only echoed back on success.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.ait.ApiClient;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.diag.CarQueryResponse;
import app.diag.CarQueryResult;
import app.net2.RequestSender;
import app.net2.ResultListener;
import config.AppConstants;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;

import java.util.HashMap;

import prefs.PreferenceHelper;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;

public final class EntranceIdQueryTask extends RequestSender {
    public String vin;
    public String cvn;
    public String autoCode;
    public ApiClient apiClient;

    public EntranceIdQueryTask(Context context) {
        super(context);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != 100) return null;

        // The client is created on first use if the caller left it null, and is then reused.
        if (this.apiClient == null) {
            this.apiClient = new ApiClient(context);
        }
        ApiClient apiClient = this.apiClient;
        String vehicleVin = this.vin;
        String ecuCvn = this.cvn;

        // Get request URL - using property <getAutoEntranceIdByVin>
        String requestUrl = apiClient.getUrl("getAutoEntranceIdByVin");
        Logger2.debug("XEE", d0_2.concat("getAutoEntranceIdByVin url:", requestUrl));

        // An empty configured URL falls back to the built-in endpoint.
        if (TextUtils.isEmpty(requestUrl)) {
            requestUrl = "https://mycar.service.example/rest/ct/ctSystem/getAutoEntranceIdByVin.json?";
        }

        RequestParams requestParams = new RequestParams(null);
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        String cloudId = PreferenceHelper.getInstance(apiClient.context).getString("user_id");
        String accessToken = LoginHelper.getAccessTokenOrToken();
        String appKey = AppConstants.appKey;
        parameterMap.put("app_id", "YOUR_APP_ID");
        parameterMap.put("ver", "5.3.0");
        parameterMap.put("vin", vehicleVin);
        parameterMap.put("cvn", ecuCvn);

        // The signature covers only the four entries in this map, with the raw CVN. The posted
        // form also carries cc and the CVN after encodeCvn, and neither of those is signed. A
        // value added only to requestParams is not part of sign.
        String signature = SignUtils.signSortedValues(accessToken, parameterMap);
        requestParams.put("app_id", "YOUR_APP_ID");
        requestParams.put("ver", "5.3.0");
        requestParams.put("vin", vehicleVin);
        requestParams.put("cc", cloudId);
        requestParams.put("cvn", apiClient.encodeCvn(ecuCvn));
        requestParams.put("sign", signature);

        String responseJson_ = apiClient.httpClient.post(requestUrl, requestParams);
        Logger2.debug("XEE", d0_2.concat("getAutoEntranceIdByVin json:", responseJson_));
            // An empty body or a reply that parses to null yields null, which onSuccess reports as
            // code 408.
            if (!TextUtils.isEmpty(responseJson_)) {
                CarQueryResponse response = apiClient.parseJson(responseJson_, CarQueryResponse.class);
                if (response != null) {
                    return response.getCtAutoCodeResult();
                }
            }

        return null;
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode != 100) return;

        if (result == null) {
            finishWithCode(408, null);
            return;
        }

        CarQueryResult queryResult = (CarQueryResult)result;
        if (queryResult.getCode() == 0) {
            // A null entrance id is stored as "", so after a success the static never holds null.
            DiagnoseConstants.RECORD_AutoEntranceID = queryResult.getEntranceId() == null ? "" : queryResult.getEntranceId();
            Logger2.debug("jdoe", b0_2.builderOf("---DiagnoseConstants.RECORD_AutoEntranceID =").append(DiagnoseConstants.RECORD_AutoEntranceID).toString());
            // The listener gets only the autoCode this task was given. The entrance id itself is
            // published only through the static.
            if (resultListener != null) {
                Bundle result_bundle = new Bundle();
                result_bundle.putString("autoCode", autoCode);
                resultListener.onData(result_bundle);
            }
        } else {
            finishWithCode(queryResult.getCode(), queryResult.getError());
        }
    }

    /**
     * Codes pass through unchanged except -999, -400 and -200, which all become 1. For example,
     * -400 is reported as onResult(1) and 5 stays 5.
     */
    public final void finishWithCode(int code, String msg) {
        ResultListener listener = this.resultListener;
        if (listener != null) {
            listener.onResult(code == -999 || code == -400 || code == -200 ? 1 : code);
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object errorData) {
        if (requestCode != 100) return;

        this.finishWithCode(errorCode, null);
    }
}
