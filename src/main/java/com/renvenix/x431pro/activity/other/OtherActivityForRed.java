/*
 * Shows a "mine"-style screen of six HomeItemView tiles for feedback, smart hub, vehicle coverage,
 * auto-update switch, cache clearing and user info. They sit in two columns built in code inside
 * the layout's bottom container. onCreate only reads dimensions and fixed style values. onResume
 * and onConfigurationChanged each call initViews to make fresh tiles and columns, clear the
 * containers, and call applyOrientationLayout to place them. The auto-update switch mirrors the
 * "auto_download_select" preference through the isAutoDownload field. initViews must run before
 * applyOrientationLayout, because the tiles and columns it uses are null until then.
 */
package com.renvenix.x431pro.activity.other;

import abbi.io.abbisdk.l0_2;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;
import app.dialog.BaseDialog;
import app.upload2.UsageReporter;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.widget.HomeItemView;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

import app.util5.AppUtils;

public class OtherActivityForRed extends BaseActivity {

    /**
     * Columns created in code by initViews and replaced on every call.
     */
    public LinearLayout leftContainer;
    public LinearLayout rightContainer;
    public HomeItemView feedbackItem;
    public HomeItemView smartHubItem;
    public HomeItemView vehicleCoverageItem;
    public HomeItemView autoUpdateItem;
    public HomeItemView clearCacheItem;
    public HomeItemView userInfoItem;
    /**
     * Layout container that receives the two columns; it persists across rebuilds, so it is
     * emptied before new columns are added.
     */
    public LinearLayout bottomContainer;
    /**
     * Pixel size from a dimension resource, truncated by the int cast (12.7 becomes 12), passed as
     * the margin argument of setWeightAndMargin.
     */
    public int itemMargin;
    /**
     * Passed to l0_2.centerIconAndAddTile for every tile.
     */
    public int topMargin ;
    /**
     * Single instance shared by both columns: MATCH_PARENT in both directions with weight 1.0, so
     * the two columns get equal shares of bottomContainer's spare space.
     */
    public LinearLayout.LayoutParams layoutParams;
    public HomeFragment2 userInfoHelper;
    /**
     * Fixed style values set in onCreate and applied to every tile through applyTextStyle.
     */
    public int itemTextSize;
    public Typeface boldTypeface;
    public int itemPadding;
    public LinearLayout topContainer;
    /**
     * Mirrors the auto-update switch. It is true when "auto_download_select" holds 0, and it is
     * set in onResume and in the switch's click handler.
     */
    public boolean isAutoDownload = false;

    /**
     * Stored value of "auto_download_select" that means automatic download is on; 0 is also the
     * default when the key is unset.
     */
    public static final int defaultValue = 0;


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("tester","OtherActivityForRed  onCreate");
        setContentView(R.layout.mine_fragment_red);

        // Dimensions are read here once; later rebuilds reuse these values.
        itemMargin = (int) (baseActivity.getResources().getDimension(R.dimen.home_page_item_margin_value));
        topMargin = (int) baseActivity.getResources().getDimension(R.dimen.home_page_margin_top);
        baseActivity.getResources().getDimension(R.dimen.dp_20);
        itemTextSize = 80;
        boldTypeface = Typeface.DEFAULT_BOLD;
        itemPadding = 15;
        // Helper used by the user-info tile to open the personal center.
        userInfoHelper = new HomeFragment2(this);
    }



    /**
     * Creates new columns and six new tile objects on each call, replacing the references from any
     * earlier call; it does not add anything to the screen.
     */
    public final void initViews() {
        setTitle(com.launch.core.R.string.other);
        bottomContainer = findViewById(R.id.bottom_container);

        LinearLayout layoutDiag = findViewById(R.id.layout_subscription_renewal_service);
        LinearLayout layoutReplace = findViewById(R.id.layout_remote_diagnose);

        // One params object for both columns keeps their weight identical.
        layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);

        leftContainer = new LinearLayout(baseActivity);
        rightContainer = new LinearLayout(baseActivity);
        topContainer = findViewById(R.id.top_container);
        leftContainer.setLayoutParams(layoutParams);
        rightContainer.setLayoutParams(layoutParams);


        HomeItemView itemView1 = new HomeItemView(baseActivity, new boolean[0]);
        itemView1.setIcon(R.drawable.ic_red_feedback);
        itemView1.setTitleRes(R.string.home_red_feedback);
        // Requires network before checking login or the tip. If login is not in place, a toast is
        // shown but the flow still continues. With no network the feedback screen opens directly.
        // Usage is reported on every path.
        itemView1.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // 诊断反馈之前，需要先登录，提示一下
                if (NetworkUtils.isNetworkAvailable(baseActivity)) {
                    if (!LoginHelper.requireLogin(baseActivity, 1)) {
                        ToastUtils.show(baseActivity, com.renvenix.x431.R.string.login_tip);
                    }
                    // Defaults to true, so the tip dialog appears until FeedbackTipDialog stores
                    // false for the key.
                    boolean showTip = PreferenceHelper.getInstance(baseActivity).getBoolean("is_show_diaglog_tip", true);
                    if (showTip) {
                        BaseDialog tipdialog = new FeedbackTipDialog(baseActivity);
                        // Only the confirm button opens FeedbackActivity when the tip is shown.
                        tipdialog.setFirstButton(com.renvenix.x431.R.string.btn_confirm, true, new View.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(View v) {
                                startMainSubActivity(FeedbackActivity.class, null);
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        });

                        tipdialog.show();
                    } else {
                        startMainSubActivity(FeedbackActivity.class, null);
                    }
                } else {
                    startMainSubActivity(FeedbackActivity.class, null);
                }

                // Runs after every branch above, including when the dialog is shown but not yet
                // confirmed.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getReportKey(baseActivity),"诊断反馈");

                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        feedbackItem = itemView1;


        HomeItemView itemView2 = new HomeItemView(this, new boolean[0]);
        itemView2.setIcon(R.drawable.ic_red_smart_hub);
        itemView2.setTitleRes(R.string.home_red_smart_hub_text);
        itemView2.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // 先判断Hub应用是否已经安装
                if (AppUtils.isAppInstalled(baseActivity, "holdings.red.app.hub")) {

                    PackageManager packageManager = getPackageManager();
                    Intent intent = packageManager.getLaunchIntentForPackage("holdings.red.app.hub");
                    startActivity(intent);
                } else {
                    // 未安装时提示
                    ToastUtils.showTip(baseActivity , R.string.tips_not_install_hub);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        smartHubItem = itemView2;

        HomeItemView itemView3 = new HomeItemView(baseActivity, new boolean[0]);
        itemView3.setIcon(R.drawable.ic_red_vehicle_coverage);
        itemView3.setTitleRes(R.string.home_red_vehicle_coverage);
        itemView3.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                TestableModelsActivity.launchFromFunction(OtherActivityForRed.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        vehicleCoverageItem = itemView3;

        HomeItemView itemView4 = new HomeItemView(baseActivity, new boolean[0]);
        itemView4.setIcon(R.drawable.ic_red_software_auto_update);
        itemView4.setTitleRes(R.string.home_red_software_auto_update);
        itemView4.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Flips the preference on each click. A stored 0 (or unset) means on, so the click
                // stores 1 and turns the switch off. Any other value stores 0 and turns the switch
                // on. For example, a fresh install reads 0, switches off, and saves 1.
                boolean isAutoDownLoad = (PreferenceHelper.getInstance(baseActivity).getInt("auto_download_select",0) == defaultValue);
                if (isAutoDownLoad) {//自动下载
                    isAutoDownload = false;
                    autoUpdateItem.setSwitchState(false);
                    PreferenceHelper.getInstance(baseActivity).putInt("auto_download_select",1);
                } else {//需要确认
                    isAutoDownload = true;
                    autoUpdateItem.setSwitchState(true);
                    PreferenceHelper.getInstance(baseActivity).putInt("auto_download_select",0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        autoUpdateItem = itemView4;

        HomeItemView itemView5 = new HomeItemView(baseActivity, new boolean[0]);
        itemView5.setIcon(R.drawable.ic_red_clear_cache);
        itemView5.setTitleRes(R.string.home_red_clear_cache);
        itemView5.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                NetworkUtils.clearCache(OtherActivityForRed.this,false );
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        clearCacheItem = itemView5;

        // Built with its own listener to RepairInfoActivity, held only in this local variable.
        final HomeItemView itemDiagnose = new HomeItemView(baseActivity, new boolean[0]);
        itemDiagnose.setIcon(R.drawable.ic_red_subscription_renewal_service);
        itemDiagnose.setTitleRes(R.string.home_red_subscription_renewal_service);
        itemDiagnose.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                startActivity(new Intent(baseActivity, RepairInfoActivity.class));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        HomeItemView homeItemView = new HomeItemView(baseActivity, new boolean[0]);
        homeItemView.setIcon(R.drawable.ic_red_user_info);
        homeItemView.setTitleRes(R.string.home_red_user_info);
        homeItemView.setClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Work is handed to the HomeFragment2 helper created in onCreate.
                userInfoHelper.openPersonalCenter();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        userInfoItem = homeItemView;

    }


    /**
     * Uses containers made by an earlier initViews, so it relies on onResume having run first. The
     * old columns are removed from bottomContainer so the new ones are not placed next to them.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        bottomContainer.removeAllViews();
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        initViews();

        applyOrientationLayout();
        // Restores the switch from isAutoDownload, which onResume and the click handler assign, since initViews
        // just created a fresh autoUpdateItem.
        autoUpdateItem.setSwitchState(isAutoDownload);

    }
    /**
     * Builds fresh tiles, then empties bottomContainer so columns from a previous resume are not
     * kept. The new columns are empty at this point anyway. Then it lays out by the current
     * orientation.
     */
    @Override
    public final void onResume() {
        super.onResume();
        initViews();
        bottomContainer.removeAllViews();
        leftContainer.removeAllViews();
        rightContainer.removeAllViews();
        applyOrientationLayout();

        // Switch state is read from the preference here, after the layout, because initViews
        // created a new autoUpdateItem.
        isAutoDownload = (PreferenceHelper.getInstance(baseActivity).getInt("auto_download_select",0) == defaultValue);
        autoUpdateItem.setSwitchState(isAutoDownload);

    }


    /**
     * Portrait and landscape add the same tiles in the same order: feedback, hub and coverage to
     * the left column, then auto-update, cache and user info to the right. The two differ only in
     * the header background. Any other orientation value adds nothing, leaving bottomContainer
     * empty.
     */
    public final void applyOrientationLayout() {
        Configuration config = this.getResources().getConfiguration();
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                feedbackItem.setWeightAndMargin(1.0f, itemMargin);
                feedbackItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(feedbackItem, topMargin, leftContainer);
                smartHubItem.setWeightAndMargin(1.0f, itemMargin);
                smartHubItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(smartHubItem, topMargin, leftContainer);
                vehicleCoverageItem.setWeightAndMargin(1.0f, itemMargin);
                vehicleCoverageItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(vehicleCoverageItem, topMargin, leftContainer);
                autoUpdateItem.setWeightAndMargin(1.0f, itemMargin);
                autoUpdateItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(autoUpdateItem, topMargin, rightContainer);
                clearCacheItem.setWeightAndMargin(1.0f, itemMargin);
                clearCacheItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(clearCacheItem, topMargin, rightContainer);
                userInfoItem.setWeightAndMargin(1.0f, itemMargin);
                userInfoItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(userInfoItem, topMargin, rightContainer);

                // Columns join the tree only here, left before right.
                bottomContainer.addView(leftContainer);
                bottomContainer.addView(rightContainer);

                // Portrait uses its own header drawable.
                topContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg_port));
                break;

            case Configuration.ORIENTATION_LANDSCAPE:
                feedbackItem.setWeightAndMargin(1.0f, itemMargin);
                feedbackItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(feedbackItem, topMargin, leftContainer);
                smartHubItem.setWeightAndMargin(1.0f, itemMargin);
                smartHubItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(smartHubItem, topMargin, leftContainer);
                vehicleCoverageItem.setWeightAndMargin(1.0f, itemMargin);
                vehicleCoverageItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(vehicleCoverageItem, topMargin, leftContainer);
                autoUpdateItem.setWeightAndMargin(1.0f, itemMargin);
                autoUpdateItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(autoUpdateItem, topMargin, rightContainer);
                clearCacheItem.setWeightAndMargin(1.0f, itemMargin);
                clearCacheItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(clearCacheItem, topMargin, rightContainer);
                userInfoItem.setWeightAndMargin(1.0f, itemMargin);
                userInfoItem.applyTextStyle(itemTextSize, boldTypeface, 0);
                l0_2.centerIconAndAddTile(userInfoItem, topMargin, rightContainer);

                bottomContainer.addView(leftContainer);
                bottomContainer.addView(rightContainer);

                // Landscape header drawable.
                topContainer.setBackground(getResources().getDrawable(R.drawable.red_head_bg));
                break;
            default:
                break;
        }
    }

}
