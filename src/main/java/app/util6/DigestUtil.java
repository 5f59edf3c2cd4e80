package app.util6;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;

import prefs.PreferenceHelper;

/**
 * Small helpers about the device's serial number: the ERP code the server gave for a serial
 * (kept in the settings so the next request is skipped) and the product edition.
 */
public final class DigestUtil {

    private static final String ERP_CODE_KEY = "erp_code_";

    private DigestUtil() {
    }

    /** The sign of a request: the MD5 of the text as 32 lower-case hex digits. */
    public static String digest(String text) {
        return app.common.toast.ChecksumUtils.md5(text);
    }

    /** The ERP code cached for serialNo, "" when none was saved. */
    public static String encode(String serialNo) {
        if (TextUtils.isEmpty(serialNo)) {
            return "";
        }
        return PreferenceHelper.getInstance(GDApplication.appContext).getString(ERP_CODE_KEY + serialNo, "");
    }

    /** Caches the ERP code the server gave for serialNo. */
    public static void saveErpCode(String serialNo, String erpCode) {
        if (TextUtils.isEmpty(serialNo)) {
            return;
        }
        PreferenceHelper.getInstance(GDApplication.appContext).putString(ERP_CODE_KEY + serialNo, erpCode);
    }

    /** True on the V4 edition of the product, whose help documents carry the "v4_" infix. */
    public static boolean isV4Device() {
        return GDApplication.isV4Edition;
    }

    /**
     * A serial number of the older connectors, which are not of the current 12-digit form
     * beginning with 9; their car list shows no brand labels.
     */
    public static boolean isLegacySerial(String serialNo) {
        return !TextUtils.isEmpty(serialNo)
                && !(serialNo.length() == 12 && serialNo.startsWith("9") && TextUtils.isDigitsOnly(serialNo));
    }
}
