/*
 * Client for the remote store and learning services used by a diagnostic connector, mostly keyed
 * by its serial number. It reads full-function and package states, prices, configuration and
 * supported software lists, creates orders and payment requests, and starts license and
 * configuration downloads. Requests go out in one of two ways. SOAP calls are built from a
 * ServiceRequest, a header from createHeader or createSignHeader, and createEnvelope, then read
 * back with parseResponse. HTTP GETs go through the inherited httpClient, and buildSignUrlFromList
 * or buildSignUrlFromMap sign their addresses by adding a sign query parameter. Methods returning
 * an Observable make their blocking request only when subscribed, on the subscribing thread; the
 * void methods run on ThreadHelper pools, and many addresses come from getUrlByKey with a fixed
 * fallback.
 */
package app.remote2;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.g0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.p0_2;

import android.content.Context;
import android.text.TextUtils;

import app.account2.AccountManager;
import app.address.OrderInfo2;
import app.address.PriceInfoResponse;
import app.address.SoftInfoResponse;
import app.callback.ResponseCallback;
import app.cardata.CarIcon;
import app.diagnose.stats.FileUtils;
import app.common.LanguageUtils;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.data.db.DatabaseHelper;
import app.data.model.SoftCheckInfo;
import app.data.model.SoftConfInfo;
import app.data.model.SoftInfo;
import app.data.model.SoftPackageBaseResult;
import app.data.model.UserOrderResponse;
import com.lidroid.xutils.HttpUtils;
import app.download.DownloaderProvider;
import app.event.SoftUpdateListener;
import http.RequestParams;
import http.RequestException;
import data.SoapJsonConverter;
import logging.LogFileChecker;
import app.net2.BaseService;
import app.net2.SoftPackageSettings;
import org.kxml2.kdom.Element;
import org.ksoap2.transport.HttpTransportSE;
import org.ksoap2.serialization.PropertyInfo;
import app.net2.ServiceRequest;
import org.ksoap2.serialization.SoapObject;
import org.ksoap2.serialization.SoapPrimitive;
import org.ksoap2.serialization.SoapSerializationEnvelope;
import prefs.PreferenceHelper;
import lmp.service.ReActivationListResponse;
import event.EventBus;
import app.util5.StringUtils;
import app.util.ThreadHelper;
import app.util2.LocaleUtils;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.google.gson.Gson;

import app.util5.AppUtils;
import app.util5.PathUtils;
import utils.SoftConfigHelper;
import app.util5.NetworkUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 诊断套餐远程数据仓库。
 */
public final class DiagSoftRepository extends BaseService {
    public LogFileChecker clientCache;
    /**
     * Shared with LicenseDownloadTask, which starts its file download on it with a
     * DownloadCallback that refers back to that task.
     */
    public HttpUtils downloader;
    public String cachedUrl;

    public DiagSoftRepository(Context context) {
        super(context);
        // Taken from DownloaderProvider for this context when the repository is built, so it is
        // set before downloadNewSoftLicense queues a task that uses it.
        downloader = DownloaderProvider.getInstance(context).downloader;
    }

    /**
     * Emits the full-function status for serialNo. When needUpdate is set, it compares the server
     * value with the one cached in the full_function_data file under the serial's diagnose
     * directory. If the cached state was "2" or "3" and the new one is "1", "4" or "5", the
     * installed vehicle software of that serial is removed before the new state is stored.
     * Exceptions go to onError.
     */
    public final io.reactivex.Observable getAllFuncStatus(final String serialNo, final boolean needUpdate) {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                try {
                    // An empty serial short-circuits to "-1" with no request and no file access.
                    if (StringUtils.isEmpty(serialNo)) {
                        emitter.onNext("-1");
                        return;
                    }
                    String result = DiagSoftRepository.this.queryAllFuncStatus(serialNo);
                    if (needUpdate) {
                        // Per-connector directory under the diagnose root; FileUtils takes the
                        // directory and the file name full_function_data separately.
                        String configPath = PathUtils.getDiagnoseRoot() + serialNo;
                        String findData = FileUtils.readFile(configPath, "full_function_data");
                        // Purge only on a move from a cached "2" or "3" to a server "1", "4" or
                        // "5". A cached "3" with server "5" purges, a cached "1" with server "4"
                        // only rewrites the file below, and a cached "4" with server "4" leaves it
                        // untouched.
                        if (("2".equals(findData) || "3".equals(findData)) && ("1".equals(result) || "4".equals(result) || "5".equals(result))) {
                            // Event 4115 goes out before the serial is saved and any software is
                            // removed; 4116 follows once the new state is on disk.
                            EventBus.get(SoftUpdateListener.class).post(4115);
                            // Records, under savedUpgradeSerialNo, which connector this purge
                            // belongs to, before anything is deleted.
                            PreferenceHelper.getInstance(DiagSoftRepository.this.context).putString("savedUpgradeSerialNo", serialNo);
                            List<CarIcon> carIconList = DatabaseHelper.getInstance(DiagSoftRepository.this.context).
                                    queryAllSoft(serialNo);
                            for (int i = 0; i < carIconList.size(); i++) {
                                // Packages ECUAID, DEMO and EOBD2, in any letter case, survive the
                                // purge; every other installed package of this serial is removed.
                                if ("ECUAID".equalsIgnoreCase(carIconList.get(i).softPackageId) ||
                                        "DEMO".equalsIgnoreCase(carIconList.get(i).softPackageId) ||
                                        "EOBD2".equalsIgnoreCase(carIconList.get(i).softPackageId)) {
                                    continue;
                                }
                                // Database rows for the car names filtered from the package's
                                // vehicle path are removed first; then the vehicle directory and
                                // the package's own row go.
                                List<String> carNameFilterVIN = AppUtils.getFilteredCarNames(carIconList.get(i).vehiclePath, carIconList.get(i).softPackageId);
                                if (!carNameFilterVIN.isEmpty()) {
                                    for (String name : carNameFilterVIN) {
                                        DatabaseHelper.getInstance(DiagSoftRepository.this.context).removeSoft(carIconList.get(i).serialNo, name);
                                    }
                                }
                                FileUtils.deleteDir(carIconList.get(i).vehiclePath);
                                DatabaseHelper.getInstance(DiagSoftRepository.this.context).removeSoft(carIconList.get(i).serialNo, carIconList.get(i).softPackageId);
                            }
                            // The new state is stored only after every removal has finished. An
                            // exception before this line leaves the old cached value, so the next
                            // call with needUpdate meets the same transition and purges again.
                            FileUtils.writeFile(result.getBytes(), configPath, "full_function_data");
                            EventBus.get(SoftUpdateListener.class).post(4116);
                        } else if (!findData.equals(result)) {
                            FileUtils.writeFile(result.getBytes(), configPath, "full_function_data");
                        }
                    }
                    // The server value is emitted in both branches, and also when needUpdate is
                    // false, in which case the cache is never read or written.
                    emitter.onNext(result);
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Synchronous SOAP call getPdtAllFuncStatus. It returns the response's data text when its code
     * is "0", and "-1" for an empty serial, an empty conversion, any other code, or a caught
     * IOException, XmlPullParserException or JSONException.
     */
    public final String queryAllFuncStatus(String serialNo) {
        if (StringUtils.isEmpty(serialNo)) return "-1";
        try {
            ServiceRequest argsRequest = new ServiceRequest("getPdtAllFuncStatus");
            argsRequest.addProperty("serialNo", serialNo);
            HttpTransportSE connection = createTransport("https://store.vendor.example/services/userOrderService?wsdl");
            SoapSerializationEnvelope requestEnv = createEnvelope(createHeader(argsRequest), argsRequest);
            String act = "";
            // The call is made with an empty SOAP action string.
            connection.call(act, requestEnv);
            SoapObject responseResult = new SoapObject();
            // A reply may carry its status in the SOAP header instead of the body. In that case
            // the first header element's first two children hold code and msg as text nodes, and
            // these are copied into a new SoapObject so both paths reach the same JSON conversion.
            Element[] wrappers = requestEnv.headerIn;
            String codeKey = "code";
            String msgKey = "msg";
            if (wrappers != null && wrappers.length > 0) {
                String codeValue = String.valueOf(((Element) wrappers[0].getChild(0)).getChild(0));
                String msgValue = String.valueOf(((Element) wrappers[0].getChild(1)).getChild(0));
                PropertyInfo codeEnty = new PropertyInfo();
                codeEnty.setType(SoapPrimitive.class);
                codeEnty.setName(codeKey);
                codeEnty.setValue(codeValue);
                responseResult.addProperty(codeEnty);
                PropertyInfo msgEnty = new PropertyInfo();
                msgEnty.setType(SoapPrimitive.class);
                msgEnty.setName(msgKey);
                msgEnty.setValue(msgValue);
                responseResult.addProperty(msgEnty);
            } else if (null != requestEnv.getResponse()) {
                responseResult = (SoapObject) requestEnv.getResponse();
            }
            String content;
            content = SoapJsonConverter.getInstance().toJson(responseResult);
            if (TextUtils.isEmpty(content)) {
                return "-1";
            }
            JSONObject jsonObject = new JSONObject(content);
            // The code is compared as the text "0"; the status itself sits under data, and
            // getString throws JSONException when data is absent, which ends in "-1".
            if (jsonObject.has(codeKey) && "0".equals(jsonObject.getString(codeKey))) {
                return jsonObject.getString("data");
            }
            return "-1";
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return "-1";
    }

    /**
     * Observable of the connector's SoftCheckInfo from the store's /rest/getSoftConf. serialNo and
     * cc go into the query, while the sign covers only the serialNo map together with the token.
     */
    public final io.reactivex.Observable getSoftConfig(final String serialNo, String cc) {
        final Map<String, String> configParams = p0_2.hashMapOf("serialNo", serialNo, "cc", cc);
        // The token is read when this method is called, not at subscription. buildSignUrlFromMap
        // throws RequestException when the token is empty, and that exception reaches onError.
        final String token = LoginHelper.getAccessTokenOrToken();
        final Map<String, String> headers = g0_2.hashMapOf("serialNo", serialNo);
        io.reactivex.ObservableOnSubscribe observableSource = new io.reactivex.ObservableOnSubscribe<SoftCheckInfo>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<SoftCheckInfo> emitter) {
                try {
                    if (StringUtils.isEmpty(serialNo)) {
                        emitter.onNext(null);
                        return;
                    }
                    String url = DiagSoftRepository.this.buildSignUrlFromMap("https://store.vendor.example", token, "/rest/getSoftConf", configParams, headers);
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(url);
                    okhttp3.Request request = builder.build();
                    okhttp3.Response response = DiagSoftRepository.this.httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        // A body without code emits nothing; with a code, the bean carries code
                        // and message even when the code is non-zero.
                        if (jsonObject.has("code")) {
                            SoftCheckInfo bean = new SoftCheckInfo();
                            bean.setCode(jsonObject.getInt("code"));
                            if (jsonObject.has("message")) {
                                bean.setMessage(jsonObject.getString("message"));
                            }
                            // Data is read only when code is 0 and a data field exists.
                            if (!(jsonObject.getInt("code") != 0 || !jsonObject.has("data"))) {
                                JSONObject data = jsonObject.getJSONObject("data");
                                // pdt_category counts when present and not the text "null". It is
                                // saved under "pdt_category" plus the serial (serial 9861 gives
                                // key pdt_category9861) before parseInt runs, so a non-numeric
                                // value is stored while parseInt throws into onError.
                                if (!(null == data || !data.has("pdt_category") || null == data.getString("pdt_category") || "null".equals(data.getString("pdt_category")))) {
                                    PreferenceHelper.getInstance(DiagSoftRepository.this.context).putString("pdt_category" + serialNo, data.getString("pdt_category"));
                                    bean.setPdt_category(Integer.parseInt(data.getString("pdt_category")));
                                }
                            }
                            emitter.onNext(bean);
                        }
                    } else {
                        // On a non-success HTTP status the response is closed and a bare
                        // IOException is emitted.
                        response.close();
                        emitter.onError(new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        };
        return io.reactivex.Observable.create(observableSource);
    }

    /**
     * Observable of the software ids the learning service supports, read from a data array of
     * plain id strings when the code is 10000.
     */
    public final io.reactivex.Observable getSupportedSoftIdList() {
        // Built when the method is called, so getAitBaseUrl's config lookup runs then; joinUrl
        // supplies the single slash between base and path.
        final String url = joinUrl(getAitBaseUrl(), "LearningMachine/Index/getsuppotSoftwareIdList");
        io.reactivex.ObservableOnSubscribe observableSource = new io.reactivex.ObservableOnSubscribe<SoftPackageSettings>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<SoftPackageSettings> emitter) {
                try {
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(url);
                    okhttp3.Request request = builder.build();
                    okhttp3.Response response = DiagSoftRepository.this.httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        // Any code other than 10000, or a missing code, emits nothing.
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 10000) {
                            JSONArray data = jsonObject.getJSONArray("data");
                            SoftPackageSettings settings = new SoftPackageSettings();
                            if (null != data) {
                                // Each id maps to itself, so a duplicate id yields a single entry.
                                HashMap<String, String> map = new HashMap<>();
                                for (int i = 0; i < data.length(); i++) {
                                    String softId = data.getString(i);
                                    if (softId != null) map.put(softId, softId);
                                }
                                settings.setSoftPackageIds(map);
                            }
                            emitter.onNext(settings);
                        }
                    } else {
                        response.close();
                        emitter.onError(new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        };
        return io.reactivex.Observable.create(observableSource);
    }

    /**
     * Observable of a real-time channel token for user cc on channelName. The data value is taken
     * when the code is 0; it is stored under rtc_token and then emitted.
     */
    public final io.reactivex.Observable getRtcToken(String cc, String channelName) {
        final Map<String, String> rtcParams = p0_2.hashMapOf("user_id", cc, "channel_name", channelName);
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<String> emitter) {
                try {
                    String url = DiagSoftRepository.getRtcTokenUri(DiagSoftRepository.this, rtcParams);
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(url);
                    okhttp3.Request request = builder.build();
                    okhttp3.Response response = DiagSoftRepository.this.httpClient.newCall(request).execute();
                    String output = null;
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 0 && jsonObject.has("data")) {
                            output = jsonObject.getString("data");
                            PreferenceHelper.getInstance(DiagSoftRepository.this.context).putString("rtc_token", output);
                        }
                        emitter.onNext(output);
                    } else {
                        response.close();
                        emitter.onError(new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Signed buy-upgrade address. It needs a stored user_id and a token, else it throws
     * RequestException. The query holds only sign, made by SignUtils.signRequest from params and
     * the token, so params shape the sign but are not part of the address.
     */
    public static String getBuyUpgradeSignUrl(DiagSoftRepository repository, RequestParams params) throws RequestException {
        StringBuilder uriBuilder = new StringBuilder("https://store.vendor.example/rest/softpack/buyupgrade");
        RequestParams signParams = new RequestParams(null);
        String userId = PreferenceHelper.getInstance(repository.context).getString("user_id");
        String token = LoginHelper.getAccessTokenOrToken();
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(token)) {
            throw new RequestException("PincarAction getSignUri method IllegalArgumentException.");
        }
        signParams.put("sign", SignUtils.signRequest(params, token));
        return uriBuilder.append("?").append(signParams.toQueryString()).toString();
    }

    /**
     * The query is built by hand from every map entry in the map's iteration order, with no sign
     * added.
     */
    public static String getRtcTokenUri(DiagSoftRepository pdkRepository, Map<String, String> param) throws RequestException {
        StringBuilder uriBuilder = new StringBuilder("http://ai.vendor.example");
        uriBuilder.append("/Home/Agora/getRtcToken");
        uriBuilder.append("?");
        Set<Map.Entry<String, String>> entries = param.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            h0_2.appendAll(uriBuilder, entry.getKey(), "=", entry.getValue(), "&");
        }
        // Drops the last character: the "?" when the map is empty, otherwise the last character
        // appended for the final entry.
        uriBuilder.deleteCharAt(uriBuilder.length() - 1);
        return uriBuilder.toString();
    }

    /**
     * An empty order number gives "" rather than an address; otherwise the fixed launch address is
     * combined with orderSn.
     */
    public static String getPaypalLaunchUri(String orderSn) throws RequestException {
        if (TextUtils.isEmpty(orderSn)) {
            return "";
        }
        String url = d0_2.concat("https://store.vendor.example/pad/paypal/enterPaypalForVendor.action?landingpage=Login&orderSn=", orderSn);
        return url;
    }

    /**
     * Learning-service base address: the configured value, or the fixed fallback when the lookup
     * throws or returns empty. getSupportedSoftIdList and getFeedbackUrl build on it.
     */
    public final String getAitBaseUrl() {
        String BASE_URL = "http://ai2.vendor.example";
        try {
            BASE_URL = getUrlByKey("ait_golo365");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(BASE_URL)) {
            return "http://ai2.vendor.example";
        }
        return BASE_URL;
    }

    /**
     * Observable of the software ids that have diagnosis replay videos. A failed lookup of the
     * configured address is ignored, and the fixed test address is used instead.
     */
    public final io.reactivex.Observable getDiagReplayVideoList() {
        String action = "";
        try {
            action = getUrlByKey("diag_replay_soft_id_list_url");
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(action)) {
            action = "http://aitest.vendor.example/LearningMachine/Playback/getPlaybacksuppotSoftwareIdList";
        }
        final String url = action;
        io.reactivex.ObservableOnSubscribe observableSource = new io.reactivex.ObservableOnSubscribe<SoftPackageSettings>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<SoftPackageSettings> emitter) {
                try {
                    // The request address is built from url plus a software_language field holding
                    // the language DiagnoseBusiness matches.
                    String baseUrl = NetworkUtils.UrlBuilder.buildUrl(false, new String[]{url, "software_language", DiagnoseBusiness.getMatchedLanguage()});
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(baseUrl);
                    okhttp3.Request request = builder.build();
                    okhttp3.Response response = DiagSoftRepository.this.httpClient.newCall(request).execute();
                    String message = "getDiagVideoExistList-";
                    // Logs the address before the body is read, and the raw body after it arrives.
                    s90.d_2.info(message, "url= " + baseUrl);
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        s90.d_2.info(message, "result = " + result);
                        JSONObject jsonObject = new JSONObject(result);
                        String code = "code";
                        if (jsonObject.has(code)) {
                            // Code 10000 emits the software_id of each data object, mapped to
                            // itself. Code 10004 signals onError with IOException("-1"). Other
                            // codes emit nothing.
                            if (jsonObject.getInt(code) == 10000) {
                                JSONArray data = jsonObject.getJSONArray("data");
                                SoftPackageSettings settings = new SoftPackageSettings();
                                if (null != data) {
                                    HashMap<String, String> map = new HashMap<>();
                                    for (int i = 0; i < data.length(); i++) {
                                        JSONObject echo = data.getJSONObject(i);
                                        if (echo != null && echo.getString("software_id") != null)
                                            map.put(echo.getString("software_id"), echo.getString("software_id"));
                                    }
                                    settings.setSoftPackageIds(map);
                                }
                                emitter.onNext(settings);
                            } else if (jsonObject.getInt(code) == 10004) {
                                emitter.onError(new IOException("-1"));
                            }
                        }
                    } else {
                        response.close();
                        emitter.onError(new IOException());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        };
        return io.reactivex.Observable.create(observableSource);
    }

    /**
     * Observable of replay data for one software, year, pattern, model and beian filter. The
     * address follows the same config-or-fallback rule as getDiagReplayVideoList, and the request
     * itself is DiagVideoListTask's.
     */
    public final io.reactivex.Observable getDiagReplayDataList(String software_id, String year, String pattern_name, String model, String beian) {
        String action = "";
        try {
            action = getUrlByKey("get_diag_replay_list_url");
        } catch (Exception e) {

        }
        if (TextUtils.isEmpty(action)) {
            action = "http://aitest.vendor.example/LearningMachine/Playback/getPlaybackDataList";
        }
        final String url = action;
        final String finalBeian = beian;
        final String finalModel = model;
        final String finalYear = year;
        final String finalPattern_name = pattern_name;
        final String finalSoftware_id = software_id;
        // DiagVideoListTask takes the filters in the reverse order of this method's parameters:
        // beian, model, year, pattern_name, software_id.
        DiagVideoListTask videoListTask = new DiagVideoListTask(this, url, finalBeian, finalModel, finalYear, finalPattern_name, finalSoftware_id);
        return io.reactivex.Observable.create(videoListTask);
    }

    /**
     * 通过该序列号，判断用户对于某软件包的状态。
     */
    public final SoftInfoResponse getDiagSoftState(String serialNo, String softPackageId) {
        // An empty serial returns a response with code -1 and a localized message; null is
        // returned only for a caught transport, parse or request failure.
        if (StringUtils.isEmpty(serialNo)) {
            SoftInfoResponse response = new SoftInfoResponse();
            response.setCode(-1);
            response.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return response;
        }

        try {
            ServiceRequest argsRequest = new ServiceRequest("getDiagSoftState");
            argsRequest.addProperty("serialNo", serialNo);
            argsRequest.addProperty("softPackageId", softPackageId);
            // The account type from AccountManager is sent along with the serial and the package
            // id.
            argsRequest.addProperty("accountType", AccountManager.getInstance().getAccountType());
            HttpTransportSE connection = createTransport("https://store.vendor.example/services/userOrderService?wsdl");
            SoapSerializationEnvelope requestEnv = createEnvelope(createHeader(argsRequest), argsRequest);
            connection.call("", requestEnv);
            // parseResponse maps the reply envelope onto SoftInfoResponse.
            return parseResponse(SoftInfoResponse.class, requestEnv);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建安装订单的处理。
     */
    public final OrderInfo2 createPackageOrder(String softPackageId, String serialNo) {
        // An empty serial returns null before any address lookup.
        if (StringUtils.isEmpty(serialNo)) return null;
        try {
            // The address comes from config key userorderservice.*, else the fixed user order
            // service; a RequestException from the lookup ends in null.
            String url = getUrlByKey("userorderservice.*");
            if (TextUtils.isEmpty(url)) {
                url = "https://store.vendor.example/services/userOrderService?wsdl";
            }
            ServiceRequest argsRequest = new ServiceRequest("createDiagSoftOrder");
            SoapObject params = new SoapObject();
            // sb collects the same values in the order they are added, and createSignHeader signs
            // that string. A field added without its append, or appended out of order, changes the
            // sign; for example, buyType 0, lanId 1002, serial 9861 and package P1 give
            // "010029861P1".
            StringBuffer sb = new StringBuffer();
            int buyType = 0;
            params.addProperty("buyType", buyType);
            sb.append(buyType);
            int lanId = AndroidToLan.getLanId(LocaleUtils.getLanguage());
            params.addProperty("lanId", lanId);
            sb.append(lanId);
            params.addProperty("serialNo", serialNo);
            sb.append(serialNo);
            params.addProperty("packageId", softPackageId);
            sb.append(softPackageId);
            // The four fields travel nested as packageOrderDTO of createDiagSoftOrder.
            argsRequest.addProperty("packageOrderDTO", params);
            HttpTransportSE connection = createTransport(url);
            SoapSerializationEnvelope requestEnv = createEnvelope(createSignHeader(sb.toString()), argsRequest);
            connection.call("", requestEnv);
            return parseResponse(OrderInfo2.class, requestEnv);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 创建服务订单的处理。
     */
    public final OrderInfo2 createSoftOrder(String serialNo, List<SoftInfo> skuInfoList) {
        // Same order call, but for individual software items: each SoftInfo becomes one
        // softOrderList entry, then buyType, currency, total and serial close the order.
        if (StringUtils.isEmpty(serialNo)) return null;
        try {
            String url = getUrlByKey("userorderservice.*");
            if (TextUtils.isEmpty(url)) {
                url = "https://store.vendor.example/services/userOrderService?wsdl";
            }
            ServiceRequest argsRequest = new ServiceRequest("createDiagSoftOrder");
            SoapObject params = new SoapObject();
            StringBuffer sb = new StringBuffer();
            String currencyId = "";
            double totalPrice = 0.0;
            // Sign order per item: softName when non-empty, softId, version when non-empty, price,
            // currencyId, serial. After the loop come 0, currencyId, the total and the serial.
            for (int index = 0; index < skuInfoList.size(); index++) {
                SoftInfo skuInfo = skuInfoList.get(index);
                SoapObject p = new SoapObject();
                if (!StringUtils.isEmpty(skuInfo.getSoftName())) {
                    p.addProperty("softName", skuInfo.getSoftName());
                    sb.append(skuInfo.getSoftName());
                }
                p.addProperty("softId", skuInfo.getSoftId());
                sb.append(skuInfo.getSoftId());
                String versionNo = skuInfo.getVersionNo();
                // Keeps the text after the first capital V, up to any next V: "V10.25" becomes
                // "10.25", while "10.25" and lowercase "v10.25" stay as they are.
                if (!StringUtils.isEmpty(versionNo) && versionNo.split("V").length > 1) {
                    versionNo = versionNo.split("V")[1];
                }
                if (!StringUtils.isEmpty(versionNo)) {
                    p.addProperty("version", versionNo);
                    sb.append(versionNo);
                }
                // Price and currency go out as String.valueOf text and are appended to the sign in
                // the same form.
                p.addProperty("price", String.valueOf(skuInfo.getPrice()));
                sb.append(skuInfo.getPrice());
                p.addProperty("currencyId", String.valueOf(skuInfo.getCurrencyId()));
                sb.append(skuInfo.getCurrencyId());
                p.addProperty("serialNo", serialNo);
                sb.append(serialNo);
                params.addProperty("softOrderList", p);
                // Overwritten for each item, so the order's currency is the last item's; an empty
                // list leaves "" and a total of 0.0.
                currencyId = String.valueOf(skuInfo.getCurrencyId());
                totalPrice += skuInfo.getPrice();
            }
            params.addProperty("buyType", 0);
            sb.append(0);
            params.addProperty("currencyId", currencyId);
            sb.append(currencyId);
            // The total is the double sum as text; for example, items at 10.0 and 5.5 give "15.5",
            // which is appended to the sign identically.
            params.addProperty("totalPrice", totalPrice + "");
            sb.append(totalPrice + "");
            params.addProperty("serialNo", serialNo);
            sb.append(serialNo);
            argsRequest.addProperty("orderInfoDTO", params);
            HttpTransportSE connection = createTransport(url);
            SoapSerializationEnvelope requestEnv = createEnvelope(createSignHeader(sb.toString()), argsRequest);
            connection.call("", requestEnv);
            return parseResponse(OrderInfo2.class, requestEnv);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取增值包的处理。
     */
    public final PriceInfoResponse getSoftPrice(String serialNo, String softId) {
        // An empty serial returns code -1 with a localized message, as getDiagSoftState does.
        if (StringUtils.isEmpty(serialNo)) {
            PriceInfoResponse info = new PriceInfoResponse();
            info.setCode(-1);
            info.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return info;
        }
        try {
            // lanId here is the text id from LanguageUtils, unlike the AndroidToLan number that
            // the order calls send.
            String lanId = LanguageUtils.getLanId();
            ServiceRequest argsRequest = new ServiceRequest("getSoftPrice");
            argsRequest.addProperty("serialNo", serialNo);
            argsRequest.addProperty("softId", softId);
            argsRequest.addProperty("lanId", lanId);
            HttpTransportSE connection = createTransport("https://store.vendor.example/services/userOrderService?wsdl");
            SoapSerializationEnvelope requestEnv = createEnvelope(createHeader(argsRequest), argsRequest);
            connection.call("", requestEnv);
            // diagSoftPriceList is the nested level handed to parseResponse along with the
            // envelope.
            String[] levels = {"diagSoftPriceList"};
            PriceInfoResponse info = parseResponse(PriceInfoResponse.class, requestEnv, levels);
            return info;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Synchronous GET to the device management service's failedServiceReActivation. It returns the
     * Gson-parsed reply, or null for a non-success status, an empty body, or any exception during
     * the call.
     */
    public final ReActivationListResponse reactivateFailedService(String serialNo) {
        String diagSoftsAisReActivationUrlStr = getServiceBaseUrl() + "/DeviceManager/failedServiceReActivation?";
        final String HEADER_X501_ACCOUNT = PreferenceHelper.getInstance(context).getString("user_id");
        String token = LoginHelper.getAccessTokenOrToken();
        HashMap<String, String> parameterMap = new HashMap<String, String>();
        String cateCode = "VEHICLE_PACKAGES";
        if (!TextUtils.isEmpty(cateCode)) {
            parameterMap.put("cate_code", cateCode);
        }
        parameterMap.put("serial_number", serialNo);
        parameterMap.put("user_id", HEADER_X501_ACCOUNT);
        parameterMap.put("lang", LocaleUtils.getLangCode());

        // HttpUrl.get throws IllegalArgumentException for an unparsable address; this happens
        // before the try below, so the exception reaches the caller.
        okhttp3.HttpUrl.Builder urlParams = okhttp3.HttpUrl.get(diagSoftsAisReActivationUrlStr).newBuilder();
        for (Map.Entry<String, String> param : parameterMap.entrySet()) {
            urlParams.addQueryParameter(param.getKey(), param.getValue());
        }
        // The sign covers exactly the four parameters in parameterMap, with the token. It is added
        // after them, so it is not part of its own input.
        String sign = SignUtils.signParams(token, parameterMap);
        urlParams.addQueryParameter("sign", sign);
        okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
        builder.url(urlParams.build());
        builder.get();
        okhttp3.Request request = builder.build();
        okhttp3.Response response;
        ReActivationListResponse reActivationListResponse = null;
        try {
            response = httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                String output = response.body().string();
                if (!TextUtils.isEmpty(output)) {
                    reActivationListResponse = new Gson().fromJson(output, ReActivationListResponse.class);
                }
            } else {
                // On a non-success status the response is closed and null is returned.
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return reActivationListResponse;
    }

    /**
     * 获取版本支持的功能列表。
     */
    public final SoftPackageBaseResult getSoftPackageBaseInfo(String serialNo) {
        // An empty serial returns code -1 with the same localized message as the other state
        // queries.
        if (StringUtils.isEmpty(serialNo)) {
            SoftPackageBaseResult response = new SoftPackageBaseResult();
            response.setCode(-1);
            response.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return response;
        }
        try {
            String url = getUrlByKey("userorderservice.*");
            if (TextUtils.isEmpty(url)) {
                url = "https://store.vendor.example/services/userOrderService?wsdl";
            }
            ServiceRequest argsRequest = new ServiceRequest("getSoftPackageBaseInfo");
            argsRequest.addProperty("serialNo", serialNo);
            // lanId is the AndroidToLan number for the current language.
            int lanId = AndroidToLan.getLanId(LocaleUtils.getLanguage());
            argsRequest.addProperty("lanId", lanId);
            HttpTransportSE connection = createTransport(url);
            SoapSerializationEnvelope requestEnv = createEnvelope(createHeader(argsRequest), argsRequest);
            connection.call("", requestEnv);
            // softPackageBaseList is the nested level parseResponse reads into the result.
            String[] levels = {"softPackageBaseList"};
            SoftPackageBaseResult response = parseResponse(SoftPackageBaseResult.class, requestEnv, levels);
            return response;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 获取升级订单信息的处理。
     */
    public final UserOrderResponse getUserOrder(String orderSn) {
        // Synchronous SOAP getUserOrder for one order number. The reply's userOrderDTO level is
        // mapped onto UserOrderResponse, and a caught failure returns null.
        try {
            String url = getUrlByKey("userorderservice.*");
            if (TextUtils.isEmpty(url)) {
                url = "https://store.vendor.example/services/userOrderService?wsdl";
            }
            ServiceRequest request = new ServiceRequest("getUserOrder");
            request.addProperty("orderSn", orderSn);
            HttpTransportSE connection = createTransport(url);
            SoapSerializationEnvelope requestEnv = createEnvelope(createHeader(request), request);
            connection.call("", requestEnv);
            String levels[] = {"userOrderDTO"};
            UserOrderResponse orderResponse = parseResponse(UserOrderResponse.class, requestEnv, levels);
            return orderResponse;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Observable for a NATIVE payment of orderSn. The token is read now, and DiagnosticAuthSession
     * receives it together with the query map and the method/orderSn headers.
     */
    public final io.reactivex.Observable createNativePaymentLegacy(String orderSn, String cc) {
        final HashMap<String, String> configParams = p0_2.hashMapOf("orderSn", orderSn, "cc", cc);
        configParams.put("method", "NATIVE");
        final String token = LoginHelper.getAccessTokenOrToken();
        // LinkedHashMap keeps method ahead of orderSn when the headers are iterated.
        final Map<String, String> headers = new LinkedHashMap<>();
        headers.put("method", "NATIVE");
        headers.put("orderSn", orderSn);
        DiagnosticAuthSession source = new DiagnosticAuthSession(this, token, configParams, headers);
        return io.reactivex.Observable.create(source);
    }

    /** Starts an Alipay scan-to-pay payment of the order; the answer carries the code to scan. */
    public final io.reactivex.Observable createAlipayPayment(String orderSn, String cc) {
        final HashMap<String, String> configParams = p0_2.hashMapOf("orderSn", orderSn, "cc", cc);
        // ALIPAY is set both in the query map and in the headers, as the NATIVE variants do with
        // their own method.
        configParams.put("method", "ALIPAY");
        final String token = LoginHelper.getAccessTokenOrToken();
        final Map<String, String> headers = new LinkedHashMap<>();
        headers.put("method", "ALIPAY");
        headers.put("orderSn", orderSn);
        return io.reactivex.Observable.create(new NativePaymentTask(this, token, configParams, headers));
    }

    /**
     * Same inputs as createNativePaymentLegacy, handed to NativePaymentTask instead of
     * DiagnosticAuthSession.
     */
    public final io.reactivex.Observable createNativePayment(String orderSn, String cc) {
        final HashMap<String, String> configParams = p0_2.hashMapOf("orderSn", orderSn, "cc", cc);
        configParams.put("method", "NATIVE");
        final String token = LoginHelper.getAccessTokenOrToken();
        final Map<String, String> headers = new LinkedHashMap<>();
        headers.put("method", "NATIVE");
        headers.put("orderSn", orderSn);
        NativePaymentTask source = new NativePaymentTask(this, token, configParams, headers);
        return io.reactivex.Observable.create(source);
    }

    /**
     * The upgrade state of the connector's full-function package as the server states it ("" when
     * it gives none); with stateOnly the server leaves out the package details.
     */
    public final io.reactivex.Observable<String> checkFullFunctionUpgrade(final String serialNo, final boolean stateOnly) {
        return io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<String>() {
            @Override
            public void subscribe(io.reactivex.ObservableEmitter<String> emitter) throws Exception {
                // Params are built per subscription, so each subscriber sends its own request.
                RequestParams params = createParams();
                params.put("serialNo", serialNo);
                params.put("stateOnly", stateOnly ? "1" : "0");
                // prepareParams runs after serialNo and stateOnly are set, so it works on the full
                // set.
                prepareParams(params);
                // The address comes from config key getAllFuncStatus; a RequestException, or a
                // JSON parse error below, is thrown out of subscribe and goes to onError through
                // Observable.create.
                String reply = postString(getUrlByKey("getAllFuncStatus"), params);
                String state = "";
                if (!TextUtils.isEmpty(reply)) {
                    org.json.JSONObject json = new org.json.JSONObject(reply);
                    // optString gives "" when data is missing, and an empty reply skips parsing;
                    // either way "" is emitted, followed by onComplete.
                    state = json.optString("data", "");
                }
                emitter.onNext(state);
                emitter.onComplete();
            }
        });
    }

    /**
     * Logs fullPath and queues DownloadLicenseTask on the pool ThreadHelper returns for this
     * class's name, requested with 1 and 30L; the other queuing methods ask for the same name with
     * 3 and 60L.
     */
    public final void getNewSoftLicense(String serialNo, String productSoft, String fullPath,
                                        String index, String lanid, String imsi, ResponseCallback responseCallback) {
        s90.d_2.debug("license", d0_2.concat("getNewSoftLicense enter.path=", fullPath));
        ThreadHelper.getThreadPool(DiagSoftRepository.class.getName(), 1, 30L).execute(new DownloadLicenseTask(this, serialNo,
                productSoft, null, index, lanid, imsi, fullPath, responseCallback));
    }

    public final void downloadNewSoftLicense(int index, String serialNo, String softName, String versionNo,
                                             String versionDetailId, String localDir, ResponseCallback<String> responseCallback) {
        // Drops V and v from versionNo. replace removes every occurrence, not just the leading
        // one, so "V10.25" gives "10.25" and "V1.0V2" gives "1.02". A null versionNo stays null,
        // and LicenseDownloadTask then leaves it out of both query and sign.
        String version = versionNo;
        if (versionNo != null) {
            if (versionNo.startsWith("V")) {
                version = versionNo.replace("V", "");
            }
            if (version.startsWith("v")) {
                version = version.replace("v", "");
            }
        }
        // Runs LicenseDownloadTask with index as its progress value, which is echoed back as the
        // second argument of every callback.
        ThreadHelper.getThreadPool(DiagSoftRepository.class.getName(), 3, 60L).execute(
                new LicenseDownloadTask(this, serialNo, versionDetailId, softName, version, localDir, responseCallback, index));
    }

    /**
     * Queues ConfigUpdateTask on the class-named pool; checkConfLogo relies on its callback state
     * 0 to mark an update as done.
     */
    public final void updateSoftConfig(int index, String serialNo, ResponseCallback responseCallback) {
        ThreadHelper.getThreadPool(DiagSoftRepository.class.getName(), 3, 60L).execute(
                new ConfigUpdateTask(this, serialNo, responseCallback, index));
    }

    /**
     * 查询配置标识，服务端上传时间变化时重新下载配置。
     */
    public final void checkConfLogo(final String serialNo, final boolean needUpdate) {
        // Compares the server's config upload time with the one saved in the connector's confTime
        // file. This runs off the caller's thread, and every failure is only logged.
        ThreadHelper.getThreadPool(DiagSoftRepository.class.getName(), 3, 60L).execute(new Runnable() {
            @Override
            public final void run() {
                // The stored user_id goes out as cc.
                String cc = PreferenceHelper.getInstance(DiagSoftRepository.this.context).getString("user_id");
                String configuredUrl = null;
                String baseUrl = TextUtils.isEmpty(configuredUrl) ? "https://store.vendor.example/" : configuredUrl;
                HashMap<String, String> params = new HashMap<>();
                params.put("serialNo", serialNo);
                params.put("cc", cc);
                // The sign covers only the serial and the token, although cc is in the query too.
                ArrayList<String> signList = new ArrayList<>();
                signList.add(serialNo);
                try {
                    String url = DiagSoftRepository.this.buildSignUrlFromList(baseUrl, LoginHelper.getAccessTokenOrToken(), "rest/conflogo/getConfLogo.json", params, signList);
                    okhttp3.Request.Builder builder = new okhttp3.Request.Builder();
                    builder.url(url);
                    okhttp3.Request request = builder.build();
                    okhttp3.Response response = DiagSoftRepository.this.httpClient.newCall(request).execute();
                    if (response.isSuccessful()) {
                        String result = response.body().string();
                        JSONObject jsonObject = new JSONObject(result);
                        // Anything other than code 0 with data leaves the files and config
                        // untouched.
                        if (jsonObject.has("code") && jsonObject.getInt("code") == 0 && jsonObject.has("data")) {
                            JSONObject data = jsonObject.getJSONObject("data");
                            if (data != null) {
                                final SoftConfInfo confInfo = new SoftConfInfo();
                                confInfo.setSoftConfId(data.getString("softConfId"));
                                confInfo.setSoftConfName(data.getString("softConfName"));
                                confInfo.setSoftConfCode(data.getString("softConfCode"));
                                confInfo.setUploadTime(data.getString("uploadTime"));
                                // confTime, under the serial's diagnose directory, holds the last
                                // upload time already applied.
                                String timePath = PathUtils.getDiagnoseRoot() + serialNo + File.separator + "confTime";
                                File file = new File(timePath);
                                if (!StringUtils.isEmpty(data.getString("uploadTime"))) {
                                    // When no time is saved yet (no file, or an empty file), the
                                    // server time is stored without a download, so only later
                                    // changes trigger an update.
                                    if (file.isFile() && file.exists() && file.length() > 0L) {
                                        String savedTime = FileUtils.readFileContent(file);
                                        // A differing saved time starts updateSoftConfig only when
                                        // needUpdate is set; an equal or empty saved time does
                                        // nothing.
                                        if (!StringUtils.isEmpty(savedTime) && !savedTime.equals(data.getString("uploadTime")) && needUpdate) {
                                            DiagSoftRepository repository = DiagSoftRepository.this;
                                            repository.updateSoftConfig(0, serialNo, new ResponseCallback() {
                                                @Override
                                                public final void onResponse(int taskOper, int index, int state, String message, Object extra) {
                                                    // Only a successful update (state 0) marks the
                                                    // config as updated and stores the new time;
                                                    // otherwise the old time stays, and the next check
                                                    // with needUpdate tries again.
                                                    if (state == 0) {
                                                        SoftConfigHelper.setConfigUpdated(serialNo, true);
                                                        byte[] timeBytes = confInfo.getUploadTime().getBytes();
                                                        FileUtils.writeFile(timeBytes, PathUtils.getDiagnoseRoot() + serialNo, "confTime");
                                                    }
                                                }
                                            });
                                        }
                                    } else {
                                        byte[] timeBytes = data.getString("uploadTime").getBytes();
                                        FileUtils.writeFile(timeBytes, PathUtils.getDiagnoseRoot() + serialNo, "confTime");
                                    }
                                }
                            }
                        }
                    } else {
                        response.close();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the whole file into memory, one byte per read call. It returns null when the file is
     * missing or reading fails, which LicenseUnpacker's catch turns into status 3.
     */
    public static byte[] readFileBytes(DiagSoftRepository repository, File file) {
        try (FileInputStream inputStream = new FileInputStream(file)) {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            while (true) {
                int read = inputStream.read();
                if (read == -1) {
                    break;
                }
                outputStream.write(read);
            }
            inputStream.close();
            return outputStream.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Observable of software ids for brand list type. It uses the same config-or-fallback address,
     * response shape and 10000/10004 handling as getDiagReplayVideoList.
     */
    public final io.reactivex.Observable getBrandSoftList(final int type) {
        String urlKey = "getBrandList_url";
        String configuredUrl = "";
        try {
            configuredUrl = getUrlByKey(urlKey);
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(configuredUrl)) {
            configuredUrl = "http://aitest.vendor.example:8000/LearningMachine/Index/getBrandList";
        }
        final String brandUrl = configuredUrl;
        io.reactivex.ObservableOnSubscribe brandSource = new io.reactivex.ObservableOnSubscribe<SoftPackageSettings>() {
            @Override
            public final void subscribe(io.reactivex.ObservableEmitter<SoftPackageSettings> emitter) {
                try {
                    // requestParams is the inherited field, replaced on every subscription.
                    DiagSoftRepository.this.requestParams = new RequestParams(null);
                    DiagSoftRepository.this.requestParams.put("action", "getBrandList");
                    DiagSoftRepository.this.requestParams.put("type", String.valueOf(type));
                    // The sign is taken over action and type. action is then removed, so the
                    // request sends type and sign, while action only shapes the sign.
                    String sign = SignUtils.md5Sign(DiagSoftRepository.this.requestParams.paramMap);
                    DiagSoftRepository.this.requestParams.put("sign", sign);
                    DiagSoftRepository.this.requestParams.remove("action");
                    try {
                        // An empty body counts as failure; a RequestException from this call goes
                        // to onError from the inner catch.
                        String result = DiagSoftRepository.this.httpClient.request(brandUrl, DiagSoftRepository.this.requestParams);
                        if (TextUtils.isEmpty(result)) {
                            emitter.onError(new IOException());
                            return;
                        }
                        JSONObject jsonObject = new JSONObject(result);
                        String codeKey = "code";
                        if (jsonObject.has(codeKey)) {
                            int code = jsonObject.getInt(codeKey);
                            String softIdKey = "software_id";
                            if (code == 10000) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                SoftPackageSettings softPackageSettings = new SoftPackageSettings();
                                if (null != jsonArray) {
                                    HashMap<String, String> hashMap = new HashMap<>();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        JSONObject item = jsonArray.getJSONObject(i);
                                        if (item != null && item.getString(softIdKey) != null) {
                                            hashMap.put(item.getString(softIdKey), item.getString(softIdKey));
                                        }
                                    }
                                    softPackageSettings.setSoftPackageIds(hashMap);
                                }
                                emitter.onNext(softPackageSettings);
                            } else if (jsonObject.getInt(codeKey) == 10004) {
                                emitter.onError(new IOException("-1"));
                            }
                        }
                    } catch (RequestException e) {
                        e.printStackTrace();
                        emitter.onError(e);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        };
        return io.reactivex.Observable.create(brandSource);
    }

    /**
     * Address of the car series (brand) list of the car database (config key
     * mine_car.query_x431_car_series_world), "" when none is configured.
     */
    public final String getServiceUrl() {
        try {
            return getUrlByKey("mine_car.query_x431_car_series_world");
        } catch (RequestException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Address of an action of the learning service's feedback module: the configured one (key),
     * else the learning service's LearningMachine/Feedback/action.
     */
    public final String getFeedbackUrl(String key, String action) {
        String url = "";
        try {
            url = getUrlByKey(key);
        } catch (RequestException e) {
            e.printStackTrace();
        }
        return TextUtils.isEmpty(url) ? d0_2.concat(getAitBaseUrl(), "/LearningMachine/Feedback/" + action) : url;
    }

    /** The user's learning feedback records (questions and their answers), page by page. */
    public final String getFeedbackListUrl() {
        return getFeedbackUrl("get_learn_feedback_list", "getFeedbackList");
    }

    // ---- signed addresses of the software store ----

    /** The device management service's address (config key diag_softs_ais). */
    public final String getServiceBaseUrl() {
        String url = "";
        try {
            url = getUrlByKey("diag_softs_ais");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Falls back to the fixed device management address when the key is unset or the lookup
        // throws; reactivateFailedService appends its path to this value.
        return TextUtils.isEmpty(url) ? "https://ais.vendor.example" : url;
    }

    /** The software store's address (config key diag_soft_store_url). */
    public final String getStoreBaseUrl() {
        String url = "";
        try {
            url = getUrlByKey("diag_soft_store_url");
        } catch (RequestException e) {
            e.printStackTrace();
        }
        // Same fallback rule, with the fixed store address.
        return TextUtils.isEmpty(url) ? "https://store.vendor.example" : url;
    }

    /**
     * The store address baseUrl + path with params as its query and a sign over signValues in
     * order followed by the token; the token must be set.
     */
    public final String buildSignUrlFromList(String baseUrl, String token, String path, Map<String, String> params,
                                             List<String> signValues) throws RequestException {
        // Example: signValues of lanId "1002" and serial "9861" with token "t" give
        // ChecksumUtils.md5 of "10029861t". A null value adds nothing, and the order of signValues
        // decides the digest.
        if (TextUtils.isEmpty(token)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        StringBuilder sign = new StringBuilder();
        for (String value : signValues) {
            sign.append(value == null ? "" : value);
        }
        sign.append(token);
        // Query parameters follow the params map's iteration order, and sign is always appended
        // last.
        return withQuery(joinUrl(baseUrl, path), params, app.common.toast.ChecksumUtils.md5(sign.toString()));
    }

    public final String getListSignedUrl(String baseUrl, String token, String path, Map<String, String> params,
                                         List<String> signValues) throws RequestException {
        // Delegates unchanged to buildSignUrlFromList.
        return buildSignUrlFromList(baseUrl, token, path, params, signValues);
    }

    /** As buildSignUrlFromList, the sign made over the signParams map with the token. */
    public final String buildSignUrlFromMap(String baseUrl, String token, String path, Map<String, String> params,
                                            Map<String, String> signParams) throws RequestException {
        if (TextUtils.isEmpty(token)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        // Only signParams and the token feed the sign; params may hold more, as in getSoftConfig,
        // which sends cc unsigned.
        return withQuery(joinUrl(baseUrl, path), params, SignUtils.sign(token, signParams));
    }

    public final String getMapSignedUrl(String baseUrl, String token, String path, Map params, Map signParams)
            throws RequestException {
        // Delegates unchanged to buildSignUrlFromMap.
        return buildSignUrlFromMap(baseUrl, token, path, params, signParams);
    }

    /** The url with the signed user fields (app_id, user_id, sign over params) as its query. */
    public final String signUrl(String url, RequestParams params) throws RequestException {
        return buildUrl(url, params);
    }

    /** The sign of params with the token, as the header SIGN carries it. */
    public final String sign(String token, Map<String, String> params) {
        return SignUtils.sign(token, params);
    }

    /**
     * Leaves exactly one slash between base and path: "a/" + "/b" and "a" + "b" both give "a/b",
     * and an empty path returns the base unchanged.
     */
    private static String joinUrl(String baseUrl, String path) {
        if (TextUtils.isEmpty(path)) {
            return baseUrl;
        }
        boolean slashBase = baseUrl.endsWith("/");
        boolean slashPath = path.startsWith("/");
        return slashBase && slashPath ? baseUrl + path.substring(1) : (slashBase || slashPath ? baseUrl + path : baseUrl + "/" + path);
    }

    /**
     * HttpUrl parses url, throwing IllegalArgumentException if it can't, and encodes each added
     * key and value; a null params map adds only sign.
     */
    private static String withQuery(String url, Map<String, String> params, String sign) {
        okhttp3.HttpUrl.Builder builder = okhttp3.HttpUrl.get(url).newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        builder.addQueryParameter("sign", sign);
        return builder.build().toString();
    }

}
