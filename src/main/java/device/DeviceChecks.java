/*
 * Static checks that identify tablet models and platform traits from the SDK level, the model
 * name, the build time and system properties read through PlatformUtils. Most model tests match
 * Build.MODEL first. If that fails on the right SDK level and ro.product.cust.enable is "1", they
 * fall back to ro.product.cust.model. isEnabled combines two of these tests, and isPad9SupportDoip
 * adds a build-date cutoff to the P13_02 test.
 */
package device;

import abbi.io.abbisdk.b0_2;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import util.runtime.PlatformUtils;
import support.ButtonStyler;

public final class DeviceChecks {
    public static final int DEFAULT_VALUE = 0;

    public static boolean isPd10Device() {
        // Both conditions must hold: SDK level R (30) and one of the two model names. For example,
        // a matching name on SDK 31 gives false.
        boolean isPd10Model = Build.VERSION.SDK_INT == Build.VERSION_CODES.R && (Build.MODEL.equals("AI_System_CN_PD10_01") || Build.MODEL.equals("AI_System_EN_PD10_01"));
        if (!isPd10Model && Build.VERSION.SDK_INT == Build.VERSION_CODES.R && "1".equals(PlatformUtils.get("ro.product.cust.enable"))) {
            String nMeetModel = PlatformUtils.get("ro.product.cust.model");
            // This branch runs only on SDK R, so a custom model on any other SDK level still fails
            // the test.
            isPd10Model = nMeetModel.equals("AI_System_CN_PD10_01") || nMeetModel.equals("AI_System_EN_PD10_01");
        }
        return isPd10Model;
    }

    /**
     * The tablet has the maker's second WiFi (the PD10 and PadVV5 models), which joins the
     * connector's access point beside the normal WiFi.
     */
    public static boolean isEnabled() {
        // The || short-circuits, so isPadVv5Series and its log line run only when the PD10 test
        // fails.
        return isPd10Device() || isPadVv5Series();
    }

    public static boolean isPad9SupportDoip() {
        boolean supportDoip;
        supportDoip = true;
        if (isP13_02Model()) {
            // SimpleDateFormat uses the default time zone, so the cutoff is local midnight at the
            // start of that day.
            DateFormat formatter = new SimpleDateFormat("yyyyMMdd");
            try {
                Date dateTimes = formatter.parse("20231103");
                // Builds made on or before this date don't support DoIP
                if (Build.TIME != 0 && Build.TIME <= dateTimes.getTime()) {
                    supportDoip = false;
                }
            } catch (Exception e) {
                // A parse failure also leaves supportDoip true.
                e.printStackTrace();
            }
        }
        if (SocketLog.verboseEnabled) {
            ButtonStyler.log("isPad9SupportDOIP :", supportDoip, "a");
        }
        return supportDoip;
    }

    public static boolean isPadVv5Series() {
        StringBuilder builder = b0_2.builderOf("isPadVV5Series ");
        // Logs the SDK level at error level on every call.
        Log.e("log", builder.append(Build.VERSION.SDK_INT).toString());
        // Same shape as isPd10Device, but for SDK level VANILLA_ICE_CREAM (35) and the P10_04
        // names.
        boolean isPadVv5Series = Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM && (Build.MODEL.equals("AI_System_CN_P10_04") || Build.MODEL.equals("AI_System_EN_P10_04"));
        if (!isPadVv5Series && Build.VERSION.SDK_INT == Build.VERSION_CODES.VANILLA_ICE_CREAM && "1".equals(PlatformUtils.get("ro.product.cust.enable"))) {
            String nMeetModel = PlatformUtils.get("ro.product.cust.model");
            isPadVv5Series = nMeetModel.equals("AI_System_CN_P10_04") || nMeetModel.equals("AI_System_EN_P10_04");
        }
        return isPadVv5Series;
    }

    public static boolean isAtLeastAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean isPadViiModel() {
        String strMode = Build.MODEL;
        Log.e("log", "strMode " + strMode);
        // "PAD VII" matches anywhere in the model string, while the middle three names must match
        // in full.
        if (strMode.contains("PAD VII") || strMode.equals("Maximus4.0") || strMode.equals("AI System EN P133-01") || strMode.equals("AI System CN P13-01") || strMode.contains("AI System EN P13-01")) {
            return true;
        }
        return false;
    }

    public static boolean isP13_02Model() {
        // Exact model match only; unlike the other model tests, there is no system-property
        // fallback.
        return Build.MODEL.equals("AI_System_EN_P13_02") || Build.MODEL.equals("AI_System_CN_P13_02");
    }

    public static boolean isMsm8953Platform() {
        String platform = PlatformUtils.get("ro.board.platform");
        // A null or empty property gives false. Lowercasing with the English locale keeps the
        // "msm8953" match independent of the device locale.
        return !TextUtils.isEmpty(platform) && platform.toLowerCase(Locale.ENGLISH).contains("msm8953");
    }
}
