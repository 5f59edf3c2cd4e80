/*
 * Looks up a licence plate by VIN over HTTP, falling back to the local vehicle store. Request
 * 10019 posts the VIN, and onSuccess delivers the plate in a bundle under "plate", or -1 when the
 * response has no data. A message 8448 sent to timeoutHandler sets timedOut and answers from the
 * cache instead. After that, any late network result is ignored. A network failure also falls back
 * to the cache.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import db.config.ConfigDbManager;
import core.DeviceSession;
import core.JsonParser;
import app.diag.PlateResponse;
import app.diag.VehicleInfo2;
import store.VehicleInfoStore;
import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import app.net2.RequestSender;
import device.DeviceUtils;

public final class PlateQueryTask extends RequestSender {

    public final Context appContext;

    public String vin;
    public String plateNumber;
    /**
     * Only ever set to true, so after one timeout this instance ignores every later 10019 result.
     */
    public boolean timedOut;

    public PlateQueryTask(Context context) {
        super(context);
        appContext = context;
        vin = "";
        timedOut = false;
    }

    /**
     * Created without a Looper argument, so messages are handled on the thread that built this
     * task.
     */
    public final Handler timeoutHandler = new Handler() {
        public void handleMessage(Message message) {
            if (message.what == 8448) {
                Logger2.debug("XEE", "车牌查询超时,从缓存获取");
                timedOut = true;
                loadPlateFromCache();
            }
        }
    };

    @Override
    public Object doInBackground(int requestId) throws RequestException {
        switch (requestId) {
            case 10019:
                // An empty VIN returns null, which onSuccess reports as -1.
                if (!TextUtils.isEmpty(vin)) {
                    Context context = appContext;
                    HttpInitializer.init(context);
                    HttpClient2 httpClient = HttpClient2.getInstance(context);
                    JsonParser.getInstance();
                    DeviceSession.getInstance();
                    ConfigDbManager configDbManager = ConfigDbManager.getInstance(context);
                    String vin = this.vin;
                    try {
                        String url = "";
                        // A URL configured under "get_plate_by_vin" wins over the built-in
                        // default.
                        String _url = configDbManager.getUrlByKey("get_plate_by_vin");
                        if (!TextUtils.isEmpty(_url)) {
                            url = _url;
                        } else {
                            url = "http://api.carservice.example/Home/HttApi/getPlateByVin?";
                        }
                        RequestParams params = new RequestParams(null);
                        params.put("vin", vin);
                        String json = httpClient.post(url, params);
                        Logger2.info("XEE", "vin查询车牌返回json:" + json);
                        // An empty response body also becomes null, and then -1.
                        if (TextUtils.isEmpty(json)) {
                            return null;
                        }
                        return JsonParser.getInstance().fromJson(json, PlateResponse.class);
                    } catch (RequestException e) {
                        e.printStackTrace();
                        throw e;
                    }
                }
        }
        return null;
    }

    /**
     * A record with a blank plate still answers through onData with "". Only a missing record
     * yields -1.
     */
    public void loadPlateFromCache() {
        VehicleInfo2 carinfo = VehicleInfoStore.getInstance(appContext).findByVin(vin);
        if (carinfo != null) {
            plateNumber = DeviceUtils.isBlank(carinfo.getPlate()) ? "" : carinfo.getPlate();
            Bundle resultBundle = new Bundle();
            resultBundle.putString("plate", plateNumber);
            resultListener.onData(resultBundle);
            return;
        }
        resultListener.onResult(-1);
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case 10019:
                if (timedOut) {
                    return;
                }
                // Removes the pending timeout so the cache fallback cannot also answer.
                timeoutHandler.removeMessages(8448);
                PlateResponse response = (PlateResponse) result;
                if (result == null || response.getData() == null) {
                    if (resultListener != null)
                        resultListener.onResult(-1);
                    break;
                }
                plateNumber = response.getData().getPlate_number();
                Logger2.debug("XEE", b0_2.builderOf("VIN获取后从网络查询到的车牌:").append(plateNumber).toString());
                // A plate that fails the format check is blanked but still delivered through
                // onData, not as -1.
                if (!DeviceUtils.isValidPlate(plateNumber)) {
                    Logger2.debug("XEE", "该车牌不规范，不采用");
                    plateNumber = "";
                }
                if (DeviceUtils.isBlank(plateNumber)) {
                    plateNumber = "";
                }
                if (resultListener != null) {
                    Bundle resultBundle = new Bundle();
                    resultBundle.putString("plate", plateNumber);
                    resultListener.onData(resultBundle);
                }
        }
    }

    @Override
    public void onFailure(int requestCode, int resultCode, Object result) {
        switch (requestCode) {
            case 10019:
                if (timedOut) {
                    return;
                }
                // Cancels the timeout before answering from the cache, so the cache answers only
                // once.
                timeoutHandler.removeMessages(8448);
                loadPlateFromCache();
        }
    }
}
