/*
 * Network callback for three request ids. Ids 2 and 3 each ask for a copy serial, id 3 from the
 * fragment's static diagInfo and id 2 from deviceBean; both post a "sub_sn" event carrying the
 * response. Id 1 splits the adapter serial, sends a signed key request, saves any returned random
 * code and reports a numeric code and a license to the host. Every result and failure first closes
 * the current loading dialog. deviceBean must be set before ids 1 or 2 run, and listenerHost must
 * be an ActionListenerHolder before id 1 completes.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Context;
import android.text.TextUtils;

import com.renvenix.diagnosemodule.bean.BasicDeviceBindBean;
import com.renvenix.x431pro.module.mine.model.CopySnResponse;

import java.util.HashMap;

import app.common.toast.SignUtils;
import config.AppConfig;
import app.dialog.LoadingDialog;
import event.EventBus;
import event.EventData;
import http.RequestException;
import http.RequestParams;
import app.login.listener.NetworkRequestCallback;
import prefs.PreferenceHelper;
import app.net.service.ActiveServiceApi;
import app.util5.StringUtils;

public final class VwKeyRequestCallback extends NetworkRequestCallback {
    /**
     * Set by the caller; only the id 1 paths read it, casting it to ActionListenerHolder.
     */
    public VwKeyHost listenerHost;
    public BasicDeviceBindBean deviceBean;
    public final Context context;
    public final ActiveServiceApi apiService;

    public VwKeyRequestCallback(Context context) {
        super(context);
        this.context = context;
        this.apiService = new ActiveServiceApi(context);
        PreferenceHelper.getInstance(context);
    }

    @Override
    public final Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 3:
                return apiService.requestCopySn(
                        DiagnoseFragment.diagInfo.getSerialNum(),
                        DiagnoseFragment.diagInfo.getSubSn(),
                        DiagnoseFragment.diagInfo.getRandCode(),
                        2);
            case 1:
                // The stored adapter serial is split in place: its first 12 characters stay the
                // adapter serial and the rest becomes the chip id. For "ABCDEFGHIJKL1234" this
                // gives "ABCDEFGHIJKL" and "1234"; shorter than 12 characters throws.
                String adapterSN = deviceBean.getAdpterSN();
                deviceBean.setAdpterSN(adapterSN.substring(0, 12));
                deviceBean.setChipId(adapterSN.substring(12));
                ActiveServiceApi api = apiService;
                String deviceSN = deviceBean.getDeviceSN();
                String vwKeyCopierSN = deviceBean.getAdpterSN();
                String chipId = deviceBean.getChipId();
                String configuredUrl = api.getServiceUrl("getVwKey");
                // A configured service URL is used when present, otherwise a built-in address.
                String url = TextUtils.isEmpty(configuredUrl) ? "https://service.example/rest/syscode/getVwKey.json?" : configuredUrl;
                RequestParams params = new RequestParams(null);
                // The signature covers the three device values; the user id is sent as "cc" but is
                // not part of what is signed.
                HashMap<String, String> signParams = new HashMap<>();
                String userId = PreferenceHelper.getInstance(api.context).getString("user_id");
                String signKey = AppConfig.getSignKey();
                signParams.put("", deviceSN);
                signParams.put("vwkeycoperSN", vwKeyCopierSN);
                signParams.put("chipId", chipId);
                String sign = SignUtils.sign(signKey, signParams);
                params.put("", deviceSN);
                params.put("vwkeycoperSN", vwKeyCopierSN);
                params.put("chipId", chipId);
                params.put("cc", userId);
                params.put("sign", sign);
                String json = api.httpClient.request(url, params);
                // An empty body or "{}" yields null, which onSuccess treats like a failed request.
                return !StringUtils.isEmpty(json) && !json.equals("{}") ? (CopySnResponse) api.parseJson(json, CopySnResponse.class) : null;
            case 2:
                return apiService.requestCopySn(
                        deviceBean.getDeviceSN(),
                        deviceBean.getAdpterSN(),
                        deviceBean.getRandomCode(),
                        1);
        }
        // Unknown ids return null.
        return null;
    }

    @Override
    public final void onSuccess(int requestId, Object result) {
        LoadingDialog.dismissCurrent(context);
        switch (requestId) {
            case 3: {
                CopySnResponse response = (CopySnResponse) result;
                // A null id 3 response posts nothing.
                if (response == null) {
                    return;
                }
                final EventData data = new EventData("sub_sn", 800);
                data.payload = response;
                EventBus.getDefault().post(data);
                break;
            }
            case 1: {
                CopySnResponse response = (CopySnResponse) result;
                final String code;
                final String msg;
                if (response != null) {
                    // The random code is saved on both diagInfo and deviceBean only when it is
                    // non-empty.
                    if (!StringUtils.isEmpty(response.getVwkeyRndCode())) {
                        DiagnoseFragment.diagInfo.setCopySn(response.getVwkeycoperSN(), response.getVwkeyRndCode());
                        deviceBean.setRandomCode(response.getVwkeyRndCode());
                    }
                    // A missing response or code falls back to 1005; the code is then parsed with
                    // Integer.valueOf, so it must be numeric.
                    code = response.getCode() != null ? response.getCode() : "1005";
                    msg = response.getLicense();
                } else {
                    code = "1005";
                    msg = null;
                }
                ((ActionListenerHolder) listenerHost).host.onVwKeyResult(Integer.valueOf(code), msg);
                break;
            }
            case 2: {
                CopySnResponse response = (CopySnResponse) result;
                // For id 2 the event is posted only when the server code is "0".
                if (response != null && response.getCode() != null) {
                    if (response.getCode().equals("0")) {
                        final EventData data = new EventData("sub_sn", 800);
                        data.payload = response;
                        EventBus.getDefault().post(data);
                    }
                }
                break;
            }
        }
    }

    @Override
    public final void onFailure(int requestId, int responseCode, Object rawResponse) {
        LoadingDialog.dismissCurrent(context);
        // Only id 1 reports a failure to the host, using 1005 and no message, the same as a null
        // id 1 response.
        if (requestId == 1) {
            ((ActionListenerHolder) listenerHost).host.onVwKeyResult(1005, null);
        }
    }

    /**
     * Marker type with no methods; the callback reaches the real host by casting it to
     * ActionListenerHolder.
     */
    public interface VwKeyHost {
    }
}
