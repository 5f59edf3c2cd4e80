/*
 * Builds the extras for the diagnose community screen from the stored user id and token, the
 * product name with the installed version, the app id and the UI language. It then opens
 * DiagnoseCommunityActivity, but only when the login check passes. The screen is started in one of
 * two ways, depending on whether multi-window is enabled. The click is reported to the Sensors
 * Data auto-tracker either way, even when the login check fails.
 */
package com.renvenix.x431pro.widget;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.module.gardaFen.DiagnoseCommunityActivity;
import prefs.PreferenceHelper;
import app.util5.ProductNameUtil;
import app.util5.AppUtils;
import app.util2.LocaleUtils;
import app.util4.CommonUtils;
import app.common.LoginHelper;
import config.AppConstants;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/** 打开诊断社区页面 */
public final class CommunityClickListener implements View.OnClickListener {
    public final Activity activity;

    public CommunityClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onClick(View view) {
        // The held activity must be a BaseActivity; any other type makes this cast throw
        // ClassCastException.
        BaseActivity b = (BaseActivity) activity;
        String userId = PreferenceHelper.getInstance(b).getString("user_id");
        // The version is appended to the product name, so a product name "ABC" with versionName
        // "2.1" gives "ABC V2.1".
        String ver = ProductNameUtil.getProductName(b);
        try {
            PackageInfo packageInfo = b.getPackageManager().getPackageInfo(b.getPackageName(), 0);
            String versionName = packageInfo.versionName;
            if (!TextUtils.isEmpty(versionName)) {
                ver = ver + " V" + versionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // The exception is only printed, so ver stays the bare product name and the flow
            // carries on.
            e.printStackTrace();
        }
        String appId = AppConstants.APP_ID;
        // The value is "cn" only when LocaleUtils reports Chinese; every other locale maps to
        // "en".
        String lan = LocaleUtils.isChinese() ? "cn" : "en";
        String goloToken = PreferenceHelper.getInstance(b).getString("token");
        int launchFlag = DiagnoseCommunityActivity.sLaunchFlag;
        // When the login check fails, nothing is opened, but the click is still tracked below.
        if (b != null && LoginHelper.checkLogin(b, 3)) {
            Intent intent = new Intent(b, DiagnoseCommunityActivity.class);
            intent.putExtra("user_id", userId);
            intent.putExtra("ver", ver);
            intent.putExtra("app_id", appId);
            intent.putExtra("lan", lan);
            intent.putExtra("golo_token", goloToken);
            // With multi-window on, the intent goes straight to startActivitySafely; otherwise it
            // first passes through SuperActivity.putLastActivityExtra and is then opened with
            // AppUtils.openActivity.
            if (CommonUtils.isMultiWindowEnabled()) {
                CommonUtils.startActivitySafely(b, intent);
            } else {
                AppUtils.openActivity(b, DiagnoseCommunityActivity.class, SuperActivity.putLastActivityExtra(b, intent));
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
