package com.renvenix.x431pro.activity.login;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvenix.x431.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.account3.UserAccountApi;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.LoadingDialog;
import app.login.listener.StationCodeStore;
import app.net2.BaseService;
import app.util5.ShopInfoStore;
import config.AppConfig;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import mas.MasAction;
import prefs.PreferenceHelper;
import remote.LoginRequest;
import remote.LoginResponse;
import request.RequestManager;
import request.ResultCallback;
import storage.ShareDataUtils;

/**
 * The log-in controller behind the log-in screens (LoginActivity's pages, the log-in window of
 * app.dialog, LoginChainUserActivity): sends the credentials to the account service, keeps the
 * session's tokens, logs out, and checks an authorization code. Screens learn of it through the
 * broadcasts "login", "logout" and "action_login_finish" (login_result 0) and through
 * LoginStateListener.
 */
public class LoginDialog implements ResultCallback {
    /** Log in with loginRequest (result: LoginResponse). */
    public static final int LOGIN = 502;
    /** Save the zip code the user entered after log-in. */
    public static final int SET_ZIPCODE = 509;
    /** Check authCode (result message to handler: 516, arg1 1 = accepted). */
    public static final int VERIFY_AUTH_CODE = 516;

    /** Screens that follow the log-in state. */
    public interface LoginStateListener {
        /** A log-in from the log-in screen succeeded: the screen may close. */
        void onConfirmExit();

        /** The user logged out. */
        void logout();

        /** The log-in state changed (log-in, token refresh or log-out). */
        void onStateChanged();
    }

    private static final List<LoginStateListener> listeners = new CopyOnWriteArrayList<>();

    public static void addListener(LoginStateListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(LoginStateListener listener) {
        listeners.remove(listener);
    }

    public final Context context;
    /** Gets message 516 with the result of verifyAuthorizationCode when set. */
    public Handler handler;
    /** The zip code that request 509 saves. */
    public String zipcode;
    /** Chain mode: the connector serial number the user logs in with. */
    public String chainSerialNo;
    public boolean isChainLogin;
    public LoginRequest loginRequest;
    public boolean simLogin;
    public String authCode;

    public LoginDialog(Context context) {
        this.context = context;
    }

    /** Logs in with the credentials; sim: the log-in was opened for a SIM card service. */
    public void login(LoginRequest request, boolean sim) {
        loginRequest = request;
        simLogin = sim;
        LoadingDialog.showLoadingRes(context, R.string.string_loading);
        sendRequest(LOGIN);
    }

    public void login(String username, String password) {
        login(new LoginRequest().loginUsername(username).loginPassword(password), false);
    }

    /** Checks a MAS authorization code with the programming server. */
    public void verifyAuthorizationCode(String code, boolean showLoading) {
        authCode = code;
        if (showLoading) {
            LoadingDialog.showLoading(context);
        }
        sendRequest(VERIFY_AUTH_CODE);
    }

    public void sendRequest(int requestCode) {
        RequestManager.getInstance(context).request(requestCode, true, this);
    }

    /** Opens the log-in window on this controller. */
    public app.dialog.LoginDialog showLoginDialog() {
        app.dialog.LoginDialog dialog = new app.dialog.LoginDialog(context, this);
        dialog.show();
        return dialog;
    }

    public static boolean isLoggedIn(Context context) {
        return LoginHelper.isLoggedIn(context);
    }

    /** Ends the session: clears the tokens and tells the screens. */
    public void logout() {
        LoginHelper.clearLoginInfo();
        ShareDataUtils.putString("SHARE_DATA", "access_token", "");
        ShareDataUtils.putString("SHARE_DATA", "refresh_token", "");
        ShareDataUtils.putLong("SHARE_DATA", "login_refresh_time", 0L);
        context.sendBroadcast(new Intent("logout"));
        context.startService(new Intent().setClassName(context, AppConfig.serviceClassName).setAction("action_logout"));
        for (LoginStateListener listener : listeners) {
            listener.logout();
            listener.onStateChanged();
        }
    }

    /** The claims of the id token's payload (header.payload.signature); empty when there is none. */
    private static JSONObject idTokenClaims(String idToken) {
        String[] parts = idToken == null ? new String[0] : idToken.split("\\.", 3);
        try {
            return new JSONObject(parts.length == 3 ? codec.Base64Utils.base64Decode(parts[1]) : "{}");
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** Keeps the tokens of a successful log-in or refresh as the session. */
    public void handleLoginResponse(LoginResponse response) {
        LoginResponse.TokenData data = response.getData();
        if (data == null) {
            return;
        }
        long now = System.currentTimeMillis();
        long expiresIn = data.getExpires_in() > 0 ? data.getExpires_in() : 7200L;
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        prefs.putString("access_token", data.getAccess_token());
        prefs.putString("access_token_jwi", "");
        prefs.putString("token", data.getAccess_token());
        if (!TextUtils.isEmpty(data.getRefresh_token())) {
            prefs.putString("refresh_token", data.getRefresh_token());
            ShareDataUtils.putString("SHARE_DATA", "refresh_token", data.getRefresh_token());
        }
        if (!TextUtils.isEmpty(data.getId_token())) {
            prefs.putString("id_token", data.getId_token());
        }
        if (!TextUtils.isEmpty(data.getUser_id())) {
            prefs.putString("user_id", data.getUser_id());
        }
        prefs.putString("login_state", "1");
        prefs.putLong("login_time", now);
        prefs.putLong("login_refresh_time", now);
        prefs.putLong("access_token_expire_in", expiresIn);
        ShareDataUtils.putString("SHARE_DATA", "access_token", data.getAccess_token());
        ShareDataUtils.putLong("SHARE_DATA", "login_refresh_time", now);
        ShareDataUtils.putLong("SHARE_DATA", "access_token_expire_in", expiresIn);
        for (LoginStateListener listener : listeners) {
            listener.onStateChanged();
        }
    }

    @Override
    public Object doInBackground(int requestCode) throws RequestException {
        switch (requestCode) {
            case LOGIN:
                return new UserAccountApi(context).authorizeDevice(loginRequest, false);
            case SET_ZIPCODE: {
                BaseService service = new BaseService(context);
                RequestParams params = service.newParams();
                params.put("zipcode", zipcode);
                String url = service.getUrl("user.set_base");
                return service.postRequest(service.buildUrl(url, params), params);
            }
            case VERIFY_AUTH_CODE:
                return MasAction.getInstance(context).bindAuthorizationCode(authCode);
            default:
                return null;
        }
    }

    @Override
    public void onSuccess(int requestCode, Object result) {
        switch (requestCode) {
            case LOGIN:
                LoadingDialog.dismissCurrent(context);
                onLoginResult((LoginResponse) result);
                break;
            case SET_ZIPCODE:
                if (result instanceof app.net2.BaseResponse2 && ((app.net2.BaseResponse2) result).isSuccess()) {
                    PreferenceHelper.getInstance(context).putString("zipcode", zipcode);
                }
                break;
            case VERIFY_AUTH_CODE:
                LoadingDialog.dismissCurrent(context);
                onAuthCodeResult((String) result);
                break;
            default:
                break;
        }
    }

    @Override
    public void onFailure(int requestCode, int state, Object result) {
        if (requestCode == LOGIN) {
            LoadingDialog.dismissCurrent(context);
            if (state == RequestManager.NETWORK_UNAVAILABLE) {
                ToastUtils.show(context, R.string.common_network_unavailable);
            } else {
                ToastUtils.show(context, R.string.login_fail_network);
            }
        } else if (requestCode == VERIFY_AUTH_CODE) {
            LoadingDialog.dismissCurrent(context);
            onAuthCodeResult(null);
        }
    }

    private void onLoginResult(LoginResponse response) {
        if (response == null) {
            ToastUtils.show(context, R.string.login_fail_network);
            return;
        }
        if (!response.isSuccess() || response.getData() == null
                || TextUtils.isEmpty(response.getData().getAccess_token())) {
            String message = response.getMessage();
            if (TextUtils.isEmpty(message)) {
                ToastUtils.show(context, R.string.login_fail_network);
            } else {
                ToastUtils.show(context, message);
            }
            return;
        }
        handleLoginResponse(response);
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String loginKey = "";
        if (loginRequest != null) {
            prefs.putString("login_last_param", new Gson().toJson(loginRequest));
            loginKey = !TextUtils.isEmpty(loginRequest.getLoginUsername()) ? loginRequest.getLoginUsername()
                    : !TextUtils.isEmpty(loginRequest.getLoginEmail()) ? loginRequest.getLoginEmail()
                    : loginRequest.getLoginPhone();
            String password = loginRequest.getLoginPassword() == null ? "" : loginRequest.getLoginPassword();
            prefs.putString("login_username", loginKey);
            prefs.putString("login_password", password);
            new StationCodeStore().save(loginKey, password);
            // the signed-in user, with the user type the log-in page chose (main or sub account)
            remote.UserInfo user = new remote.UserInfo();
            user.setUser_id(prefs.getString("user_id"));
            // what was not typed, as the id token names the user (LoginHelper reads its payload so)
            JSONObject claims = idTokenClaims(prefs.getString("id_token"));
            user.setUser_name(TextUtils.isEmpty(loginRequest.getLoginUsername()) ? claims.optString("username") : loginRequest.getLoginUsername());
            user.setEmail(TextUtils.isEmpty(loginRequest.getLoginEmail()) ? claims.optString("email") : loginRequest.getLoginEmail());
            user.setMobile(TextUtils.isEmpty(loginRequest.getLoginPhone()) ? claims.optString("phone_number") : loginRequest.getLoginPhone());
            app.account2.AccountManager.getInstance().setUser(user);
            prefs.save(user); // the pages that read the signed-in user from the preferences
        }
        if (isChainLogin && !TextUtils.isEmpty(chainSerialNo)) {
            ShopInfoStore.instance.writeProperty("chain_serial_no", chainSerialNo);
        }
        Intent login = new Intent("login");
        login.putExtra("username", loginKey);
        context.sendBroadcast(login);
        // the chat's message service fetches the signed-in user's messages (after a boot GoloReceiver starts it)
        context.startService(new Intent().setClassName(context, AppConfig.serviceClassName).setAction("action_login"));
        Intent finish = new Intent("action_login_finish");
        finish.putExtra("login_result", 0);
        context.sendBroadcast(finish);
        for (LoginStateListener listener : listeners) {
            listener.onConfirmExit();
        }
    }

    // The programming server answers {"code":0,"data":{"dptokens":...}} for an accepted code.
    private void onAuthCodeResult(String reply) {
        boolean accepted = false;
        if (!TextUtils.isEmpty(reply)) {
            try {
                JSONObject json = new JSONObject(reply);
                accepted = json.optInt("code", -1) == 0;
                JSONObject data = json.optJSONObject("data");
                if (accepted && data != null && !TextUtils.isEmpty(data.optString("dptokens"))) {
                    PreferenceHelper prefs = PreferenceHelper.getInstance(context);
                    prefs.putString("mas_flash_token_" + prefs.getString("serialNo", ""), data.optString("dptokens"));
                }
            } catch (JSONException e) {
                Logger2.error("LoginDialog", "auth code reply: " + e);
            }
        }
        if (handler != null) {
            Message message = handler.obtainMessage(VERIFY_AUTH_CODE, accepted ? 1 : 0, 0);
            handler.sendMessage(message);
        } else if (!accepted) {
            ToastUtils.show(context, R.string.auth_code_error_tips);
        }
    }
}
