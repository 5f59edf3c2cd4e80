/*
 * Resolves a vehicle's diagnostic package ids and model details from its VIN, with retry, timeout
 * and local-cache fallbacks, then reports a result to its ResultListener. Request 100 posts the
 * VIN query. onSuccess passes the parsed CarQueryResult to handleQueryResult, which copies it into
 * this task's public fields. Failures, null replies and non-zero codes go to handleQueryError,
 * which retries and then falls back to loadCachedVinInfo. A usable result continues through
 * queryPlateThenFinish, which may fetch a plate, then through saveVinInfo and
 * buildAndReturnResult. The public fields are the state shared by all these steps, and
 * finishWithResult drops the listener so only its first outcome is delivered.
 */
package app.vehicle;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.j0_2;
import abbi.io.abbisdk.p0_2;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import app.ait.ApiClient;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diag.CarQueryResponse;
import app.diag.CarQueryResult;
import app.diag.SoftPackageFilter;
import app.diag.VehicleDiagnoseHelper;
import app.diag.VehicleInfo2;
import app.net2.RequestSender;
import app.net2.ResultListener;
import app.util.StringJoiner;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.LaunchLogger;
import app.util5.NetworkUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;

import device.DeviceUtils;
import config.AppConstants;
import prefs.PreferenceHelper;
import core.JsonParser;
import store.VehicleInfoCache;
import store.VehicleInfoStore;
import logging.Logger2;
import http.RequestException;
import http.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public final class VehicleModelQueryTask
        extends RequestSender {
    public String vin;
    public String cvn;
    public ApiClient apiClient;
    /**
     * Decremented before each check in handleQueryError. Starting from 2, the first failure
     * retries once and the second falls back to the cache.
     */
    public int retryCount = 2;
    /**
     * Set by timeoutHandler. Once true, handleQueryError neither retries nor reloads the cache.
     */
    public boolean queryTimedOut = false;
    /**
     * The string fields start as "" so that loadCachedVinInfo can tell which ones are still
     * unfilled. packageId may hold several ids joined by commas.
     */
    public String packageId = "";
    public String marketCarModel = "";
    public String year = "";
    public String displacement = "";
    public String gearBox = "";
    public String carVendor = "";
    public String carBrand = "";
    public String diagCarModel = "";
    public String plate = "";
    public String engine = "";
    public String sn = "";
    public String cylinders = "";
    public String camshaft = "";
    /**
     * Raw response JSON of the query, saved as remark_json so loadCachedVinInfo can parse it again
     * later.
     */
    public String jsonData = "";
    /**
     * True when the server message is vin_map_launch or vin_map_launch_car; such results are not
     * written to VehicleInfoCache.
     */
    public boolean isVinMapLaunch = false;
    /**
     * A value of 1 turns on data collection, so the request sends type "4" instead of "3". A value
     * of 1 or 2 also forces the vehicle list into the result bundle.
     */
    public int queryType = 0;
    /**
     * Replaced by the server's model list on success; buildAndReturnResult filters it and may
     * remove entries.
     */
    public ArrayList<AutoCodeBean> vehicleList = new ArrayList<>();
    /**
     * Set at construction from AppUtils. When true, buildAndReturnResult blanks year, brand and
     * market model.
     */
    public boolean clearCarInfo = false;
    // Falls back to the cached VIN data when the query times out
    public final Handler timeoutHandler = new Handler() {
        // The no-argument Handler runs this on the Looper of the thread that created the task.
        // handleQueryResult and handleQueryError remove pending 8448 messages, so the cache
        // fallback cannot run after an answer has been handled.
        @Override
        public final void handleMessage(Message message) {
            if (message.what == 8448) {
                Logger2.debug("XEE", "\u529b\u7f8a\u67e5\u8be2\u8d85\u65f6,\u4ece\u7f13\u5b58\u83b7\u53d6");
                VehicleModelQueryTask.this.queryTimedOut = true;
                VehicleModelQueryTask.this.loadCachedVinInfo();
            }
        }
    };

    /**
     * Reads the VIN entry from VehicleInfoCache. If its remark_json is non-empty and ends with
     * '}', it is replayed through handleQueryResult as if the server had answered. A
     * RequestException while parsing falls through to field-by-field filling.
     */
    public final void loadCachedVinInfo() {
        if (AppUtils.isLogEnabled(this.context)) {
            LaunchLogger.writeLog("JDS", b0_2.builderOf("getVINInfoFromVINDAO VIN: ").append(this.vin).toString());
        }
        VehicleInfo2 vINInfo = VehicleInfoCache.getInstance(this.context).query(this.vin, false, isDataCollectionEnabled());
        if (vINInfo != null) {
            if ((!DeviceUtils.isEmpty(vINInfo.getRemark_json())) && (vINInfo.getRemark_json().endsWith("}"))) {
                try {
                    Logger2.debug("XEE", "\u4ece\u7f13\u5b58\u83b7\u53d6:" + vINInfo.getRemark_json());
                    CarQueryResult cachedResult = JsonParser.getInstance().fromJson(vINInfo.getRemark_json(), CarQueryResponse.class).getCtAutoCodeResult();
                    cachedResult.setJsonData(vINInfo.getRemark_json());
                    this.handleQueryResult(cachedResult);
                    return;
                } catch (RequestException requestException) {
                    requestException.printStackTrace();
                }
            }
            // Each cached value fills a field only while that field is still empty, so anything
            // already set by a query is kept.
            if ((!DeviceUtils.isEmpty(vINInfo.getModel())) && (DeviceUtils.isEmpty(this.marketCarModel))) {
                this.marketCarModel = vINInfo.getModel();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getDiagnose_model())) && (DeviceUtils.isEmpty(this.diagCarModel))) {
                this.diagCarModel = vINInfo.getDiagnose_model();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getYear())) && (DeviceUtils.isEmpty(this.year))) {
                this.year = vINInfo.getYear();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getVender())) && (DeviceUtils.isEmpty(this.carVendor))) {
                this.carVendor = vINInfo.getVender();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getDisplacement())) && (DeviceUtils.isEmpty(this.displacement))) {
                this.displacement = vINInfo.getDisplacement();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getTrans())) && (DeviceUtils.isEmpty(this.gearBox))) {
                this.gearBox = vINInfo.getTrans();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getCar_brand())) && (DeviceUtils.isEmpty(this.carBrand))) {
                this.carBrand = vINInfo.getCar_brand();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getEngine())) && (DeviceUtils.isEmpty(this.engine))) {
                this.engine = vINInfo.getEngine();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getCylinders())) && (DeviceUtils.isEmpty(this.cylinders))) {
                this.cylinders = vINInfo.getCylinders();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getCamshaft())) && (DeviceUtils.isEmpty(this.camshaft))) {
                this.camshaft = vINInfo.getCamshaft();
            }
            if ((!DeviceUtils.isEmpty(vINInfo.getPlate())) && (DeviceUtils.isEmpty(this.plate))) {
                this.plate = vINInfo.getPlate();
            }
            // Only a packageId that was still empty and is now filled from the cache continues to
            // the plate lookup and a full result. Every other path ends in finishWithResult(null),
            // which reports onResult(1).
            if ((!DeviceUtils.isEmpty(vINInfo.getPackage_id())) && (DeviceUtils.isEmpty(this.packageId))) {
                this.packageId = vINInfo.getPackage_id();
                Logger2.info("jdoe", b0_2.builderOf("getVINInfoFromVINDAO packageID=").append(this.packageId).toString());
                this.queryPlateThenFinish();
                return;
            }
        } else {
            // With no cache entry, the current field values are stored before failure is reported.
            this.saveVinInfo();
        }
        this.finishWithResult(null);
    }

    /**
     * Persists the current fields to VehicleInfoStore and, unless isVinMapLaunch is set, to
     * VehicleInfoCache. remark_json is set before the store save only when more than one model was
     * returned. It is always set before the cache save, because loadCachedVinInfo replays it from
     * there.
     */
    public final void saveVinInfo() {
        VehicleInfo2 vinInfo2;
        vinInfo2 = new VehicleInfo2();
        vinInfo2.setVin(this.vin);
        vinInfo2.setPlate(this.plate);
        vinInfo2.setPackage_id(this.packageId);
        vinInfo2.setModel(this.marketCarModel);
        vinInfo2.setDiagnose_model(this.diagCarModel);
        vinInfo2.setYear(this.year);
        vinInfo2.setVender(this.carVendor);
        vinInfo2.setDisplacement(this.displacement);
        vinInfo2.setTrans(this.gearBox);
        vinInfo2.setCar_brand(this.carBrand);
        vinInfo2.setEngine(this.engine);
        vinInfo2.setCylinders(this.cylinders);
        vinInfo2.setCamshaft(this.camshaft);
        vinInfo2.setDataCollection(isDataCollectionEnabled());
        if (this.vehicleList != null && this.vehicleList.size() > 1) {
            vinInfo2.setRemark_json(this.jsonData);
        }
        VehicleInfoStore.getInstance(this.context).save(vinInfo2);
        if (!isVinMapLaunch) {
            vinInfo2.setRemark_json(this.jsonData);
            VehicleInfoCache.getInstance(this.context).save(vinInfo2);
        }
    }

    /**
     * Read once in the constructor and passed to SoftPackageFilter whenever package ids are
     * filtered.
     */
    public boolean filterEnabled;

    /**
     * Code 0 is the only success; any other code goes to handleQueryError.
     */
    public final void handleQueryResult(CarQueryResult result) {
        boolean isNeedQueryCarBrandXML = false;
        if (result.getCode() == 0) {
            isNeedQueryCarBrandXML = true;
        }
        if (isNeedQueryCarBrandXML) {
            this.timeoutHandler.removeMessages(8448);
            // Every empty or null server value becomes "", so later isEmpty checks and bundle
            // values never see null for these fields.
            this.diagCarModel = (DeviceUtils.isEmpty(result.getDiagCarModel())) ? "" : result.getDiagCarModel();
            this.year = (DeviceUtils.isEmpty(result.getYear())) ? "" : result.getYear();
            this.displacement = (DeviceUtils.isEmpty(result.getDisplacement())) ? "" : result.getDisplacement();
            this.gearBox = (DeviceUtils.isEmpty(result.getGearBox())) ? "" : result.getGearBox();
            this.marketCarModel = (DeviceUtils.isEmpty(result.getCarModel())) ? "" : result.getCarModel();
            this.carVendor = (DeviceUtils.isEmpty(result.getCarVender())) ? "" : result.getCarVender();
            this.carBrand = (DeviceUtils.isEmpty(result.getCarBrand())) ? "" : result.getCarBrand();
            this.engine = (DeviceUtils.isEmpty(result.getEngine())) ? "" : result.getEngine();
            this.cylinders = (DeviceUtils.isEmpty(result.getCylinders())) ? "" : result.getCylinders();
            this.camshaft = (DeviceUtils.isEmpty(result.getCamshaft())) ? "" : result.getCamshaft();
            this.packageId = (DeviceUtils.isEmpty(result.getAutoCode())) ? "" : result.getAutoCode();
            this.vehicleList = ((ArrayList) result.getModelInfos());
            this.isVinMapLaunch = !DeviceUtils.isEmpty(result.getMessage())
                    && ("vin_map_launch".equalsIgnoreCase(result.getMessage())
                    || "vin_map_launch_car".equalsIgnoreCase(result.getMessage()));
            this.jsonData = result.getJsonData();
            // Publishes the main details to DiagnoseConstants statics as well as to this task's
            // fields.
            DiagnoseConstants.RECORD_MODEL = this.diagCarModel;
            DiagnoseConstants.RECORD_YEAR = this.year;
            DiagnoseConstants.RECORD_DISPLACEMENT = this.displacement;
            DiagnoseConstants.RECORD_TRANS = this.gearBox;
            DiagnoseConstants.MARKET_CAR_MODEL = this.marketCarModel;
            // Without package ids, the details are saved and the caller gets onResult(1). With
            // ids, the plate step runs and ends by building the bundle.
            if ((DeviceUtils.isEmpty(this.packageId))) {
                this.saveVinInfo();
                this.finishWithResult(null);
            } else {
                this.queryPlateThenFinish();
            }
            // Checked after the branch above whatever it did. The whole auto code must equal BENZ
            // or MERCEDES, ignoring case, so "BENZ,X" does not match. The entrance task gets no
            // listener and only updates RECORD_AutoEntranceID. That static is reset to "" first so
            // an earlier vehicle's id does not linger while the new one is fetched.
            if ((("BENZ".equalsIgnoreCase(result.getAutoCode())) || ("MERCEDES".equalsIgnoreCase(result.getAutoCode())))) {
                EntranceIdQueryTask entranceIDTask;
                entranceIDTask = new EntranceIdQueryTask(this.context);
                String autoCode = result.getAutoCode();
                entranceIDTask.vin = this.vin;
                entranceIDTask.cvn = this.cvn;
                entranceIDTask.resultListener = null;
                entranceIDTask.autoCode = autoCode;
                DiagnoseConstants.RECORD_AutoEntranceID = "";
                entranceIDTask.sendRequest(100, true);
            }
            return;
        }
        this.handleQueryError(result.getCode(), result.getError());
    }

    /**
     * Delivers once: a bundle goes to onData, null becomes onResult(1), and the listener is then
     * cleared so later calls, such as a late fallback, do nothing.
     */
    public final void finishWithResult(Bundle bundle) {
        ResultListener resultListener = this.resultListener;
        if (resultListener != null) {
            if (bundle != null) {
                resultListener.onData(bundle);
            } else {
                resultListener.onResult(1);
            }
            this.resultListener = null;
        }
    }

    /**
     * Makes sure a plate is known before building the result. Every branch ends in saveVinInfo
     * followed by buildAndReturnResult.
     */
    public final void queryPlateThenFinish() {
        Logger2.warn("jdoe", b0_2.builderOf("\u529b\u6d0b\u67e5\u8be2\u6210\u529f:VIN:").append(this.vin).append(" packageID:").append(this.packageId).append(" \u54c1\u724c:").append(this.carBrand).append(" \u5e02\u573a\u8f66\u578b:").append(this.marketCarModel).append(" \u8bca\u65ad\u8f66\u578b:").append(this.diagCarModel).append("  \u5e74\u6b3e:").append(this.year).append(" \u8f66\u724c:").append(this.plate).append(" \u5382\u5546:").append(this.carVendor).append("  DISPLACEMENT").append(this.displacement).append("  gearBox:").append(this.gearBox).append(" engine:").append(this.engine).append(" cylinders:").append(this.cylinders).append(" camshaft:").append(this.camshaft).toString());
        if ((DeviceUtils.isEmpty(this.plate))) {
            PlateQueryTask plateQueryTask;
            plateQueryTask = new PlateQueryTask(this.context);
            final String vinToQuery = this.vin;
            // Both outcomes save and build; a failed or skipped plate lookup just leaves plate
            // empty.
            final ResultListener plateListener = new ResultListener() {
                @Override
                public final void onResult(int code) {
                    Logger2.warn("XEE", "\u4e0d\u67e5\u8be2\u8f66\u724c\u6216\u67e5\u8be2\u8f66\u724c\u5931\u8d25");
                    VehicleModelQueryTask.this.saveVinInfo();
                    VehicleModelQueryTask.this.buildAndReturnResult();
                }

                @Override
                public final void onData(Bundle bundle) {
                    VehicleModelQueryTask.this.plate = bundle.getString("plate");
                    VehicleModelQueryTask.this.saveVinInfo();
                    VehicleModelQueryTask.this.buildAndReturnResult();
                }
            };
            plateQueryTask.vin = vinToQuery;
            plateQueryTask.resultListener = plateListener;
            plateQueryTask.timedOut = false;
            // The plate lookup runs only in the China version. With a network, it sends request
            // 10019 and posts 8448 to the plate task's own handler after 8000 ms; offline, it
            // reads the plate cache. Other versions call onResult(-1) directly.
            if ((AppUtils.isChinaVersion())) {
                if ((NetworkUtils.isNetworkAvailable(plateQueryTask.appContext))) {
                    Message message;
                    message = new Message();
                    message.what = 8448;
                    plateQueryTask.timeoutHandler.sendMessageDelayed(message, 8000);
                    plateQueryTask.sendRequest(10019, true);
                } else {
                    plateQueryTask.loadPlateFromCache();
                }
            } else {
                Logger2.warn("XEE", "\u6d77\u5916\u9879\u76ee\u4e0d\u67e5\u8be2\u8f66\u724c");
                plateListener.onResult(-1);
            }
        } else {
            // A plate that is already known, from the caller or the cache, skips the lookup.
            this.saveVinInfo();
            this.buildAndReturnResult();
        }
    }

    public VehicleModelQueryTask(Context context) {
        super(context);
        this.filterEnabled = AppUtils.isFilterEnabled(context);
        if (AppUtils.shouldClearCarInfo(context)) {
            this.clearCarInfo = true;
        }
    }

    /**
     * Traced from retryCount 2: the first failure decrements it to 1 and re-sends request 100
     * after 2000 ms. The second failure reaches 0, cancels the pending timeout and loads the
     * cache. Once queryTimedOut is set, the timeout handler has already loaded the cache, so
     * nothing more happens here.
     */
    public final void handleQueryError(int code, String error) {
        if (--this.retryCount != 0 && !this.queryTimedOut) {
            Logger2.debug("XEE", "\u67e5\u8be2\u5e02\u573a\u8f66\u578b\u5931\u8d25\uff0c\u91cd\u8bd5\u4e2d...");
            new Handler().postDelayed(new Runnable(){

                @Override
                public final void run() {
                    VehicleModelQueryTask.this.sendRequest(100, true);
                }
            }, 2000L);
        } else if (!this.queryTimedOut) {
            this.timeoutHandler.removeMessages(8448);
            this.loadCachedVinInfo();
        }
    }

    public final boolean isDataCollectionEnabled() {
        return 1 == this.queryType;
    }

    @Override
    public final void onSuccess(int n, Object object) {
        if (n != 100) {
            return;
        }
        // A null result, from an empty reply or one that parses to null, is treated as error 408
        // and may be retried.
        if (object == null) {
            this.handleQueryError(408, null);
            return;
        }
        this.handleQueryResult((CarQueryResult)object);
    }

    @Override
    public final void onFailure(int n, int n2, Object object) {
        // As in onSuccess, only request 100 reaches the error path; failures of request 101 are
        // dropped.
        if (n != 100) {
            return;
        }
        this.handleQueryError(n2, null);
    }

    // 100 queries the auto code by VIN, 101 reports the vehicle the user selected
    @Override
    public final Object doInBackground(int n) throws RequestException {
        if (n != 100) {
            if (n == 101) {
                if (this.apiClient == null) {
                    this.apiClient = new ApiClient(this.context);
                }
                ApiClient apiClient = this.apiClient;
                String vehicleVin = this.vin;
                String carModel = this.marketCarModel;
                String carYear = this.year;
                String vendor = this.carVendor;
                String requestUrl = apiClient.getUrl("feedBackUserSelectVehicleInfo");
                Logger2.debug("XEE", d0_2.concat("\u529b\u6d0bupLoadUserSelectVehicleInfo\u662f\u5426\u6709\u914d\u7f6e\u4e0b\u53d1 url:", requestUrl));
                if (TextUtils.isEmpty(requestUrl)) {
                    // An empty configured URL falls back to the built-in endpoint.
                    requestUrl = "https://mycar.service.example/rest/ct/ctSystem/statisticalCarModelSelected.json?";
                }
                StringBuilder builder = j0_2.builderOf("\u529b\u6d0b\u4e0a\u4f20\u6700\u7ec8\u4f7f\u7528\u7684URL:", requestUrl, " VIN:", vehicleVin, " model:");
                h0_2.appendAll(builder, carModel, " year:", carYear, " carVender:");
                Logger2.debug("XEE", builder.append(vendor).toString());
                RequestParams requestParams = new RequestParams(null);
                HashMap<String, String> signedParams = new HashMap<String, String>();
                String cloudId = PreferenceHelper.getInstance(apiClient.context).getString("user_id");
                String accessTokenOrToken = LoginHelper.getAccessTokenOrToken();
                signedParams.put("carModel", carModel);
                signedParams.put("carVender", vendor);
                signedParams.put("frequency", "1");
                signedParams.put("vin", vehicleVin);
                signedParams.put("year", carYear);
                // Signed over carModel, carVender, frequency, vin and year; cc is posted but not
                // signed.
                String signature = SignUtils.signSortedValues(accessTokenOrToken, signedParams);
                requestParams.put("cc", cloudId);
                requestParams.put("vin", vehicleVin);
                requestParams.put("carModel", carModel);
                requestParams.put("carVender", vendor);
                requestParams.put("year", carYear);
                requestParams.put("frequency", "1");
                requestParams.put("sign", signature);
                String responseJson = apiClient.httpClient.post(requestUrl, requestParams);
                Logger2.debug("XEE", d0_2.concat("upLoadUserSelectVehicleInfo json:", responseJson));
                // The reply is only logged. A missing carModelSelectedResult or code makes
                // org.json throw JSONException, which is printed and swallowed, and this branch
                // returns null either way.
                if (!TextUtils.isEmpty(responseJson)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseJson).getJSONObject("carModelSelectedResult");
                        if (jsonObject != null) {
                            if (jsonObject.getInt("code") == 0) {
                                Logger2.debug("XEE", "\u7528\u6237\u8f66\u578b\u9009\u62e9\u4fe1\u606f\u53cd\u9988\u6210\u529f");
                            } else {
                                Logger2.warn("XEE", "\u7528\u6237\u8f66\u578b\u9009\u62e9\u4fe1\u606f\u53cd\u9988\u5931\u8d25");
                            }
                        }
                    } catch (JSONException jsonException) {
                        jsonException.printStackTrace();
                    }
                }
            }
            return null;
        }
        if (this.apiClient == null) {
            this.apiClient = new ApiClient(this.context);
        }
        ApiClient apiClient = this.apiClient;
        String vehicleVin = this.vin;
        String ecuCvn = this.cvn;
        String serialNo = this.sn;
        // queryType 1 sends type "4"; any other value sends "3".
        boolean dataCollection = this.isDataCollectionEnabled();
        String requestUrl = apiClient.getUrl("getAutoCodeByVin");
        String type;
        if (dataCollection) {
            type = "4";
        } else {
            type = "3";
        }
        // With no configured URL, the endpoint is chosen by region.
        if (TextUtils.isEmpty(requestUrl)) {
            if (AppUtils.isChinaVersion(apiClient.context)) {
                requestUrl = "https://cn.service.example/rest/ct/ctSystem/getAutoCodeByVin.json";
            } else {
                requestUrl = "https://us.service.example/rest/ct/ctSystem/getAutoCodeByVin.json";
            }
        }
        Logger2.debug("XEE", StringJoiner.join(j0_2.builderOf("\u529b\u6d0b\u67e5\u8be2\u6700\u7ec8\u4f7f\u7528\u7684URL:", requestUrl, " VIN:", vehicleVin, " sn:"), serialNo, " type:", type));
        RequestParams requestParams = new RequestParams(null);
        HashMap<String, String> signedParams = new HashMap<String, String>();
        String cloudId = PreferenceHelper.getInstance(apiClient.context).getString("user_id");
        String accessTokenOrToken = LoginHelper.getAccessTokenOrToken();
        String appKey = AppConstants.appKey;
        signedParams.put("app_id", "YOUR_APP_ID");
        signedParams.put("ver", "5.3.0");
        signedParams.put("vin", vehicleVin);
        signedParams.put("cvn", ecuCvn);
        signedParams.put("type", type);
        signedParams.put("sn", serialNo);
        // The signature uses the raw CVN together with sn, type, vin, app_id and ver. The form
        // sends the encoded CVN and adds an unsigned cc.
        String signature = SignUtils.signSortedValues(accessTokenOrToken, signedParams);
        requestParams.put("app_id", "YOUR_APP_ID");
        requestParams.put("ver", "5.3.0");
        requestParams.put("vin", vehicleVin);
        requestParams.put("type", type);
        requestParams.put("cvn", apiClient.encodeCvn(ecuCvn));
        requestParams.put("cc", cloudId);
        requestParams.put("sign", signature);
        requestParams.put("sn", serialNo);
        String responseJson = apiClient.httpClient.post(requestUrl, requestParams);
        Logger2.debug("XEE", d0_2.concat("getAutoCodeByVin json:", responseJson));
        if ((AppUtils.isLogEnabled(apiClient.context))) {
            LaunchLogger.writeLog("JDS", "getAutoCodeByVin json: " + responseJson);
        }
        if (!TextUtils.isEmpty(responseJson)) {
            CarQueryResponse response = apiClient.parseJson(responseJson, CarQueryResponse.class);
            if (response != null) {
                CarQueryResult ctAutoCodeResult = response.getCtAutoCodeResult();
                if (ctAutoCodeResult != null) {
                    // The raw reply is kept with the result so it can be saved as remark_json and
                    // replayed from the cache.
                    ctAutoCodeResult.setJsonData(responseJson);
                }
                return ctAutoCodeResult;
            }
        }
        // A null returned here reaches onSuccess and becomes error 408.
        return null;
    }

    /**
     * Cleans and filters the gathered data into the result bundle, or reports onResult(1) when
     * nothing usable remains.
     */
    public final void buildAndReturnResult() {
        String packageIds = this.packageId;
        // Splits on commas and keeps only entries DeviceUtils.isBlank rejects, such as dropping
        // the empty piece of "A,,B", then rebuilds the string with DeviceUtils.join.
        if (!TextUtils.isEmpty(packageIds)) {
            ArrayList<String> idList = new ArrayList<>();
            for (String id : packageIds.split(",")) {
                if (!DeviceUtils.isBlank(id)) {
                    idList.add(id);
                }
            }
            packageIds = DeviceUtils.join(idList);
        }
        this.packageId = packageIds;
        if (this.clearCarInfo) {
            this.year = "";
            this.carBrand = "";
            this.marketCarModel = "";
        }
        // A brand is looked up from the local car icon only when none is known, there is a single
        // package id with no comma, and data collection is off. Chinese locales use the icon's
        // Chinese name when it has one; otherwise localizeName is used.
        if (DeviceUtils.isEmpty(this.carBrand) && !this.packageId.contains(",") && !this.isDataCollectionEnabled()) {
            String serialNo = PreferenceHelper.getInstance(this.context).getString("serialNo");
            CarIcon carIcon = DatabaseHelper.getInstance(this.context).queryCarIcon(this.packageId, serialNo);
            this.carBrand = LocaleUtils.getLanguage().equalsIgnoreCase("zh") && !DeviceUtils.isEmpty(carIcon.getZhShowName(this.context)) ? carIcon.getZhShowName(this.context) : carIcon.localizeName();
        }
        // Keeps only package ids supported by the device software, both for packageId and for each
        // listed model.
        this.packageId = SoftPackageFilter.getDeviceSoftWareDiagPackageList(this.context, this.packageId, this.filterEnabled);
        if (this.vehicleList != null && this.vehicleList.size() > 0) {
            for (AutoCodeBean bean : this.vehicleList) {
                Logger2.debug("jdoe", "-----\u670d\u52a1\u5668\u8fd4\u56de\u4e86\u8f66\u578b\u5217\u8868\uff0c\u5217\u8868\u91cc\u7684\u8f6f\u4ef6\u5f00\u59cb\u8fc7\u6ee4-----");
                bean.setAutoCode(SoftPackageFilter.getDeviceSoftWareDiagPackageList(this.context, bean.getAutoCode(), this.filterEnabled));
            }
            // Models left without any supported package are removed, so the list can end up empty.
            Iterator<AutoCodeBean> iterator = this.vehicleList.iterator();
            while (iterator.hasNext()) {
                AutoCodeBean bean = iterator.next();
                if (TextUtils.isEmpty(bean.getAutoCode())) {
                    Logger2.warn("jdoe", b0_2.builderOf("\u529b\u6d0b\u8fd4\u56de\u5217\u8868\uff0c\u5f53\u524dITEM\u8f6f\u4ef6\u5305ID\u8fc7\u6ee4\u914d\u7f6e\u8f6f\u4ef6\u540e\u4e3a\u7a7a\uff0c\u8fc7\u6ee4\u6389:").append(bean.getCarModel()).toString());
                    iterator.remove();
                }
            }
            if (this.vehicleList.size() == 0) {
                StringBuilder builder = b0_2.builderOf("\u529b\u6d0b\u8fd4\u56de\u5217\u8868\uff0c\u914d\u7f6e\u8f6f\u4ef6\u5305\u8fc7\u6ee4\u540e\u5269\u4f59\u4e2a\u6570:");
                Logger2.warn("jdoe", p0_2.appendSizeToString(this.vehicleList, builder));
            }
        }
        // Nothing usable remains, neither a package id nor a listed model, so the caller gets
        // onResult(1).
        if (TextUtils.isEmpty(this.packageId)) {
            ArrayList<AutoCodeBean> list = this.vehicleList;
            if (list == null || list.size() == 0) {
                this.finishWithResult(null);
                return;
            }
        }
        Bundle bundle = new Bundle();
        bundle.putString("autoCode", this.packageId);
        bundle.putString("market_car_model", this.marketCarModel);
        bundle.putString("year", this.year);
        bundle.putString("displacement", this.displacement);
        bundle.putString("gearBox", this.gearBox);
        bundle.putString("carVender", this.carVendor);
        bundle.putString("carBrand", this.carBrand);
        bundle.putString("diag_car_model", this.diagCarModel);
        bundle.putString("plate", this.plate);
        bundle.putString("vin", this.vin);
        bundle.putString("engine", this.engine);
        bundle.putString("cylinders", this.cylinders);
        bundle.putString("camshaft", this.camshaft);
        ArrayList<AutoCodeBean> list = this.vehicleList;
        if (list != null && list.size() > 0) {
            int type = this.queryType;
            // The list is included for queryType 1 or 2, or when several models remain. For
            // example, queryType 0 with one model omits the list, and the caller relies on the
            // single values.
            if (type == 2 || type == 1 || this.vehicleList.size() > 1) {
                bundle.putParcelableArrayList("vehicles_list", this.vehicleList);
            }
        } else if (this.vehicleList == null && VehicleDiagnoseHelper.isLicensePlateAutoDetectEnabled(this.context) && !DeviceUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
            this.vehicleList = new ArrayList<AutoCodeBean>();
            AutoCodeBean bean = new AutoCodeBean();
            bean.setAutoCode(this.packageId);
            bean.setCarModel(this.marketCarModel);
            bean.setYear(this.year);
            bean.setDisplacement(this.displacement);
            bean.setGearBox(this.gearBox);
            bean.setCarVender(this.carVendor);
            bean.setDiagCarModel(this.diagCarModel);
            bean.setCarBrand(this.carBrand);
            bean.setEngine(this.engine);
            bean.setCylinders(this.cylinders);
            bean.setCamshaft(this.camshaft);
            this.vehicleList.add(bean);
            bundle.putParcelableArrayList("vehicles_list", this.vehicleList);
        }
        this.finishWithResult(bundle);
    }

}
