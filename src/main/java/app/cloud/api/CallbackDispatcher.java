package app.cloud.api;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;
import customer.CustomerResponse;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;

/** Client of the friend service (friend.list and the other friend.* addresses). */
public class CallbackDispatcher extends BaseService {
    public CallbackDispatcher(Context context) {
        super(context);
    }

    /**
     * The support agent of the user's device, from the customer service (the online support
     * screen opens a chat with that agent); null when the service gave no answer.
     */
    public CustomerResponse execute() throws RequestException {
        String url = getServiceUrl("get_customer_service");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no url for get_customer_service");
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", PreferenceHelper.getInstance(context).getString("serialNo"));
        prepareParams(params);
        String reply = postString(url, params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, CustomerResponse.class);
    }

    /**
     * The account the connector serialNo is bound to (user name and cc), from the user service;
     * null when the service gave no answer.
     */
    public com.renvenix.x431pro.module.mine.model.UserInfoResultResponse queryUserInfo(String serialNo) throws RequestException {
        String url = getServiceUrl("get_user_info_by_sn");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no url for get_user_info_by_sn");
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", serialNo);
        prepareParams(params);
        String reply = postString(url, params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, com.renvenix.x431pro.module.mine.model.UserInfoResultResponse.class);
    }
}
