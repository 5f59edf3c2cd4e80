package app.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.mine.model.HomeListResult;
import com.renvenix.x431pro.module.mine.model.QuerySnFuncControlInfoBean;
import com.renvenix.x431pro.module.mine.model.QuerySoftNameBySerialNoBean;

import app.net2.BaseService;
import http.RequestException;
import prefs.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;
import http.RequestParams;

/**
 * The vehicle-service calls of the home and reset pages: the special functions of a device, the
 * functions switched on for a serial, the software names of a serial and the unread message count. Each returns null when
 * the server gives no answer.
 */
public final class MycarApiClient extends BaseService {

    public MycarApiClient(Context context) {
        super(context);
    }

    /** The special functions (hot pictures) of the device; lang is the request language. */
    public final HomeListResult querySpecialFunctions(String serialNo, String deviceOrParam, String lang) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        params.put("param", deviceOrParam);
        params.put("lanId", lang);
        return send("querySpecialFunction", params, HomeListResult.class);
    }

    public final QuerySnFuncControlInfoBean querySnFuncControlInfo(String serialNo) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        return send("querySnFuncControlInfo", params, QuerySnFuncControlInfoBean.class);
    }

    /**
     * The commercial-vehicle menus of the device (menus, second menus and their virtual diagnosis
     * software) in the language lanId; type and carType pick the menu set.
     */
    public final com.renvenix.x431pro.module.mine.model.QueryCarMenuResult getCommerCarMenu(String serialNo, String userId, int type, String lanId, String carType) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        params.put("userId", userId);
        params.put("type", String.valueOf(type));
        params.put("lanId", lanId);
        params.put("carType", carType);
        return send("getCommerCarMenu", params, com.renvenix.x431pro.module.mine.model.QueryCarMenuResult.class);
    }

    /**
     * The public menu of one home function (functionCode) for the device: first menus, second menus
     * and their diagnosis software, in lanId with defaultLanId for untranslated entries.
     */
    public final com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId queryCarMenuByFunctionId(String serialNo, String lanId, String defaultLanId, String functionCode) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        params.put("lanId", lanId);
        params.put("defaultLanId", defaultLanId);
        params.put("functionCode", functionCode);
        return send("queryCarMenuByFunctionId", params, com.renvenix.x431pro.module.mine.model.QueryCarMenuInfoByFunctionId.class);
    }

    public final QuerySoftNameBySerialNoBean querySoftNameBySerialNo(String serialNo) throws RequestException {
        RequestParams params = createParams();
        params.put("serialNo", serialNo);
        return send("querySoftNameBySerialNo", params, QuerySoftNameBySerialNoBean.class);
    }

    /**
     * Asks for the number of unread messages of the signed-in user and keeps it as "un_read_total"
     * (shown with the chat badge); returns it, or -1 without an answer.
     */
    public final int getUnreadMessageTotal() throws RequestException {
        String url = getUrlByKey("getUnreadMessageTotal");
        if (TextUtils.isEmpty(url)) {
            return -1;
        }
        RequestParams params = createParams();
        params.put("user_id", PreferenceHelper.getInstance(context).getString("user_id", ""));
        String text = httpClient.send(buildUrl(url, params), params);
        if (TextUtils.isEmpty(text)) {
            return -1;
        }
        try {
            JSONObject json = new JSONObject(text);
            if (json.optInt("code", -1) != 0) {
                return -1;
            }
            int total = json.optInt("data", 0);
            PreferenceHelper.getInstance(context).putInt("un_read_total", total);
            return total;
        } catch (JSONException e) {
            return -1;
        }
    }

    private <T> T send(String key, RequestParams params, Class<T> type) throws RequestException {
        String url = getUrlByKey(key);
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String text = httpClient.send(buildUrl(url, params), params);
        return TextUtils.isEmpty(text) ? null : fromJson(text, type);
    }
}
