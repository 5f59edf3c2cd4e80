package subscribeapi;

import android.content.Context;
import android.text.TextUtils;

import app.net2.BaseService;
import app.subscribe.DataSubscribeResponse;
import http.RequestException;
import http.RequestParams;

/** Asks the data subscription service whether a device has the vehicle history subscription. */
public class DataSubscribeAction extends BaseService {

    public DataSubscribeAction(Context context) {
        super(context);
    }

    /** The device's subscription state and the pages to open; null without an answer. */
    public DataSubscribeResponse getSubscribeInfo(String serialNo) throws RequestException {
        String url = getServiceUrl("data_subscribe_info");
        if (TextUtils.isEmpty(url)) {
            throw new RequestException("no url for data_subscribe_info");
        }
        RequestParams params = new RequestParams(null);
        params.put("serial_no", serialNo);
        prepareParams(params);
        String reply = postString(url, params);
        return TextUtils.isEmpty(reply) ? null : parseJson(reply, DataSubscribeResponse.class);
    }
}
