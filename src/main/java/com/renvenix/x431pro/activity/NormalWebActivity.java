/*
 * Opens a web page screen on top of BaseWebActivity, which gets the page URL and title from getUrl
 * and getTitleText. Callers use one of the static launchers, which pack the URL, title and extra
 * options into an Intent. onCreate then copies the home, is_find_data, formDiag and paras extras
 * into public fields for the shared web code to read. Each launcher returns without starting
 * anything when the context is null or the URL is null or empty.
 */
package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import app.common.FunctionCodeInfo;
import app.util4.CommonUtils;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import app.util5.AppUtils;

public class NormalWebActivity extends BaseWebActivity {
    public boolean home = true;
    public boolean isFindData;
    public boolean formDiag;
    public String paras;

    /**
     * Sends the function code and activity type of codeObject along with the page, and sets the
     * home extra from ifshow. FLAG_ACTIVITY_LAUNCH_ADJACENT asks the system to open the page
     * beside the caller when split-screen is active. With multi-window enabled the start goes
     * through CommonUtils.startActivitySafely instead of a direct startActivity call.
     */
    public static void startWebPage(Context context, String url, String title, boolean ifshow, FunctionCodeInfo codeObject) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, NormalWebActivity.class);
        starter.putExtra("functionCode", codeObject.getFunctionCode());
        starter.putExtra("activityType", codeObject.getActivityType());
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        starter.putExtra("home", ifshow);
        starter.setFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        if (CommonUtils.isMultiWindowEnabled()) {
            CommonUtils.startActivitySafely(context, starter);
        } else {
            context.startActivity(starter);
        }
    }

    /**
     * 兼容放到一个集合里面。
     */
    @Deprecated
    public static void startWebPageCompat(Context context, String url, String title, Object... functionInfos) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, NormalWebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        // Only the first extra argument is read, and only when it is a FunctionCodeInfo. With no
        // arguments, or an argument of another type, the page opens without function code extras
        // and without a home extra.
        if (functionInfos.length > 0 && functionInfos[0] instanceof FunctionCodeInfo) {
            starter.putExtra("functionCode", ((FunctionCodeInfo) functionInfos[0]).getFunctionCode());
            starter.putExtra("activityType", ((FunctionCodeInfo) functionInfos[0]).getActivityType());
        }
        if (CommonUtils.isMultiWindowEnabled()) {
            CommonUtils.startActivitySafely(context, starter);
        } else {
            context.startActivity(starter);
        }
    }


    @Deprecated
    public static void startWebPageWithFlag(Context context, String url, String title,
                                            boolean ifshow) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, NormalWebActivity.class);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        // home is always sent as false here; ifshow only decides whether the adjacent-launch flag
        // is set.
        starter.putExtra("home", false);

        if (ifshow) {
            starter.setFlags(Intent.FLAG_ACTIVITY_LAUNCH_ADJACENT);
        }
        if (CommonUtils.isMultiWindowEnabled()) {
            CommonUtils.startActivitySafely(context, starter);
        } else {
            context.startActivity(starter);
        }
    }

    /**
     * Marks the page as a form page and carries paras to it. Unlike the other launchers, it skips
     * the multi-window check, sets no launch flags and always calls context.startActivity
     * directly.
     */
    public static void startFormWebPage(Context context, String url, String title, String paras) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent starter = new Intent(context, NormalWebActivity.class);
        starter.putExtra("formDiag", true);
        starter.putExtra("paras", paras);
        starter.putExtra("url", url);
        starter.putExtra("title", title);
        starter.putExtra("home", false);
        context.startActivity(starter);
    }

    @Override
    public final String getUrl() {
        return getIntent().getStringExtra("url");
    }

    @Override
    public final String getTitleText() {
        return getIntent().getStringExtra("title");
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            if (getIntent().hasExtra("home")) {
                // home keeps its default of true unless the Intent carries the extra, so a page
                // opened through startWebPageCompat starts with home set.
                home = getIntent().getBooleanExtra("home", true);
            }
        }
        if (getIntent() != null) {
            if (getIntent().hasExtra("is_find_data")) {
                isFindData = getIntent().getBooleanExtra("is_find_data", false);
            }
        }
        if (getIntent() != null) {
            if (getIntent().hasExtra("formDiag")) {
                formDiag = getIntent().getBooleanExtra("formDiag", false);
                // paras is only read when formDiag is present, so a paras extra sent without
                // formDiag is ignored.
                if (getIntent().hasExtra("paras")) {
                    paras = getIntent().getStringExtra("paras");
                }
            }
        }
    }

    @Override
    public final void addTitleLeftButton() {
        // Outside Lanvoria builds no left title button is added at all.
        if (AppUtils.isLanvoria()) {
            lanvoriaLeftButton = createTitleLeftButton();
            lanvoriaLeftButton.setTag("lanvoria_left_button");
            titleLayout.addView(lanvoriaLeftButton);
            lanvoriaLeftButton.setOnClickListener(new View.OnClickListener() {

                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // Clicking first asks for exit confirmation, then reports the click to the
                    // Sensors Data auto-tracker.
                    showExitConfirm();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
}
