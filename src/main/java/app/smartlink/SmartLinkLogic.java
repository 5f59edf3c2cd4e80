/*
 * Decides whether remote diagnosis may start and opens SmartLinkActivity on a URL built for it.
 * startDiagnose runs a chain of gates (network, login unless in demo mode, user type, restricted
 * device), then picks a serial number: the one in preferences if it is valid or the app is in demo
 * mode, else the first stored SerialEntry that is valid, and passes it to startSmartLink.
 * startSmartLink takes a base URL from the config database or a default, adds query parameters
 * that differ between domestic and other versions, joins them with buildUrl, and launches the
 * screen through the parent MainActivity when there is one. isSupportSmartLink is a separate
 * static check based on preferences and the stored serial.
 */
package app.smartlink;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.e0_2;
import abbi.io.abbisdk.q0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import app.account2.AccountManager;
import app.cardata.SerialEntry;
import app.common.LoginHelper;
import app.common.toast.SignUtils;
import app.common.toast.ToastUtils;
import app.database.DatabaseManager;
import app.upload2.UsageReporter;
import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.smartLink.SmartLinkActivity;

import db.config.ConfigDbManager;
import device.DeviceUtils;
import java.util.List;
import logging.Logger2;
import prefs.PreferenceHelper;
import http.RequestException;
import http.RequestParams;
import app.util5.AppUtils;
import app.util5.NetworkUtils;

/**
 * 超级远程诊断逻辑类
 */
public final class SmartLinkLogic {
    /**
     * Used for preferences, config lookups, toasts and as the activity that launches
     * SmartLinkActivity.
     */
    public Activity activity;

    public SmartLinkLogic(Activity activity) {
        this.activity = activity;
    }

    /**
     * 判断诊断床是否支持此功能
     */
    public static boolean isSupportSmartLink(Context context) {
        boolean support = false;
        try {
            // Boolean.parseBoolean returns false for null or any text other than "true", so a
            // missing preference leaves support false without reaching the catch.
            support = Boolean.parseBoolean(PreferenceHelper.getInstance(context).get("is_support_smart_link"));
        } catch (Exception e) {
            Logger2.log("SmartLinkLogic", e0_2.appendMessageToString(e, b0_2.builderOf("isSupportSmartLink:")));
        }

        Logger2.log("SmartLinkLogic", c0_2.concat("isSupportSmartLink:", support));

        String serialNo = PreferenceHelper.getInstance(context).get("serialNo");

        // A valid stored serial overrides the preference, so this returns true even when
        // is_support_smart_link is false or missing.
        if (!TextUtils.isEmpty(serialNo) && DeviceUtils.isValidSerial(context, serialNo)) {
            return true;
        }

        return support;
    }

    public void startSmartLink(String serialNo) {
        try {
            String url = ConfigDbManager.getInstance(activity).getUrlByKey("smart_link_user");
            String token = LoginHelper.getToken();
            String accessToken = LoginHelper.getAccessTokenOrToken();
            String customerNo = PreferenceHelper.getInstance(activity).get("user_id");
            String accessToken2 = LoginHelper.getAccessToken();

            RequestParams params = new RequestParams(null);

            // Domestic builds compute the sign over serial_number and is_app only, because cc and
            // access_token are put into the map after the sign is taken.
            if (AppUtils.isDomesticVersion(activity)) {
                if (TextUtils.isEmpty(url)) {
                    // The default base is used when the config database has no non-empty value for
                    // smart_link_user.
                    url = "https://login.service.example/SmartLink/Index/wx_login";
                }
                params.put("serial_number", serialNo);
                params.put("is_app", "1");
                params.put("sign", SignUtils.signSortedValues(accessToken, params.paramMap));
                params.put("cc", customerNo);

                if (!TextUtils.isEmpty(accessToken2)) {
                    params.put("access_token", accessToken2);
                }
            } else {
                if (TextUtils.isEmpty(url)) {
                    url = "https://verify.service.example/verify?";
                }

                String userName = PreferenceHelper.getInstance(activity).get("login_username");
                // en_US remains only when getLocaleString throws.
                String lang = "en_US";

                try {
                    lang = LocaleUtils.getLocaleString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                params.put("app", "1");
                params.put("userId", customerNo);
                params.put("token", token);
                params.put("userName", userName);
                params.put("sn", serialNo);
                params.put("lang", lang);

                if (!TextUtils.isEmpty(accessToken2)) {
                    params.put("access_token", accessToken2);
                }
            }
            // In demo mode on a non-domestic build, parameters are added only when
            // GDApplication.ourAuto is true and a valid serial is stored; otherwise no query is
            // built.
            if (AppUtils.isDemoMode(activity) && !AppUtils.isDomesticVersion(activity)) {
                String serialNumber = PreferenceHelper.getInstance(activity).get("serialNo");
                if (!GDApplication.ourAuto || TextUtils.isEmpty(serialNumber) || !DeviceUtils.isValidSerial(GDApplication.appContext, serialNumber)) {
                    url = url.substring(0, url.lastIndexOf("/"));
                } else {
                    url = buildUrl(url, params);
                }
            } else {
                url = buildUrl(url, params);
            }

            Logger2.log("SmartLinkLogic", "url:" + url);
            final Activity activity = this.activity;
            final String finalUrl = url;
            final Intent intent1 = new Intent(activity, SmartLinkActivity.class);
            intent1.putExtra("bundle_key_url", finalUrl);
            SuperActivity.putLastActivityExtra(activity, intent1);
            // When this activity sits inside a parent, the parent is cast to MainActivity and
            // starts the screen as a child; otherwise this activity starts it itself.
            if (activity.getParent() != null) {
                ((MainActivity) activity.getParent()).startChildActivity(SmartLinkActivity.class, intent1);
            } else {
                activity.startActivity(intent1);
            }

        } catch (RequestException e) {
            // Only RequestException is caught here; it is printed and no screen is opened.
            e.printStackTrace();
        }


    }

    public String buildUrl(String s, RequestParams params) {
        // Spaces in the base become %20, and the query is joined with "&" when the base already
        // has a "?", otherwise with "?"; the default verify base ends in "?", so it gets "?&"
        // before the parameters.
        String url = s.replace(" ", "%20");
        String sepSym = url.contains("?") ? "&" : "?";
        String queryParams = params.toQueryString();
        url = q0_2.concat(url, sepSym, queryParams);
        return url;
    }

    /**
     * 开启超级远程诊断
     */
    public void startDiagnose() {
        // 网络不可用
        if (!NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(GDApplication.appContext, R.string.common_network_unavailable);
            return;
        }

        //检查是否已经登录，判断点击后是否需要跳转到登录页
        if (!AppUtils.isDemoMode(activity) && !LoginHelper.requireLogin(activity, 1)) {
            return;
        }

        // Normal users are refused with a toast before any serial number is examined.
        if (AccountManager.getInstance().isNormalUser(activity)) {
            ToastUtils.showToast(activity, R.string.unsuppport_authority);
            return;
        }

        // A restricted device stops here without any toast.
        if (AppUtils.isRestrictedDevice(activity)) {
            return;
        }

        //根据PreferenceHelper.getInstance(activity).get("serialNo")进行判断，如果是支持智联工具，可以直接使用，如果不支持需要判断本地SerialEntry数据查找用哪个序列号
        String serialNoInPreference = PreferenceHelper.getInstance(activity).get("serialNo");

        //如果serialNoInPreference属于有效的序列号，就直接使用
        if ((!TextUtils.isEmpty(serialNoInPreference)
                && DeviceUtils.isValidSerial(GDApplication.appContext, serialNoInPreference))
                || AppUtils.isDemoMode(activity)) {
            startSmartLink(serialNoInPreference);
            UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportUserId(activity), "\u8d85\u7ea7\u8fdc\u7a0b\u8bca\u65ad");
            return;
        }

        // 当前的序列号不支持的情
        List<SerialEntry> list = DatabaseManager.getInstance(activity).session.serialNumberDao.loadAll();
        if (list != null && !list.isEmpty()) {
            for (int i = 0; i < list.size(); i++) {
                SerialEntry serialEntry = list.get(i);
                // 当该条目有效且序列号可用时,可以直接使用该序列号
                if ((serialEntry.valid
                        && DeviceUtils.isValidSerial(GDApplication.appContext, serialEntry.serialNo))
                        || AppUtils.isDemoMode(activity)) {
                    startSmartLink(serialEntry.serialNo);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportUserId(activity), "\u8d85\u7ea7\u8fdc\u7a0b\u8bca\u65ad");
                    return;
                }
            }
        }
        // Reached when the stored list is null, empty or has no usable entry.
        ToastUtils.showToast(GDApplication.appContext, R.string.error_empty_serial);
    }
}
