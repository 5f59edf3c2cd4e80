/*
 * Runs a token login against a configured service through form POSTs inherited from ApiClient.
 * loginWithPassword posts the credentials; CodeResponseHandler turns the returned code into a
 * fetchToken call, and TokenResponseHandler stores the tokens here and queues handler messages
 * that later refresh the access token or repeat the password login with the saved userName and
 * password. startLogin chooses between having the activity log in first and calling
 * requestLmpLogin, which posts a signed request and may set noLoginState.
 */
package fca.login;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.LoginHelper;
import app.common.toast.ChecksumUtils;
import app.common.toast.SignUtils;
import app.diagnose4.DiagnoseController;
import app.net2.ApiClient;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import http.ResponseCallback;
import okhttp3.FormBody;
import logging.Logger2;
import prefs.PreferenceHelper;
import util.runtime.CarInfo;

public final class FcaAuthManager extends ApiClient {
    /**
     * Written by TokenResponseHandler; an empty value there means the token request failed.
     */
    public String accessToken;
    /**
     * Replaced only when a token reply contains refresh_token, and sent by fetchToken in refresh
     * mode.
     */
    public String refreshToken;
    public String serialNo;
    public String userNamePrefix = "FGEXTRANET\\";
    public String sessionId;
    public boolean useFcaPrefix = false;
    public boolean refreshExpiresSet = false;
    /**
     * Set to true by requestLmpLogin when its reply has is_no_login true; nothing here resets it.
     */
    public boolean noLoginState = false;
    /**
     * Remembered by loginWithPassword, together with password, so message 4644 can log in again.
     */
    public String userName;
    public String password;
    // 4643: refresh the access token, 4644: log in again after the refresh token expired
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4643:
                    Logger2.debug("weiran", "-----refresh token----");
                    // fetchToken swaps the empty code for refreshToken; with no callback, the
                    // result only updates the tokens and queues the next refresh.
                    fetchToken(FcaAuthManager.this, "", true, null);
                    break;
                case 4644:
                    // Drops a pending refresh so it cannot run with the expired refresh token
                    // while the new login is in flight.
                    handler.removeMessages(4643);
                    Logger2.debug("weiran", "-----token过期，重新登录----");
                    loginWithPassword(userName, password, null);
                    break;
                default:
                    break;
            }
        }
    };

    public FcaAuthManager(Context context, String serialNo) {
        super(context);
        if (!TextUtils.isEmpty(NetworkUtils.getConfigValue(context, "web_use_fca_prefix", ""))) {
            this.useFcaPrefix = true;
        }
        if (!TextUtils.isEmpty(NetworkUtils.getConfigValue(context, "fca_web_refresh_token_expires_in", ""))) {
            this.refreshExpiresSet = true;
        }
        this.serialNo = serialNo;
    }

    @Override
    public final void onResult(boolean success, String key, int code) {
    }

    public static Map<String, String> buildSignedHeaders() {
        String nonce = System.currentTimeMillis() + "";
        // The signature is Base64 of the lower-cased md5 string of the nonce; flag 0 is
        // Base64.DEFAULT, which ends with a line break that trim removes.
        String sign = Base64.encodeToString(ChecksumUtils.md5("" + nonce + "").toLowerCase().getBytes(), 0).trim();
        Map<String, String> headers = abbi.io.abbisdk.p0_2.hashMapOf("APP-KEY", "", "NONCE", nonce);
        headers.put("SIGN", sign);
        return headers;
    }

    /**
     * In refresh mode the passed code is ignored and the stored refreshToken is sent under
     * refresh_token; otherwise code goes under code. TokenResponseHandler parses the reply.
     */
    public static void fetchToken(final FcaAuthManager manager, String code, boolean refresh, final ResponseCallback callback) {
        String baseUrl = NetworkUtils.getConfigValue(manager.context, "europe_web_fca_token_url", "https://api.diag-vendor.example/v1/fca/token");
        CarInfo info = DiagnoseController.getInstance().getCurrentReport();
        FormBody.Builder builder = new FormBody.Builder();
        String key;
        if (!refresh) {
            Logger2.debug("weiran", abbi.io.abbisdk.d0_2.concat("发送codeAA到服务器...url:", baseUrl));
            key = "code";
        } else {
            Logger2.debug("weiran", abbi.io.abbisdk.d0_2.concat("刷新TOKEN...url:", baseUrl));
            code = manager.refreshToken;
            key = "refresh_token";
        }
        builder.add(key, code);
        builder.add("serialNo", manager.serialNo);
        builder.add("package_id", info == null ? "" : info.getPackageId());
        builder.add("cc", PreferenceHelper.of(manager.context).getString("user_id"));
        builder.add("userId", manager.userName);
        manager.postParams(baseUrl, buildSignedHeaders(), builder.build(), new TokenResponseHandler(manager, refresh, callback));
    }

    public final void startLogin(DiagnoseActivity activity, String extraParam, String serialNumber, String packageId, ResponseCallback callback) {
        // Any saved login_state other than "1" makes the activity run its login first, with
        // FcaLoginAction holding the arguments; otherwise the request goes out at once with an
        // empty business value.
        if (!PreferenceHelper.of(activity).getString("login_state").equalsIgnoreCase("1")) {
            activity.requestLogin(new FcaLoginAction(this, activity, extraParam, serialNumber, packageId, callback));
        } else {
            requestLmpLogin(activity, extraParam, serialNumber, "", packageId, callback);
        }
    }

    public final void loginWithPassword(String userName, String password, ResponseCallback callback) {
        final String url = NetworkUtils.getConfigValue(this.context, "europe_web_fca_code_login_url", "https://api.diag-vendor.example/v1/fca/login");
        CarInfo info = DiagnoseController.getInstance().getCurrentReport();
        FormBody.Builder builder = new FormBody.Builder();
        // The prefix is added at most once: a null name or one already containing it is left as
        // is; e.g. user1 becomes the prefix followed by user1.
        if (this.useFcaPrefix && userName != null && !userName.contains(this.userNamePrefix)) {
            userName = abbi.io.abbisdk.m0_2.appendToString(new StringBuilder(), this.userNamePrefix, userName);
        }
        Logger2.debug("weiran", abbi.io.abbisdk.q0_2.concat("-----loginByVendor----url:", url, " userName:", userName));
        this.userName = userName;
        this.password = password;
        // Unlike fetchToken, this takes serialNo from preferences rather than the serialNo field.
        builder.add("serialNo", PreferenceHelper.of(this.context).getString("serialNo", ""));
        builder.add("package_id", info != null ? info.getPackageId() : "");
        builder.add("cc", PreferenceHelper.of(this.context).getString("user_id"));
        builder.add("username", userName);
        builder.add("password", password);
        postParams(url, buildSignedHeaders(), builder.build(), new CodeResponseHandler(this, callback));
    }

    public final void requestLmpLogin(Context context, String extraParam, String serialNumber, String business, String packageId, ResponseCallback callback) {
        String baseUrl = NetworkUtils.getConfigValue(context, "europe_fca_lmp_url", "https://lmp.diag-vendor.example/DeviceManager/fcaCheckSerialNumLogin?");
        String userId = PreferenceHelper.of(context).getString("user_id");
        String token = LoginHelper.getAccessToken();
        String jwi = LoginHelper.getAccessTokenJwi();
        long time = System.currentTimeMillis();
        String lang = AppUtils.getLanguage();
        StringBuilder params;
        // Both branches build the same signed text, except that the second appends extraParam
        // after userId.
        if (TextUtils.isEmpty(extraParam)) {
            params = abbi.io.abbisdk.j0_2.builderOf("business=", business, "", userId, "&handle_time=");
            params.append(time);
            params.append("&lang=");
            params.append(lang);
            abbi.io.abbisdk.h0_2.appendAll(params, "&package_id=", packageId, "&serial_number=", serialNumber);
            params.append("&user_id=");
            params.append(userId);
        } else {
            params = abbi.io.abbisdk.j0_2.builderOf("business=", business, "", userId, "&handle_time=");
            params.append(time);
            params.append("&lang=");
            params.append(lang);
            abbi.io.abbisdk.h0_2.appendAll(params, "&package_id=", packageId, "&serial_number=", serialNumber);
            abbi.io.abbisdk.h0_2.appendAll(params, "&user_id=", userId, "", extraParam);
        }
        String signatureSource = params.toString();
        // Signed with the access-token JWI from LoginHelper; the same time value goes into the
        // form body, so both must come from this one reading.
        String signature = SignUtils.signContent(signatureSource, jwi);
        Logger2.debug("weiran", abbi.io.abbisdk.d0_2.concat("parames:", signatureSource));
        Logger2.debug("weiran", abbi.io.abbisdk.d0_2.concat("sign:", signature));
        // Only lang, user_id and the signature travel in the URL; the remaining fields go in the
        // form body, which sends userId as cc and leaves out lang.
        final String url = abbi.io.abbisdk.q0_2.concat(abbi.io.abbisdk.q0_2.concat(baseUrl + "lang=" + lang, "&user_id=", userId), "&sign=", signature);
        Logger2.debug("weiran", abbi.io.abbisdk.d0_2.concat("url:", url));
        Map<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + token);
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("business", business);
        builder.add("cc", userId);
        builder.add("handle_time", abbi.io.abbisdk.o0_2.appendToString(new StringBuilder(), time, ""));
        builder.add("package_id", packageId);
        builder.add("serial_number", serialNumber);
        if (!TextUtils.isEmpty(extraParam)) {
            builder.add("", extraParam);
        }
        postParams(url, headers, builder.build(), new ResponseCallback() {
            @Override
            public void onResult(int i, Object obj) {
                String message;
                int code = -1;
                // Status 0 means a body arrived; any other status, or a body that is not JSON,
                // reports the code or -1 with the raw text.
                if (i == 0) {
                    try {
                        JSONObject jsonObject = new JSONObject((String) obj);
                        code = jsonObject.optInt("code", -1);
                        message = jsonObject.optString("msg", (String) obj);
                        Logger2.debug("weiran", "requesLmp return jsonObject:" + jsonObject);
                        if (code != 0) {
                            callback.onResult(code, message);
                            return;
                        }
                        JSONObject data = jsonObject.optJSONObject("data");
                        if (data != null) {
                            // Only is_no_login true counts as success (0) and sets noLoginState;
                            // code 0 without it reports -3, as does a missing data object.
                            if (data.optBoolean("is_no_login", false)) {
                                noLoginState = true;
                                callback.onResult(0, message);
                                return;
                            }
                        }
                        callback.onResult(-3, message);
                        return;
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                if (callback != null) {
                    callback.onResult(code, (String) obj);
                }
            }
        });
    }
}
