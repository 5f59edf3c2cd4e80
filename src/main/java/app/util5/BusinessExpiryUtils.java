/*
 * Stores and reads per-device business expiry data in preferences, and schedules a background
 * check for it. saveExpirationInfo writes the expiry time, the dialog item text and the current
 * time as a query timestamp, each under a key ending in the serial number. getCachedExpiration
 * returns the stored expiry only while that timestamp is under 240 hours old.
 * isEuropeServiceRequired decides from binding flags, or else from the device's open service
 * categories, whether the expiry request is needed. scheduleExpirationCheck registers a single
 * periodic work item for BusinessTimeWork.
 */
package app.util5;

import android.text.TextUtils;

import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.mine.work.BusinessTimeWork;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import abbi.io.abbisdk.d0_2;
import binding.BindingUtils;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;
import thread.ThreadPoolManager;
import prefs.PreferenceHelper;

/**
 * 车型授权到期工具类
 */

public final class BusinessExpiryUtils {

    /**
     * 获取缓存的到期时间
     */
    public static String getCachedExpiration(String serialNo) {
        // Stays null when no timestamp is stored, when it does not parse, or when it is too old.
        // Callers must handle null as well as an empty string, which comes back when the timestamp
        // is fresh but no expiry was stored.
        String businessExpirationTime = null;
        String queryResultTime = PreferenceHelper.getInstance(GDApplication.appContext).getString("query_result_time" + serialNo, "");
        if (!TextUtils.isEmpty(queryResultTime)) {
            try {
                // 1000 * 3600 * 240 = 864,000,000 ms, or ten days, which still fits in an int. A
                // timestamp saved five days ago gives 432,000,000, which is below the limit, so
                // the expiry is read.
                if (System.currentTimeMillis() - Long.parseLong(queryResultTime) < 1000 * 3600 * 240) {
                    businessExpirationTime = PreferenceHelper.getInstance(GDApplication.appContext).getString("business_expiration_time" + serialNo, "");
                }
            } catch (Exception e) {
                // A malformed timestamp throws NumberFormatException here, and the method then
                // returns null.
                e.printStackTrace();
            }
        }
        return businessExpirationTime;
    }

    /**
     * 是否请求车型到期
     */
    public static boolean isEuropeServiceRequired() {
        // Restricted builds never request expiry data, whatever the flags or categories say.
        if (AppUtils.isRestrictedVersion()) {
            return false;
        }

        // Any one of the three binding flags is enough, and the category lookup is skipped.
        if (BindingUtils.isEnabled(GDApplication.appContext, "renaultSgwEuropleServiceEnable") || BindingUtils.isEnabled(GDApplication.appContext, "benzSgwEuropleServiceEnable") || BindingUtils.isEnabled(GDApplication.appContext, "vagSgwEuropleServiceEnable")) {
            return true;
        }
        String serialNo = PreferenceHelper.getInstance(GDApplication.appContext).get("serialNo");
        // The serial number comes from the "serialNo" preference, so the categories are those of
        // the current device.
        HashMap<String, Boolean> categories = (HashMap) OpenServiceUtil.getOpenServiceCategories(serialNo);
        if (categories.isEmpty()) {
            return false;
        }
        // A brand counts only when its key is present and maps to true. For example, {"VAG":
        // false, "RENAULT": true} gives true through the RENAULT term.
        return (categories.containsKey("MERCEDES") && categories.get("MERCEDES"))
                || (categories.containsKey("RENAULT") && categories.get("RENAULT"))
                || (categories.containsKey("VAG") && categories.get("VAG"));
    }

    /**
     * 保存到期信息
     */
    public static void saveExpirationInfo(String serialNo, long businessTime, String itemInfo) {
        PreferenceHelper.getInstance(GDApplication.appContext)
                .putString(d0_2.concat("business_expiration_time", serialNo), String.valueOf(businessTime));
        PreferenceHelper.getInstance(GDApplication.appContext)
                .putString("expiration_dialog_business" + serialNo, itemInfo);
        // The timestamp is the save time, and getCachedExpiration measures its ten-day window from
        // this moment.
        PreferenceHelper.getInstance(GDApplication.appContext)
                .putString(d0_2.concat("query_result_time", serialNo), String.valueOf(System.currentTimeMillis()));
    }

    /**
     * 启动前置车型到期任务
     */
    public static void scheduleExpirationCheck() {
        // Building and enqueueing run on a pool thread, so the caller returns before the work is
        // registered.
        ThreadPoolManager.getInstance().submitRunnable(new Runnable() {
            @Override
            public void run() {
                // This runs hourly, tagged with the worker's class name, and is enqueued on
                // ThreadPoolManager rather than on the caller's thread.
                PeriodicWorkRequest task = new PeriodicWorkRequest.Builder(BusinessTimeWork.class, 1L, TimeUnit.HOURS)
                        .addTag(BusinessTimeWork.class.getName())
                        .build();
                // The unique name is the worker's class name, and REPLACE swaps out any existing
                // work of that name. Repeated calls therefore keep one hourly schedule rather than
                // adding more.
                WorkManager.getInstance().enqueueUniquePeriodicWork(BusinessTimeWork.class.getName(), ExistingPeriodicWorkPolicy.REPLACE, task);
            }
        });
    }

}
