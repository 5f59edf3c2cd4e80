/*
 * Manages the signed-in user's login state. It reads and clears login values stored in
 * PreferenceHelper, derives extra values from stored tokens, and sends users who are not signed in
 * to the login screen. A jwi and the password flag are read by base64-decoding the middle
 * dot-separated segment of a token as JSON. isLoggedIn combines the login state, the access token
 * and isAccessTokenExpired, and it drives both showLogoutDialog and requireLogin. requireLogin
 * picks a toast or a login screen according to a request code. refreshAccessToken reads its token
 * data from the SHARE_DATA store of ShareDataUtils and may call the account API for a new token.
 */
package app.common;

import app.diagnose.stats.FileUtils;

import abbi.io.abbisdk.c0_2;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;

import app.account3.UserAccountApi;
import app.common.toast.ToastUtils;
import app.dialog.CacheClearTask;

import codec.Base64Utils;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.login.LoginActivity;
import com.renvenix.x431pro.activity.login.LoginChainUserActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import logging.Logger2;

import http.RequestException;

import org.json.JSONException;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import remote.LoginRequest;
import remote.LoginResponse;

import storage.ShareDataUtils;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;

/**
 * 获取登录的唯一性标识等登录相关信息
 */
public final class LoginHelper {
    /**
     * Login type that getLoginType returns when no saved login request matches a known kind.
     */
    public static final int DEFAULT_VALUE = 0;

    /**
     * color 转 #ffffff 格式字符串
     */
    public static String colorToHex(int color) {
        // Builds "#" followed by the red, green and blue channels, each converted to hex by
        // ByteHexHelper. The alpha channel is dropped.
        StringBuffer buffer = new StringBuffer("#");
        buffer.append(ByteHexHelper.bytesToHexString(ByteHexHelper.intToHexBytes(Color.red(color))));
        buffer.append(ByteHexHelper.bytesToHexString(ByteHexHelper.intToHexBytes(Color.green(color))));
        buffer.append(ByteHexHelper.bytesToHexString(ByteHexHelper.intToHexBytes(Color.blue(color))));
        return buffer.toString();
    }

    /**
     * 清空登录信息
     */
    public static void clearLoginInfo() {
        // The logout file is deleted only when AppUtils reports that this build needs it. The
        // result of the delete is only logged.
        if(AppUtils.needClearLoginFile(GDApplication.appContext)){
            // 删除文件
            Logger2.log("ZF001 删除文件结果：" + FileUtils.deleteFile(PathUtils.getLogoutFilePath()));
        }
		// Every login value is reset: tokens and the user id become empty, login_state and
		// if_auto_login become "0", and login_time becomes 0. After this, isLoggedIn returns
		// false.
		PreferenceHelper preference = PreferenceHelper.getInstance(GDApplication.appContext);
		preference.putString("token", "");
        preference.putString("user_id", "");
        preference.putString("login_state", "0");
        preference.putString("if_auto_login", "0");
        preference.putString("access_token", "");
        preference.putString("access_token_jwi", "");
        preference.putString("id_token", "");
        preference.putString("refresh_token", "");
        preference.putLong("login_time", 0L);
	}

    /**
     * 获取此服务的token
     * @return 服务token
     */
    public static String getAccessToken() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("access_token", "");
    }

    /**
     * 获取此服务的Jwi
     * @return Jwi
     */
    public static String getAccessTokenJwi() {
        String jwi = PreferenceHelper.getInstance(GDApplication.appContext).getString("access_token_jwi", "");
        // When no jwi is saved, the method falls back to parsing the stored access token. A parsed
        // value is cached so that later calls skip decoding. The result is "" when neither source
        // yields a jwi.
        if (StringUtils.isEmpty(jwi)) {
            String token = getAccessToken();
            if (!StringUtils.isEmpty(token) && token.contains(".")) {
                jwi = parseJwiFromToken(token);
                if (!StringUtils.isEmpty(jwi)) {
                    PreferenceHelper.getInstance(GDApplication.appContext).putString("access_token_jwi", jwi);
                }
            }
        }

        return jwi;
    }

    /**
     * Splits the token on dots, base64-decodes the second segment and reads its jwi field as JSON.
     * For "aaa.bbb.ccc" it decodes "bbb". A non-empty result is also stored as access_token_jwi.
     * The result is "" when the token has no dot, the decoded text is empty, the JSON is invalid
     * or the field is absent.
     */
    public static String parseJwiFromToken(String token) {
        String jwi = "";
        if (!StringUtils.isEmpty(token) && token.contains(".")) {
            String[] parts = token.split("\\.");
            if (parts.length > 1) {
                String userInfoEncode = Base64Utils.base64Decode(parts[1]);
                if (!TextUtils.isEmpty(userInfoEncode)) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(userInfoEncode);
                        jwi = jsonObject.optString("jwi");
                        if (!StringUtils.isEmpty(jwi)) {
                            PreferenceHelper.getInstance(GDApplication.appContext).putString("access_token_jwi", jwi);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return jwi;
    }

    /**
     * Returns the cached access token while enough of its lifetime remains. Otherwise, if a
     * refresh token exists, it asks the account API to authorize the device again and returns the
     * new access token. It returns null when there is no refresh token, the request fails, or the
     * reply is unsuccessful or has no data.
     */
    public static String refreshAccessToken() {
        Context context = GDApplication.appContext;
        String accessToken = ShareDataUtils.getString("SHARE_DATA", "access_token", null);
        String refreshToken = ShareDataUtils.getString("SHARE_DATA", "refresh_token", null);
        long lastLoginTime = ShareDataUtils.getLong("SHARE_DATA", "login_refresh_time", 0L);
        long expire = ShareDataUtils.getLong("SHARE_DATA", "access_token_expire_in", 7200L);
        // Remaining lifetime is expire minus the seconds elapsed. With expire 7200 and a login
        // 7000 s ago, 200 > 60 and the token is kept. At 7150 s only 50 remain, so a refresh is
        // tried. A zero login time always takes the refresh path.
        if (!TextUtils.isEmpty(accessToken) && lastLoginTime != 0 && (expire - ((System.currentTimeMillis() - lastLoginTime) / 1000)) > 60) {
            return accessToken;
        }

        if (!TextUtils.isEmpty(refreshToken)) {
            try {
                UserAccountApi userAccountApi = new UserAccountApi(context);
                LoginResponse response = userAccountApi.authorizeDevice(null, true);
                if (null != response && response.isSuccess() && null != response.getData()) {
                    LoginDialog loginDialog = new LoginDialog(context);
                    // A successful reply first goes through LoginDialog's login handling, and only
                    // then is its access token returned.
                    loginDialog.handleLoginResponse(response);

                    return response.getData().getAccess_token();
                }
            } catch (RequestException e) {
                // A failed request is only printed, and the method falls through to return null.
                e.printStackTrace();
            }
        }

        return null;
    }

    /**
     * 获取此服务的ID token
     * @return 服务token
     */
    public static String getIdToken() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("id_token");
    }

    /**
     * 获取查看密码用的登录key
     */
    public static String getLoginKeyForPasswordView() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("login_key_for_password_view");
    }

    /**
     * Reads the last saved login request from login_last_param to report how the user signed in.
     * It checks in order: 1 for username with password, 2 for email with verify code, 3 for phone
     * with verify code. For example, a request holding an email, a phone and a code returns 2. It
     * returns 0 when nothing is saved, the parse yields null or no pair is complete.
     */
    public static int getLoginType(Context context) {
        int LOGIN_USERNAME_PWD_TYPE = 1;
        int LOGIN_EMAIL_CODE_TYPE = 2;
        int LOGIN_PHONE_CODE_TYPE = 3;
        String loginParamStr = PreferenceHelper.getInstance(context).getString("login_last_param");
        if(!StringUtils.isEmpty(loginParamStr)){
            LoginRequest loginRequest = c0_2.fromJson(loginParamStr, LoginRequest.class);
            if (null != loginRequest) {
                if (!TextUtils.isEmpty(loginRequest.getLoginUsername()) && !TextUtils.isEmpty(loginRequest.getLoginPassword())) {
                    Logger2.debug("p", "LoginType type=" + LOGIN_USERNAME_PWD_TYPE);
                    return LOGIN_USERNAME_PWD_TYPE;
                }
                if(!TextUtils.isEmpty(loginRequest.getLoginEmail()) && !TextUtils.isEmpty(loginRequest.getVerifyCode())) {
                    Logger2.debug("p", "LoginType type=" + LOGIN_EMAIL_CODE_TYPE);
                    return LOGIN_EMAIL_CODE_TYPE;
                }
                if(!TextUtils.isEmpty(loginRequest.getLoginPhone()) && !TextUtils.isEmpty(loginRequest.getVerifyCode())){
                    Logger2.debug("p", "LoginType type=" + LOGIN_PHONE_CODE_TYPE);
                    return LOGIN_PHONE_CODE_TYPE;
                }
            }
        }
        Logger2.debug("p", "getLoginType type=" + DEFAULT_VALUE);
        return DEFAULT_VALUE;
    }

    /**
     * 获取此服务的refresh token
     * @return 服务token
     */
    public static String getRefreshToken() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("refresh_token");
    }

    /**
     * 获取此服务的登录用户token
     * @return 服务token
     */
    public static String getAccessTokenOrToken() {
        // Prefers the jwi from getAccessTokenJwi and falls back to the plain token preference only
        // when no jwi can be found or parsed.
        String jwi = getAccessTokenJwi();
        if (!StringUtils.isEmpty(jwi)) {
            return jwi;
        }

        return PreferenceHelper.getInstance(GDApplication.appContext).getString("token");
    }

    /** The key request signatures are made with: the signed-in user's token. */
    public static String getSignKey() {
        return getAccessTokenOrToken();
    }

    /** The id of the signed-in user, "" when nobody is signed in. */
    public static String getCurrentUser() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id");
    }

    /**
     * 获取此服务的登录用户token
     * @return 服务token
     */
    public static String getToken() {
        return PreferenceHelper.getInstance(GDApplication.appContext).getString("token");
    }

    /**
     * Compares the seconds since login_refresh_time with access_token_expire_in, which defaults to
     * 7200. With no saved login time, the elapsed time is the whole epoch clock, so the token
     * counts as expired. This check has no 60-second margin, unlike refreshAccessToken.
     */
    public static boolean isAccessTokenExpired() {
        long expire = PreferenceHelper.getInstance(GDApplication.appContext).getLong("access_token_expire_in", 7200L);
        long lastLoginTime = PreferenceHelper.getInstance(GDApplication.appContext).getLong("login_refresh_time", 0L);
        return ((System.currentTimeMillis() - lastLoginTime) / 1000) > expire;
    }

    /**
     * Logged in requires all three: login_state "1", a non-empty access token and a token that has
     * not expired.
     */
    public static boolean isLoggedIn(Context context) {
        String loginState = PreferenceHelper.getInstance(context).getString("login_state", "0");
        String accessToken = getAccessToken();

        return loginState.equals("1") && !TextUtils.isEmpty(accessToken) && !isAccessTokenExpired();
    }

    /**
     * Returns true only for email or phone code logins (types 2 and 3) that meet two further
     * conditions. The id token must say is_set_password is false, and the per-user
     * is_show_set_pswd_ flag must still be true, which is its default. isSetPswd starts true, so
     * the dialog never shows when the id token is missing, lacks exactly three dot-separated parts
     * or fails to decode. A decoded payload without the field counts as false.
     */
    public static boolean shouldShowSetPasswordDialog(Context context) {
        boolean isNeedSetPswdLoginType;
        int loginType = getLoginType(context);
        if (loginType == 2 || loginType == 3) {
            isNeedSetPswdLoginType = true;
        } else {
            isNeedSetPswdLoginType = false;
        }
        String userId = PreferenceHelper.getInstance(context).getString("user_id", "");
        boolean isSetPswd = true;
        String idToken = getIdToken();
        if (!TextUtils.isEmpty(idToken) && idToken.contains(".")) {
            try {
                // The split limit of 3 keeps any further dots in the last part, so a well-formed
                // token yields header, payload and signature.
                String[] parts = idToken.split("\\.", 3);
                if (null != parts && parts.length == 3) {
                    String userInfoEncode = Base64Utils.base64Decode(parts[1]);
                    if (!StringUtils.isEmpty(userInfoEncode)) {
                        JSONObject jsonObject = new JSONObject(userInfoEncode);
                        String userName = jsonObject.optString("username");
                        isSetPswd = jsonObject.optBoolean("is_set_password");
                        Logger2.debug("p", "userName:", userName, " isSetPswd:", isSetPswd);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.error("p", "isSetPassword exception:", e.getMessage());
            }
        }
        boolean isShowDialog = PreferenceHelper.getInstance(context).getBoolean("is_show_set_pswd_" + userId, true);
        Logger2.debug("p", "isSetPswd:", isSetPswd, " needShowDialog:", isShowDialog);
        boolean isShowSetPswdDialog = !isSetPswd && isShowDialog;

        Logger2.debug("p", "isNeedSetPswdLoginType:", isNeedSetPswdLoginType, " isShowSetPswdDialog:", isShowSetPswdDialog);

        return isNeedSetPswdLoginType && isShowSetPswdDialog;
    }

    /**
     * Opens the block-chain login screen or the standard one, depending on
     * AppUtils.isBlockChainVersion. FLAG_ACTIVITY_CLEAR_TOP closes any activities above an
     * existing instance of that screen.
     */
    public static void startLoginActivity(Context context) {
        Intent intent;
        String authStr = GDApplication.favoritesValue;
        if (AppUtils.isBlockChainVersion(context)) {
            intent = new Intent(context, LoginChainUserActivity.class);
        } else {
            intent = new Intent(context, LoginActivity.class);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    public static void showLogoutDialog(Context context) {
        // A signed-in user gets a logout confirmation whose message depends on the block-chain
        // build. Anyone else goes straight to the login screen.
        if (isLoggedIn(context)) {
            CacheClearTask dialog = new CacheClearTask(context);
            String message = AppUtils.isBlockChainVersion(context) ? context.getString(R.string.logout_tips_for_block_chain) : context.getString(R.string.iflogout);
            dialog.showCheckedDialog(
                    context,
                    context.getString(R.string.logout),
                    message
            );
        } else {
            startLoginActivity(context);
        }
    }

	/** The same check as requireLogin. */
	public static boolean checkLogin(Context context, int requestCode) {
		return requireLogin(context, requestCode);
	}

	/**
	 * Description: 统一登录判断, 未登录时按requestCode提示或跳转登录页
	 */
	public static boolean requireLogin(Context context, int requestCode) {
		boolean isLogin = isLoggedIn(context);
		
		if (!isLogin) {
			// With custom login, the result of FileUtils.handleLogin becomes the return value. On
			// the other paths the method still returns false after showing a toast or opening the
			// login screen.
			if (AppUtils.useCustomLogin()) {
				isLogin = FileUtils.handleLogin(context);
			} else if (NetworkUtils.isNetworkAvailable(GDApplication.appContext)) {
				// Request codes work as follows. 0 only shows a toast. 3 shows the toast and falls
				// through into 1, which opens the login screen. 4 opens the standard LoginActivity
				// with the sim extra, whatever the build. Any other code does nothing.
				switch (requestCode) {
				case 0:
					ToastUtils.show(context, R.string.login_tip);
					break;
				case 3:
					ToastUtils.show(context, R.string.login_tip);
					// 提示后继续跳转登录页
				case 1:
					startLoginActivity(context);
					break;
				case 4:
					Intent intent = new Intent(context, LoginActivity.class);
					intent.putExtra("sim", "sim");
					intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					context.startActivity(intent);
					break;
				default:
					break;
				}
			} else {
				// Without a network no login screen opens, whatever the request code; only the
				// network-unavailable toast is shown.
				ToastUtils.show(GDApplication.appContext, R.string.common_network_unavailable);
			}
		}
		
		return isLogin;
	}
}
