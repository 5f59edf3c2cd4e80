/*
 * Sends login, token refresh and step-execute requests as JSON POSTs over OkHttp and keeps the
 * returned tokens and session data in its own public fields. The inner AuthConfig resolves the
 * endpoint URLs and several client fields from built-in defaults, remote configuration values and
 * a test-server switch. Its static parse methods turn response bodies into field updates. OkHttp
 * runs enqueued callbacks on its worker threads, so most results reach the LoginListener through
 * the handler created with the client. Until a login response is parsed, idToken is empty, and
 * refresh and execute send it as it stands.
 */
package fca.login;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.diagnose4.DiagnoseController;
import app.net2.BaseService;
import app.net2.RequestSender;
import app.util5.PathUtils;
import device.DeviceUtils;
import http.ResponseCallback;
import http.RequestException;
import okhttp3.Call;
import http.HttpClient2;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.MediaType;
import okhttp3.RequestBody;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * FCA AutoAuth 网络请求封装类：登录、刷新令牌及 AD 执行请求，并触发登录回调。
 */
public final class FcaAuthClient extends RequestSender {
    /**
     * Built in the constructor; login, refreshToken and executeAutoAuth all read their endpoint
     * URL from it.
     */
    public AuthConfig x431Fiat;
    public String username;
    public String password;
    /**
     * Set by parseLoginResponse and sent verbatim, with no scheme prefix, as the Authorization
     * header by executeAutoAuth and refreshToken.
     */
    public String idToken = "";
    public String refreshToken = "";
    /**
     * A single listener shared by login and refreshToken. Each call replaces it, so with two
     * requests in flight both results go to the listener set last, and the parse methods skip
     * reporting while it is null.
     */
    public LoginListener callback;
    /**
     * Stays 0 until the first login response is parsed, and becomes -1 after a response without
     * ExpiresIn.
     */
    public long expiresIn = 0L;
    /**
     * AuthConfig replaces this when the config value oemRegionCode_North_America is non-empty; the
     * Europe code below works the same way with oemRegionCode_Europe.
     */
    public String northAmericaRegionCode = "REGION_CODE_NORTH_AMERICA_PLACEHOLDER";
    public String europeRegionCode = "REGION_CODE_EUROPE_PLACEHOLDER";
    /**
     * AuthConfig turns this on when uploadIpAutoAuth has any non-empty value; executeAutoAuth then
     * adds the device IP as toolSourceIP.
     */
    public boolean uploadIpEnabled = false;
    public SessionInfo fiatUserSession;
    public String errorDesc;
    /**
     * A preference value read in the constructor; AuthConfig uses it both as a config key and as
     * the key for the session UUID lookup.
     */
    public String uuidsKey;
    /**
     * The constructor overwrites this with the device serial number, which executeAutoAuth sends
     * as toolSerial.
     */
    public String toolSerial = "12345";
    public String vin = "1C4PJMDS1FW500057";
    public String cookie = "";
    public String sessionID = "";
    public String oemBuffer = "";
    public String sgwChallengeResponse = "";
    /**
     * AuthConfig overrides these four page URLs from config; unlike the API URLs, the test-server
     * switch leaves them alone.
     */
    public String registrationUrl = "https://webapp.autoauth.com/";
    public String resetPasswordUrl = "https://webapp.autoauth.com/resetpassword";
    public String europeRegistrationUrl = "https://www.technicalinformation.fiat.com";
    public String europeResetPasswordUrl = "https://www.technicalinformation.fiat.com";
    /**
     * AuthConfig replaces both UUIDs, either from a comma-separated config value or from the
     * session, so these initial values remain only if a config lookup throws before that step.
     */
    public String toolModelUUID = "1234567890123456";
    public String toolMfgUUID = "1234567890123456";
    public String oemId = "OEM_ID_PLACEHOLDER";
    public String oemIdAlt = "OEM_ID_ALT_PLACEHOLDER";
    public String brand = "FCA";
    public String keyA = "1234567890123456";
    public String keyB = "txxccdddy123456";
    public String type = "string";
    /**
     * errorCode and errorDesc hold the last failure for the posted result runnables: an HTTP
     * status or server code, or -1 for a parse or transport error.
     */
    public int errorCode;
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that
     * constructs the client; that thread must have one.
     */
    public Handler handler = new Handler();

    public FcaAuthClient(Context context) {
        super(context);
        uuidsKey = PreferenceHelper.getInstance(context).getString("FCA_UUIDS_KEY", "");
        toolSerial = DiagnoseController.getInstance().getDeviceInfo().getSerialNum();
        fiatUserSession = new SessionInfo();
        // Built last because its constructor reads uuidsKey and fiatUserSession, and it overwrites
        // the URL, region, oemId and UUID fields whose initial values are already in place by now.
        x431Fiat = new AuthConfig(context);
        Logger2.info("devlog", "FCA_UUIDS_KEY:" + uuidsKey + " sn:" + toolSerial);
    }

    /**
     * Posts one step to the execute endpoint. The body carries the caller's oemID, step number,
     * region code and oemParams object, the VIN (also kept on the client), the two tool UUIDs and
     * the serial; the reply goes to AutoAuthCallback with the caller's callback wrapped.
     */
    public final void executeAutoAuth(int stepNumber, String vin, String oemId, String regionCode, JSONObject oemParams, ResponseCallback callback) {
        this.vin = vin;
        AuthConfig authConfig = x431Fiat;
        ExecuteCallbackWrapper wrapper = new ExecuteCallbackWrapper(callback);
        Logger2.debug("devlog", "**********AutoAuthADexecuteByOkHttp******************");
        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("oemID", oemId);
            json.put("oemStepNumber", stepNumber);
            json.put("oemRegionCode", regionCode);
            json.put("oemParams", oemParams);
            json.put("vin", this.vin);
            json.put("toolMfgUUID", toolMfgUUID);
            json.put("toolModelUUID", toolModelUUID);
            json.put("toolSerial", toolSerial);
            if (uploadIpEnabled) {
                json.put("toolSourceIP", DeviceUtils.getIpAddress());
            }
            params = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            params = null;
        }
        Logger2.debug("devlog", "URL:" + authConfig.adExecuteUrl + " json params:" + params);
        RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), params);
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(authConfig.adExecuteUrl);
        builder.post(body);
        builder.addHeader("Authorization", idToken);
        Call call = client.newCall(builder.build());
        // enqueue returns at once; OkHttp invokes AutoAuthCallback later on one of its worker
        // threads.
        call.enqueue(new AutoAuthCallback(authConfig, wrapper));
    }

    /**
     * Stores the listener and credentials, then posts the credentials as JSON to loginUrl.
     * LoginHttpCallback routes a 2xx reply to parseLoginResponse and any other status to
     * handleLoginError; unlike the other two requests, this one sends no Authorization header.
     */
    public final void login(String username, String password, LoginListener callback) {
        this.callback = callback;
        this.username = username;
        this.password = password;
        AuthConfig authConfig = x431Fiat;
        Logger2.debug("devlog", "**********FCALoginByOkHttp*****登陆*************");
        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("username", this.username);
            json.put("password", this.password);
            params = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            params = null;
        }
        Logger2.debug("devlog", "URL:" + authConfig.loginUrl);
        RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), params);
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(authConfig.loginUrl);
        builder.post(body);
        Call call = client.newCall(builder.build());
        call.enqueue(new LoginHttpCallback(authConfig));
    }

    /**
     * Sends the given token under the key RefreshToken, authorized with the current idToken, and
     * stores it in the field of the same name. The parameter shadows that field, hence
     * this.refreshToken, and the listener replaces any set by login.
     */
    public final void refreshToken(String refreshToken, LoginListener callback) {
        this.callback = callback;
        this.refreshToken = refreshToken;
        AuthConfig authConfig = x431Fiat;
        Logger2.debug("devlog", "**********FCAAutoAuthRefreshByOkHttp*****刷新*************");
        String params;
        try {
            JSONObject json = new JSONObject();
            json.put("RefreshToken", this.refreshToken);
            params = json.toString();
        } catch (JSONException e) {
            e.printStackTrace();
            params = null;
        }
        Logger2.debug("devlog", "URL:" + authConfig.refreshUrl);
        RequestBody body = RequestBody.create(MediaType.Companion.get("application/json; charset=utf-8"), params);
        OkHttpClient client = new OkHttpClient();
        Request.Builder builder = new Request.Builder();
        builder.url(authConfig.refreshUrl);
        builder.post(body);
        builder.addHeader("Authorization", idToken);
        Call call = client.newCall(builder.build());
        call.enqueue(new AutoAuthRefreshCallback(authConfig));
    }

    /**
     * Holds the five API endpoint URLs. As an inner class it reaches the enclosing client through
     * owner(), and its constructor writes several client fields as a side effect.
     */
    public final class AuthConfig extends BaseService {
        public String adInitiateUrl;
        public String adRequestUrl;
        public String adExecuteUrl;
        public String loginUrl;
        public String refreshUrl;

        public AuthConfig(Context context) {
            super(context);
            // Defaults come first; each config lookup below replaces a value only when it returns
            // a non-empty string, so an empty or missing entry keeps the default.
            this.loginUrl = "https://api.autoauth.com/autoauth/login/";
            this.refreshUrl = "https://api.autoauth.com/autoauth/refresh/";
            this.adInitiateUrl = "https://api.autoauth.com/autoauth/ADinitiate/";
            this.adRequestUrl = "https://api.autoauth.com/autoauth/ADrequest/";
            this.adExecuteUrl = "https://api.autoauth.com/autoauth/ADexecute/";
            try {
                String configuredLoginUrl = getConfigValue("FCA_LOGIN_URL");
                if (!TextUtils.isEmpty(configuredLoginUrl)) {
                    this.loginUrl = configuredLoginUrl;
                }
                TextUtils.isEmpty(getConfigValue("FCA_LOGIN_OUT_URL"));
                String configuredRefreshUrl = getConfigValue("FCA_REFRESH_TOKEN_URL");
                if (!TextUtils.isEmpty(configuredRefreshUrl)) {
                    this.refreshUrl = configuredRefreshUrl;
                }
                String configuredAdInitiateUrl = getConfigValue("FCA_AD_INITIATE_URL");
                if (!TextUtils.isEmpty(configuredAdInitiateUrl)) {
                    this.adInitiateUrl = configuredAdInitiateUrl;
                }
                String configuredAdRequestUrl = getConfigValue("FCA_AD_REQUEST_URL");
                if (!TextUtils.isEmpty(configuredAdRequestUrl)) {
                    this.adRequestUrl = configuredAdRequestUrl;
                }
                String configuredAdExecuteUrl = getConfigValue("FCA_ADexecute_URL");
                if (!TextUtils.isEmpty(configuredAdExecuteUrl)) {
                    this.adExecuteUrl = configuredAdExecuteUrl;
                }
                String configuredOemId = getConfigValue("oemID_Nissan");
                if (!TextUtils.isEmpty(configuredOemId)) {
                    oemId = configuredOemId;
                }
                String configuredNorthAmericaRegionCode = getConfigValue("oemRegionCode_North_America");
                if (!TextUtils.isEmpty(configuredNorthAmericaRegionCode)) {
                    northAmericaRegionCode = configuredNorthAmericaRegionCode;
                }
                String configuredEuropeRegionCode = getConfigValue("oemRegionCode_Europe");
                if (!TextUtils.isEmpty(configuredEuropeRegionCode)) {
                    europeRegionCode = configuredEuropeRegionCode;
                }
                if (!TextUtils.isEmpty(getConfigValue("uploadIpAutoAuth"))) {
                    uploadIpEnabled = true;
                }
                String configuredRegistrationUrl = getConfigValue("FCA_REGISTRATION_URL");
                if (!TextUtils.isEmpty(configuredRegistrationUrl)) {
                    registrationUrl = configuredRegistrationUrl;
                }
                String configuredResetPasswordUrl = getConfigValue("FCA_REGISTRATION_RESET_PASSWORD_URL");
                if (!TextUtils.isEmpty(configuredResetPasswordUrl)) {
                    resetPasswordUrl = configuredResetPasswordUrl;
                }
                String configuredEuropeRegistrationUrl = getConfigValue("FCA_REGISTRATION_EUROPE_URL");
                if (!TextUtils.isEmpty(configuredEuropeRegistrationUrl)) {
                    europeRegistrationUrl = configuredEuropeRegistrationUrl;
                }
                String configuredEuropeResetPasswordUrl = getConfigValue("FCA_REGISTRATION_EUROPE_RESET_PASSWORD_URL");
                if (!TextUtils.isEmpty(configuredEuropeResetPasswordUrl)) {
                    europeResetPasswordUrl = configuredEuropeResetPasswordUrl;
                }
                // uuids is expected as mfg,model. For example, AAA,BBB gives toolMfgUUID AAA and
                // toolModelUUID BBB, and AAA,BBB,CCC ignores CCC. Without a comma, both come from
                // the session lookup by uuidsKey, index 0 for mfg and 1 for model.
                String uuids = getConfigValue(uuidsKey);
                if (TextUtils.isEmpty(uuids) || !uuids.contains(",")) {
                    toolMfgUUID = fiatUserSession.getUUIDinfoByModel(uuidsKey, 0);
                    toolModelUUID = fiatUserSession.getUUIDinfoByModel(uuidsKey, 1);
                } else {
                    String[] split = uuids.split(",");
                    toolMfgUUID = split[0];
                    toolModelUUID = split[1];
                    Logger2.info("devlog", "----FCA 配置下发返回的信息---mfgUUID：" + uuids);
                }
                Logger2.info("devlog", "toolMfgUUID:" + toolMfgUUID + " toolModelUUID:" + toolModelUUID);
            } catch (RequestException e) {
                e.printStackTrace();
            }
            // This runs after the config step, so when the test server type matches, the staging
            // URLs win over both defaults and configured values.
            if (DeviceUtils.matches(PathUtils.getTestServerType(), "FCA")) {
                String stagingLoginUrl = "https://api.staging.autoauth.com:443/autoauth/login/";
                loginUrl = stagingLoginUrl;
                String stagingRefreshUrl = "https://api.staging.autoauth.com:443/autoauth/refresh/";
                refreshUrl = stagingRefreshUrl;
                String stagingAdInitiateUrl = "https://api.staging.autoauth.com:443/autoauth/ADinitiate/";
                adInitiateUrl = stagingAdInitiateUrl;
                String stagingAdRequestUrl = "https://api.staging.autoauth.com:443/autoauth/ADrequest/";
                adRequestUrl = stagingAdRequestUrl;
                String stagingAdExecuteUrl = "https://api.staging.autoauth.com:443/autoauth/ADexecute/";
                adExecuteUrl = stagingAdExecuteUrl;
            }
        }

        /**
         * ExpiresIn is read as an int and widened to long. Missing keys become "" or -1. The
         * session is updated and a success runnable posted only when a listener is set. A body
         * that is not JSON is reported to that listener as -1 with the parse error.
         */
        public static void parseLoginResponse(AuthConfig authConfig, String responseBody) {
            try {
                JSONObject jSONObject = new JSONObject(responseBody);
                // These client fields are overwritten whether or not a listener is set, and later
                // refresh and execute calls send this idToken.
                authConfig.owner().idToken = jSONObject.has("IdToken") ? jSONObject.getString("IdToken") : "";
                authConfig.owner().expiresIn = jSONObject.has("ExpiresIn") ? jSONObject.getInt("ExpiresIn") : -1L;
                authConfig.owner().refreshToken = jSONObject.has("RefreshToken") ? jSONObject.getString("RefreshToken") : "";
                Logger2.info("devlog", "ExpiresIn:" + authConfig.owner().expiresIn);
                FcaAuthClient x431Fiat = authConfig.owner();
                if (x431Fiat.callback != null) {
                    x431Fiat.fiatUserSession.setIdToken(x431Fiat.idToken);
                    x431Fiat.fiatUserSession.setExpiresIn(x431Fiat.expiresIn);
                    x431Fiat.fiatUserSession.setRefreshToken(x431Fiat.refreshToken);
                    x431Fiat.handler.post(new LogResetRunnable(authConfig));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (authConfig.owner().callback != null) {
                    authConfig.owner().errorCode = -1;
                    authConfig.owner().errorDesc = e.toString();
                    authConfig.owner().handler.post(new ResultForwardRunnable(authConfig));
                }
            }
        }

        /**
         * Does nothing without a listener. It starts from the HTTP status and raw body, then lets
         * the body's JSON override them: errorCode from errorCode, and errorDesc from errorDesc
         * and then from message, which wins when both exist. For example, status 401 with a body
         * holding only message bad gives errorCode 401 and errorDesc bad. A non-JSON body keeps
         * the status and raw body.
         */
        public static void handleLoginError(AuthConfig authConfig, String responseBody, int statusCode) {
            FcaAuthClient client = authConfig.owner();
            if (client.callback != null) {
                client.errorCode = statusCode;
                client.errorDesc = responseBody;
                try {
                    JSONObject json = new JSONObject(responseBody);
                    authConfig.owner().errorCode = json.has("errorCode") ? json.getInt("errorCode") : statusCode;
                    authConfig.owner().errorDesc = json.has("errorDesc") ? json.getString("errorDesc") : responseBody;
                    authConfig.owner().errorDesc = json.has("message") ? json.getString("message") : authConfig.owner().errorDesc;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Logger2.debug("devlog", "请求失败errorCode:" + authConfig.owner().errorCode + " errorDesc:" + authConfig.owner().errorDesc);
                authConfig.owner().handler.post(new ResultForwardRunnable(authConfig));
            }
        }

        /**
         * Reads oemBuffer and sessionID, empty when absent, into both the client fields and the
         * session, then posts LogResetTask. It returns early with no listener, so nothing is
         * stored then.
         */
        public static void parseOemResponse(AuthConfig authConfig, String responseBody) {
            if (authConfig.owner().callback == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(responseBody);
                authConfig.owner().oemBuffer = json.has("oemBuffer") ? json.getString("oemBuffer") : "";
                authConfig.owner().sessionID = json.has("sessionID") ? json.getString("sessionID") : "";
                Logger2.info("devlog", "oemBuffer:" + authConfig.owner().oemBuffer);
                Logger2.info("devlog", "sessionID:" + authConfig.owner().sessionID);
                FcaAuthClient client = authConfig.owner();
                client.fiatUserSession.setOemBuffer(client.oemBuffer);
                FcaAuthClient sessionClient = authConfig.owner();
                sessionClient.fiatUserSession.setSessionID(sessionClient.sessionID);
                authConfig.owner().handler.post(new LogResetTask(authConfig));
            } catch (JSONException e) {
                e.printStackTrace();
                // The parse error goes to the listener directly on the calling thread, not through
                // the handler as in parseLoginResponse.
                authConfig.owner().callback.onError(-1, e.toString());
            }
        }

        /**
         * Follows the same flow as parseOemResponse but for sgwChallengeResponse; sessionID ends
         * up with whichever of the two responses is parsed last.
         */
        public static void parseChallengeResponse(AuthConfig authConfig, String responseBody) {
            if (authConfig.owner().callback == null) {
                return;
            }
            try {
                JSONObject json = new JSONObject(responseBody);
                authConfig.owner().sgwChallengeResponse = json.has("sgwChallengeResponse") ? json.getString("sgwChallengeResponse") : "";
                authConfig.owner().sessionID = json.has("sessionID") ? json.getString("sessionID") : "";
                Logger2.info("devlog", "sgwChallengeResponse:" + authConfig.owner().sgwChallengeResponse);
                Logger2.info("devlog", "sessionID:" + authConfig.owner().sessionID);
                FcaAuthClient client = authConfig.owner();
                client.fiatUserSession.setSgwChallengeResponse(client.sgwChallengeResponse);
                FcaAuthClient sessionClient = authConfig.owner();
                sessionClient.fiatUserSession.setSessionID(sessionClient.sessionID);
                authConfig.owner().handler.post(new ResultPostRunnable(authConfig));
            } catch (JSONException e) {
                e.printStackTrace();
                authConfig.owner().callback.onError(-1, e.toString());
            }
        }

        /**
         * Returns the enclosing client; the static parse methods have no implicit outer instance
         * and reach client state only through this.
         */
        FcaAuthClient owner() {
            return FcaAuthClient.this;
        }
    }

    /**
     * The listener stored by login and refreshToken; the parse methods call onError with -1 when a
     * body cannot be parsed.
     */
    public interface LoginListener {
        void onError(int code, String errorDetail);

        void onSuccess(SessionInfo sessionInfo);
    }
}
