/*
 * Looks up the SIM card's ICCID by trying several sources in turn, from the Android subscription
 * API to app-level and cached identifiers and finally a vendor system property or the telephony
 * service. getIccid drives the chain, and each other method reads one source, returning an empty
 * string or null when it finds nothing.
 */
package app.util5;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.SystemProperties;
import android.telephony.SubscriptionInfo;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;

import androidx.appcompat.app.v_2;

import device.SystemIdentifier;
import logging.Logger2;

import java.lang.reflect.Method;
import java.util.List;

public final class SimIccidReader {

    /**
     * Sources are tried in order: active subscriptions, AppUtils, the cached SystemIdentifier,
     * then the system lookup. The first value for which v_2.isNullOrEmpty is false is returned, and later
     * sources are not queried.
     */
    public static String getIccid(Context context) {
        // Stays empty if every source comes back null or empty, and a failure message is logged in
        // that case.
        String iccid = "";

        String subIccid = getSubscriptionIccid(context);
        if (!v_2.isNullOrEmpty(subIccid)) {
            // Each source that passes the check is queried a second time, and the returned value
            // comes from that second read.
            return getSubscriptionIccid(context);
        } else {
            String deviceIccid = AppUtils.getDeviceIccid(context);
            if (!v_2.isNullOrEmpty(deviceIccid)) {
                return AppUtils.getDeviceIccid(context);
            } else {
                String identifierIccid = getCachedIccid(context);
                if (!v_2.isNullOrEmpty(identifierIccid)) {
                    return getCachedIccid(context);
                } else {
                    String systemIccid = getSystemIccid(context);
                    if (!v_2.isNullOrEmpty(systemIccid)) {
                        iccid = getSystemIccid(context);
                    } else {
                        Logger2.logMessage("getSystemIccid 全部为空，取值失败！");
                    }
                }
            }
        }

        return iccid;
    }

    /**
     * 通过Device Identifier 获取 ICCID
     * */
    public static String getCachedIccid(Context context) {
        // Returns null rather than an empty string when no identifier can be built from the
        // context.
        SystemIdentifier systemIdentifier = SystemIdentifier.fromContext(context);
        String iccid = null;
        if (systemIdentifier != null) {
            iccid = systemIdentifier.iccid;
        }
        return iccid;
    }

    /**
     * 通过SubscriptionManager获取ICCID
     * */
    public static String getSubscriptionIccid(Context context){
        String iccid="";
        // Below Android 5.1 the subscription API is unavailable, and an empty string is returned.
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP_MR1){
            SubscriptionManager subscriptionManager = SubscriptionManager.from(context);
            @SuppressLint("MissingPermission") List<SubscriptionInfo> mSubscriptionInfo = subscriptionManager.getActiveSubscriptionInfoList();
            if (mSubscriptionInfo != null) {
                if (mSubscriptionInfo.size() >= 1) {
                    SubscriptionInfo subscriptionInfo = mSubscriptionInfo.get(0);
                    String subiccid = subscriptionInfo.getIccId();
                    subscriptionInfo.getNumber();
                    if (subiccid !=null) {
                        iccid=subiccid;
                    }
                }
                // With two or more active subscriptions, a non-null ICCID from the second entry
                // replaces the first, so the result favours entry two; any entries after the
                // second are ignored.
                if (mSubscriptionInfo.size() >= 2) {
                    SubscriptionInfo subscriptionInfo1 = mSubscriptionInfo.get(1);
                    String subiccid1 = subscriptionInfo1.getIccId();
                    subscriptionInfo1.getNumber();
                    if (subiccid1 !=null) {
                        iccid =subiccid1;
                    }
                }
                // The active and maximum subscription counts are only logged and do not affect the
                // result.
                int count = subscriptionManager.getActiveSubscriptionInfoCount();
                int max = subscriptionManager.getActiveSubscriptionInfoCountMax();
                Logger2.log("jdoe","count "+count);
                Logger2.log("jdoe","max "+max);
            }
        }
        return iccid;
    }

    /**
     * 获取系统iccid
     * */
    public static String getSystemIccid(Context context) {
        String iccid=null;
        Logger2.logArgs("asmith", "getSystemIccid.sdk="+Build.VERSION.SDK_INT);
        // On API level 29 and above the ICCID is read by reflection from the vendor system
        // property for the first SIM; any exception is printed and leaves the result null.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            try {
                Class<?> systemPropertiesClass = SystemProperties.class;
                Method get = systemPropertiesClass.getDeclaredMethod("get", String.class);
                iccid = (String) get.invoke(systemPropertiesClass, "vendor.ril.iccid.sim1");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService("phone");
            // Below that level the SIM serial number from the telephony service is used, or an
            // empty string if the service is unavailable.
            iccid = telephonyManager != null ? telephonyManager.getSimSerialNumber() : "";
        }
        return iccid ;
    }
}
