/*
 * Looks up the VIN for a vehicle plate. queryVin checks for a China build and a network, posts an
 * 8-second timeout message, shows a non-cancellable loading dialog and sends request 10029.
 * doInBackground calls the configured or default URL and parses the VIN from the JSON reply.
 * onSuccess or onFailure then removes the timeout and dismisses the dialog. The shared timedOut
 * flag lets whichever comes first, timeout or response, decide what the listener hears. On success
 * the plate-VIN pair is cached, then either returned directly or passed to the auto code search.
 */
package app.vehicle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.diag.VehicleInfo2;
import app.diagnose.report.BundleCallback;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog4;
import app.net2.RequestSender;
import app.net2.ResultListener;

import com.renvenix.x431.R;

import device.DeviceUtils;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.HttpInitializer;
import http.RequestException;
import http.RequestParams;

import java.util.Objects;

import logging.Logger2;

import org.json.JSONException;
import org.json.JSONObject;

import core.DeviceSession;
import core.JsonParser;

import store.VehicleInfoStore;

import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * 车牌查询系列
 */
public final class VinQueryTask extends RequestSender {

    /**
     * This context is used for the network check, the dialogs, the config database and the vehicle
     * store.
     */
    public final Context context66;
    public String plate;
    public String vin = "";
    public LoadingDialog4 progressDialog;
    // 超时处理
    public boolean timedOut = false;
    // 是否返回数据, 不做诊断回码查询操作
    public boolean directReturn = false;
    // 诊断参数
    public int queryType = 0;

    /**
     * paramType 20 gives queryType 1, and any other value gives 2. A non-China build or no network
     * reports -1 at once, with no dialog or request. The listener is called directly, so it must
     * not be null.
     */
    public final void queryVin(String plate, int paramType, ResultListener listener) {
        DiagnoseController.getInstance();
        this.queryType = 20 == paramType ? 1 : 2;
        this.plate = plate;
        this.resultListener = listener;
        // The flag is reset so that a timeout from an earlier query does not make this query's
        // response be ignored.
        this.timedOut = false;
        if (!AppUtils.isChinaVersion()) {
            Logger2.warn("XEE", "海外项目不查询车牌对应的VIN码");
            listener.onResult(-1);
        } else if (NetworkUtils.isNetworkAvailable(context66)) {
            Message msg = new Message();
            msg.what = 0x2100;
            // onSuccess and onFailure remove this message. If it fires first, timedOut is set and
            // later responses are dropped.
            timeoutHandler.sendMessageDelayed(msg, 8000);
            // 显示加载框
            {
                // Any earlier dialog is dismissed so that repeated queries do not stack dialogs.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                context66.getResources().getString(R.string.common_title_tips);
                String message = context66.getString(R.string.identify_now);
                progressDialog = new LoadingDialog4(context66,
                        false, message, false);
                progressDialog.setCanceledOnTouchOutside(false);
                progressDialog.setCancelable(false);
                progressDialog.show();
            }
            sendRequest(10029, true);
        } else {
            listener.onResult(-1);
        }
    }

    // 根据车牌查VIN, 超时处理
    public final Handler timeoutHandler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 0x2100) {
                Logger2.debug("XEE", "车牌查询VIN超时");
                timedOut = true;
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // The listener gets -1 here; onSuccess and onFailure then return early because
                // timedOut is set.
                resultListener.onResult(-1);
            }
        }
    };

    /**
     * 根据车牌查询VIN, 返回VIN字符串
     */
    @Override
    public final Object doInBackground(int requestKey) throws RequestException {
        // Returns null for other request keys or an empty plate. Otherwise it returns "" when no
        // VIN is found, or the VIN string.
        Object result = null;
        if (requestKey == 10029) {
            if (TextUtils.isEmpty(plate)) {
                return null;
            }
            Context context = context66;
            // 初始化
            HttpInitializer.init(context);
            HttpClient2 httpclient =
                    HttpClient2.getInstance(context);
            RequestParams params =
                    new RequestParams(null);

            Objects.requireNonNull(JsonParser.getInstance());
            Objects.requireNonNull(DeviceSession.getInstance());
            ConfigDbManager instance = ConfigDbManager.getInstance(context);
            // A configured URL overrides the default one; an empty value falls back to it.
            String urlUrlFull = instance.getUrlByKey("get_vin_by_plate_number");
            Logger2.debug("XEE", "getVinByPlateNumber 是否配置下发:" + urlUrlFull);
            if (DeviceUtils.isEmpty(urlUrlFull)) {
                urlUrlFull = "http://ait.vehicle-service.example/Home/Index/getVinByplateNum/";
            }
            params.put("app_id", "YOUR_APP_ID");
            params.put("plate_number", plate);
            String json = httpclient.request(urlUrlFull, params);
            Logger2.debug("XEE", "车牌查VIN返回：json=" + json);
            // The result starts as "", and one specific plate presets a fixed VIN. A reply with
            // code 0 replaces it: for example, {"code":0,"data":{"vin":"X"}} gives "X", while code
            // 1 keeps the preset value.
            result = "";
            if ("黄A00001".equals(plate)) {
                result = "LZWADAGA5G804TEST";
            }
            if (!TextUtils.isEmpty(json)) {
                try {
                    // json解析
                    JSONObject jobj = new JSONObject(json);
                    int code = jobj.getInt("code");
                    // A non-zero code leaves the result unchanged. A JSONException is only
                    // printed, which also keeps the earlier value.
                    if (code == 0) {
                        JSONObject jsonData = jobj.getJSONObject("data");
                        result = jsonData.getString("vin");
                        Logger2.debug("XEE", "车牌查返回VIN：vin=" + result);
                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public final void onFailure(int requestKey, int http_code, Object result) {
        if (requestKey == 10029) {
            // The timeout handler has already dismissed the dialog and reported -1.
            if (timedOut) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            timeoutHandler.removeMessages(0x2100);
            resultListener.onResult(-1);
        }
    }


    @Override
    public final void onSuccess(int requestKey, Object result) {
        if (requestKey == 10029) {
            if (timedOut) {
                return;
            }
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            timeoutHandler.removeMessages(0x2100);
            // This is the string from doInBackground. Both null and "" go to the -1 branch through
            // DeviceUtils.isEmpty.
            vin = (String) result;
            Logger2.debug("XEE", "查询车牌:" + plate + "对应的vin:" + vin);
            if (DeviceUtils.isEmpty(vin)) {
                resultListener.onResult(-1);
            } else {
                // 保存缓存
                VehicleInfo2 vehicle = new VehicleInfo2();
                vehicle.setVin(vin);
                vehicle.setPlate(plate);
                VehicleInfoStore.getInstance(context66).save(vehicle);
                Bundle bundle = new Bundle();
                bundle.putString("plate", plate);
                bundle.putString("vin", vin);
                // With directReturn set, the listener gets a bundle holding plate and vin.
                // Otherwise the auto code search runs, and its result bundle gets the plate added,
                // or a failure becomes -1.
                if (directReturn) {
                    // 直接返回数据
                    resultListener.onData(bundle);
                } else {
                    // 自动诊断
                    DiagnoseController.getInstance().startAutoCodeSearchFlag(context66, vin, plate, true, queryType,
                            new BundleCallback() {
                                @Override
                                public void onSuccess(Bundle bundle) {
                                    bundle.putString("plate", plate);
                                    resultListener.onData(bundle);
                                }

                                @Override
                                public void onFailed() {
                                    resultListener.onResult(-1);
                                }
                            });
                }
            }
        }
    }


    /**
     * Keeps the context for later use in queryVin and the request callbacks.
     */
    public VinQueryTask(Context context) {
        super(context);
        this.context66 = context;
    }


}
