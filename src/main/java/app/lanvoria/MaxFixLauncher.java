/*
 * Decides whether the external diagnostic app can be offered and starts it with an explicit intent
 * chosen from the flavor flags on GDApplication. The package, activity class, action and not-found
 * text all test the flags in one order: maxflex, maxlite, maximus5, maximus4, maxprohd, then a
 * default. This keeps them matched, and the first flag that is set wins. Heavy-duty handling
 * depends on hdBuild and on the area and package ids of DiagnoseController's current report.
 */
package app.lanvoria;

import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import app.data.db.DatabaseHelper;

import app.common.toast.ToastUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose.ui2.SoftIdRegistry;

import java.util.concurrent.locks.ReentrantLock;

import prefs.PreferenceHelper;

import app.util5.NetworkUtils;

import app.diagnose4.DiagnoseController;

import logging.Logger2;

/**
 * Opens the MDMAX diagnostic app that matches the current build flavor and
 * picks the matching "max fix" texts.
 */
public final class MaxFixLauncher {

    private static final String LOG_TAG = "jdoe";

    /**
     * Extra keys that the launched app reads from the intent.
     */
    public static final String SERIAL_NO = "serialNo";
    public static final String VIN = "vin";
    public static final String DTC_CODE = "dtc";

    /**
     * Computed once at class load from three flavor flags, so later changes to those flags are not
     * seen.
     */
    public static boolean hdBuild = GDApplication.maxprohd || GDApplication.maximus4 || GDApplication.maximus5;

    /**
     * The checks run in order. A non-mdmax build gives false and hdBuild gives true. With a
     * current report, the result is true unless its area id is HEAVYDUTY in any case. With no
     * report, the result is the negation of lanvoria_only_henvy, so an unset preference gives
     * true. For example, a non-HD build with report area heavyduty gives false.
     */
    public static boolean isMaxFixAvailable() {
        if (!GDApplication.isMdmaxBuild()) {
            return false;
        }
        if (hdBuild) {
            return true;
        }
        if (DiagnoseController.getInstance().getCurrentReport() != null) {
            ReentrantLock lock = DatabaseHelper.lock;
            return !"HEAVYDUTY".equalsIgnoreCase(DiagnoseController.getInstance().getCurrentReport().getAreaID());
        }
        return !PreferenceHelper.getInstance(GDApplication.appContext).getBoolean("lanvoria_only_henvy", false);
    }

    /**
     * Does nothing when context is null or serialNo is empty. When hdBuild is set and the current
     * report's area is heavy-duty, it hands off to launchDiagnosticHd.
     */
    public static void launchDiagnostic(Context context, String serialNo, String vin, String dtcCode) {
        if (context == null || TextUtils.isEmpty(serialNo)) {
            return;
        }
        if (hdBuild && DiagnoseController.getInstance().getCurrentReport() != null
                && SoftIdRegistry.isHeavyDutyId(DiagnoseController.getInstance().getCurrentReport().getAreaID())) {
            launchDiagnosticHd(context, serialNo, vin, dtcCode);
            return;
        }

        Logger2.info(LOG_TAG, "enterDatabase:" + serialNo + " vin:" + vin + " dtc:" + dtcCode);
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), getActivityClassName()));
            String action;
            if (GDApplication.maxflex) {
                // The maxflex flavor splits again on NetworkUtils.isMaxPlus, matching the package
                // and class that getPackageName and getActivityClassName pick.
                action = NetworkUtils.isMaxPlus()
                        ? "com.matcotools.mobile.diagnostic.mdmaxplus.ACTION_STARTMAXFIX"
                        : "com.matcotools.mobile.diagnostic.mdmaxflex.ACTION_STARTMAXFIX";
            } else if (GDApplication.maxlite) {
                action = "com.matcotools.mobile.diagnostic.mdmaxlite.ACTION_STARTMAXFIX";
            } else if (GDApplication.maximus5) {
                action = "com.matcotools.mobile.diagnostic.mdmax5.ACTION_STARTMAXFIX";
            } else if (GDApplication.maximus4) {
                action = "com.matcotools.mobile.diagnostic.mdmax4.ACTION_STARTMAXFIX";
            } else if (GDApplication.maxprohd) {
                action = "com.matcotools.mobile.diagnostic.mdmaxprohd.ACTION_STARTMAXFIX";
            } else {
                action = "com.matcotools.mobile.diagnostic.mdmax3.ACTION_STARTMAXFIX";
            }
            intent.setAction(action);
            // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context, such as the application, start
            // the activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SERIAL_NO, serialNo);
            // vin and dtc are attached only when non-empty, so the receiver sees an absent extra
            // rather than an empty one.
            if (!TextUtils.isEmpty(vin)) {
                intent.putExtra(VIN, vin);
            }
            if (!TextUtils.isEmpty(dtcCode)) {
                intent.putExtra(DTC_CODE, dtcCode);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            // If the target app is not installed, the user sees a toast with the flavor's
            // not-found text instead of an exception.
            ToastUtils.show(context, getNotFoundTip(context), 0, false);
        }
    }

    /**
     * Takes the same inputs as launchDiagnostic but uses HD actions. Only maximus5 and maxprohd
     * have one; any other flavor sends an empty action to the same component.
     */
    public static void launchDiagnosticHd(Context context, String serialNo, String vin, String dtcCode) {
        if (context == null || TextUtils.isEmpty(serialNo)) {
            return;
        }
        Logger2.debug(LOG_TAG, "****enterDatabaseHD*****:" + serialNo + " vin:" + vin + " dtc:" + dtcCode);
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(getPackageName(), getActivityClassName()));
            String action;
            if (GDApplication.maximus5) {
                action = "com.matcotools.mobile.diagnostic.mdmax5.ACTION_STARTMAXFIXHD";
            } else if (GDApplication.maxprohd) {
                action = "com.matcotools.mobile.diagnostic.mdmaxprohd.ACTION_STARTMAXFIXHD";
            } else {
                action = "";
            }
            intent.setAction(action);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra(SERIAL_NO, serialNo);
            if (!TextUtils.isEmpty(vin)) {
                intent.putExtra(VIN, vin);
            }
            if (!TextUtils.isEmpty(dtcCode)) {
                intent.putExtra(DTC_CODE, dtcCode);
            }
            context.startActivity(intent);
        } catch (ActivityNotFoundException ex) {
            ToastUtils.show(context, getNotFoundTip(context), 0, false);
        }
    }

    public static String getActivityClassName() {
        if (GDApplication.maxflex) {
            return NetworkUtils.isMaxPlus()
                    ? "com.matcotools.mobile.diagnostic.mdmaxplus.LanvoriaDiagnosticMAXPLUS"
                    : "com.matcotools.mobile.diagnostic.mdmaxflex.LanvoriaDiagnosticMAXFLEX";
        }
        if (GDApplication.maxlite) {
            return "com.matcotools.mobile.diagnostic.mdmaxlite.LanvoriaDiagnosticMAXLITE";
        }
        if (GDApplication.maximus5) {
            return "com.matcotools.mobile.diagnostic.mdmax5.LanvoriaDiagnosticMAX5";
        }
        if (GDApplication.maximus4) {
            return "com.matcotools.mobile.diagnostic.mdmax4.LanvoriaDiagnosticMAX4";
        }
        if (GDApplication.maxprohd) {
            return "com.matcotools.mobile.diagnostic.mdmaxprohd.LanvoriaDiagnosticMAXPROHD";
        }
        return "com.matcotools.mobile.diagnostic.mdmax3.LanvoriaDiagnosticMAX3";
    }

    /**
     * The isMaxPlus case fills a shared template with a name argument, while every other flavor
     * has its own string resource.
     */
    public static String getNotFoundTip(Context context) {
        if (GDApplication.maxflex) {
            return NetworkUtils.isMaxPlus()
                    ? context.getString(R.string.not_found_app_tip, "MDMAXPLUS")
                    : context.getString(R.string.not_found_app_mdmaxflex);
        }
        return context.getString(GDApplication.maxlite
                ? R.string.not_found_app_mdmaxlite
                : GDApplication.maximus5
                ? R.string.not_found_app_mdmax5
                : GDApplication.maximus4
                ? R.string.not_found_app_mdmax4
                : GDApplication.maxprohd
                ? R.string.not_found_app_mdmaxprohd
                : R.string.not_found_app_mdmax3);
    }

    public static String getPackageName() {
        if (GDApplication.maxflex) {
            return NetworkUtils.isMaxPlus()
                    ? "com.matcotools.mobile.diagnostic.mdmaxplus"
                    : "com.matcotools.mobile.diagnostic.mdmaxflex";
        }
        if (GDApplication.maxlite) {
            return "com.matcotools.mobile.diagnostic.mdmaxlite";
        }
        if (GDApplication.maximus5) {
            return "com.matcotools.mobile.diagnostic.mdmax5";
        }
        if (GDApplication.maximus4) {
            return "com.matcotools.mobile.diagnostic.mdmax4";
        }
        if (GDApplication.maxprohd) {
            return "com.matcotools.mobile.diagnostic.mdmaxprohd";
        }
        return "com.matcotools.mobile.diagnostic.mdmax3";
    }

    /**
     * Returns the HD title only when hdBuild is set and the current report's area id is heavy-duty
     * or its package id starts with HD_. For example, package HD_X under a non-HD area still gets
     * max_fix_hd, and with no report the plain title is returned.
     */
    public static int getFixTitleRes() {
        if (hdBuild && DiagnoseController.getInstance().getCurrentReport() != null) {
            if (SoftIdRegistry.isHeavyDutyId(DiagnoseController.getInstance().getCurrentReport().getAreaID())) {
                return R.string.max_fix_hd;
            }
            if (!TextUtils.isEmpty(DiagnoseController.getInstance().getCurrentReport().getPackageId())
                    && DiagnoseController.getInstance().getCurrentReport().getPackageId().startsWith("HD_")) {
                return R.string.max_fix_hd;
            }
        }
        return R.string.max_fix;
    }

    /**
     * Narrower than getFixTitleRes: it checks only the area id and ignores the HD_ package prefix.
     * Non-TextView views and non-HD cases are left unchanged.
     */
    public static void applyHdTitle(View view) {
        if (hdBuild && DiagnoseController.getInstance().getCurrentReport() != null
                && SoftIdRegistry.isHeavyDutyId(DiagnoseController.getInstance().getCurrentReport().getAreaID())) {
            if (view instanceof TextView) {
                ((TextView) view).setText(R.string.max_fix_hd);
            }
        }
    }
}
