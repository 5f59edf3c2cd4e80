/*
 * Web page fragment for setting, changing or resetting the account password, whose URL depends on
 * the signed-in user. getUrl first decodes the id token payload. If that payload shows a verified
 * phone number or email, getUrl builds the set-or-modify page URL carrying the id token.
 * Otherwise, or when that token is empty, it builds the reset page URL carrying the stored token
 * and the access token. When the page calls relogin, the next onResume re-creates this fragment so
 * that getUrl runs again.
 */
package app.mine;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebViewFragment;

import java.net.URLEncoder;

import org.json.JSONObject;

import app.common.LoginHelper;
import app.settings.AccountShopInfoFragment;
import app.util2.LocaleUtils;
import codec.Base64Utils;
import config.AppConstants;
import db.config.ConfigDbManager;
import http.RequestException;
import http.RequestParams;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.StringUtils;

public class ResetPasswordFragment extends WebViewFragment {

    /**
     * Set only by relogin and read in onResume.
     */
    public boolean reloadPending = false;

    @Override
    public final String getUrl() {
        FragmentActivity activity = getActivity();

        String url = null;
        // 判断用户是否有已验证的手机号或邮箱
        String idToken = LoginHelper.getIdToken();
        boolean hasVerifiedPhoneOrEmail = false;
        // A token without a dot is skipped, which leaves the flag false and leads to the reset
        // page.
        if (!TextUtils.isEmpty(idToken) && idToken.contains(".")) {
            // 从id_token中解析用户信息
            try {
                // Limit 3 keeps any further dots inside the last part. Only a JWT-style value of
                // exactly three parts is decoded, and only its middle part is read.
                String[] split = idToken.split("\\.", 3);
                if (split != null && split.length == 3) {
                    String payload = Base64Utils.base64Decode(split[1]);
                    if (!StringUtils.isEmpty(payload)) {
                        JSONObject jsonObject = new JSONObject(payload);
                        boolean isValidPhoneNumber;
                        String phone = jsonObject.optString("phone_number");
                        if (!TextUtils.isEmpty(phone)) {
                            // getBoolean throws when the verified flag is missing or is not a
                            // boolean. The catch below then leaves hasVerifiedPhoneOrEmail false.
                            isValidPhoneNumber = jsonObject.getBoolean("phone_number_verified");
                        } else {
                            isValidPhoneNumber = false;
                        }

                        boolean isValidEmail;
                        String email = jsonObject.optString("email");
                        if (!TextUtils.isEmpty(email)) {
                            isValidEmail = jsonObject.getBoolean("email_verified");
                        } else {
                            isValidEmail = false;
                        }

                        // One verified channel is enough: a verified phone with no email gives
                        // true.
                        if (isValidPhoneNumber || isValidEmail) {
                            hasVerifiedPhoneOrEmail = true;
                        } else {
                            Logger2.log("p", "hasPhoneOrEmail no verified phone or email");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                Logger2.log("p", "isSetPassword exception:", e.getMessage());
            }
        }

        Logger2.logFlag("p", "hasVerifiedPhoneOrEmail:", hasVerifiedPhoneOrEmail);

        // 有已验证的手机号或邮箱时使用设置或修改密码页面，否则使用重置密码页面
        if (hasVerifiedPhoneOrEmail) {
            ConfigDbManager configDbManager = ConfigDbManager.getInstance(activity);
            String setOrModifyPasswordUrl = "";
            try {
                // A lookup failure is only logged and leaves the empty string, which selects a
                // built-in default below.
                setOrModifyPasswordUrl = configDbManager.getUrlByKey("set_or_modify_password_url");
            } catch (RequestException e) {
                e.printStackTrace();
                Logger2.log("p", "getSetOrModifyPasswordUrlForNewUc getUrlByKey HttpException:", e.getMessage());
            }

            if (TextUtils.isEmpty(setOrModifyPasswordUrl)) {
                // The default address depends on whether the app points at the China server.
                if (AppUtils.isChinaServer(activity)) {
                    setOrModifyPasswordUrl = "https://cn-account.example/h5/#/change-password";
                } else {
                    setOrModifyPasswordUrl = "https://us-account.example/h5/#/change-password";
                }
            }
            StringBuilder wholeUrl = new StringBuilder(setOrModifyPasswordUrl);
            String userId = PreferenceHelper.getInstance(activity).get("user_id");
            // The id token is read again. If it is now empty, url stays null and the reset branch
            // below takes over.
            String idToken2 = LoginHelper.getIdToken();
            if (TextUtils.isEmpty(idToken2)) {
                Logger2.log("p", "idToken is empty!");
            } else {
                RequestParams paramMap = abbi.io.abbisdk.p0_2.requestParamsOf(null, "user_id", userId, "id_token", idToken2);
                paramMap.put("app_id", AppConstants.APP_ID);
                try {
                    // A colour failure is only logged, so the page is requested without color2, or
                    // without both colours.
                    paramMap.put("color1", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(activity, R.attr.forget_password_color1)), "UTF-8"));
                    paramMap.put("color2", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(activity, R.attr.forget_password_color2)), "UTF-8"));
                } catch (Exception e2) {
                    Logger2.log("p", "getSetOrModifyPasswordUrlForNewUc getThemeColorRes Exception:", e2.getMessage());
                    e2.printStackTrace();
                }

                String custom = "";
                // phonexPro takes precedence, then partner (either partner check), then usa. When
                // none applies, no custom parameter is sent.
                boolean phonexProVersion = AppUtils.isPhonexProVersion(activity);
                if (phonexProVersion) {
                    custom = "phonexPro";
                } else {
                    boolean partnerBrand = AppUtils.isPartnerBrand(activity) || AppUtils.isPartnerBrandVariant(activity);
                    if (partnerBrand) {
                        custom = "partner";
                    } else if (AppUtils.isUsaVersion(activity)) {
                        custom = "usa";
                    }
                }
                if (!TextUtils.isEmpty(custom)) {
                    paramMap.put("custom", custom);
                }

                paramMap.put("lan", LocaleUtils.getLanguage());
                paramMap.put("default_lan", LocaleUtils.getDefaultLanguage());

                // A '?' is added only when the base has none. For example, the built-in
                // change-password default becomes that address plus "?" plus the parameter map's
                // text.
                if (!setOrModifyPasswordUrl.contains("?")) {
                    wholeUrl.append("?");
                }

                url = wholeUrl.append(paramMap.toString()).toString();
            }
        }

        // Reached when no verified phone or email was found, or when the id token was empty.
        if (TextUtils.isEmpty(url)) {
            String url2 = null;

            ConfigDbManager configDbManager = ConfigDbManager.getInstance(activity);
            try {
                url2 = configDbManager.getUrlByKey("reset_password_url");
            } catch (RequestException e) {
                e.printStackTrace();
            }
            // The built-in reset defaults already end with '?', so the check at the end of this
            // branch adds no second one.
            if (TextUtils.isEmpty(url2)) {
                if (AppUtils.isChinaServer(activity)) {
                    url2 = "https://cn-account.example/h5/#/set-password?";
                } else {
                    url2 = "https://us-account.example/h5/#/set-password?";
                }
            }
            StringBuilder wholeUrl2 = new StringBuilder(url2);

            PreferenceHelper preferencesManager = PreferenceHelper.getInstance(activity);
            String userId2 = preferencesManager.get("user_id");
            String token = preferencesManager.get("token");
            String accessToken = LoginHelper.getAccessToken();
            // With no user id, or with neither a stored token nor an access token, getUrl returns
            // null and logs nothing.
            if (TextUtils.isEmpty(userId2) || (TextUtils.isEmpty(token) && TextUtils.isEmpty(accessToken))) {
                return null;
            }
            RequestParams paramMap2 = abbi.io.abbisdk.l0_2.requestParamsOf(null, "user_id", userId2);
            // The stored token is always sent base64 encoded, while access_token is added only
            // when present.
            paramMap2.put("token", AppUtils.base64Encode(token));
            if (!TextUtils.isEmpty(accessToken)) {
                paramMap2.put("access_token", accessToken);
            }
            paramMap2.put("app_id", AppConstants.APP_ID);
            try {
                paramMap2.put("color1", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(activity, R.attr.forget_password_color1)), "UTF-8"));
                paramMap2.put("color2", URLEncoder.encode(LoginHelper.colorToHex(AppUtils.getThemeColor(activity, R.attr.forget_password_color2)), "UTF-8"));
            } catch (Exception e2) {
                e2.printStackTrace();
            }

            // Uses the same custom precedence as the set-or-modify branch.
            String custom = "";
            boolean phonexProVersion = AppUtils.isPhonexProVersion(activity);
            if (phonexProVersion) {
                custom = "phonexPro";
            } else {
                boolean partnerBrand = AppUtils.isPartnerBrand(activity) || AppUtils.isPartnerBrandVariant(activity);
                if (partnerBrand) {
                    custom = "partner";
                } else if (AppUtils.isUsaVersion(activity)) {
                    custom = "usa";
                }
            }
            if (!TextUtils.isEmpty(custom)) {
                paramMap2.put("custom", custom);
            }

            paramMap2.put("lan", LocaleUtils.getLanguage());
            paramMap2.put("default_lan", LocaleUtils.getDefaultLanguage());

            String params;
            if (url2.contains("?")) {
                params = paramMap2.toString();
            } else {
                wholeUrl2.append("?");
                params = paramMap2.toString();
            }
            url = wholeUrl2.append(params).toString();
        }

        // 查询参数中含有令牌，不写入日志
        String loggedUrl = url;
        // Everything from the first '?' onward is dropped, so only the base address is logged. For
        // example, base?user_id=1&token=x is logged as base.
        if (loggedUrl != null && loggedUrl.indexOf('?') >= 0) {
            loggedUrl = loggedUrl.substring(0, loggedUrl.indexOf('?'));
        }
        Logger2.log("LoginTools", abbi.io.abbisdk.d0_2.concat("getForgetPasswordUrl=", loggedUrl));

        return url;
    }

    @Override
    public final String getFragmentTitle() {
        return getString(R.string.login_reset_password);
    }

    @Override
    public final int getSelectItem() {
        // Checked in order, so an AccountShopInfoFragment wins over a PersonalInfoFragment when
        // both are found. With neither, 11 is returned.
        FragmentManager fragmentManager = getFragmentManager();
        Fragment fragment = fragmentManager.findFragmentByTag(AccountShopInfoFragment.class.getName());
        if (fragment != null) {
            return 77;
        }
        fragment = fragmentManager.findFragmentByTag(PersonalInfoFragment.class.getName());
        if (fragment != null) {
            return 10;
        }
        return 11;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // After the page asked for a relogin, the fragment is deleted and re-added under its class
        // name with an empty Bundle, so a fresh getUrl picks up the new login. Errors are only
        // printed.
        if (reloadPending) {
            try {
                deleteAndAddFragment(ResetPasswordFragment.class.getName(), new Bundle());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    @JavascriptInterface
    public void relogin() {
        super.relogin();
        reloadPending = true;
    }
}
