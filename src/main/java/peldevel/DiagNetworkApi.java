/*
 * Makes blocking HTTP calls for the diagnostic software list and for paged consumption records.
 * Each call rebuilds the params field inherited from BaseService with the stored user id, runs
 * prepareParams, posts the request and passes the reply through responseHandler before parsing.
 * RequestException propagates to the caller. Because params is shared instance state, concurrent
 * calls on one instance would overwrite each other's parameters.
 */
package peldevel;

import app.util2.LocaleUtils;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseResponse2;
import app.net2.BaseService;

import app.model4.DiagCarPriceResponse;
import app.model4.ExpenseRecordResponse;

import prefs.PreferenceHelper;

import http.RequestException;
import http.RequestParams;

public final class DiagNetworkApi extends BaseService {

    /**
     * 获取诊断软件列表
     */
    public final BaseResponse2 queryDiagSoftList(String serialNo) throws RequestException {
        String url;
        // The service configuration is asked first; the fixed address below is used only when it
        // yields null or "".
        url = getServiceUrl("getDiagSoftList");
        if (TextUtils.isEmpty(url)) {
            url = "http://api.example/app/client/getDiagSoftList";
        }
        // A new RequestParams replaces any parameters left from an earlier call before the keys
        // are added.
        params = new RequestParams(null);
        params.put("serialNo", serialNo);
        params.put("userId", PreferenceHelper.getInstance(context).getString("useridblockchain"));
        params.put("lanCode", LocaleUtils.getLanCode());
        BaseResponse2 baseResponse = null;
        prepareParams(params);
        String content = postString(url, params);
        // A null result from the handler makes the method return null instead of parsing. The
        // reply is parsed as DiagCarPriceResponse and returned as its BaseResponse2 type.
        content = responseHandler.handle(content, params);
        if (content != null) {
            baseResponse = parseJson(content, DiagCarPriceResponse.class);
        }
        return baseResponse;
    }

    /**
     * 消费记录
     */
    public final ExpenseRecordResponse queryConsumerRecord(int pageNum) throws RequestException {
        params = new RequestParams(null);
        params.put("userId", PreferenceHelper.getInstance(context).getString("useridblockchain"));
        params.put("pageNum", String.valueOf(pageNum));
        // The page size is fixed at 10, so pageNum 3 asks for records 21 to 30 if pages are
        // counted from 1.
        params.put("pageSize", String.valueOf(10));
        prepareParams(params);
        String url = postString("http://api.example/app/account/getConsumerRecord", params);
        // Despite its name, url holds the response text at this point. An empty or null reply
        // returns null.
        url = responseHandler.handle(url, params);
        ExpenseRecordResponse myResponse = null;
        if (!TextUtils.isEmpty(url)) {
            myResponse = parseJson(url, ExpenseRecordResponse.class);
        }
        return myResponse;
    }

    public DiagNetworkApi(Context context) {
        super(context);
    }

}
