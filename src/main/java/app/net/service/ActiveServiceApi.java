package app.net.service;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.x431pro.module.mine.model.ActiveServiceResponse;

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
}
