/*
 * Holds the shared helpers for online certificates: a lazily created singleton whose inProgress
 * flag the result observer clears, a config switch check, a country plausibility check, and the
 * step that hands results back to the diagnose side as JSON.
 */
package app.cert;

import abbi.io.abbisdk.PermissionMessageFormatter;
import abbi.io.abbisdk.TextBuilder;

import com.renvenix.diagnosemodule.bean.VeldaBexUtl;
import com.renvenix.x431pro.activity.GDApplication;

import java.util.Arrays;
import java.util.Locale;

import location.LocationInfo;

import org.json.JSONException;
import org.json.JSONObject;

import app.util5.AppUtils;
import app.util5.StringUtils;

import logging.Logger2;

public final class OnlineCertLogic {
    public static OnlineCertLogic instance;
    /**
     * CertResultObserver clears this on every result and every error.
     */
    public boolean inProgress;

    public static boolean isOnlineCertEnabled() {
        Logger2.debug(TextBuilder.create("在线证书开关----：")
                .append(AppUtils.getBooleanConfig(GDApplication.appContext, "", "Online_key")).toString());
        return AppUtils.getBooleanConfig(GDApplication.appContext, "", "Online_key");
    }

    /**
     * Returns true when data is absent or any country check matches, and returns false only when
     * every check fails.
     */
    public static boolean isUserLocalAvailable(Locale accountLocal, String netCountryLocal, LocationInfo locationInfo) {

        // An absent location or account locale counts as available.
        if (null == locationInfo || null == accountLocal) return true;

        Logger2.log("isUserLocalAvailable", TextBuilder.create("country:")
                .append(accountLocal.getCountry())
                .append("  ")
                .append(accountLocal.getDisplayCountry())
                .append(" ")
                .append(accountLocal.getDisplayCountry(Locale.ENGLISH)).toString());

        Logger2.log("isUserLocalAvailable", PermissionMessageFormatter.format("netCountryLocal:", netCountryLocal, "  " +
                "locationCountry:").append(locationInfo.getCountry()).toString());
        // The checks run in order: the network country equals the account country code, then the
        // location country is empty, then it equals the account's display country in the device
        // language or in English, then the two list-membership pairs. For example, account country
        // FR with netCountryLocal fr returns true at the first check.
        if (!StringUtils.isEmpty(netCountryLocal) && netCountryLocal.equalsIgnoreCase(accountLocal.getCountry())) {
            return true;
        }
        String locationCountry = locationInfo.getCountry();

        if (StringUtils.isEmpty(locationCountry)) {
            return true;
        } else if (locationCountry.equalsIgnoreCase(accountLocal.getDisplayCountry()) ||
                locationCountry.equalsIgnoreCase(accountLocal.getDisplayCountry(Locale.ENGLISH))) {
            return true;
        } else if (Arrays.asList("", "", "", "").contains(netCountryLocal) &&
                Arrays.asList("", "", "", "").contains(accountLocal.getCountry())) {
            return true;
        } else {
            return Arrays.asList("", "", "", "", "", "", "", "").contains(locationCountry) &&
                    Arrays.asList("", "", "", "").contains(accountLocal.getCountry());
        }
    }

    /**
     * The instance is created on the first call, under the class lock, and every later call
     * returns that same object.
     */
    public static OnlineCertLogic getInstance() {
        if (null == instance) {
            synchronized (OnlineCertLogic.class) {
                if (null == instance) {
                    instance = new OnlineCertLogic();
                }
            }
        }

        return instance;
    }

    /**
     * Null message and payload values become empty strings so that every key is present. A
     * JSONException is printed, and the partly built object is still passed to VeldaBexUtl with
     * the given type and code.
     */
    public void reportCertResult(String type, int code, String unifiedStateMsg, String cip1, String cip2, String signData) {
        JSONObject resultJson = new JSONObject();
        try {
            resultJson.put("code", code);
            resultJson.put("code_msg", unifiedStateMsg == null ? "" : unifiedStateMsg);
            resultJson.put("", cip1 == null ? "" : cip1);
            resultJson.put("", cip2 == null ? "" : cip2);
            resultJson.put("sign", signData == null ? "" : signData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        VeldaBexUtl.getInstance().retJson2DiagnoseForOnLineCert(type, code, resultJson);
    }


}
