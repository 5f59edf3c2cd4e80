/*
 * Decides whether the device counts as an Italian serial-number user and builds a tech-data web
 * address from the serial number, trouble codes and vehicle details, then opens it in
 * TechDataActivity.
 */
package app.techdata;

import app.util2.LocaleUtils;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.info.techdata.TechDataActivity;

import app.common.AppConfig;
import app.common.toast.ToastUtils;
import app.util4.CommonUtils;

import prefs.PreferenceHelper;

import logging.Logger2;

import util.runtime.CarInfo;

import app.util5.AppUtils;
import app.util5.NetworkUtils.UrlBuilder;

public final class TechDataUtils {
    /**
     * 是否是意大利序列号客户
     */
    public static boolean isItalianSerialUser(Context context) {
        // The check returns false at once unless the locale country code is "IT" in any letter
        // case; after that, any one of the serial or product flags below is enough for true.
        if (!"IT".equalsIgnoreCase(LocaleUtils.getCountryCode())) return false;//国家为意大利才添加
        String snStr = PreferenceHelper.getInstance(context).getValue("serialNo");
        if (AppUtils.isValidSerial(snStr)) return true;
        if (AppUtils.isEuroProSeries(context)) return true;
        if (GDApplication.europro5) return true;
        if (AppUtils.isPadSeries(context)) return true;
        if (GDApplication.padvImmo) return true;
        if (GDApplication.guardTheft) return true;
        if (GDApplication.eliteImmo) return true;
        return false;
    }
    public static void openTechData(Activity activity, String serialNo, String dtcList, CarInfo carInfo) {
        // An empty serial number shows a toast and opens nothing, because the serial is the one
        // parameter always sent.
        if (TextUtils.isEmpty(serialNo)) {
            ToastUtils.showMessageById(activity, R.string.setting_serialNo_is_null);
            return;
        }
        String url = UrlBuilder.getUrl(AppConfig.Urls.itTechData);

        StringBuilder urlBuilder = b0_2.builderOf(url);
        // A "?" is added unless the configured base already ends with one, so the serial parameter
        // always follows a query separator.
        if (!url.endsWith("?")) {
            urlBuilder.append("?");
        }
        // With serial "SN1", the query starts "01_serial_number=SN1"; the trouble-code and token
        // parameters follow.
        urlBuilder.append("01_serial_number").append("=").append(serialNo);
        if (!TextUtils.isEmpty(dtcList)) {
            h0_2.appendAll(urlBuilder, "&", "07_dtc", "=", dtcList);
        }
        String authToken = "YOUR_AUTH_TOKEN";
        h0_2.appendAll(urlBuilder, "&", "auth_token", "=", authToken);
        // Each vehicle field is added only when non-empty, so a CarInfo with just a model "X" adds
        // only "&03_vehicle_model=X".
        if (carInfo != null) {
            if (!TextUtils.isEmpty(carInfo.getCar_series())) {
                urlBuilder.append("&").append("02_vehicle_brand").append("=").append(carInfo.getCar_series());
            }
            if (!TextUtils.isEmpty(carInfo.getModel())) {
                urlBuilder.append("&").append("03_vehicle_model").append("=").append(carInfo.getModel());
            }
            if (!TextUtils.isEmpty(carInfo.getYear())) {
                urlBuilder.append("&").append("04_manufacture_year").append("=").append(carInfo.getYear());
            }
            if (!TextUtils.isEmpty(carInfo.getEngine())) {
                urlBuilder.append("&").append("05_engine_code").append("=").append(carInfo.getEngine());
            }
            if (!TextUtils.isEmpty(carInfo.getDisplacement())) {
                urlBuilder.append("&").append("06_power_performance").append("=").append(carInfo.getDisplacement());
            }
        }

        // the token is masked so it never reaches the log
        Logger2.log("TechDataUtils", "url:" + urlBuilder.toString().replace(authToken, "***"));
        // The address passed on keeps the real token; only the logged copy has it masked.
        String techDataUrl = urlBuilder.toString();
        if (activity != null && !TextUtils.isEmpty(techDataUrl)) {
            Intent intent = new Intent(activity, TechDataActivity.class);
            intent.putExtra("bundle_key_url", techDataUrl);
            // When multi-window mode is enabled, the launch goes through the helper instead of a
            // direct startActivity.
            if (CommonUtils.isMultiWindowEnabled()) {
                CommonUtils.startActivitySafely(activity, intent);
            } else {
                activity.startActivity(intent);
            }
        }
    }
}
