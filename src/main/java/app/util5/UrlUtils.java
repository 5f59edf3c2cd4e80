/*
 * Expands {name} placeholders in a URL template with values from preferences, the signed-in user,
 * the device, the theme and the last known location, then hands the result back and posts it as a
 * ResultEvent. When the template carries no access_token at all, one is appended as a query
 * parameter. The remaining helpers turn a theme color resource into a hex string, report the
 * stored home mode, and open links in a Custom Tab, showing a toast on failure.
 */
package app.util5;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import androidx.appcompat.app.v_2;
import androidx.core.content.ContextCompat;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;
import app.common.LoginHelper;
import app.common.ThemeUtils;
import app.common.resource.ResultEvent;
import app.common.toast.ToastUtils;
import app.util6.DigestUtil;
import androidx.browser.customtabs.CustomTabsIntent;
import events.EventCenter;
import http.HttpClient2;
import http.RequestParams;
import location.LocationInfo;
import logging.Logger2;
import prefs.PreferenceHelper;
import remote.UserInfo;
import time.DateFormatter;

import java.util.TimeZone;

public final class UrlUtils {
    /**
     * Each placeholder is swapped with String.replace, so every occurrence of it changes, and
     * placeholders absent from the template cost nothing. A null or empty template returns an
     * empty string before anything else runs.
     */
    public static String formatUrl(BaseActivity baseActivity, String url) {
        String address;
        if (v_2.isNullOrEmpty(url)) {
            Logger2.log("URL 为空！ ------  URLformat 转化失败");
            return "";
        }
        Logger2.log(d0_2.concat("URLformat - 原始URL：", url));
        // One nonce per call is shared by {nonce} and {key_sign}, so the digest in key_sign is
        // always computed over the same value the URL exposes as nonce.
        String nonce = System.currentTimeMillis() + "";
        LocationInfo locationInfo = null;
        String longitude = "";
        String latitude = "";
        String lat = latitude;
        // The current location is read only when a location placeholder is present. With no
        // location known, longitude, latitude and address all stay empty strings.
        if (!url.contains("{lon}") && !url.contains("{lat}") && !url.contains("{address}")) {
            address = "";
        } else {
            MainActivity parent = (MainActivity) baseActivity.getParent();
            locationInfo = MainActivity.currentLocation;
            if (locationInfo != null) {
                longitude = String.valueOf(locationInfo.getLon());
                latitude = String.valueOf(locationInfo.getLat());
                address = locationInfo.getLocationAddress();
            } else {
                address = lat;
            }
            lat = latitude;
        }
        if (url.contains("{app_id}")) {
            url = url.replace("{app_id}", "YOUR_APP_ID");
        }
        if (url.contains("{ver}")) {
            url = url.replace("{ver}", b0_2.builderOf("V").append(AppUtils.getVersionName(baseActivity)).toString());
        }
        if (url.contains("{user_id}")) {
            url = url.replace("{user_id}", PreferenceHelper.getInstance(baseActivity).get("user_id"));
        }
        if (url.contains("{sn}")) {
            url = url.replace("{sn}", AppUtils.getSerialNumber(baseActivity));
        }
        if (url.contains("{token}")) {
            url = url.replace("{token}", PreferenceHelper.getInstance(baseActivity).get("token"));
        }
        if (url.contains("{user_name}")) {
            url = url.replace("{user_name}", PreferenceHelper.getInstance(GDApplication.appContext).getObject(UserInfo.class).getUser_name());
        }
        if (url.contains("{email}")) {
            url = url.replace("{email}", PreferenceHelper.getInstance(GDApplication.appContext).getObject(UserInfo.class).getEmail());
        }
        if (url.contains("{mobile}")) {
            url = url.replace("{mobile}", PreferenceHelper.getInstance(GDApplication.appContext).getObject(UserInfo.class).getMobile());
        }
        if (url.contains("{lon}")) {
            url = url.replace("{lon}", longitude);
        }
        if (url.contains("{lat}")) {
            url = url.replace("{lat}", lat);
        }
        if (url.contains("{address}")) {
            url = url.replace("{address}", address);
        }
        if (url.contains("{time_zone}")) {
            url = url.replace("{time_zone}", TimeZone.getDefault().getID());
        }
        if (url.contains("{launId}")) {
            url = url.replace("{launId}", NetworkUtils.getLaunId());
        }
        if (url.contains("{bg_color}")) {
            url = url.replace("{bg_color}", getColorHex(baseActivity, ThemeUtils.getThemeColor(baseActivity)));
        }
        if (url.contains("{theme}")) {
            url = url.replace("{theme}", PreferenceHelper.getInstance(baseActivity).getInt("web_theme_color", 0) + "");
        }
        if (url.contains("{from}")) {
            url = url.replace("{from}", "pad");
        }
        if (url.contains("{nonce}")) {
            url = url.replace("{nonce}", nonce);
        }
        if (url.contains("{isNeutral}")) {
            url = url.replace("{isNeutral}", String.valueOf(AppUtils.isNeutral(baseActivity)));
        }
        if (url.contains("{AliasName}")) {
            url = url.replace("{AliasName}", AppUtils.getAliasName(baseActivity));
        }
        if (url.contains("{device_type}")) {
            url = url.replace("{device_type}", Build.MODEL.toString().trim());
        }
        // key_sign is the MD5 of the fixed key followed by the nonce. For a nonce string "123" the
        // digest input is the key with "123" appended.
        if (url.contains("{key_sign}")) {
            url = url.replace("{key_sign}", app.common.toast.ChecksumUtils.md5("YOUR_SIGN_KEY" + nonce));
        }
        // An explicit {access_token} placeholder is replaced with the token, or with nothing when
        // none is stored. Any other mention of "access_token" leaves the URL untouched. Otherwise
        // HttpClient2.buildUrl adds the token as a parameter.
        if (url.contains("{access_token}")) {
            String accessToken = LoginHelper.getAccessToken();
            if (TextUtils.isEmpty(accessToken)) {
                url = url.replace("{access_token}", "");
            } else {
                url = url.replace("{access_token}", accessToken);
            }
        } else if (!url.contains("access_token")) {
            RequestParams requestParams = new RequestParams(null);
            requestParams.put("access_token", LoginHelper.getAccessToken());
            url = HttpClient2.buildUrl(true, url, requestParams);
        }
        // Query parameters carry tokens, so only the part before them is logged.
        int queryStart = url.indexOf('?');
        Logger2.log(d0_2.concat("最终URL：", queryStart < 0 ? url : url.substring(0, queryStart)));
        EventCenter eventCenter = EventCenter.getInstance();
        PathUtils.init();
        eventCenter.post(new ResultEvent("URLformat 结果", b0_2.builderOf(url, "\n\n点击时间：").append(DateFormatter.getCurrentTime()).toString()));
        return url;
    }

    /**
     * The color resource is read as its string form and the lowercase "#ff" alpha prefix is
     * stripped. For example "#ff1a2b3c" becomes "1a2b3c", while "#1a2b3c" or "#FF1a2b3c" come back
     * unchanged.
     */
    public static String getColorHex(Context context, int colorResId) {
        Logger2.log(h0_2.concat("colorId：", colorResId));
        String hex = context.getResources().getString(colorResId).replace("#ff", "");
        Logger2.log(d0_2.concat("colorX ：", hex));
        return hex;
    }

    /**
     * Defaults to "1" when nothing is stored. The log labels "1" as commercial-vehicle mode and
     * any other value as passenger-car mode.
     */
    public static String getHomeMode(Context context) {
        String homeMode = PreferenceHelper.getInstance(context).getString("HDPRO_HOME_MODE", "1");
        Logger2.logWithTag("cycode", d0_2.concat("当前模式:", homeMode.equals("1") ? "商用车（重卡）模式" : "乘用车（小车）模式"));
        return homeMode;
    }

    /**
     * Any exception while building or launching the tab is caught, reported with the browser_error
     * toast and printed; nothing is rethrown.
     */
    public static void openCustomTab(Context context, Uri uri) {
        try {
            CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
            customTabsIntentBuilder.setShowTitle(true);
            customTabsIntentBuilder.setUrlBarHidingEnabled(true);
            customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(context, ThemeUtils.getThemeColor(context)));
            customTabsIntent.intent.setData(uri);
            ContextCompat.startActivity(context, customTabsIntent.intent, null);
        } catch (Exception e) {
            ToastUtils.show(context, context.getString(R.string.browser_error));
            e.printStackTrace();
        }
    }

    /**
     * Same launch path as openCustomTab, but it first logs the raw string and parses it with
     * Uri.parse.
     */
    public static void openUrlInTab(Context context, String url) {
        Logger2.log(d0_2.concat("url:", url));
        try {
            CustomTabsIntent.Builder customTabsIntentBuilder = new CustomTabsIntent.Builder();
            CustomTabsIntent customTabsIntent = customTabsIntentBuilder.build();
            customTabsIntentBuilder.setShowTitle(true);
            customTabsIntentBuilder.setUrlBarHidingEnabled(true);
            customTabsIntentBuilder.setToolbarColor(ContextCompat.getColor(context, ThemeUtils.getThemeColor(context)));
            Uri parse = Uri.parse(url);
            customTabsIntent.intent.setData(parse);
            ContextCompat.startActivity(context, customTabsIntent.intent, null);
        } catch (Exception e) {
            ToastUtils.show(context, context.getString(R.string.browser_error));
            e.printStackTrace();
        }
    }
}
