/*
 * Web page for the repair program opened from diagnosis. Its address combines the launch intent,
 * stored login values and the current diagnose report. A later intent carrying a fault code
 * rebuilds the address and reloads the page. While in front, the page shows a floating overlay
 * button; on API 23 and above it first asks for overlay permission if needed. The button is hidden
 * on back navigation and on destroy, and an end-of-session analytics event is sent on destroy.
 */
package com.renvenix.x431pro.module.IRepair;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseWebActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.WebViewFragment;

import org.json.JSONObject;

import analytics.AnalyticsHelper;

import app.common.AppConfig;
import app.common.LoginHelper;
import app.diagnose4.DiagnoseController;
import app.common.toast.ToastUtils;
import app.util5.FloatingBtnUtil;
import app.util5.NetworkUtils;

import prefs.PreferenceHelper;

import repair.DiagnoseTitleFragment;
import repair.RepairUtil;

import logging.Logger2;

public class IRepairActivity extends BaseWebActivity {
    public static final int DEFAULT_VALUE = 0;

    /**
     * The intent the URL is built from; taken from getIntent on first use and replaced by
     * onNewIntent.
     */
    public Intent launchIntent;
    /**
     * True between onResume and onPause, so delayed work can tell whether the page is still in
     * front.
     */
    public boolean resumed;
    /**
     * Kept for the life of this activity instance, so a recreated activity may ask again.
     */
    private boolean overlayRequested;

    @Override
    public final String getTitleText() {
        return getString(R.string.original_repair_program);
    }

    @Override
    public final void loadInitialUrl() {
        String url = getUrl();
        replaceFragment(DiagnoseTitleFragment.class.getName(), WebViewFragment.newWebArguments(url));
    }

    @Override
    public final String getUrl() {
        if(launchIntent == null){
            launchIntent = getIntent();
        }
        // 参数以键值对依次排列，首项为基础地址
        String[] params = new String[25];
        // Twenty-five slots: the base address, then twelve name/value pairs, e.g. slots 1 and 2
        // give neededHeadFooter=1. getStringExtra yields null for any intent extra that is absent.
        params[0] = NetworkUtils.UrlBuilder.resolve(AppConfig.Urls.repairGuideNew);
        params[1] = "neededHeadFooter";
        params[2] = "1";
        params[3] = "originType";
        params[4] = "pad";
        params[5] = "unionid";
        params[6] = PreferenceHelper.getInstance(GDApplication.appContext).getString("user_id");
        params[7] = "token";
        params[8] = PreferenceHelper.getInstance(GDApplication.appContext).getString("token");
        params[9] = "access_token";
        params[10] = LoginHelper.getAccessToken();
        params[11] = "fault_code";
        params[12] = launchIntent.getStringExtra("code");
        params[13] = "sn";
        params[14] = PreferenceHelper.getInstance(baseActivity).getString("serialNo");
        params[15] = "vin";
        params[16] = launchIntent.getStringExtra("vin");
        params[17] = "brand";
        // Brand and year come from DiagnoseController's current report at the moment the URL is
        // built.
        params[18] = DiagnoseController.getInstance().getCurrentReport().getCar_series();
        params[19] = "year";
        params[20] = DiagnoseController.getInstance().getCurrentReport().getYear();
        params[21] = "theme";
        params[22] = launchIntent.getStringExtra("theme");
        params[23] = "bg_color";
        params[24] = launchIntent.getStringExtra("bg_color");
        String url = NetworkUtils.UrlBuilder.build(false, params);
        // Only the base address is logged, not the assembled query.
        RepairUtil.log("url=" + params[0]);
        Logger2.debug("haizhi", "url=" + params[0]);
        return url;
    }

    @Override
    public final void navigateBack() {
        FloatingBtnUtil.hideRepairFloatView();
        super.navigateBack();
    }

    @Override
    @TargetApi(Build.VERSION_CODES.M)
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 100 matches the overlay-permission request made in onResume. The check
        // waits 1000 ms after returning before reading the permission, then reports failure, or
        // reports success and shows the window.
        if (requestCode == 100) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!Settings.canDrawOverlays(baseActivity)) {
                        ToastUtils.show(baseActivity, R.string.authorization_failure);
                    } else {
                        ToastUtils.show(baseActivity, R.string.authorization_success);
                        RepairUtil.showFloatWindow(IRepairActivity.this);
                    }
                }
            }, 1000);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public final void onPause() {
        // Cleared on pause so the 500 ms task posted by onResume skips its work if the page has
        // left the front.
        this.resumed = false;
        super.onPause();
    }
    @Override
    public final void onResume() {
        super.onResume();
        this.resumed = true;
        // On every resume, after 500 ms, the floating window is shown if still resumed. On API 23
        // and above without overlay permission, the settings page is opened instead, only once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!resumed) {
                    return;
                }
                // Settings.canDrawOverlays exists only from API 23; below that no check is made
                // and the window is shown directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(baseActivity)) {
                        if (overlayRequested) {
                            return;
                        }
                        overlayRequested = true;
                        ToastUtils.show(baseActivity, R.string.authorization_request);
                        // The outcome returns through onActivityResult with code 100.
                        startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), 100);
                        return;
                    }
                }
                RepairUtil.showFloatWindow(IRepairActivity.this);
            }
        }, 500);
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public final void onNewIntent(Intent intent){
        super.onNewIntent(intent);
        // Only an intent with a non-empty "code" extra replaces launchIntent and reloads; other
        // new intents keep the current page and URL.
        if(urlLoader != null && !TextUtils.isEmpty(intent.getStringExtra("code"))) {
            Logger2.debug("haizhi", "IRepairActivity onNewIntenturl reload URL");
            launchIntent = intent;
            urlLoader.loadUrl(getUrl());
        }
    }
    @Override
    public final void onDestroy(){
        super.onDestroy();
        FloatingBtnUtil.hideRepairFloatView();
        // The analytics event is still sent if adding the diagnosis type throws; the exception is
        // only logged.
        JSONObject jsonObject = AnalyticsHelper.getCarProperties();
        try {
            String diagnosticType = AnalyticsHelper.getDiagnosticType();
            if (!TextUtils.isEmpty(diagnosticType)) {
                jsonObject.put("diagnosis_type", diagnosticType);
            }
        } catch (Exception e) {
            Logger2.error("SensorsDataUtils", Log.getStackTraceString(e));
        }
        AnalyticsHelper.trackEventWithProps("EndSmartRepair", jsonObject);
    }
}
