package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import app.api.RemoteUploader;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import common.ConnectivityHelper;
import app.common.FileUtils;
import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import gps.GpsChecker;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import app.util2.LocaleUtils;
import location.LocationInfo;
import log.AppLogger;
import app.function.AppFunction;
import app.function.HomeConfig;
import net.ServerException;
import prefs.PreferenceHelper;
import app.upload2.UsageReporter;
import app.net2.OtherSoftItem;
import support.ClickTracker;
import app.common.toast.ToastUtils;
import app.docs.DeviceUtils;
import app.upgrade.UpgradeDownloadFragment;
import async.ResultCallback;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import utils.NetworkUtils;
import app.util5.PathUtils;
import app.util5.SimIccidReader;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import utils.UsageCounter;

public final class HomeFragment2 implements ResultCallback {

    public static HomeFragment2 sInstance;
    public final BaseActivity activity;
    public final DeviceIdUtil homeLogic;
    public final Context context;
    /**
     * The no-argument Handler binds to the looper of the constructing thread, so this object must
     * be built on a thread that has a looper, such as the main thread.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(final Message msg) {
            DeviceIdUtil.handleMessage(HomeFragment2.this.context, msg.what);
        }
    };
    public HomeMenuBinder adapterHolder;
    public boolean busy = false;
    public MessageDialog confirmDialog;
    public LocationInfo dataManager;
    public GridView diagnoseGrid;
    public String cachedTitle;
    public HomeGridAdapter gridAdapter;
    public GridView gridLeft;
    public GridView gridQuaternary;
    public GridView gridSecondary;
    public ArrayList itemList;
    public String currentTitle;
    public RecyclerView recyclerView;
    public PagerSlidingTabStripOther tabStrip;
    public SparseArray<View> viewCache;

    /**
     * homeLogic is a shared instance, and its handler is replaced by every new HomeFragment2.
     * Messages therefore go to the most recently constructed one.
     */
    public HomeFragment2(final BaseActivity activity) {
        this.activity = activity;
        this.context = (Context) activity;
        PreferenceHelper.getInstance((Context) activity).getBoolean("enable_Toolbox", false);
        homeLogic = DeviceIdUtil.getInstance(activity);
        homeLogic.handler = messageHandler;
        // sInstance keeps the first constructed instance. Later instances never replace it.
        if (HomeFragment2.sInstance == null) {
            HomeFragment2.sInstance = this;
        }
        GpsChecker.getInstance().check(activity, new DownloadCallback(this));
    }

    /**
     * The flow page opens only after the login check passes, and usage is reported only in that
     * case.
     */
    public final void openFlowInformation() {
        if (LoginHelper.requireLogin(context, 1)) {
            String address = PreferenceHelper.getInstance(context).getStringOrDefault("SIM_SEARCH_ADDRESS", "");
            String tips = PreferenceHelper.getInstance(context).getStringOrDefault("SIM_SEARCH_TIPS", "");
            if (androidx.appcompat.app.v_2.Q(address)) {
                AppLogger.info(abbi.io.abbisdk.b0_2.e("\u672c\u673a\u5361\u53f7\uff1a").append(SimIccidReader.getIccid(context)).toString());
                ToastUtils.showText(context, androidx.appcompat.app.v_2.Q(tips) ? context.getString(R.string.vedio_not_support) : tips);
            } else {
                NormalWebActivity.startWebPageFromHome((HomePageActivityNew) context, address, context.getString(R.string.flow_information), false);
            }
            UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "\u6d41\u91cf\u4fe1\u606f");
        }
    }

    /**
     * viewCache must be assigned before this runs. Page slots are 0 for the secondary toolbox, 1
     * for functions and 2 for the primary toolbox, so each call replaces that slot's view.
     */
    public final void addFunctionPage(final List list) {
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.other_activity_for_padiii_plus, null);
        gridSecondary = (GridView) relativeLayout.findViewById(R.id.gridView);
        final HomeGridAdapter adapter = new HomeGridAdapter(context);
        adapter.setItems(list);
        gridSecondary.setAdapter(adapter);
        gridSecondary.setOnItemClickListener(new ItemClickListener2(this, adapter));
        viewCache.put(1, relativeLayout);
    }

    public final void addToolboxPage(final List<OtherSoftItem> list, boolean primary) {
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.other_activity_for_padiii_plus, null);
        gridLeft = (GridView) relativeLayout.findViewById(R.id.gridView);
        final HomeGridAdapter adapter = new HomeGridAdapter(context);
        adapter.setItems(list);
        gridLeft.setAdapter(adapter);
        gridLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the adapter's own item list, so that list and the
                // grid must stay in step.
                HomeFragment2.this.handleGridClick(adapter.items.get(position).code);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        viewCache.put(primary ? 2 : 0, relativeLayout);
    }

    /**
     * The guards run in this order: restricted or offline edition, no connection, no stored
     * serial, then login. functionCodeInfo may be null, as startDefault passes.
     */
    public final void checkSerialAndStart(final FunctionCodeInfo functionCodeInfo) {
        if (AppUtils.isRestrictedEdition() || AppUtils.isOfflineEdition()) {
            ToastUtils.showMessage(context, R.string.service_not_available);
            return;
        }
        if (!ConnectivityHelper.isConnected(context)) {
            Toast.makeText(context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
            return;
        }
        if (checkSerialEmpty(context)) {
            return;
        }
        if (LoginHelper.requireLogin(context, 1)) {
            final PreferenceHelper preferences = PreferenceHelper.getInstance(context);
            final String carSerialNo = preferences.getString("carSerialNo");
            final String heavydutySerialNo = preferences.getString("heavydutySerialNo");
            final String combinedSerialNo = preferences.getString("carAndHeavydutySerialNo");
            // When both car and heavy-duty serials exist and either no combined serial is stored
            // or the two differ, a remote check is run first and its result is forwarded with
            // functionCodeInfo. Otherwise the shop opens directly for the current serial.
            if (!StringUtils.isEmpty(heavydutySerialNo) && !StringUtils.isEmpty(carSerialNo)
                    && (StringUtils.isEmpty(combinedSerialNo) || !carSerialNo.equals(heavydutySerialNo))) {
                DiagnoseController.getInstance().startRemoteCheck(context, new FunctionResultForwarder(this, functionCodeInfo));
                return;
            }
            openShoppingCenter(AppUtils.getSerialNo(context), functionCodeInfo, 0);
        }
    }

    /**
     * Returns true and shows a toast only when all four serial keys are empty. Any single stored
     * serial is enough to continue.
     */
    public final boolean checkSerialEmpty(Context context) {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        String combinedSerialNo = PreferenceHelper.getInstance(context).getString("carAndHeavydutySerialNo");
        String carSerialNo = PreferenceHelper.getInstance(context).getString("carSerialNo");
        String heavydutySerialNo = PreferenceHelper.getInstance(context).getString("heavydutySerialNo");

        if (TextUtils.isEmpty(serialNo) && TextUtils.isEmpty(carSerialNo) && TextUtils.isEmpty(combinedSerialNo) && TextUtils.isEmpty(heavydutySerialNo)) {
            ToastUtils.showMessage(context, R.string.sos_serial_empty);
            return true;
        }
        return false;
    }

    public final int getStatusCode() {
        return resolveStatusCode(activity);
    }

    /**
     * The config is cached per locale under the locale key followed by OPERATE_HOME. The search
     * opens the first personal_center entry that has children. Each top-level entry is checked
     * before its own children, and the search moves on to the next entry only after that.
     */
    public final void loadPersonalCenter() {
        final String key = LocaleUtils.getLocaleKey() + "OPERATE_HOME";
        final String homeJson = PreferenceHelper.getInstance(context).getStringOrDefault(key, "");
        if (StringUtils.isEmpty(homeJson)) {
            return;
        }
        try {
            final HomeConfig homeConfig = new Gson().fromJson(homeJson, HomeConfig.class);
            if (homeConfig.getAppFunctionList() != null) {
                for (int i = 0; i < homeConfig.getAppFunctionList().size(); ++i) {
                    if (((AppFunction) homeConfig.getAppFunctionList().get(i)).getFunctionCode().contains("personal_center")
                            && ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions() != null
                            && ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions().size() > 0) {
                        this.openTabulationModules(((AppFunction) homeConfig.getAppFunctionList().get(i)).getFunctionCode(),
                                ((AppFunction) homeConfig.getAppFunctionList().get(i)).getFunctionName(),
                                ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions(), "");
                        return;
                    }
                    if (((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions() != null
                            && ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions().size() > 0) {
                        for (int j = 0; j < ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions().size(); ++j) {
                            if (((AppFunction) ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions().get(j))
                                    .getFunctionCode().contains("personal_center")
                                    && ((AppFunction) ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions()
                                    .get(j)).getAppFunctions() != null
                                    && ((AppFunction) ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions()
                                    .get(j)).getAppFunctions().size() > 0) {
                                this.openTabulationModules(((AppFunction) ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions().get(j))
                                                .getFunctionCode(),
                                        ((AppFunction) ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions()
                                                .get(j)).getFunctionName(),
                                        ((AppFunction) ((AppFunction) homeConfig.getAppFunctionList().get(i)).getAppFunctions()
                                                .get(j)).getAppFunctions(), "");
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public final int resolveCode(final boolean b) {
        return resolveStartCode(b, 0);
    }

    /**
     * Each adapter's column count is set before the grid's, so the adapter already holds the new
     * value when the grid lays out again. Null grids are skipped, and every grid's adapter must be
     * a HomeGridAdapter.
     */
    public final void setColumnCount(final int numColumns) {
        if (diagnoseGrid != null) {
            ((HomeGridAdapter) diagnoseGrid.getAdapter()).columns = numColumns;
            diagnoseGrid.setNumColumns(numColumns);
        }
        if (gridSecondary != null) {
            ((HomeGridAdapter) gridSecondary.getAdapter()).columns = numColumns;
            gridSecondary.setNumColumns(numColumns);
        }
        if (gridLeft != null) {
            ((HomeGridAdapter) gridLeft.getAdapter()).columns = numColumns;
            gridLeft.setNumColumns(numColumns);
        }
        if (gridQuaternary != null) {
            ((HomeGridAdapter) gridQuaternary.getAdapter()).columns = numColumns;
            gridQuaternary.setNumColumns(numColumns);
        }
    }

    /**
     * Once the user agrees, show_desclaimer is stored and later calls enter the module directly.
     * Usage is reported on every call that passes the first two checks, even if the dialog is
     * declined.
     */
    public final void showDisclaimer() {
        if (this.isTrialExpired()) {
            return;
        }
        if (this.showDiscontinuedIfNeeded()) {
            return;
        }
        if (PreferenceHelper.getInstance((Context) this.activity).getBoolean("show_desclaimer", false)) {
            DiagnoseController.getInstance().enterDiagModule(activity, "GUARD_THEFT", 0, null);
        } else {
            new DialogHelper() {
                @Override
                public final void onConfirm() {
                    PreferenceHelper.getInstance((Context) HomeFragment2.this.activity).putBoolean("show_desclaimer", true);
                    DiagnoseController.getInstance().enterDiagModule(HomeFragment2.this.activity, "GUARD_THEFT", 0, null);
                }

                @Override
                public final void onCancel() {
                }

            }.showDialogWithSecond(activity, R.string.statement_title_txt, com.launch.core.R.string.text_desclaimer, R.string.text_agree, R.string.forbidden, true);
        }
        UsageReporter.UsageReporterHolder.instance
                .reportMainMenuUse(AppUtils.getSerialNo((Context) this.activity), "\u9632\u76d7");
    }

    /**
     * Returns true only when the reminder dialog is shown, and callers must then stop. n picks
     * which function the trial button starts: 0 to 8 map to the cases below, and other values only
     * record the click.
     */
    public final boolean showRemainingUsageTip(final int n) {
        if (GDApplication.mrAdaptation) {
            return false;
        }
        AppLogger.debug("yhx", "showAppUsageNumTip enter.");
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            final String str = ClickTracker.buildPath(new StringBuilder(), "loginInfo.dat");
            final File file = new File(str);
            AppLogger.debug("yhx", abbi.io.abbisdk.b0_2.e("loginInfoFile.exists=").append(file.exists()).toString());
            // The reminder applies only when the country code is CN and no loginInfo.dat exists,
            // that is, before any login.
            if (!file.exists()) {
                int intValue = 10;
                final String str2 = ClickTracker.buildPath(new StringBuilder(), "appRestUsageNum.dat");
                // On first use the remaining count file is created with 10, so a missing file
                // counts as 10 left.
                if (!abbi.io.abbisdk.s0_2.k(str2)) {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570", String.valueOf(10));
                    UsageCounter.save(hashMap);
                } else {
                    final HashMap<String, String> load = UsageCounter.load();
                    try {
                        // Integer.valueOf also throws NumberFormatException on a null entry. A
                        // missing or malformed value therefore keeps the default of 10.
                        intValue = Integer.valueOf(load.get("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570"));
                    } catch (NumberFormatException ex) {
                        AppLogger.error(ex);
                    }
                }
                (this.confirmDialog = new MessageDialog(this.context)).setCancelable(intValue > 0);
                this.confirmDialog.setIconIndicator(R.drawable.warning);
                final String string = this.context.getString(R.string.remind_register_warn_message, new Object[]{intValue});
                this.confirmDialog.setMessage(string);
                this.confirmDialog.setSecondButton(R.string.common_login, true, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(final View view) {
                        LoginHelper.startLoginActivity(HomeFragment2.this.context);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                    }
                });
                if (intValue > 0) {
                    this.confirmDialog.setExtraButton(R.string.start_trial, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(final View view) {
                            switch (n) {
                                case 0: {
                                    if (AppUtils.isSimplifiedMode(HomeFragment2.this.context)) {
                                        launchSession(false, 0);
                                        break;
                                    }
                                    launchSession(true, 0);
                                    break;
                                }
                                case 1: {
                                    AppUtils.isSimplifiedMode(HomeFragment2.this.context);
                                    openTraditionalDiagnosis();
                                    break;
                                }
                                case 2:
                                    openSpecialFunctionTruckReset();
                                    break;
                                case 3:
                                    openSpecialFunctionSmallCar();
                                    break;
                                case 4:
                                    openOnlineProgramming();
                                    break;
                                case 5:
                                    if (AppUtils.isSimplifiedMode(HomeFragment2.this.context)) {
                                        openTraditionalDiag(context.getString(R.string.batteryTest), "3", 0);
                                        break;
                                    }
                                    showDisclaimer();
                                    break;
                                case 6:
                                    if (AppUtils.isSimplifiedMode(HomeFragment2.this.context)) {
                                        openTraditionalDiag(context.getString(R.string.batteryTest), "11", 0);
                                        break;
                                    }
                                    openBatteryTest();
                                    break;
                                case 7:
                                    openMaintenanceRecord();
                                    break;
                                case 8:
                                    openRedCardBrushing();
                                    break;
                                default:
                                    break;
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }
                // Clearing the field here means the next call builds a new dialog instead of
                // reusing a dismissed one.
                this.confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(final DialogInterface dialogInterface) {
                        BaseDialog dialog = confirmDialog;
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        confirmDialog = null;
                    }
                });
                this.confirmDialog.show();
                return true;
            }
        }
        return false;
    }

    /**
     * Only runs when NetworkUtils.needsOnlineCheck is true, and it always returns false when
     * online. Offline, it measures from the stored offline_time first and falls back to
     * online_time. Timestamps are stored as epoch-millisecond strings.
     */
    public final boolean isTrialExpired() {
        if (NetworkUtils.needsOnlineCheck(context)) {
            final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            final String onlineTime = FileUtils.readFile(PathUtils.getSerialDir(context, serialNo), "online_time");
            final String offlineTime = FileUtils.readFile(PathUtils.getSerialDir(context, serialNo), "offline_time");
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (!StringUtils.isEmpty(offlineTime)) {
                    try {
                        final long currentTimeMillis = System.currentTimeMillis();
                        // offline_time is not rewritten on this path, so the span keeps counting
                        // from the first offline moment rather than from the latest launch.
                        return this.checkNetworkExpiry(currentTimeMillis, Long.parseLong(offlineTime));
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return false;
                    }
                } else if (!StringUtils.isEmpty(onlineTime)) {
                    try {
                        final long currentTimeMillis2 = System.currentTimeMillis();
                        return this.checkNetworkExpiry(currentTimeMillis2, Long.parseLong(onlineTime));
                    } catch (Exception ex2) {
                        ex2.printStackTrace();
                    }
                }
                // Reached offline when neither file holds a usable time, or online_time failed to
                // parse. It records now as the offline start, so the next offline call measures
                // from here.
                FileUtils.writeFile(String.valueOf(System.currentTimeMillis()).getBytes(), PathUtils.getSerialDir(context, serialNo), "offline_time");
            } else {
                PreferenceHelper.getInstance(context).putString("close_dialog_time_15day", "");
                PreferenceHelper.getInstance(context).putString("day5_notice", "0");
                PreferenceHelper.getInstance(context).putString("day10_notice", "0");
                final String string = String.valueOf(System.currentTimeMillis());
                FileUtils.writeFile(string.getBytes(), PathUtils.getSerialDir(context, serialNo), "online_time");
                FileUtils.writeFile(string.getBytes(), PathUtils.getSerialDir(context, serialNo), "offline_time");
            }
        }
        return false;
    }

    public final void openAlldataWeb(Context context, FunctionCodeInfo functionCodeInfo) {
        AppLogger.log("enter H5URL\uff1ahttps://app.alldata.com/alldata/user/login");
        NormalWebActivity.startWebPage(context, "https://app.alldata.com/alldata/user/login", "ALLDATA", true, functionCodeInfo);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "ALLDATA");
    }

    public final void openDefaultPage() {
        openTirePressureGun(activity, 0);
    }

    public final void startOnlineDiagnosis() {
        DiagnoseController.getInstance();
        this.launchSession(true, 20);
    }

    /**
     * Returns -1 whenever a guard stops the launch and 160 after a launch. The guards run in this
     * order: double tap within 800 ms, discontinued, no serial, then network needed but
     * unavailable.
     */
    public final int startDiagnose(final Activity activity, final boolean b, final int n) {
        if (DeviceUtils.isFastDoubleClick(800L, 2321)) {
            return -1;
        }
        if (this.showDiscontinuedIfNeeded()) {
            return -1;
        }
        if (this.checkSerialEmpty(activity)) {
            return -1;
        }
        if (AppUtils.needsNetworkForDiagnose(activity) && !NetworkUtils.isNetworkAvailable(activity)) {
            ToastUtils.showToast(activity, R.string.common_network_unavailable);
            return -1;
        }
        final DiagnoseController g = DiagnoseController.getInstance();
        // The smart path is taken when n is 30, or when smart diagnose and quick check are both
        // supported and b is true. Everything else goes straight to launchDiagnose with 0, 0.
        if (30 != n && (!VehicleDiagnoseHelper.supportsSmartDiagnose(activity) || !AppUtils.isQuickCheckSupported() || !b)) {
            // Modes 80 and 90 launch from the parent's current activity when this activity is
            // hosted inside MainActivity.
            if ((n == 80 || n == 90) && activity.getParent() instanceof MainActivity) {
                g.launchDiagnose(((MainActivity) activity.getParent()).getCurrentActivity(), 0, 0, n);
            } else {
                g.launchDiagnose(activity, 0, 0, n);
            }
        } else if (!g.isDiagType(DiagnoseController.diagnoseFragmentName)) {
            // Request code by mode: 20 gives 4880, 30 gives 4881, and any other mode gives 4873.
            int n2 = 4873;
            if (n != 20) {
                if (n == 30) {
                    n2 = 4881;
                }
            } else {
                n2 = 4880;
            }
            g.launchDiagnose(activity, 1, n2, n);
        } else {
            g.launchDiagnose(activity, 0, 0, n);
        }

        DiagnoseController.getInstance();
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo((Context) activity), n == 30 ? "\u4e91\u8bca\u8f66" : "\u667a\u80fd\u8bca\u65ad");
        return 160;
    }

    /**
     * The target app is addressed by explicit package and class name. If it is not installed,
     * startActivity throws ActivityNotFoundException. The theme colour defaults to 0 when unset.
     */
    public final void openXhorseApp(Context context) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.xhorse.assembly", "com.xhorse.assembly.home.HomeActivity"));
        intent.putExtra("theme", PreferenceHelper.getInstance(this.context).getInt("web_theme_color", 0));
        intent.setAction("android.intent.action.MAIN");
        context.startActivity(intent);
    }

    public final void tryOnlineProgramming() {
        if (showRemainingUsageTip(4)) {
            return;
        }
        openOnlineProgramming();
    }

    public final void openVehicleVoltage(final FunctionCodeInfo functionCodeInfo) {
        final Intent intent = new Intent(context, VehicleVoltageActivity.class);
        if (functionCodeInfo != null) {
            intent.putExtra("functionCode", functionCodeInfo.getFunctionCode());
            intent.putExtra("activityType", functionCodeInfo.getActivityType());
        }
        context.startActivity(intent);
    }

    /**
     * Only request 4883 does work here, fetching serial info for the stored serial. Every other
     * code yields null.
     */
    @Override
    public final Object doInBackground(final int n) throws ServerException {
        if (n == 4883) {
            final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            return new RemoteUploader(context).fetchSerialInfo(serialNo);
        }
        return null;
    }

    /**
     * The loading dialog is always dismissed. -400 shows network unavailable, -999 and -200 show
     * network error, and other codes stay silent.
     */
    @Override
    public final void onFailure(final int n, final int n2, final Object o) {
        LoadingDialog.dismissCurrent(context);
        switch (n2) {
            case -400: {
                if (this.context != null) {
                    ToastUtils.showToast(this.context, R.string.common_network_unavailable);
                }
                break;
            }
            case -999:
            case -200: {
                if (this.context != null) {
                    ToastUtils.showToast(this.context, R.string.common_network_error);
                }
                break;
            }
            default:
                break;
        }
    }

    /**
     * s is used both as the page title and as the usage label. The URL is formatted before logging
     * and opening.
     */
    public final void openWebPage(final String s, final String s2) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.common_network_unavailable);
            return;
        }
        final String formatUrl = UrlUtils.formatUrl((BaseActivity) context, s2);
        AppLogger.log(abbi.io.abbisdk.d0_2.d("enter H5URL\uff1a", formatUrl));
        NormalWebActivity.startWebPageLegacy(context, formatUrl, s);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), s);
    }

    /**
     * The previous diagnose session and its soft ID, name, version, vehicle and systems are
     * cleared before the work order opens, so none of them carry over. The plate travels under the
     * key plate.
     */
    public final void openWorkOrder(String str) {
        DiagnoseController controller = DiagnoseController.getInstance();
        BaseActivity currentActivity = activity;
        controller.clearSession();
        controller.diagSoftId = "";
        controller.diagSoftName = "";
        controller.diagVersion = "";
        controller.diagVehicle = null;
        controller.diagSystems.clear();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("plate", str);
        intent.putExtras(bundle);
        AppUtils.startActivityWithIntent(currentActivity, WorkOrderActivity.class, intent);
    }

    public final void startDefault() {
        checkSerialAndStart(null);
    }

    public final void openShortcutPage() {
        openTirePressureGun(activity, 0);
    }

    public final void showWarningDialog() {
        String warningTitle = context.getString(R.string.warning);
        String warningMessage = context.getString(R.string.techtotech_warning);
        // The neutral build strips the product name from the warning in both upper and lower case.
        if (GDApplication.isNeutralVersion) {
            warningMessage = warningMessage.replace("X-431", "").replace("x-431", "");
        }

        final BaseDialog dialog = new MessageDialog(activity, warningTitle, warningMessage, false);
        dialog.setFirstButton(
                R.string.agree,
                true,
                new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        // On agree, the user goes to the web remote screen when it is enabled and
                        // to IM otherwise.
                        activity.startMainSubActivity(
                                AppUtils.isWebRemoteEnabled(activity) ? WebRemoteActivity.class : IMActivity.class,
                                null
                        );
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
        dialog.setSecondButton(R.string.decline, true, null);
        dialog.show();
    }

    /**
     * Returns true after showing the discontinued message, and callers treat that as a stop.
     */
    public final boolean showDiscontinuedIfNeeded() {
        if (AppUtils.isDiagnoseStopped(context)) {
            new DismissableDialog(context).showMessage(
                    R.string.dialog_title_default,
                    R.string.discontinue_use_diagnose
            );
            return true;
        }
        return false;
    }

    /**
     * The parent must be a MainActivity, or the cast throws. The view switches to the upgrade tab
     * only when that activity exists without its download fragment. refreshUpgrade runs in every
     * case.
     */
    public final void openUpgrade() {
        final Activity actLocal = ((MainActivity) activity.getParent()).getLocalActivityManager().getActivity("UpgradeActivity");
        if (actLocal != null) {
            UpgradeDownloadFragment mFragment = (UpgradeDownloadFragment) ((FragmentActivity) actLocal).getSupportFragmentManager().findFragmentByTag(UpgradeDownloadFragment.class.getName());
            if (mFragment == null) {
                ((MainActivity) activity.getParent()).switchToActivity(UpgradeActivity.class);
            }
        }
        refreshUpgrade();
    }
}
