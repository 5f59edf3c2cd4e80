package com.renvenix.x431pro.activity;

import analytics.Analytics;
import adapter.HomeAllPagerAdapter;
import adapter.HomePagerAdapter;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import bean.ToolsItem;
import buyer.BuyerPageLauncher;
import callback.ResultCallback;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.diagnose.FirmwareFixActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import app.common.FunctionCodeInfo;
import common.ProductConfig;
import app.common.SerialStateTask;
import common.UpdateChecker;
import app.dialog.LatestMessageDialog;
import app.common.cache.SoftVersionStore;
import app.net2.OtherSoftItem;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import log.AppLogger;
import app.data.model.AppSoftMaxVersion;
import prefs.PreferenceHelper;
import app.upload2.UsageReporter;
import app.smartlink.SmartLinkLogic;
import app.common.toast.ToastUtils;
import app.toolbox.ToolLauncher;
import app.upgrade.UpgradeManager;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import utils.NetworkUtils;
import app.util5.StringUtils;

public final class HomeFragment2 implements ResultCallback {

    public final BaseActivity activity;
    public final Context context;
    public final DeviceIdUtil homeLogic;

    public LatestMessageDialog dialogHelper;
    public HomeDataHelper adapterHolder;

    public GridView gridLeft;
    public GridView gridSecondary;
    public GridView diagnoseGrid;
    public GridView gridQuaternary;

    public MyViewPager viewPager;
    public PagerSlidingTabStripOther tabStrip;
    public SparseArray<View> viewCache;

    public HomeGridAdapter gridAdapter;

    public RelativeLayout containerLayout;

    public String cachedTitle;

    public static boolean isGetApkVersion;
    public static boolean isGetAd;

    /**
     * Handler() with no Looper argument binds to the looper of the constructing thread, so this
     * object has to be built on a thread that has one, normally the main thread; otherwise the
     * constructor throws.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            DeviceIdUtil.handleMessage(HomeFragment2.this.context, message.what);
        }
    };

    // { HOMEPAGE LOGIC }

    /**
     * Opens the find-business page and reports the menu use.
     */
    public final void openFindBusiness() {
        openFittingSearch("1", "");
        UsageReporter.UsageReporterHolder.INSTANCE
                .reportMainMenuUse(AppUtils.getReportTag(context), "找生意");
    }

    /**
     * Sets the grid column count for the current orientation and window size.
     */
    public final void adjustGridColumns() {
        int orientation = context.getResources().getConfiguration().orientation;
        // Portrait always ends at 3 columns. In landscape the window percentage picks the count:
        // 33 gives 2, 50 falls through to the final 3, 67 gives 4, and 100 gives 5, or 6 on wide
        // screens or in compact mode. Any other landscape percentage, or an orientation that is
        // neither portrait nor landscape, returns without changing the columns.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            int windowPercent = ((BaseActivity) context).getWindowPercent();
            if (windowPercent != 33) {
                if (windowPercent != 50) {
                    if (windowPercent != 67) {
                        if (windowPercent == 100) {
                            if (ProductConfig.isWideScreen() || GDApplication.isCompactMode) {
                                setColumnCount(6);
                            } else {
                                setColumnCount(5);
                            }
                        }
                    } else {
                        setColumnCount(4);
                    }
                    return;
                }
            } else {
                setColumnCount(2);
                return;
            }
        }
        setColumnCount(3);
    }

    /**
     * Opens 固件修复 (firmware fix) page.
     */
    public final void startFirmwareFix(Object... args) {
        Intent intent = new Intent(context, FirmwareFixActivity.class);
        // Extras are added only when the first argument is a FunctionCodeInfo; otherwise the page
        // opens with no function code or activity type.
        if (args.length > 0 && args[0] instanceof FunctionCodeInfo) {
            FunctionCodeInfo item = (FunctionCodeInfo) args[0];
            intent.putExtra("functionCode", item.getFunctionCode());
            intent.putExtra("activityType", item.getActivityType());
        }
        context.startActivity(intent);
        UsageReporter.UsageReporterHolder.INSTANCE
                .reportMainMenuUse(AppUtils.getReportTag(activity), "固件修复");
    }

    /**
     * HomePagePresenter.onResumeLogic() equivalent.
     */
    public final void onResumeRefresh() {
        AppLogger.log("yhx", "HomePagePresenter.onResumeLogic enter.");

        // The update check runs only when neither dialogHelper nor adapterHolder is on screen, so
        // a resume never stacks an update prompt over an open dialog.
        boolean shouldCheckUpdate = dialogHelper == null || !dialogHelper.isShowing();
        if (shouldCheckUpdate && adapterHolder != null && adapterHolder.isShowing()) shouldCheckUpdate = false;
        if (shouldCheckUpdate) {
            AppLogger.log("yhx", abbi.io.abbisdk.b0_2.e("onResumeLogic.isProgressDialogShowing=")
                    .append(SoftVersionStore.getInstance(context).progressDialog != null
                            && SoftVersionStore.getInstance(context).progressDialog.isShowing())
                    .append("isInstall=").append(SoftVersionStore.getInstance(context).isInstall).toString());

            boolean progressDialogShowing = SoftVersionStore.getInstance(context).progressDialog != null
                    && SoftVersionStore.getInstance(context).progressDialog.isShowing();

            // The check is also skipped while a download progress dialog is showing, while an
            // install is in progress, or when MainActivity asks to skip it.
            if (!progressDialogShowing
                    && !MainActivity.skipUpdateCheck
                    && !SoftVersionStore.getInstance(context).isInstall) {

                DeviceIdUtil logic = homeLogic;
                String apkInfoJson = PreferenceHelper.getInstance(logic.context).get("apk_soft_info");
                Log.e("apkSoftInfo-----------------", apkInfoJson + "-");

                // The flag is recomputed and stored on every resume, so a missing or unparsable
                // "apk_soft_info", or a version that is not newer, writes false over an earlier
                // true.
                boolean hasNewApkVersion = false;
                if (!TextUtils.isEmpty(apkInfoJson)) {
                    AppSoftMaxVersion apkInfo = (AppSoftMaxVersion) abbi.io.abbisdk.c0_2.c(apkInfoJson, AppSoftMaxVersion.class);
                    if (apkInfo != null) {
                        String currentVersion = DeviceIdUtil.getVersionName(logic.context);
                        String newVersion = apkInfo.getVersionNo();
                        // Versions are compared as plain strings, character by character, not as
                        // numbers. An empty stored version never counts as newer.
                        if (!TextUtils.isEmpty(newVersion) && newVersion.compareTo(currentVersion) > 0) {
                            hasNewApkVersion = true;
                        }
                    }
                }

                PreferenceHelper.getInstance(logic.context).putBoolean("has_new_apk_version", hasNewApkVersion);
                AppLogger.log("yhx", abbi.io.abbisdk.c0_2.g("checkRemindUpdateApk enter.isHasNewVersion=", hasNewApkVersion));

                // Both a new version and a network connection are needed before checkApkUpdate is
                // called.
                if (NetworkUtils.isNetworkAvailable(logic.context) && hasNewApkVersion) {
                    logic.checkApkUpdate(false);
                }
            }
        }

        // Shop renewal reminder
        if (PreferenceHelper.getInstance(context).getBoolean("is_shop_remind", false)) {
            AppLogger.log("yhx", abbi.io.abbisdk.b0_2.e("isShowRemindShopRenewal isGetApkVersion=")
                    .append(isGetApkVersion).append(",isGetAd=").append(isGetAd).toString());

            boolean canShowRemind = false;
            // The renewal reminder waits until homeLogic is idle, no dialog of this class is
            // showing and isGetApkVersion is false, so it does not compete with the version check.
            if (!GDApplication.isShopRemindDisabled && !homeLogic.isBusy()) {
                if ((adapterHolder == null || !adapterHolder.isShowing())
                        && (dialogHelper == null || !dialogHelper.isShowing())
                        && !isGetApkVersion) {
                    canShowRemind = true;
                }
            }

            if (canShowRemind) {
                UpgradeManager upgradeManager = UpgradeManager.getInstance(context);
                Objects.requireNonNull(upgradeManager);
                AppLogger.log("yhx",
                        abbi.io.abbisdk.b0_2.e("showShopRemindDialog enter,upgradeNoticeDialog=")
                                .append(upgradeManager.upgradeDialog).toString());
                // Message 2 is posted only when neither the upgrade dialog nor the shop reminder
                // dialog is already showing, which keeps repeated resumes from queueing a second
                // reminder.
                if (!upgradeManager.isDialogShowing(upgradeManager.upgradeDialog)
                        && !upgradeManager.isDialogShowing(upgradeManager.shopRemindDialog)) {
                    upgradeManager.handler.obtainMessage(2).sendToTarget();
                }
            }
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            UpdateChecker.getInstance(context).check();
        }

        // Serial state / blacklist query
        long lastQueryTime = PreferenceHelper
                .getInstance(context).getLong("last_query_serialstate_time", 0L);
        // A stored time of 0 means the serial state was never queried, and this path then skips
        // the request. The blacklist setting is on by default.
        if (lastQueryTime != 0L && AppUtils.isQueryExpired(lastQueryTime)
                && PreferenceHelper.getInstance(context).getBoolean("enable_blacklist", true)) {
            SerialStateTask.getInstance(context).requestForbitList();
        }

        // Refresh "other" tab for HomePageActivityNew
        if (context instanceof HomePageActivityNew) {
            HomePageActivityNew hpan = (HomePageActivityNew) context;
            LinearLayout otherLayout = hpan.findViewById(R.id.other);

            boolean needRefresh = PreferenceHelper.getInstance(context)
                    .getBoolean("is_need_refresh_home", false)
                    || PreferenceHelper.getInstance(context).getInt("home_other", 1) == 0;

            // The "other" tab is rebuilt only when a refresh is flagged or "home_other" is 0, the
            // tab is visible, refresh is enabled, and the current title is neither repair info nor
            // the info center.
            if (needRefresh
                    && otherLayout != null
                    && otherLayout.getVisibility() == android.view.View.VISIBLE
                    && GDApplication.isHomeRefreshEnabled()
                    && hpan.titleResId != R.string.home_item_name_repairinfo
                    && hpan.titleResId != R.string.home_info_center_text) {

                // The page is saved before the adapter is replaced, because ViewPager.setAdapter
                // resets the current item to the first page.
                int savedPos = viewPager.getCurrentItem();

                // Each grid is refilled only if it already has an adapter; a grid that was never
                // set up is left alone.
                if (diagnoseGrid != null && diagnoseGrid.getAdapter() != null) {
                    GridView gv1 = diagnoseGrid;
                    ((HomeGridAdapter) gv1.getAdapter()).setItems(
                            ((HomePageActivityNew) context).buildPersonalItems());
                }
                if (gridSecondary != null && gridSecondary.getAdapter() != null) {
                    GridView gv2 = gridSecondary;
                    ((HomeGridAdapter) gv2.getAdapter()).setItems(
                            ((HomePageActivityNew) context).buildInfoItems());
                }
                if (gridLeft != null && gridLeft.getAdapter() != null) {
                    GridView gv3 = gridLeft;
                    ((HomeGridAdapter) gv3.getAdapter()).setItems(
                            ((HomePageActivityNew) context).buildToolItems());
                }

                HomePagerAdapter pagerAdapter = new HomePagerAdapter(viewCache, hpan);
                viewPager.setAdapter(pagerAdapter);
                // The tab strip is bound again after the new adapter is set, so the tabs match the
                // new pages.
                tabStrip.setViewPager(viewPager);
                viewPager.setCurrentItem(savedPos);
            }

            // && binds tighter than ||, so either title setting alone enters this branch even when
            // otherLayout is null.
            if (otherLayout != null && otherLayout.getVisibility() == android.view.View.GONE
                    || AppUtils.useVersionTitle(context) || AppUtils.useProductTitle(context)) {

                String loginState = PreferenceHelper.getInstance(context)
                        .getString("login_state", "0");
                // The right title part is shown unless "login_state" is exactly "1".
                if (loginState == null || !loginState.equals("1")) {
                    hpan.setTitleRightVisible(true);
                }

                String productName = "";
                if (AppUtils.useAppNameAsProduct(context)) {
                    productName = context.getResources()
                            .getString(com.example.tpns.R.string.app_name);
                } else {
                    productName = PreferenceHelper.getInstance(context)
                            .getString("productName", "");
                }

                // Without a product name the version text is not updated at all.
                if (!StringUtils.isEmpty(productName)) {
                    String versionName = "";
                    // If the package lookup fails, versionName stays "" and the text ends in " V".
                    try {
                        versionName = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionText = abbi.io.abbisdk.q0_2.f(productName, " V", versionName);
                    // Compact mode always clears the version text.
                    hpan.setVersionText(GDApplication.isCompactMode ? "" : versionText);
                }
            } else {
                // Otherwise refresh the grid adapters
                if (gridSecondary != null) {
                    // In this branch the adapters of the three grids must be set. gridSecondary,
                    // diagnoseGrid and gridLeft are checked for null but their adapters are not.
                    if (!GDApplication.isTitleLocked && !GDApplication.isTitleFixed) {
                        hpan.setTitleRightVisible(false);
                    }
                    ((HomeGridAdapter) gridSecondary.getAdapter()).notifyDataSetChanged();
                }
                if (diagnoseGrid != null) {
                    ((HomeGridAdapter) diagnoseGrid.getAdapter()).notifyDataSetChanged();
                }
                if (gridLeft != null) {
                    ((HomeGridAdapter) gridLeft.getAdapter()).notifyDataSetChanged();
                }
                if (otherLayout != null && otherLayout.getVisibility() == android.view.View.VISIBLE) {
                    hpan.setTitleRightVisible(false);
                }
            }

            // Columns are recomputed on every resume of HomePageActivityNew, since orientation or
            // window size may have changed while paused.
            adjustGridColumns();
        }
    }

    // { BUSINESS INTERACTION - CAR CONFIG / PROGRAM }

    /**
     * Opens the auto parts page, or shows a toast when the service is not available.
     */
    public final void openCarConfigOrFitting() {
        // The region or edition check comes first, so in those cases no page opens and nothing is
        // reported.
        if (AppUtils.isRestrictedRegion()
                || AppUtils.isRestrictedEdition()) {
            ToastUtils.show(context, R.string.service_not_available);
        } else if (BuyerPageLauncher.isAvailable()) {
            BuyerPageLauncher.openBuyerPage(activity, null, null);
            UsageReporter.UsageReporterHolder.INSTANCE
                    .reportMainMenuUse(AppUtils.getReportTag(context), "汽配中心");
        } else {
            FittingSearchActivity.start2(activity, null);
            UsageReporter.UsageReporterHolder.INSTANCE
                    .reportMainMenuUse(AppUtils.getReportTag(context), "配件搜索");
        }
    }

    /**
     * Initializes or updates the functional grid pages within the ViewPager.
     */
    public final void setupHomeGrids(final int targetIndex) {
        // context must be a HomePageActivityNew, because it is cast directly here and below.
        Analytics.trackPage((HomePageActivityNew) context, "HomePage");

        // The page cache is emptied on each call so pages from an earlier layout do not stay in
        // the pager.
        if (viewCache == null) {
            viewCache = new SparseArray<View>();
        } else {
            viewCache.clear();
        }

        HomePageActivityNew hpan = (HomePageActivityNew) context;

        if (ProductConfig.isNewHomeLayout(context)) {
            hpan.setEditMode(false);
            hpan.setRightTitle(R.string.edit_home);
        } else {
            hpan.setTitleRightVisible(false);
        }

        int titleResId = !AppUtils.useMoreTitle(context)
                && !GDApplication.isMoreTitleMode
                ? (GDApplication.isTrainingEdition ? R.string.train_video_more
                : ProductConfig.isNewHomeLayout(context) ? R.string.all_str : com.launch.core.R.string.other)
                : R.string.home_name_more;
        hpan.setTitle(titleResId);

        LinearLayout otherLayout = hpan.findViewById(R.id.other);
        if (otherLayout != null && otherLayout.getVisibility() == android.view.View.GONE) {
            otherLayout.setVisibility(android.view.View.VISIBLE);
        }

        // tabStrip and viewPager are looked up together once, so a non-null tabStrip is taken to
        // mean viewPager is set as well.
        if (tabStrip == null) {
            tabStrip = (PagerSlidingTabStripOther) hpan.findViewById(R.id.tabs_caricon);
            tabStrip.setIsdividerPaddingShow(false);
            viewPager = (MyViewPager) hpan.findViewById(R.id.viewPager);
        }

        if (ProductConfig.isNewHomeLayout(context)) {
            ToolLauncher toolLauncher = ToolLauncher.getInstance();
            SparseArray<ToolsItem> toolsItemSparseArray = toolLauncher.buildItems(context);

            // Each key must be present in the map returned by buildItems, because getPkgeName is
            // called on the result with no null check.
            String scopePkg         = toolsItemSparseArray.get(262144).getPkgeName();
            String scopeAltPkg      = toolsItemSparseArray.get(25165824).getPkgeName();
            String sensorPkg        = toolsItemSparseArray.get(2097152).getPkgeName();
            String sensorAltPkg     = toolsItemSparseArray.get(6291456).getPkgeName();
            String multimeterPkg    = toolsItemSparseArray.get(4194304).getPkgeName();
            String multimeterAltPkg = toolsItemSparseArray.get(12582912).getPkgeName();
            String batteryPkg       = toolsItemSparseArray.get(8388608).getPkgeName();
            String batteryAltPkg    = toolsItemSparseArray.get(3145728).getPkgeName();
            String endoscopePkg     = toolsItemSparseArray.get(524288).getPkgeName();
            String insulationPkg    = toolsItemSparseArray.get(20).getPkgeName();

            Map newEnergyMap = AppUtils.getToolInstallMap(context);

            // Only packages found on the device are put in this map. A missing key reads as null
            // and the checks below treat null as not installed.
            HashMap<String, Boolean> installedPackages = new HashMap<>();
            // The installed list is read once and every tool package is matched against it
            // case-insensitively. equalsIgnoreCase returns false for a null argument, so a tool
            // without a package name never matches.
            List<PackageInfo> installedList = context.getPackageManager().getInstalledPackages(0);
            for (int i = 0; i < installedList.size(); i++) {
                PackageInfo packageInfo = installedList.get(i);
                String pkg = packageInfo.packageName;

                if (pkg.equalsIgnoreCase(scopePkg))        installedPackages.put(scopePkg,        true);
                if (pkg.equalsIgnoreCase(scopeAltPkg))     installedPackages.put(scopeAltPkg,     true);
                if (pkg.equalsIgnoreCase("com.renvenix.scope")) installedPackages.put("com.renvenix.scope", true);
                if (pkg.equalsIgnoreCase(sensorPkg))       installedPackages.put(sensorPkg,       true);
                if (pkg.equalsIgnoreCase(multimeterPkg))   installedPackages.put(multimeterPkg,   true);
                if (pkg.equalsIgnoreCase(batteryPkg))      installedPackages.put(batteryPkg,      true);
                if (!StringUtils.isEmpty("com.renvenix.bst360")
                        && pkg.equalsIgnoreCase("com.renvenix.bst360")) {
                    installedPackages.put("com.renvenix.bst360", true);
                }
                if (!StringUtils.isEmpty(batteryAltPkg) && pkg.equalsIgnoreCase(batteryAltPkg)) {
                    installedPackages.put(batteryAltPkg, true);
                }
                if (pkg.equalsIgnoreCase(endoscopePkg))    installedPackages.put(endoscopePkg,    true);
                if (pkg.equalsIgnoreCase(sensorAltPkg))    installedPackages.put(sensorAltPkg,    true);
                if (pkg.equalsIgnoreCase(multimeterAltPkg)) installedPackages.put(multimeterAltPkg, true);
                if (pkg.equalsIgnoreCase(insulationPkg))   installedPackages.put(insulationPkg,   true);
                if (pkg.equalsIgnoreCase("com.xhorse.assembly")) {
                    installedPackages.put("com.xhorse.assembly", true);
                }
            }

            // basicMenu is true when the extended menu is off; several items below appear in only
            // one of the two modes.
            boolean basicMenu = !AppUtils.isExtendedMenu();

            // Pager 1: Diagnostics
            ArrayList<OtherSoftItem> diagnosticsPageItems = new ArrayList<>();
            diagnosticsPageItems.add(new OtherSoftItem(
                    com.launch.core.R.string.ai_diag, R.drawable.ai_diag));
            diagnosticsPageItems.add(new OtherSoftItem(
                    com.launch.core.R.string.personal_infomation_local_diagnose,
                    R.drawable.home_page_diag));
            if (!basicMenu) {
                abbi.io.abbisdk.r0_2.i(R.string.new_energy_diagnose, com.launch.core.R.drawable.new_energy_check, diagnosticsPageItems);
            }
            abbi.io.abbisdk.r0_2.i(com.launch.core.R.string.diagnose_reset_title, R.drawable.home_page_special_function, diagnosticsPageItems);
            if (!basicMenu) {
                abbi.io.abbisdk.r0_2.i(com.launch.core.R.string.home_online_programming_text, R.drawable.home_page_online_programming, diagnosticsPageItems);
            }
            // The remote diagnosis entry is always present; only its icon depends on the edition
            // and on SmartLink support.
            if (GDApplication.isFullEdition()
                    && !SmartLinkLogic.isSupportSmartLink(context)) {
                diagnosticsPageItems.add(new OtherSoftItem(
                        com.launch.core.R.string.dialog_remotediag_handler_title,
                        R.drawable.home_page_remote_diag));
            } else {
                diagnosticsPageItems.add(new OtherSoftItem(
                        com.launch.core.R.string.dialog_remotediag_handler_title,
                        com.launch.core.R.drawable.newui_smartlink_remote));
            }
            if (basicMenu) {
                abbi.io.abbisdk.r0_2.i(com.launch.core.R.string.diagnostic_history, R.drawable.home_page_diag_record, diagnosticsPageItems);
            }
            // The second argument is the page index, 0 to 5 in the order the tabs appear.
            this.addGridPage(diagnosticsPageItems, 0);

            // Pager 2: Tools
            ArrayList<OtherSoftItem> toolsItems = new ArrayList<>();
            if (GDApplication.isFullEdition()) {
                abbi.io.abbisdk.r0_2.i(R.string.tire_pressure_diag, R.drawable.extension_tpms_img, toolsItems);
            }
            toolsItems.add(new OtherSoftItem(R.string.adas, R.drawable.extension_adas_diag));
            Boolean check1 = installedPackages.get(scopePkg);
            // Each tool appears if any of its package names is installed. The multimeter also
            // needs the extended menu.
            boolean hasOscilloscope = (check1 != null && check1)
                    || ((check1 = installedPackages.get(scopeAltPkg)) != null && check1)
                    || ((check1 = installedPackages.get("com.renvenix.scope")) != null && check1);
            if (hasOscilloscope) abbi.io.abbisdk.r0_2.i(R.string.tool_item_name_oscillograph, R.drawable.extension_oscilloscope, toolsItems);
            Boolean check2 = installedPackages.get(multimeterPkg);
            boolean hasMultimeter = (check2 != null && check2)
                    || ((check2 = installedPackages.get(multimeterAltPkg)) != null && check2);
            if (hasMultimeter && !basicMenu) abbi.io.abbisdk.r0_2.i(R.string.tool_item_name_multimeter, R.drawable.extension_multimeter, toolsItems);
            Boolean check3 = installedPackages.get(sensorPkg);
            boolean hasSensor = (check3 != null && check3)
                    || ((check3 = installedPackages.get(sensorAltPkg)) != null && check3);
            if (hasSensor) abbi.io.abbisdk.r0_2.i(R.string.tool_item_name_sensor, R.drawable.extension_sensor, toolsItems);
            Boolean check4 = installedPackages.get(batteryPkg);
            boolean hasBattery = (check4 != null && check4)
                    || ((check4 = installedPackages.get(batteryAltPkg)) != null && check4)
                    || ((check4 = installedPackages.get("com.renvenix.bst360")) != null && check4);
            if (hasBattery)
                abbi.io.abbisdk.r0_2.i(R.string.tool_item_name_battery_detection, R.drawable.extension_batterycheck, toolsItems);
            abbi.io.abbisdk.r0_2.i(R.string.applications_Immobilizer, R.drawable.extension_prog3, toolsItems);
            if (basicMenu) abbi.io.abbisdk.r0_2.i(R.string.key_program, com.launch.core.R.drawable.key_programming, toolsItems);

            Boolean check5 = installedPackages.get(endoscopePkg);
            if (check5 != null && check5) {
                abbi.io.abbisdk.r0_2.i(R.string.tool_item_name_endoscope, R.drawable.extension_endoscopy, toolsItems);
            }
            // getToolInstallMap must return a HashMap whose values are Boolean or null; any other
            // type fails at these casts.
            HashMap<String, Object> toolStateMap = (HashMap<String, Object>) newEnergyMap;
            Boolean permVal;
            // A missing or false entry hides the matching new-energy tool.
            if ((permVal = (Boolean) toolStateMap.get("com.renvenix.currentclamp")) != null && permVal) {
                abbi.io.abbisdk.r0_2.i(R.string.current_clamp_name, R.drawable.extension_clamp, toolsItems);
            }
            if ((permVal = (Boolean) toolStateMap.get("com.renvenix.xxoscilloscope")) != null && permVal) {
                abbi.io.abbisdk.r0_2.i(R.string.oscilloscope_newenery, R.drawable.extension_oscilloscope_newenery, toolsItems);
            }
            if ((permVal = (Boolean) toolStateMap.get("com.renvenix.multimeter")) != null && permVal) {
                abbi.io.abbisdk.r0_2.i(R.string.tool_item_name_multimeter_newenery, R.drawable.extension_multimeter_newenery, toolsItems);
            }
            Boolean check6 = installedPackages.get(insulationPkg);
            if (check6 != null && check6) {
                abbi.io.abbisdk.r0_2.i(R.string.es200_insulation_common, com.launch.core.R.drawable.es200_insulation, toolsItems);
            }
            this.addGridPage(toolsItems, 1);

            // Pager 3: Upgrade
            ArrayList<OtherSoftItem> upgradeItems = new ArrayList<>();
            upgradeItems.add(new OtherSoftItem(R.string.mall, com.launch.core.R.drawable.newui_mall));
            upgradeItems.add(new OtherSoftItem(com.launch.core.R.string.home_softupdate_text, R.drawable.home_page_upgrade_center));
            this.addGridPage(upgradeItems, 2);

            // Pager 4: Info
            ArrayList<OtherSoftItem> infoItems = new ArrayList<>();
            if (basicMenu) {
                infoItems.add(new OtherSoftItem(R.string.home_info_center_text, R.drawable.home_page_maintenance_information));
            } else {
                infoItems.add(new OtherSoftItem(R.string.find_data, com.launch.core.R.drawable.newui_find_data));
            }

            if (basicMenu) {
                infoItems.add(new OtherSoftItem(com.launch.core.R.string.setting_onekey_feedback_txt, R.drawable.home_page_diag_feedback));
            } else {
                infoItems.add(new OtherSoftItem(R.string.find_business, com.launch.core.R.drawable.newui_find_business));
            }

            infoItems.add(new OtherSoftItem(R.string.online_support, com.launch.core.R.drawable.online_support_module));
            this.addGridPage(infoItems, 3);

            // Pager 5: Other/Config
            ArrayList<OtherSoftItem> otherItems = new ArrayList<>();
            if (GDApplication.supportsMStation() && !basicMenu) {
                abbi.io.abbisdk.r0_2.i(R.string.m_station, com.launch.core.R.drawable.m_stastion, otherItems);
            }
            otherItems.add(new OtherSoftItem(R.string.mine_vehicle_voltage, com.launch.core.R.drawable.vehicle_voltage));
            otherItems.add(new OtherSoftItem(R.string.obd_pin_check, com.launch.core.R.drawable.pin_detection));
            otherItems.add(new OtherSoftItem(R.string.setting_onekey_clear_txt, com.launch.core.R.drawable.software_clear));
            otherItems.add(new OtherSoftItem(R.string.mine_firmware_fix, com.launch.core.R.drawable.firmware_recovery));
            if (AppUtils.supportsCanAnalyzer(context)) {
                abbi.io.abbisdk.r0_2.i(R.string.can_analyzer, R.drawable.can_analyzer, otherItems);
            }
            if (basicMenu) {
                abbi.io.abbisdk.r0_2.i(R.string.str_obfcm_diagnostic, com.launch.core.R.drawable.pin_detection, otherItems);
            }
            this.addGridPage(otherItems, 4);

            // Pager 6: User
            ArrayList<OtherSoftItem> userItems = new ArrayList<>();
            abbi.io.abbisdk.r0_2.i(com.launch.core.R.string.personal_center, R.drawable.home_page_personal, userItems);
            if (!basicMenu) {
                userItems.add(new OtherSoftItem(R.string.customer_management, com.launch.core.R.drawable.customer_management));
                userItems.add(new OtherSoftItem(R.string.new_energy_station, com.launch.core.R.drawable.new_energy_station));
                abbi.io.abbisdk.r0_2.i(R.string.flash_data_management, com.launch.core.R.drawable.ai_quick_diag_icon, userItems);
            }
            this.addGridPage(userItems, 5);

            HomeAllPagerAdapter pagerAdapter = new HomeAllPagerAdapter(viewCache, hpan);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            // -1 keeps the page that setAdapter selected instead of jumping to a given tab.
            if (targetIndex != -1) {
                viewPager.setCurrentItem(targetIndex);
            }
        } else {
            List<OtherSoftItem> personalItems = hpan.buildPersonalItems();
            // The personal page is added only when there are items, so an empty list leaves that
            // page out.
            if (personalItems.size() > 0) {
                Objects.requireNonNull(personalItems.get(0));
                addMainPage(personalItems, true, false);
            }

            List<OtherSoftItem> infoItems = hpan.buildInfoItems();
            List<OtherSoftItem> toolsItems = hpan.buildToolItems();

            // In this layout the tab strip is made visible before the pages are added and bound.
            tabStrip.setVisibility(android.view.View.VISIBLE);
            addFunctionPage(infoItems);
            addToolboxPage(toolsItems, true);

            HomePagerAdapter pagerAdapter = new HomePagerAdapter(viewCache, hpan);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);

            // The activity is told the tabs are ready only after the adapter and tab strip are
            // bound, and the columns are set after that.
            hpan.setTabsReady(true);
            adjustGridColumns();
        }
    }
}
