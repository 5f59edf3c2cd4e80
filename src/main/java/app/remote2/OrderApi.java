/*
 * Builds signed GET requests to an order and licence service, sends them with the inherited OkHttp
 * client, and turns the JSON replies into response models. Every call first collects two lists
 * from the connector serial number and related values: the segments to append to the address, and
 * the values that are concatenated with a token and hashed into a final checksum segment. Four
 * methods block and return a model or null, two defer the request to an Observable subscription,
 * and two run on BackgroundExecutor and report through a ResponseCallback or an EventBus post.
 * Tokens, the app id and the per-serial licence are read from PreferenceHelper at call time, so
 * they must be stored before these methods are used.
 */
package app.remote2;

import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.s0_2;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import config.ServerConfig;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import event.EventBus;
import http.RequestException;
import abbi.io.abbisdk.BackgroundExecutor;
import app.diagnose.stats.FileUtils;
import okhttp3.Request;
import okhttp3.Response;
import event.FileSelectedEvent;
import app.callback.ResponseCallback;
import logging.Logger2;
import model.AdasTokenResponse;
import model.InternalAccessResponse;
import model.LicenseResponse;
import model.MenuResponse;
import io.reactivex.Observable;
import prefs.PreferenceHelper;
import io.reactivex.Observable;
import app.common.toast.ChecksumUtils;
import app.net2.BaseService;
import app.util5.StringUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The client and parseJson used below are inherited from BaseService, so every request shares that
 * client's configuration.
 */
public final class OrderApi extends BaseService {

    public OrderApi(Context context) {
        super(context);
        // This writes the static ServerConfig fields, so once one instance is built with the test
        // flag set, every later reader of ServerConfig.baseUrl, including the methods here that do
        // not check the flag, gets the test address.
        if (GDApplication.useTestServer) {
            ServerConfig.baseUrl = "http://api.test.example:8000";
            ServerConfig.encryptionKey = "YOUR_SIGN_KEY";
        }
    }

    /**
     * The address is signed when this method is called, so an empty LALSTOKEN throws
     * RequestException here; the request itself only runs when the returned Observable is
     * subscribed, inside StatusTask.
     */
    public final Observable getAvailableSoftVersions(String softPackageId, String serialNo, String versionNo) throws RequestException {
        String baseUrl = ServerConfig.baseUrl;
        // Sign order and path order differ and each must stay as is: the checksum covers serial,
        // package, version, "android" and app id, while the path is
        // "android"/package/version/serial.
        ArrayList<String> signParams = new ArrayList<>();
        signParams.add(serialNo);
        signParams.add(softPackageId);
        signParams.add(versionNo);
        signParams.add("android");
        signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add("android");
        pathParams.add(softPackageId);
        pathParams.add(versionNo);
        pathParams.add(serialNo);
        String lalsToken = PreferenceHelper.getInstance(GDApplication.appContext).getString("LALSTOKEN");
        return io.reactivex.Observable.create(new StatusTask(this, buildSignedUrl(GDApplication.useTestServer ? "http://api.test.example:8000" : baseUrl, lalsToken, "/diagSoft/getAvailableSoftVersionList", signParams, pathParams), serialNo));
    }

    /**
     * Blocking call for use off the main thread; the result is a parsed LicenseResponse, a local
     * status -1 response, or null.
     */
    public final LicenseResponse obtainLicense(String serialNo, String credential) throws RequestException {
        String baseUrl = ServerConfig.baseUrl;
        ArrayList signParams = s0_2.arrayListOf(serialNo);
        signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add(serialNo);
        // An empty serial returns a status -1 response with a localised message before any token
        // is read or request sent, so callers can tell this case from a null network failure.
        if (StringUtils.isEmpty(serialNo)) {
            LicenseResponse licenseResponse = new LicenseResponse();
            licenseResponse.setStatus(-1);
            licenseResponse.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return licenseResponse;
        }
        String token = PreferenceHelper.getInstance(this.context).getString("token");
        // The credential and the stored "token" are combined by d0_2.concat to form the signing token.
        // Other calls sign with LALSTOKEN instead.
        String signedUrl = buildSignedUrl(GDApplication.useTestServer ? "http://api.test.example:8000" : baseUrl, d0_2.concat(credential, token), "/order/obtainLicense", signParams, pathParams);
        Request.Builder headersBuilder = new Request.Builder();
        headersBuilder.url(signedUrl);
        Request request = headersBuilder.build();
        try {
            // execute() blocks until the server answers; body().string() reads the whole body
            // once.
            Response response = this.client.newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    return parseJson(body, LicenseResponse.class);
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        // Reached for a non-2xx reply, an empty body, or any exception during the call or parsing.
        return null;
    }

    /**
     * Same address and signing as obtainLicense, but the request runs on whichever thread
     * subscribes.
     */
    public final Observable obtainLicenseAsync(final String serialNo, final String credential) throws RequestException {
        String baseUrl = ServerConfig.baseUrl;
        ArrayList signParams = s0_2.arrayListOf(serialNo);
        signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add(serialNo);

        // Built before create(), so a missing token surfaces as a RequestException from this
        // method rather than through the emitter.
        final String signedUrl = buildSignedUrl(GDApplication.useTestServer ? "http://api.test.example:8000" : baseUrl, d0_2.concat(credential, PreferenceHelper.getInstance(this.context).getString("token")), "/order/obtainLicense", signParams, pathParams);
        return io.reactivex.Observable.create(new ObservableOnSubscribe<LicenseResponse>() {
            @Override
            public final void subscribe(ObservableEmitter<LicenseResponse> emitter) {
                Request.Builder headersBuilder = new Request.Builder();
                headersBuilder.url(signedUrl);
                Request request = headersBuilder.build();
                try {
                    if (StringUtils.isEmpty(serialNo)) {
                        return;
                    }
                    Response response = OrderApi.this.client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        LicenseResponse licenseResponse = OrderApi.this.parseJson(response.body().string(), LicenseResponse.class);
                        // Only a reply with status 0 is emitted; any other status or a non-2xx
                        // reply becomes an IOException through onError.
                        if (licenseResponse.getStatus() == 0) {
                            emitter.onNext(licenseResponse);
                            return;
                        }
                    }
                    emitter.onError(new IOException());
                } catch (Exception e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Signs with LALSTOKEN over serial and app id; on subscription it reads the reply by hand with
     * JSONObject instead of parseJson.
     */
    public final Observable fetchInternalAccessCode(final String serialNo) throws RequestException {
        String baseUrl = ServerConfig.baseUrl;
        ArrayList signParams = s0_2.arrayListOf(serialNo);
        signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add(serialNo);
        final String signedUrl = buildSignedUrl(GDApplication.useTestServer ? "http://api.test.example:8000" : baseUrl, PreferenceHelper.getInstance(GDApplication.appContext).getString("LALSTOKEN"), "/order/getInternalAccessCode", signParams, pathParams);
        return io.reactivex.Observable.create(new ObservableOnSubscribe<InternalAccessResponse>() {
            @Override
            public final void subscribe(ObservableEmitter<InternalAccessResponse> emitter) {
                Request.Builder headersBuilder = new Request.Builder();
                headersBuilder.url(signedUrl);
                Request request = headersBuilder.build();
                try {
                    if (StringUtils.isEmpty(serialNo)) {
                        return;
                    }
                    Response response = OrderApi.this.client.newCall(request).execute();
                    if (response.isSuccessful()) {
                        JSONObject jsonObject = new JSONObject(response.body().string());
                        InternalAccessResponse internalAccessResponse = new InternalAccessResponse();
                        // Status is compared as the string "0", so a reply whose status is 0
                        // passes this check; cc and password are each copied only when present,
                        // leaving the model's defaults otherwise.
                        if (jsonObject.has("status") && "0".equals(jsonObject.getString("status"))) {
                            if (jsonObject.has("cc")) {
                                internalAccessResponse.setCc(Integer.parseInt(jsonObject.getString("cc")));
                            }
                            if (jsonObject.has("password")) {
                                internalAccessResponse.setPassword(jsonObject.getString("password"));
                            }
                            emitter.onNext(internalAccessResponse);
                            return;
                        }
                    }
                    emitter.onError(new IOException());
                } catch (IOException e) {
                    emitter.onError(e);
                } catch (JSONException e) {
                    e.printStackTrace();
                    emitter.onError(e);
                }
            }
        });
    }

    /**
     * Blocking: empty serial gives a local status -1 response, a 2xx reply with a non-empty body
     * gives the parsed AdasTokenResponse, and every other outcome gives null.
     */
    public final AdasTokenResponse fetchAdasToken(String serialNo) throws RequestException {
        String baseUrl = ServerConfig.baseUrl;
        ArrayList signParams = s0_2.arrayListOf(serialNo);
        signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add(serialNo);
        if (StringUtils.isEmpty(serialNo)) {
            AdasTokenResponse adasTokenResponse = new AdasTokenResponse();
            adasTokenResponse.setStatus(-1);
            adasTokenResponse.setMessage(GDApplication.appContext.getString(R.string.cy_error_code_tips_658));
            return adasTokenResponse;
        }
        String lalsToken = PreferenceHelper.getInstance(GDApplication.appContext).getString("LALSTOKEN");
        String signedUrl = buildSignedUrl(GDApplication.useTestServer ? "http://api.test.example:8000" : baseUrl, lalsToken, "/order/getAdasToken", signParams, pathParams);
        Request.Builder headersBuilder = new Request.Builder();
        headersBuilder.url(signedUrl);
        Request request = headersBuilder.build();

        try {
            Response response = this.client.newCall(request).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                // Logs only that a reply arrived, not its contents.
                Log.e("getAdasToken----------", "response received-");
                if (!TextUtils.isEmpty(body)) {
                    return parseJson(body, AdasTokenResponse.class);
                }
            }
            return null;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Whether the connector has a software package bought (status "1": none, nothing more to ask
     * for). Null when the call fails.
     */
    public final app.response.StatusResponse getSoftPackageInfo(String serialNo) throws RequestException {
        ArrayList<String> signParams = new ArrayList<>();
        signParams.add(serialNo);
        signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
        ArrayList<String> pathParams = new ArrayList<>();
        pathParams.add(serialNo);
        if (StringUtils.isEmpty(serialNo)) {
            return null;
        }
        // Uses ServerConfig.baseUrl without the test-server check; the constructor has already
        // pointed that field at the test address when the flag is set.
        String signedUrl = buildSignedUrl(ServerConfig.baseUrl,
                PreferenceHelper.getInstance(GDApplication.appContext).getString("LALSTOKEN"),
                "/order/getSoftPackageInfo", signParams, pathParams);
        try {
            Response response = this.client.newCall(new Request.Builder().url(signedUrl).build()).execute();
            if (response.isSuccessful()) {
                String body = response.body().string();
                if (!TextUtils.isEmpty(body)) {
                    return parseJson(body, app.response.StatusResponse.class);
                }
            }
        } catch (Exception e) {
            Logger2.logError(e);
        }
        return null;
    }

    /**
     * Runs on BackgroundExecutor and returns at once; the outcome reaches responseCallback with
     * result code, request code, server status and message, or, with a null callback, only an
     * EventBus post after a successful save.
     */
    public final void loadFreeSoftMenu(final int requestCode, final String serialNo, final String softPackageId, final String menuPath, final ResponseCallback<InternalAccessResponse> responseCallback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                String baseUrl = ServerConfig.baseUrl;
                ArrayList<String> signParams = new ArrayList<>();
                signParams.add(serialNo);
                signParams.add(softPackageId);
                signParams.add(PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_APPID"));
                ArrayList<String> pathParams = new ArrayList<>();
                pathParams.add(serialNo);
                pathParams.add(softPackageId);
                // Stays 5 unless a status 0 menu is received, which sets 4; a RequestException
                // reports 3 instead.
                int resultCode = 5;
                MenuResponse menuResponse = null;
                try {
                    if (StringUtils.isEmpty(serialNo)) {
                        return;
                    }
                    String signedUrl = OrderApi.this.buildSignedUrl(baseUrl, PreferenceHelper.getInstance(GDApplication.appContext).getString("LALSTOKEN"), "/menu/getFreeSoftMenuInfo", signParams, pathParams);
                    Request.Builder headersBuilder = new Request.Builder();
                    headersBuilder.url(signedUrl);
                    Request request = headersBuilder.build();
                    try {
                        Response response = OrderApi.this.client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            if (!TextUtils.isEmpty(body)) {
                                menuResponse = OrderApi.this.parseJson(body, MenuResponse.class);
                                if (menuResponse != null && menuResponse.getStatus() == 0) {
                                    resultCode = 4;
                                    // The menu arrives as a hex string, is converted to bytes, and
                                    // is handed to FileUtils.saveBinary with menuPath and the name
                                    // OnLineCfg.BIN.
                                    FileUtils.saveBinary(ByteHexHelper.hexStringToBytes(menuResponse.getMenuInfo()), menuPath, "OnLineCfg.BIN");
                                    if (responseCallback == null) {
                                        EventBus.get(FileSelectedEvent.class).post(629140);
                                    }
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                    if (responseCallback != null) {
                        // With no parsed reply the callback still runs, getting status -1 and a
                        // null message.
                        responseCallback.onResponse(resultCode, requestCode, menuResponse != null ? menuResponse.getStatus() : -1, menuResponse != null ? menuResponse.getMessage() : null, null);
                    }
                } catch (RequestException e) {
                    if (responseCallback != null) {
                        responseCallback.onResponse(3, requestCode, -1, null, null);
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Like loadFreeSoftMenu, but signed with the licence stored for this serial instead of
     * LALSTOKEN, and the menu text is saved without hex decoding.
     */
    public final void loadDiagSoftMenu(final int requestCode, final String serialNo, final String softPackageId, final String softName, final String menuPath, final ResponseCallback<InternalAccessResponse> responseCallback) {
        BackgroundExecutor.execute(new Runnable() {
            @Override
            public final void run() {
                String baseUrl = ServerConfig.baseUrl;
                ArrayList<String> pathParams = new ArrayList<>();
                pathParams.add(serialNo);
                pathParams.add(softPackageId);
                MenuResponse menuResponse = null;
                try {
                    // The licence key is per connector: the key "LANVORIA_LICENSE" followed by the
                    // serial, so a serial with no stored licence makes buildDiagSoftMenuUrl throw.
                    String license = PreferenceHelper.getInstance(GDApplication.appContext).getString("LANVORIA_LICENSE" + serialNo);
                    String menuUrl = OrderApi.buildDiagSoftMenuUrl(OrderApi.this, baseUrl, license, pathParams);

                    Request.Builder headersBuilder = new Request.Builder();
                    headersBuilder.url(menuUrl);
                    Request request = headersBuilder.build();

                    try {
                        if (StringUtils.isEmpty(serialNo)) {
                            return;
                        }
                        Response response = OrderApi.this.client.newCall(request).execute();
                        if (response.isSuccessful()) {
                            String body = response.body().string();
                            int resultCode = 5;
                            if (!TextUtils.isEmpty(body)) {
                                menuResponse = OrderApi.this.parseJson(body, MenuResponse.class);
                                // Status 0 and 405 are both treated as a menu to save and report
                                // with result code 4.
                                if (menuResponse != null && menuResponse.getStatus() == 0 || menuResponse != null && menuResponse.getStatus() == 405) {
                                    resultCode = 4;
                                    FileUtils.saveMenuInfo(menuResponse.getMenuInfo(), menuPath);
                                    if (responseCallback == null) {
                                        EventBus.get(FileSelectedEvent.class).post(629140);
                                    }
                                    // The timeout event is posted only for status 0 replies that
                                    // carry an isTimeOut value and only when softName is given.
                                    if (softName != null && menuResponse.getStatus() != 405 && menuResponse.getIsTimeOut() != null) {
                                        EventBus.get(FileSelectedEvent.class).post(629144, softName, menuResponse.getIsTimeOut());
                                    }
                                }
                            }
                            // The callback runs only after a 2xx reply.
                            if (responseCallback != null) {
                                responseCallback.onResponse(resultCode, requestCode, menuResponse.getStatus(), menuResponse.getMessage(), null);
                            }
                        }
                    } catch (Exception e) {
                        Logger2.logError(e);
                    }
                } catch (RequestException e) {
                    // Reached when the per-serial licence is empty, so the callback gets code 3
                    // and status -1.
                    if (responseCallback != null) {
                        responseCallback.onResponse(3, requestCode, -1, null, null);
                    }
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The address of a licence service call: the path, each path value as a segment, and last the
     * checksum of the signed values followed by the token.
     */
    public final String buildSignedUrl(String baseUrl, String token, String path, List signValues, List pathValues) throws RequestException {
        // An empty token is rejected here, which is why the calling methods can throw
        // RequestException before any network work.
        if (TextUtils.isEmpty(token)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        StringBuilder urlBuilder = new StringBuilder(baseUrl).append(path);
        // Each value is appended with String.valueOf semantics, so a null value becomes the text
        // "null" in the address.
        for (Object value : pathValues) {
            urlBuilder.append("/").append(value);
        }
        StringBuilder signBuffer = new StringBuilder();
        // Sign values are joined with no separator, so the checksum depends on their order and
        // exact text.
        for (Object value : signValues) {
            signBuffer.append(value);
        }
        signBuffer.append(token);
        // Example: baseUrl "B", path "/order/obtainLicense", path values ["123"], sign values
        // ["123", "app"], token "tk" gives "B/order/obtainLicense/123/" followed by
        // ChecksumUtils.md5 of "123apptk".
        return urlBuilder.append("/").append(ChecksumUtils.md5(signBuffer.toString())).toString();
    }

    /**
     * Appends each value to the menu URL path, then a checksum over the values followed by the license.
     */
    public static String buildDiagSoftMenuUrl(OrderApi orderApi, String baseUrl, String license, List values) throws RequestException {
        // The instance is checked only for null; the address is built from the arguments alone.
        Objects.requireNonNull(orderApi);
        StringBuilder urlBuilder = new StringBuilder(baseUrl);
        // Checked after the builder is created but before anything is appended, so an empty
        // licence throws RequestException with no address produced.
        if (TextUtils.isEmpty(license)) {
            throw new RequestException("BaseManager getSignUrl method IllegalArgumentException.");
        }
        urlBuilder.append("/menu/getDiagSoftMenuInfo");
        StringBuffer signBuffer = new StringBuffer();
        // The same list serves as path segments and sign values, so for serial "123" and package
        // "p" the result is baseUrl + "/menu/getDiagSoftMenuInfo/123/p/" + md5("123p" + license);
        // each element is cast to String.
        for (int i = 0; i < values.size(); i++) {
            urlBuilder.append("/");
            urlBuilder.append((String) values.get(i));
            signBuffer.append((String) values.get(i));
        }
        signBuffer.append(license);
        urlBuilder.append("/");
        urlBuilder.append(ChecksumUtils.md5(signBuffer.toString()));
        String finalSign = urlBuilder.toString();
        return finalSign;
    }
}
