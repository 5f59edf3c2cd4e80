package app.haynes;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.net2.BaseResponse2;
import app.net2.BaseService;
import http.RequestException;
import http.RequestParams;
import prefs.PreferenceHelper;

/**
 * Registers the signed-in user and the device with the repair-data service, for a device the
 * service does not know yet.
 */
public class HaynesRegistrar extends BaseService {

    public HaynesRegistrar(Context context) {
        super(context);
    }

    /** 0 when the service registered the user, else the service's code (-1 without an answer). */
    public Integer requestRegistration(String serialNumber) throws RequestException {
        String url = getServiceUrl("haynes_regist_user");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no url for haynes_regist_user");
        }
        String userId = PreferenceHelper.getInstance(context).get("user_id");
        String token = LoginHelper.getToken();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            throw new RequestException("not signed in");
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_number", serialNumber);
        params.put("user_id", userId);
        params.put("app_id", APP_ID);
        params.put("sign", SignUtils.sign(token, params.paramMap));
        String reply = httpClient.post(url, params);
        if (TextUtils.isEmpty(reply)) {
            return -1;
        }
        BaseResponse2 response = fromJson(reply, BaseResponse2.class);
        return response == null ? -1 : response.isSuccess() ? 0 : response.getCode();
    }
}
