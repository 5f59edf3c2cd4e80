/*
 * Helpers for the smart-repair feature: logging, a floating status window drawn over other apps,
 * launching IRepairActivity for a fault code, a support check, and joining fault-code titles into
 * comma lists. showFloatWindow shares its window and refresh timer through static fields of
 * FloatingBtnUtil, guarded by a lock on that class. isIRepairSupported combines a preference
 * switch, locale and device checks with a WebView version test done through compareVersion.
 */
package repair;

import abbi.io.abbisdk.d0_2;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSystemStatusBean;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.IRepair.FloatWindowIRepiar;
import com.renvenix.x431pro.module.IRepair.IRepairActivity;

import app.common.LoginHelper;
import app.common.ThemeUtils;

import app.upload2.UsageReporter;

import app.diagnose4.DiagnoseController;

import app.util2.LocaleUtils;

import analytics.AnalyticsHelper;

import util.runtime.CarInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import core.ActivityStack;
import prefs.PreferenceHelper;

import org.json.JSONObject;

import logging.Logger2;

import app.util5.AppUtils;
import app.util5.FloatWindowRefreshTask;
import app.util5.FloatingBtnUtil;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;

/**
 * 工具类
 */

public final class RepairUtil {

    static private final String TAG = "lx";
    /**
     * Value compareVersion returns when the given version equals "49" exactly.
     */
    public static final int NO_FAULT = 0;

    static {
        new HashMap<String, String>();
    }

    public static void log(String msg) {
        // Passes RepairUtil--- and the message through d0_2.concat and logs the result under TAG.
        Logger2.print(TAG, d0_2.concat("RepairUtil---", msg));
    }

    public static void showFloatWindow(IRepairActivity activity) {
        // Returns at once when repair is disabled; the rest runs under the FloatingBtnUtil class
        // lock because repairFloatView and repairTimer are static and shared with other callers.
        if(AppUtils.isRepairDisabled()) return;
        synchronized (FloatingBtnUtil.class) {
            FloatingBtnUtil.log("show");
            // An already visible window is reused: its image is hidden, its status text shown, and
            // no new timer is started.
            if (FloatingBtnUtil.repairFloatView != null && FloatingBtnUtil.repairFloatView.isShown()) {
                FloatWindowIRepiar bigWindow = FloatingBtnUtil.repairFloatView;
                bigWindow.floatImage.setVisibility(View.GONE);
                bigWindow.statusText.setVisibility(View.VISIBLE);
                return;
            }
            FloatingBtnUtil.cancelRepairButton();
            // 如果没有显示则创建一个,并且显示它
            int sdkInt = Build.VERSION.SDK_INT;
            // From API 23 an overlay needs the draw-over-apps permission; without it the method
            // returns silently after the old button has been cancelled.
            if (sdkInt >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(activity)) {
                return;
            }
            WindowManager windowManager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            // 如果浮动窗口不存在则创建
            if (FloatingBtnUtil.repairFloatView == null) {
                FloatingBtnUtil.repairFloatView = new FloatWindowIRepiar(activity);

                WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
                // TYPE_PHONE is used below API 26; from API 26 apps must use
                // TYPE_APPLICATION_OVERLAY for such windows.
                if (sdkInt < Build.VERSION_CODES.O) {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                }
                layoutParams.format = 1;
                // Not focusable, so key input stays with the app underneath, and not touch-modal,
                // so touches outside the window reach the windows behind it.
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                layoutParams.width = FloatWindowIRepiar.floatWidth;
                layoutParams.height = FloatWindowIRepiar.floatHeight;
                // With right-bottom gravity, x and y are offsets from the right and bottom edges:
                // 50 px in and 250 px up.
                layoutParams.x = 50;
                layoutParams.y = 250;
                FloatingBtnUtil.repairFloatView.setiRepairActivity(activity);
                FloatingBtnUtil.repairFloatView.setParams(layoutParams);
                windowManager.addView(FloatingBtnUtil.repairFloatView, layoutParams);
            }

            DiagnoseActivity activity1 = (DiagnoseActivity) ActivityStack.getInstance().findActivity(DiagnoseActivity.class);
            FloatingBtnUtil.repairTimer = new Timer();
            // The refresh task runs right away and then every 1000 ms on the Timer's own thread,
            // holding both the repair activity and the DiagnoseActivity found on the stack.
            FloatingBtnUtil.repairTimer.schedule(new FloatWindowRefreshTask(activity,activity1), 0, 1000); // 立即执行,之后每1000ms执行一次
        }
    }

    public static void startRepair(BaseActivity activity, String code) {
        // Stops when LoginHelper.requireLogin returns false for this activity with request 3.
        if (!LoginHelper.requireLogin(activity, 3)) {
            return;
        }
        String vin = "";
        // The VIN comes from the current report, or from DiagnoseInfo when that is empty; an
        // exception keeps whatever was found so far, possibly an empty string.
        try {
            CarInfo carInfo = DiagnoseController.getInstance().getCurrentReport();
            if (carInfo != null) {
                vin = carInfo.getVin();
            }
            if(TextUtils.isEmpty(vin)){
                vin = DiagnoseInfo.getInstance().getVin();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        int bg_color = IRepairActivity.DEFAULT_VALUE;
        log("IRepairActivity.start---faultCode=" + code + "  vin:" + vin);
        Intent intent = SuperActivity.createLastActivityIntent(activity);
        intent.putExtra("code", code);
        intent.putExtra("vin", vin);
        intent.putExtra("user_id", PreferenceHelper.getInstance(activity).getString("user_id"));
        intent.putExtra("theme", NetworkUtils.UrlBuilder.getTheme());
        intent.putExtra("bg_color", UrlUtils.getColorHex(activity, ThemeUtils.getThemeColor(activity)));
        // Inside a MainActivity tab host with repair enabled, the screen opens as a main tab;
        // otherwise it starts as its own activity with NEW_TASK and SINGLE_TOP, so a copy already
        // on top receives the intent instead of a new one being created.
        if (activity.getParent() != null && activity.getParent() instanceof MainActivity && !AppUtils.isRepairDisabled()) {
            AppUtils.launchInMainTab(activity, IRepairActivity.class, intent);
        } else {
            intent.setClass(activity, IRepairActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            activity.startActivity(intent);
        }

        // Usage and analytics are reported after the launch is requested; a failure adding
        // diagnosis_type is only logged, and the StartSmartRepair event is still sent.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getActivityName(activity), "智能维修");

        //发送Analytics事件
        JSONObject properties = AnalyticsHelper.getCarProperties();
        try {
            // 增加诊断类型
            String diagnoseType = AnalyticsHelper.getDiagnosticType();
            if (!TextUtils.isEmpty(diagnoseType)) {
                properties.put("diagnosis_type", diagnoseType);
            }
        } catch (Exception e) {
            Logger2.print("SensorsDataUtils", Log.getStackTraceString(e));
        }
        AnalyticsHelper.trackEventWithProps("StartSmartRepair", properties);
    }

    /**
     * Compares against "49" first by the length of the leading dot-separated part, then by plain
     * string order: "8.0" gives -1, "100.1" gives 1, "60.0.1" gives '6'-'4' = 2, and "49.0" gives
     * 2 from the extra length.
     */
    public static int compareVersion(String clientVersion) {
        if (clientVersion.equals("49")) {
            return NO_FAULT;
        }
        String[] client_temp = clientVersion.split("\\.");
        String[] irepair_temp = "49".split("\\.");
        if (client_temp[0].length() > irepair_temp[0].length()) {
            return 1;
        } else if (client_temp[0].length() < irepair_temp[0].length()) {
            return -1;
        } else {
            return clientVersion.compareTo("49");
        }
    }

    //    是否支持智能维修
    public static boolean isIRepairSupported(Context context) {
        try {
            // Starts from the irepair preference, default false, and also needs a Chinese locale
            // and a supported device; any exception makes the whole check return false.
            boolean isSupported = PreferenceHelper.getInstance(context).getBoolean("irepair", false);
            //连接支持智能维修开关开并且国语料，默认支持智能维修
            isSupported = isSupported
                    && LocaleUtils.isChineseLocale() && AppUtils.isDeviceSupported(context);

            //不支持老版本的webview
            try {
                String webviewVersion = AppUtils.getPackageVersion(context, "com.android.webview");
                String gwebviewVersion = AppUtils.getPackageVersion(context, "com.google.android.webview");
                // Each WebView package is checked only when its version is non-empty and not "0";
                // a version comparing below "49" turns support off, while errors here are ignored
                // and keep the earlier result.
                boolean notGoogle = !TextUtils.isEmpty(webviewVersion) && !"0".equals(webviewVersion);
                if (notGoogle && compareVersion(webviewVersion) < 0) {
                    isSupported = false;
                }

                boolean isGoogle = !TextUtils.isEmpty(gwebviewVersion) && !"0".equals(gwebviewVersion);
                if (isGoogle && compareVersion(gwebviewVersion) < 0) {
                    isSupported = false;
                }
            } catch (Exception e) {
                //ignore
            }

            return isSupported;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 获取故障标题集合
     *
     * @param faultCodes 故障码 可以为空
     * @return 逗号分割的标题
     */
    public static String joinFaultTitles(List<BasicFaultCodeBean> faultCodes) {
        // Null or empty input gives null, not an empty string.
        if (faultCodes == null || faultCodes.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (BasicFaultCodeBean faultCodeBean : faultCodes) {
            // Each title is followed by a comma, so for titles P0100 and P0200 the builder holds
            // P0100,P0200, and the trailing comma is dropped below.
            sb.append(faultCodeBean.getTitle()).append(",");
        }
        if (sb.length() > 0 && (sb.lastIndexOf(",") == sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取故障标题集合
     *
     * @param basicSystemStatusBeans 故障码 可以为空
     * @return 逗号分割的标题
     */
    public static String joinSystemFaultTitles(List<BasicSystemStatusBean> basicSystemStatusBeans) {
        if (basicSystemStatusBeans == null || basicSystemStatusBeans.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (BasicSystemStatusBean systemStatusBean : basicSystemStatusBeans) {
            ArrayList<BasicFaultCodeBean> faultCodes = systemStatusBean.getSystemFaultCodeBean();
            // Systems with null or empty fault lists add nothing, so a non-empty list whose
            // systems have no codes returns an empty string rather than null.
            if (faultCodes != null && !faultCodes.isEmpty()) {
                for (BasicFaultCodeBean faultCodeBean : faultCodes) {
                    sb.append(faultCodeBean.getTitle()).append(",");
                }
            }
        }
        if (sb.length() > 0 && (sb.lastIndexOf(",") == sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

    /**
     * 获取故障标题集合
     *
     * @param systemStatusBean 故障码 可以为空
     * @return 逗号分割的标题
     */
    public static String joinSystemFaultTitle(BasicSystemStatusBean systemStatusBean) {
        // A null bean gives null; a bean with no fault codes gives an empty string.
        if (systemStatusBean == null) return null;
        StringBuilder sb = new StringBuilder();
        ArrayList<BasicFaultCodeBean> faultCodes = systemStatusBean.getSystemFaultCodeBean();
        if (faultCodes != null && !faultCodes.isEmpty()) {
            for (BasicFaultCodeBean faultCodeBean : faultCodes) {
                sb.append(faultCodeBean.getTitle()).append(",");
            }
        }

        if (sb.length() > 0 && (sb.lastIndexOf(",") == sb.length() - 1)) {
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
