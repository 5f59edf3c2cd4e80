package app.vehicle;

import android.content.Context;
import android.text.TextUtils;

import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.model3.DiagSystemStatusResponse;
import app.net2.BaseService;
import app.net2.RequestSender;

import java.util.HashMap;

import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * Asks the server whether diagnose data of a vehicle may be collected (request 4897). The reply's
 * code says what the caller shows: 10000 allowed, 10007 allowed after the user agrees, anything
 * else not allowed; its data lists the systems that can and cannot be read.
 */
public final class LogPermissionTask extends RequestSender {
    public static final int REQUEST_PERMISSION = 4897;

    public String softwareId;
    public String carBrand;
    public String carModel;
    public String carYear;
    /** 1 for diagnose data, 2 for a repair record. */
    public int fileType;
    public ResultListener resultListener;

    public LogPermissionTask(Context context) {
        super(context);
    }

    /** Starts the query; without a network (when checkNetwork) the listener gets onFailed. */
    public final void request(int requestCode, boolean checkNetwork) {
        sendRequest(requestCode, checkNetwork);
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        if (requestCode != REQUEST_PERMISSION) {
            return null;
        }
        BaseService service = new BaseService(context);
        String url = service.getUrl("dataCollectIsAllow");
        if (TextUtils.isEmpty(url)) {
            url = "https://mycar.service.example/rest/ct/ctSystem/dataCollectIsAllow.json";
        }
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        String cloudId = PreferenceHelper.getInstance(context).getString("user_id");
        String type = String.valueOf(fileType);

        // The signature covers the vehicle and file values; cc and sign are outside it.
        HashMap<String, String> signed = new HashMap<String, String>();
        signed.put("serial_number", serialNo);
        signed.put("soft_id", softwareId);
        signed.put("car_brand", carBrand);
        signed.put("car_model", carModel);
        signed.put("car_year", carYear);
        signed.put("file_type", type);
        String sign = SignUtils.signSortedValues(LoginHelper.getAccessTokenOrToken(), signed);

        RequestParams params = new RequestParams(null);
        params.put("serial_number", serialNo);
        params.put("soft_id", softwareId);
        params.put("car_brand", carBrand);
        params.put("car_model", carModel);
        params.put("car_year", carYear);
        params.put("file_type", type);
        params.put("cc", cloudId);
        params.put("sign", sign);
        String json = service.httpClient.post(url, params);
        Logger2.debug("haizhi", "dataCollectIsAllow json:" + json);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return service.parseJson(json, DiagSystemStatusResponse.class);
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        if (requestCode != REQUEST_PERMISSION || resultListener == null) {
            return;
        }
        // An empty or unreadable reply counts as a failed request.
        if (result instanceof DiagSystemStatusResponse) {
            resultListener.onSuccess2((DiagSystemStatusResponse) result);
        } else {
            resultListener.onFailed();
        }
    }

    @Override
    public final void onFailure(int requestCode, int errorCode, Object result) {
        if (requestCode == REQUEST_PERMISSION && resultListener != null) {
            resultListener.onFailed();
        }
    }

    /** Gets the server's answer, or onFailed when there is none. Called on the main thread. */
    public interface ResultListener {
        void onSuccess2(DiagSystemStatusResponse response);

        void onFailed();
    }

    /** The same listener under the name the single-vehicle info page uses. */
    public interface ResultListener2 extends ResultListener {
    }
}
