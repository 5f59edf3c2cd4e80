/*
 * Drives the home screen of a vehicle-diagnostics app. It fills a SparseArray of pages (viewCache)
 * with tile grids, binds them to viewPager and tabStrip through a pager adapter, and turns a
 * tapped tile's title string id into an action in handleGridClick. Most actions pass the same
 * gates in order: isTrialExpired, showDiscontinuedIfNeeded, a serial-number check, login and the
 * pending config-software choice; they then enter a diagnosis module through DiagnoseController,
 * start an activity or open a web page, and report the menu use. actionReceiver maps broadcast
 * commands onto the same launch methods, and onResumeRefresh re-runs the version, reminder and
 * blacklist checks and rebuilds stale grids. Any path that touches activity needs the BaseActivity
 * constructor, because the Context constructor leaves activity null.
 */
package com.renvenix.x431pro.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import adapter.HomeAllPagerAdapter;
import adapter.HomePagerAdapter;
import analytics.Analytics;
import app.account2.AccountManager;
import app.api.RemoteUploader;
import app.cert.MStationLauncher;
import app.common.AppConfig;
import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.common.SerialStateTask;
import app.common.ThemeUtils;
import app.common.cache.SoftVersionStore;
import common.UpdateChecker;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import app.data.model.AppSoftMaxVersion;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.LatestMessageDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;
import app.docs.HelpDocs;
import app.function.AppFunction;
import app.function.HomeConfig;
import app.function.LicenseItem;
import app.net2.OtherSoftItem;
import app.order.cy.PayErrorHandler;
import app.pridator.PridatorUtils;
import app.remote2.DiagSoftRepository;
import app.report2.EcuFileUtils;
import app.report5.BraleViaFragment;
import app.report8.DiagnosticWidgetAdapter;
import app.smartlink.SmartLinkLogic;
import app.techdata.TechDataUtils;
import app.toolbox.ToolLauncher;
import app.upgrade.UpgradeDownloadFragment;
import app.upgrade.UpgradeManager;
import app.upload2.FuncStatusLoader;
import app.upload2.UsageReporter;
import app.util2.LocaleUtils;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.ProductLookup;
import app.util5.SimIccidReader;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import request.RequestManager;
import request.ResultCallback;
import tools.ToolsItem;
import business.BusinessHelper;
import buyer.BatuluPageLauncher;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.renvenix.im.IMActivity;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.WebRemote.RemoteSmartLinkActivity;
import com.renvenix.x431pro.activity.WebRemote.RemoteSmartLinkActivity2;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportEuroActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.FirmwareFixActivity;
import com.renvenix.x431pro.activity.diagnose.NewEnergyActivity;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckActivity;
import com.renvenix.x431pro.activity.ecology.workOrder.WorkOrderActivity;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.info.ContactUsActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.activity.info.RepairInfoActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.mine.TabulationActivity;
import com.renvenix.x431pro.activity.mine.VehicleVoltageActivity;
import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.onlineshop.OnlineShopActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.setting.CloudReportPrintActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.shopping.ShoppingActivity;
import com.renvenix.x431pro.activity.socialMedia.SocialMediaActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.adapter.MoreAdapter;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.common.DeviceModelUtils;
import device.DeviceUtils;
import app.common.DiagnoseFlags;
import display.DensityUtils;
import gps.GpsChecker;
import http.RequestException;
import location.LocationInfo;
import logging.AppLogger;
import logging.Logger2;
import prefs.PreferenceHelper;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import remote.UserInfo;
import support.LayoutParamsFactory;
import support.ClickTracker;
import tpms.SyteVexManager;
import utils.DeviceChecks;
import utils.ProductConfig;
import utils.UsageCounter;
import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class HomeFragment2 implements ResultCallback {
    /**
     * Log tag used by the shop launchers when no shopping URL can be built for a serial number.
     */
    private static final String TAG = "devshop";

    // Timeout intervals (ms)
    private static final long SEVEN_DAYS = 604800000L;
    /**
     * Each interval is its day count times 86,400,000 ms; for example 14 × 86,400,000 =
     * 1,209,600,000. With SEVEN_DAYS above, these mark the edges of the offline-time bands that
     * checkNetworkExpiry tests.
     */
    private static final long FOURTEEN_DAYS = 1209600000L;
    private static final long TWENTY_ONE_DAYS = 1814400000L;
    private static final long THIRTY_DAYS = 2592000000L;

    /**
     * Null when the instance was built with the Context constructor. The many launchers that call
     * activity.startMainSubActivity or enterDiagModule(activity, ...) therefore only work on an
     * instance built from a BaseActivity.
     */
    public final BaseActivity activity;
    /**
     * Same object as activity under the BaseActivity constructor. Several launchers cast it to
     * Activity, BaseActivity or HomePageActivityNew, so for them it must be one of those.
     */
    public final Context context;

    /**
     * Looked up lazily in setupHomeGrids or assigned in showInfoCenter. It is re-bound to
     * viewPager after every new pager adapter so the tabs match the rebuilt pages.
     */
    public PagerSlidingTabStripOther tabStrip;

    // Pages of the view pager, keyed by tab index
    public SparseArray<View> viewCache;

    /**
     * Static flag that, within this class, only appears in the shop-reminder log line of
     * onResumeRefresh.
     */
    public static boolean isAdFetched;
    /**
     * While a dialog held here is showing, onResumeRefresh skips both the apk update check and the
     * shop renewal reminder.
     */
    public android.app.Dialog adapterHolder;
    /**
     * Toolbox grid set by addToolboxPage. In showInfoCenter its items are operation tips,
     * fault-code help and the handbook, in that order. This is why the tip-clearing cases in
     * handleGridClick touch positions 0 and 2.
     */
    public GridView gridLeft;
    /**
     * Grid built by the plain path of setupListPage. onResumeRefresh reloads it with
     * buildPersonalItems, and setColumnCount resizes it.
     */
    public GridView diagnoseGrid;
    /**
     * Grid built by addFunctionPage for page 1. onResumeRefresh refreshes it with buildInfoItems.
     */
    public GridView gridSecondary;
    public GridView gridTertiary;
    /**
     * Help grid that showInfoCenter stores as page 3 when help tabs are off. setColumnCount
     * resizes it together with the other grids.
     */
    public GridView gridQuaternary;

    /**
     * Adapter of diagnoseGrid. Its items field points at the reused itemList rather than at a
     * copy.
     */
    public HomeGridAdapter gridAdapter;

    /**
     * Shared singleton from DeviceIdUtil.getInstance. Each constructor overwrites its handler with
     * its own messageHandler, so messages the helper sends reach the most recently built
     * HomeFragment2.
     */
    public final app.util5.DeviceIdUtil homeLogic;
    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so instances must be
     * created on a thread that has one, normally the main thread. Each message is passed on by its
     * what code alone, together with this instance's context.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(android.os.Message msg) {
            app.util5.DeviceIdUtil.dispatchMessage(HomeFragment2.this.context, msg.what);
        }
    };

    /**
     * While true, onResumeRefresh holds back the shop renewal reminder so it does not compete with
     * the version check.
     */
    public static boolean isApkVersionFetched;
    /**
     * Holds the first instance ever built; later instances leave it unchanged.
     */
    public static HomeFragment2 sInstance;

    /**
     * Dialog from showRemainingUsageTip. Its cancel listener dismisses it and clears this field.
     */
    public app.dialog.MessageDialog confirmDialog;

    /**
     * Optional location source for the second-hand car page. When it is null, the lat and lon
     * parameters are sent as empty strings.
     */
    public location.LocationInfo dataManager;

    public MyViewPager viewPager;
    public RecyclerView recyclerView;
    public RelativeLayout containerLayout;

    /**
     * Raw list reused by setupListPage: it is cleared and refilled rather than replaced, and is
     * shared as gridAdapter.items, so the grid shows whatever this list holds.
     */
    public ArrayList itemList;

    /**
     * Single slot for the no-network reminders of checkNetworkExpiry. A new reminder first
     * dismisses the one stored here, and actionReceiver dismisses it when system dialogs close.
     */
    public app.dialog.MessageDialog currentDialog;

    /**
     * While this dialog is showing, onResumeRefresh skips the apk update check and the shop
     * reminder.
     */
    public app.dialog.LatestMessageDialog dialogHelper;

    public String cachedTitle;
    /**
     * Last title passed to openExtensionModules.
     */
    public String currentTitle;

    public app.dialog.DialogHelper exitDialog;

    // Merchant callbacks
    public pridator.login.PridatorLoginCallback merchantBindCallback = new pridator.login.PridatorLoginCallback() {

        // Offline login needs no server answer. It enters the IMMO_PROG module at once, the same
        // result as a successful verification in onVerifyResult.
        @Override
        public final void onOfflineLogin() {
            app.diagnose4.DiagnoseController.getInstance().enterDiagModule(HomeFragment2.this.activity, "IMMO_PROG", 0, null);
        }

        @Override
        public final void onBindResult(vehicle.pridator.PridatorVerifyResponse response) {
            // A null response does nothing: no dialog, no toast, no module.
            if (response != null) {
                if (response.isBindInfoSuccess()) {
                    // A bound account whose expiration date PridatorUtils reports as expired gets
                    // only an information dialog, and the flow stops there.
                    if (PridatorUtils.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        ToastUtils.showSuccess(HomeFragment2.this.context, R.string.regist_merchant_bind_succese);
                        // After a successful bind, the login dialog is shown again with this same
                        // callback, so the next step arrives in onVerifyResult of this object.
                        PridatorUtils.showPridatorLoginDialog(HomeFragment2.this.activity, this);
                    }
                } else {
                    Resources res1 = HomeFragment2.this.context.getResources();
                    int bs;
                    bs = R.string.regist_merchant_bind_failed;
                    String errMsg;
                    // The failure text is the localized prefix followed directly by the server's
                    // error message, with no separator between them.
                    errMsg = res1.getString(bs) + response.getErrorMsg();
                    app.util5.DialogManager.getInstance().showDialogTitled(HomeFragment2.this.context, errMsg, R.string.dialog_title_default, R.string.button_ok, false, null);
                }
            }
        }

        @Override
        public final void onVerifyResult(vehicle.pridator.PridatorVerifyResponse response) {
            if (response != null) {
                // Successful verification still goes through the expiry check before the module is
                // entered.
                if (response.isVerifySuccess()) {
                    if (PridatorUtils.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        // Only a verified, unexpired account reaches the IMMO_PROG module by this
                        // path.
                        app.diagnose4.DiagnoseController.getInstance().enterDiagModule(HomeFragment2.this.activity, "IMMO_PROG", 0, null);
                    }
                } else {
                    Resources res2 = HomeFragment2.this.context.getResources();
                    int resId;
                    resId = R.string.login_fail;
                    String errMsg;
                    // Same message format as the bind failure, but with the login-failed prefix.
                    errMsg = res2.getString(resId) + response.getErrorMsg();
                    app.util5.DialogManager.getInstance().showDialogTitled(HomeFragment2.this.context, errMsg, R.string.dialog_title_default, R.string.button_ok, false, null);
                }
            }
        }
    };

    /**
     * This callback has the same flow as merchantBindCallback, except that continuing or a
     * successful verification opens the key programming app (openXhorseApp) instead of entering the module.
     */
    public pridator.login.PridatorLoginCallback merchantVerifyCallback = new pridator.login.PridatorLoginCallback() {

        @Override
        public final void onOfflineLogin() {
            // Offline login opens the external app straight away, using this instance's context.
            HomeFragment2 home = HomeFragment2.this;
            home.openXhorseApp(home.context);
        }

        @Override
        public final void onBindResult(vehicle.pridator.PridatorVerifyResponse response) {
            if (response != null) {
                if (response.isBindInfoSuccess()) {
                    if (PridatorUtils.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        ToastUtils.showSuccess(HomeFragment2.this.context, R.string.regist_merchant_bind_succese);
                        // Passing this callback again keeps the flow inside
                        // merchantVerifyCallback, so a later verification opens the external app
                        // rather than the diagnosis module.
                        PridatorUtils.showPridatorLoginDialog(HomeFragment2.this.activity, this);
                    }
                } else {
                    Resources res1 = HomeFragment2.this.context.getResources();
                    String errMsg = res1.getString(R.string.regist_merchant_bind_failed) + response.getErrorMsg();
                    app.util5.DialogManager.getInstance().showDialogTitled(HomeFragment2.this.context, errMsg, R.string.dialog_title_default, R.string.button_ok, false, null);
                }
            }
        }

        @Override
        public final void onVerifyResult(vehicle.pridator.PridatorVerifyResponse response) {
            if (response != null) {
                if (response.isVerifySuccess()) {
                    if (PridatorUtils.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        HomeFragment2 home = HomeFragment2.this;
                        home.openXhorseApp(home.context);
                    }
                } else {
                    Resources res2 = HomeFragment2.this.context.getResources();
                    String errMsg = res2.getString(R.string.login_fail) + response.getErrorMsg();
                    app.util5.DialogManager.getInstance().showDialogTitled(HomeFragment2.this.context, errMsg, R.string.dialog_title_default, R.string.button_ok, false, null);
                }
            }
        }
    };

    public boolean busy = false;

    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // A null intent is ignored; every branch below reads the intent's action or extras.
            if (intent == null) return;
            String action = intent.getAction();
            // Actions are compared without regard to case, except home_click, which uses equals
            // and must match exactly.
            if (action.equalsIgnoreCase("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                // When the app is not active, the broadcast is ignored entirely, so neither the
                // reminder dialog nor the collapsible panel is touched.
                if (!GDApplication.isAppActive()) return;
                if (GDApplication.isAppActive()) {
                    // Dismisses whichever no-network reminder checkNetworkExpiry left in
                    // currentDialog.
                    app.dialog.BaseDialog d = HomeFragment2.this.currentDialog;
                    if (d != null) {
                        d.dismiss();
                    }
                }
                Context ctx = HomeFragment2.this.context;
                // Only the home activity has the collapsible R.id.other panel; for any other
                // context the panel step is skipped.
                if (ctx instanceof HomePageActivityNew) {
                    HomePageActivityNew act = (HomePageActivityNew) ctx;
                    View collapsible = act.findViewById(R.id.other);
                    if (collapsible != null) {
                        LinearLayout layout = (LinearLayout) collapsible;
                        layout.setVisibility(View.GONE);
                    }
                }
            } else if (action.equalsIgnoreCase("AD_INTERNAL_FUNCTION")) {
                // The cmd extra chooses the launcher. The MODULE_ names are tried first by exact
                // match, ignoring case; only after all of them fail does a command containing
                // MALL_TYPE open the mall with a redirect.
                String cmd = intent.getStringExtra("cmd");
                if ("start_denso_ai_diag".equalsIgnoreCase(cmd)) {
                    app.diagnose4.DensoHealthManager.getInstance(HomeFragment2.this.context).startDensoDiagnose(HomeFragment2.this.activity);
                } else if ("MODULE_AI_DIAG".equalsIgnoreCase(cmd)) {
                    // resolveCode(true) is checkAndStartDiagnose(true, 0), the same path as the AI
                    // diagnosis tile.
                    HomeFragment2.this.resolveCode(true);
                } else if ("MODULE_LOCAL_DIAG".equalsIgnoreCase(cmd)) {
                    // Local diagnosis goes through its config-aware entry, so the usage-count
                    // dialog and the pending config choice still apply.
                    HomeFragment2.this.openTraditionalDiagnosisWithConfig();
                } else if ("MODULE_RESET".equalsIgnoreCase(cmd)) {
                    // MODULE_RESET also uses the config-aware entry, reaching
                    // openSpecialFunctionSmallCar only when no dialog or config choice steps in.
                    HomeFragment2.this.openSpecialFunctionWithConfig();
                } else if ("MODULE_UPGRADE".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openUpgrade();
                } else if ("MODULE_MAINTENANCE".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openRepairInfo();
                } else if ("MODULE_REMOTE_DIAG".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openRemoteDiagnose();
                } else if ("MODULE_SUPER_REMOTE".equalsIgnoreCase(cmd)) {
                    // Each super-remote command builds a new SmartLinkLogic on the activity field,
                    // so this needs the BaseActivity constructor.
                    new app.smartlink.SmartLinkLogic(HomeFragment2.this.activity).startDiagnose();
                } else if ("MODULE_HISTORY".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openHistory(0);
                } else if ("MODULE_FEEDBACK".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openFeedback(HomeFragment2.this.activity);
                } else if ("MODULE_FITTING_SEARCH".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openCarConfigOrFitting();
                } else if ("MODULE_VEHICLE_COVERAGE".equalsIgnoreCase(cmd)) {
                    // Vehicle coverage opens from the activity field and reports a fixed usage
                    // label for the current serial.
                    TestableModelsActivity.launchFromFunction(HomeFragment2.this.activity);
                    String cc = AppUtils.getCurrentSerialNo(HomeFragment2.this.activity);
                    app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(cc, "可测车型");
                } else if ("MODULE_MALL".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.checkSerialAndStart(null);
                } else if (cmd.contains("MALL_TYPE")) {
                    HomeFragment2 fragmentX = HomeFragment2.this;
                    boolean isSplit = AppUtils.isMallServiceUnavailable();
                    // Either of the two AppUtils checks stops the mall with a
                    // service-not-available notice, before the network is even checked.
                    boolean skip = isSplit || AppUtils.isMallServiceBlocked();
                    if (skip) {
                        ToastUtils.showNotice(fragmentX.context, R.string.service_not_available);
                    } else {
                        boolean networkAvail = app.util5.NetworkUtils.isNetworkAvailable(fragmentX.context);
                        if (!networkAvail) {
                            Toast.makeText(fragmentX.context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                        } else {
                            // checkSerialEmpty returns true after it has shown its own toast, so
                            // in that case nothing else happens.
                            boolean dialogShown = fragmentX.checkSerialEmpty(fragmentX.context);
                            if (!dialogShown) {
                                boolean loggedIn = app.common.LoginHelper.requireLogin(fragmentX.context, 1);
                                if (loggedIn) {
                                    PreferenceHelper prefs = PreferenceHelper.getInstance(fragmentX.context);
                                    String carSerial = prefs.getString("carSerialNo");
                                    String heavySerial = prefs.getString("heavydutySerialNo");
                                    String bothSerial = prefs.getString("carAndHeavydutySerialNo");
                                    boolean emptyHeavy = StringUtils.isEmpty(heavySerial);
                                    boolean emptyCar = StringUtils.isEmpty(carSerial);
                                    boolean emptyCombined = StringUtils.isEmpty(bothSerial);
                                    // The user must pick a serial when both car and heavy-duty
                                    // serials exist and either no combined serial is stored or the
                                    // two differ. Example: car A1 and heavy B2 asks; car A1, heavy
                                    // A1, combined A1 uses the current serial; car A1 and heavy A1
                                    // with no combined serial still asks.
                                    boolean different = !emptyHeavy && !emptyCar && (emptyCombined || !carSerial.equals(heavySerial));
                                    if (different) {
                                        // The chosen serial and the original command travel on
                                        // through ForwardingStringCallback.
                                        app.diagnose4.DiagnoseController.getInstance().chooseSerialNo(fragmentX.context, new ForwardingStringCallback(fragmentX, cmd));
                                    } else {
                                        String currentCode = AppUtils.getCurrentSerialNo(fragmentX.context);
                                        fragmentX.openMallWithType(currentCode, cmd);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action.equalsIgnoreCase("in_or_out_window")) {
                boolean isWindow = intent.getBooleanExtra("isWindow", false);
                if (!isWindow) {
                    // Leaving window mode resets every grid to five columns. Entering it changes
                    // nothing here; adjustGridColumns handles window sizes.
                    HomeFragment2.this.setColumnCount(5);
                }
            } else if (action.equalsIgnoreCase("oto_out")) {
                // The logging and logout steps share one try block, so a failure in any of them
                // still lets the cleanup and process exit below run.
                try {
                    config.AppConfigManager.getInstance().save(HomeFragment2.this.context, "");
                    GoloLightManager.release();
                    app.common.toast.DataRecorder.getInstance().stop();
                    // The recorder is stopped before its record is read, so the text written to
                    // the log file is complete.
                    String logContent = "" + app.common.toast.DataRecorder.getInstance().getRecord();
                    // The log file name joins the log path, a fixed prefix and the current time
                    // formatted with the given pattern.
                    String path = PathUtils.getLogPath() + "Golo_" + time.DateFormatter.format("YYYYMMDD_hh") + ".txt";
                    app.util5.NetworkUtils.writeFile(path, logContent);
                    Intent logoutIntent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                    HomeFragment2.this.activity.sendBroadcast(logoutIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                app.device2.AppCleaner.getInstance().release(HomeFragment2.this.context);
                // System.exit ends the whole process right after the cleanup.
                System.exit(0);
            } else if (action.equals("home_click")) {
                Context ctx = HomeFragment2.this.context;
                if (ctx instanceof HomePageActivityNew) {
                    HomePageActivityNew act = (HomePageActivityNew) ctx;
                    LinearLayout importantLayout = act.findViewById(R.id.other);
                    if (importantLayout != null) {
                        // The title is rebuilt only when the product neither keeps its home title
                        // nor uses the compact layout; the panel is hidden either way.
                        boolean keepsTitle = AppUtils.keepsHomeTitle(HomeFragment2.this.context);
                        if (!keepsTitle) {
                            boolean isCompact = AppUtils.isCompactHomeLayout(HomeFragment2.this.context);
                            if (!isCompact) {
                                String baseName = app.util5.ProductNameUtil.getProductName(HomeFragment2.this.context);
                                String versionName;
                                try {
                                    // When the package cannot be found, the version stays empty
                                    // instead of stopping the title update.
                                    PackageManager pm = HomeFragment2.this.context.getPackageManager();
                                    String pkgName = HomeFragment2.this.context.getPackageName();
                                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                                    versionName = pi.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    versionName = "";
                                }
                                // Title precedence: the fixed fault-diagnosis title first, then
                                // the string resource named app_home_title looked up by name, then
                                // the product name with a Pro5 suffix. The version suffix is added
                                // last unless hideVersionTitle empties the title.
                                if (GDApplication.useFaultDiagnosisTitle) {
                                    baseName = "故障诊断";
                                } else if (AppUtils.usesAppHomeTitle(HomeFragment2.this.context)) {
                                    Resources res = HomeFragment2.this.context.getResources();
                                    String resName = "app_home_title";
                                    Resources res2 = HomeFragment2.this.context.getResources();
                                    String pkg = HomeFragment2.this.context.getPackageName();
                                    // The id is looked up at run time by name and type inside this
                                    // package; getIdentifier returns 0 when no such resource
                                    // exists.
                                    int id = res2.getIdentifier(resName, "string", pkg);
                                    baseName = res.getString(id);
                                } else if (AppUtils.isPro5(HomeFragment2.this.context)) {
                                    baseName = abbi.io.abbisdk.d0_2.concat(baseName, " Pro5");
                                }
                                if (!GDApplication.hideVersionTitle) {
                                    baseName = abbi.io.abbisdk.q0_2.concat(baseName, " V", versionName);
                                } else {
                                    baseName = "";
                                }
                                act.setTitleMiddle(baseName);
                            }
                        }
                        // The collapsible panel is hidden whether or not the title was rebuilt
                        // above.
                        importantLayout.setVisibility(View.GONE);
                        boolean faultDiagnosisTitle = GDApplication.useFaultDiagnosisTitle;
                        if (!faultDiagnosisTitle) {
                            act.setTitleRightVisible(true);
                        }
                        boolean checkLogin = GDApplication.checkLoginState;
                        boolean loginStateProduct = AppUtils.isLoginStateProduct(HomeFragment2.this.context);
                        // With login-state checking on, a stored login_state of "1" hides the
                        // right title button again after it was shown above.
                        if (checkLogin || loginStateProduct) {
                            PreferenceHelper prefs = PreferenceHelper.getInstance(HomeFragment2.this.context);
                            String loginState = prefs.getString("login_state", "0");
                            if (loginState != null && loginState.equals("1")) {
                                act.setTitleRightVisible(false);
                            }
                        }
                    }
                }
            } else {
                // Both remaining actions end in AppUtils.onNetworkReady, and only for a logged-in
                // user. Any other action falls through and is ignored.
                boolean isConnChange = action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE");
                if (!isConnChange) {
                    boolean isLoginChangeSerial = action.equalsIgnoreCase("login_and_change_serialno");
                    if (!isLoginChangeSerial) return;
                    boolean canAccess = app.common.LoginHelper.isLoggedIn(HomeFragment2.this.context);
                    if (!canAccess) return;
                    AppUtils.onNetworkReady();
                } else {
                    // A connectivity change only counts when an active network exists and is both
                    // available and connected.
                    ConnectivityManager cm = (ConnectivityManager) HomeFragment2.this.context.getSystemService("connectivity");
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info == null) return;
                    boolean avail = info.isAvailable();
                    if (!avail) return;
                    boolean connected = info.isConnected();
                    if (!connected) return;
                    boolean canAccess = app.common.LoginHelper.isLoggedIn(HomeFragment2.this.context);
                    if (!canAccess) return;
                    AppUtils.onNetworkReady();
                }
            }
        }
    };

    /**
     * Builds an instance with no activity, so only methods that rely on context alone work on it.
     * It still takes over the shared DeviceIdUtil handler and becomes sInstance if none exists
     * yet.
     */
    public HomeFragment2(Context context) {
        this.activity = null;
        this.context = context;
        this.homeLogic = app.util5.DeviceIdUtil.getInstance(context);
        this.homeLogic.handler = messageHandler;
        if (sInstance == null) {
            sInstance = this;
        }
    }

    /**
     * Picks the news page by region and flags. Outside the USA a fixed page opens in the in-app
     * web view. In the USA, one of two flags chooses a custom tab; otherwise the in-app web view
     * opens with the product-news title. Every branch casts ctx to Activity, and usage is reported
     * on every path.
     */
    public static void openProductNews(Context ctx) {
        String url;
        Activity parent;
        String urlTitle;
        boolean isUsa = AppUtils.isUsaRegion(ctx);
        if (isUsa) {
            boolean facebookNews = GDApplication.openFacebookNews;
            if (facebookNews) {
                parent = (Activity) ctx;
                Uri fbUri = Uri.parse("https://www.facebook.com/exampleshop");
                app.util5.UrlUtils.openCustomTab(parent, fbUri);
            } else {
                boolean productPage = GDApplication.openProductPageNews;
                if (productPage) {
                    parent = (Activity) ctx;
                    String euUrl = "https://www.products.example/products";
                    Uri uri = Uri.parse(euUrl);
                    app.util5.UrlUtils.openCustomTab(parent, uri);
                } else {
                    parent = (Activity) ctx;
                    url = "https://www.facebook.com/exampleshop";
                    urlTitle = ctx.getString(R.string.product_news);
                    NormalWebActivity.startWebPageWithFlag(parent, url, urlTitle, false);
                }
            }
        } else {
            parent = (Activity) ctx;
            urlTitle = ctx.getString(R.string.product_news);
            url = "https://www.facebook.com/examplepage/";
            NormalWebActivity.startWebPageWithFlag(parent, url, urlTitle, false);
        }
        app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getCurrentSerialNo(ctx), "ProductNews");
    }

    /**
     * Any of the three gates ends the call quietly: more than 30 days offline, history disabled
     * for the product, or remote mode.
     */
    public final void openHistory(int mode) {
        boolean blocked = isTrialExpired();
        if (blocked) return;
        boolean historyDisabled = AppUtils.isHistoryDisabled(this.context);
        if (historyDisabled) return;
        boolean remote = MainActivity.remoteMode;
        if (remote) return;
        // The mode is stored in a static field of DiagnoseConfig before the module starts.
        // openHistory(0) is the form the tiles and the broadcast use.
        diagnose.DiagnoseConfig.historyType = mode;
        BaseActivity act = this.activity;
        String appId = app.diagnose4.DiagnoseController.historyModule;
        app.diagnose4.DiagnoseController.getInstance().enterDiagModule(act, appId, 0, null);
        String cc = AppUtils.getCurrentSerialNo(this.context);
        String cat = "诊断记录";
        app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(cc, cat);
    }

    /**
     * Opens a fixed repair-data page in the in-app web view with the given label as title; context
     * must be an Activity.
     */
    public final void openAntiTheftTech(String label) {
        String url = "http://repairdata.vendor.example/newmain/detail?dataType=14&source=app";
        boolean isEn = false;
        NormalWebActivity.startWebPageWithFlag((Activity) this.context, url, label, isEn);
        String cc = AppUtils.getCurrentSerialNo(this.context);
        String cat = "防盗技术";
        app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(cc, cat);
    }

    /**
     * Returns -1 whenever a gate stops the start; otherwise it returns the result of
     * startDiagnose, which is -1 or 160.
     */
    public final int checkAndStartDiagnose(boolean skipChecks, int slotMode) {
        // A pending configuration choice sends the user to pick one first
        String prefKey = abbi.io.abbisdk.b0_2.builderOf("is_need_choose_config_soft").append(AppUtils.getConfigKeySuffix(this.context)).toString();
        PreferenceHelper prefs = PreferenceHelper.getInstance(this.context);
        boolean needChoice = prefs.getBoolean(prefKey, false);
        // When a config software choice is pending, a logged-in user is sent to
        // ChooseSysConfigSoftActivity, and the start is abandoned with -1. Without login, nothing
        // else happens.
        if (needChoice) {
            boolean isLoggedIn = app.common.LoginHelper.requireLogin(this.context, 1);
            if (isLoggedIn) {
                Intent intent = new Intent(this.context, ChooseSysConfigSoftActivity.class);
                this.context.startActivity(intent);
            }
            return -1;
        }
        boolean isBusy = isTrialExpired();
        if (isBusy) return -1;
        boolean diagnoseDisabled = AppUtils.isDiagnoseDisabled(this.context);
        if (diagnoseDisabled) return -1;
        // showRemainingUsageTip(0) returns true when it has put up the unregistered-use dialog;
        // that dialog's trial button later calls launchSession itself.
        boolean blocked = showRemainingUsageTip(0);
        if (blocked) return -1;
        // skipChecks and slotMode become the b and n arguments of startDiagnose.
        int result = launchSession(skipChecks, slotMode);
        return result;
    }

    /**
     * Rebuilds the home pager as the information centre. A fresh viewCache gets a help page, an
     * optional function page and a toolbox page; then a new adapter is bound, the tabs are marked
     * ready and the columns are set.
     */
    public final void showInfoCenter() {
        // Ends analytics tracking of the home page before its pages are replaced.
        Analytics.onPageEnd((HomePageActivityNew) this.context, "HomePage");
        // Starts from an empty set of pages instead of clearing the old SparseArray.
        viewCache = new SparseArray<View>();
        HomePageActivityNew ctx = (HomePageActivityNew) this.context;
        ctx.setTitleRightVisible(false);
        boolean isRepairInfo = AppUtils.isRepairInfoEdition(this.context);
        int titleRes = isRepairInfo ? R.string.home_item_name_repairinfo : R.string.home_info_center_text;
        ctx.setTitle(titleRes);
        LinearLayout importantLayout = ctx.findViewById(R.id.other);
        if (importantLayout != null) {
            int vis = importantLayout.getVisibility();
            // Visibility 8 is View.GONE; a hidden panel is shown again.
            if (vis == 8) importantLayout.setVisibility(View.VISIBLE);
        }
        boolean isCompact = AppUtils.isCompactHomeLayout(this.context);
        if (isCompact) ctx.setTitleLeftVisible(false);
        tabStrip = ctx.findViewById(R.id.tabs_caricon);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setVisibility(View.VISIBLE);
        viewPager = ctx.findViewById(R.id.viewPager);
        ArrayList<app.net2.OtherSoftItem> itemsA = new ArrayList();
        // The optional quick-start item comes first, ahead of the manual and FAQ items.
        boolean hasQuickStart = GDApplication.hasQuickStart;
        if (hasQuickStart) {
            int help = R.string.help_quick_start;
            int icon = R.drawable.product_quick_start;
            abbi.io.abbisdk.r0_2.addOtherSoftItem(help, icon, itemsA);
        }
        itemsA.add(new app.net2.OtherSoftItem(R.string.product_manual, R.drawable.home_page_product_manual));
        itemsA.add(new app.net2.OtherSoftItem(R.string.help_common_question_answer, R.drawable.home_page_frequently_asked_questions));
        boolean useHelpTabs = GDApplication.useHelpTabs;
        if (useHelpTabs) {
            // With help tabs, the help items go through setupListPage; otherwise they form a grid
            // stored as page 3 of viewCache.
            setupListPage(itemsA, false, true);
        } else {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.other_activity_for_padiii_plus, null);
            gridQuaternary = layout.findViewById(R.id.gridView);
            HomeGridAdapter gAdapter = new HomeGridAdapter(this.context);
            gAdapter.setItems(itemsA);
            gridQuaternary.setAdapter(gAdapter);
            gridQuaternary.setOnItemClickListener(new ChildItemClickListener(this, gAdapter));
            viewCache.put(3, layout);
        }
        boolean isDlTest = GDApplication.isDlTest;
        boolean isZxTest = GDApplication.isZxTest;
        boolean isCyTest = GDApplication.isCyTest;
        boolean isUt = GDApplication.isUtEdition;
        boolean isPremium = GDApplication.isPremiumEdition;
        ArrayList<app.net2.OtherSoftItem> itemsB;
        // The second page exists only when none of these edition flags is set. Otherwise itemsB
        // stays null and addFunctionPage is skipped.
        boolean isCustEu = !isDlTest && !isZxTest && !isCyTest && !isUt && !isPremium;
        if (isCustEu) {
            itemsB = new ArrayList();
            boolean isCustom = AppUtils.isEuroStyle(this.context);
            int training;
            int facebook;
            int websiteIcon;
            int launchFacebook;
            int facebookIcon;
            int contactUs;
            int newsletter;
            int opGuide;
            int trainingIcon;
            int productConsIcon;
            int contactUsEuIcon;
            int newsletterIcon;
            int opGuideEuIcon;
            // Euro style: non-Chinese locales get five extra items (videos, consultation, a social
            // page, website, contact) before the newsletter and operation guide; a Chinese locale
            // gets only the last two.
            if (isCustom) {
                String language = LocaleUtils.getLanguage();
                boolean isChinese = language.equalsIgnoreCase("zh");
                if (!isChinese) {
                    training = R.string.trainingvideos;
                    trainingIcon = com.launch.core.R.drawable.newui_training_videos_euro;
                    itemsB.add(new app.net2.OtherSoftItem(training, trainingIcon));
                    productConsIcon = com.launch.core.R.drawable.newui_product_consultation_euro;
                    itemsB.add(new app.net2.OtherSoftItem(R.string.product_consultation, productConsIcon));
                    launchFacebook = R.string.home_launch_facebook;
                    facebookIcon = com.launch.core.R.drawable.newui_facebook_euro;
                    itemsB.add(new app.net2.OtherSoftItem(launchFacebook, facebookIcon));
                    websiteIcon = R.drawable.icon_website_black;
                    itemsB.add(new app.net2.OtherSoftItem(R.string.home_official_website, websiteIcon));
                    contactUs = R.string.home_contact_us;
                    contactUsEuIcon = com.launch.core.R.drawable.newui_contact_us_euro;
                    abbi.io.abbisdk.r0_2.addOtherSoftItem(contactUs, contactUsEuIcon, itemsB);
                }
                newsletter = R.string.home_newsletter;
                newsletterIcon = com.launch.core.R.drawable.newui_newsletter_euro;
                itemsB.add(new app.net2.OtherSoftItem(newsletter, newsletterIcon));
                opGuide = R.string.home_operation_guide;
                opGuideEuIcon = com.launch.core.R.drawable.newui_operation_guide_euro;
                itemsB.add(new app.net2.OtherSoftItem(opGuide, opGuideEuIcon));
            } else {
                String loc2 = LocaleUtils.getLanguage();
                boolean isZh = loc2.equalsIgnoreCase("zh");
                // Non-euro style: a Chinese locale or hidden social items give just the newsletter
                // and guide. Otherwise the full list is built, with a social-page item whose title
                // depends on the repair-info edition.
                if (isZh) {
                    newsletter = R.string.home_newsletter;
                    newsletterIcon = com.launch.core.R.drawable.newui_newsletter;
                    itemsB.add(new app.net2.OtherSoftItem(newsletter, newsletterIcon));
                    opGuide = R.string.home_operation_guide;
                    opGuideEuIcon = com.launch.core.R.drawable.newui_operation_guide;
                    itemsB.add(new app.net2.OtherSoftItem(opGuide, opGuideEuIcon));
                } else {
                    boolean hideSocial = AppUtils.hidesSocialItems();
                    if (hideSocial) {
                        newsletter = R.string.home_newsletter;
                        newsletterIcon = com.launch.core.R.drawable.newui_newsletter;
                        itemsB.add(new app.net2.OtherSoftItem(newsletter, newsletterIcon));
                        opGuide = R.string.home_operation_guide;
                        opGuideEuIcon = com.launch.core.R.drawable.newui_operation_guide;
                        itemsB.add(new app.net2.OtherSoftItem(opGuide, opGuideEuIcon));
                    } else {
                        training = R.string.trainingvideos;
                        trainingIcon = com.launch.core.R.drawable.newui_training_videos;
                        itemsB.add(new app.net2.OtherSoftItem(training, trainingIcon));
                        productConsIcon = com.launch.core.R.drawable.newui_product_consultation;
                        itemsB.add(new app.net2.OtherSoftItem(R.string.product_consultation, productConsIcon));
                        boolean isXuanI = AppUtils.isRepairInfoEdition(this.context);
                        int facebookXuanIcon;
                        int facebookLaunchIcon;
                        if (isXuanI) {
                            facebook = R.string.home_facebook;
                            facebookXuanIcon = com.launch.core.R.drawable.newui_facebook;
                            itemsB.add(new app.net2.OtherSoftItem(facebook, facebookXuanIcon));
                        } else {
                            launchFacebook = R.string.home_launch_facebook;
                            facebookLaunchIcon = com.launch.core.R.drawable.newui_facebook;
                            itemsB.add(new app.net2.OtherSoftItem(launchFacebook, facebookLaunchIcon));
                        }
                        websiteIcon = com.launch.core.R.drawable.newui_official_website;
                        itemsB.add(new app.net2.OtherSoftItem(R.string.home_official_website, websiteIcon));
                        contactUs = R.string.home_contact_us;
                        contactUsEuIcon = com.launch.core.R.drawable.newui_contact_us;
                        abbi.io.abbisdk.r0_2.addOtherSoftItem(contactUs, contactUsEuIcon, itemsB);
                        newsletter = R.string.home_newsletter;
                        newsletterIcon = com.launch.core.R.drawable.newui_newsletter;
                        itemsB.add(new app.net2.OtherSoftItem(newsletter, newsletterIcon));
                        opGuide = R.string.home_operation_guide;
                        opGuideEuIcon = com.launch.core.R.drawable.newui_operation_guide;
                        itemsB.add(new app.net2.OtherSoftItem(opGuide, opGuideEuIcon));
                    }
                }
            }
        } else {
            itemsB = null;
        }
        ArrayList<app.net2.OtherSoftItem> itemsC = new ArrayList();
        boolean isEuCust = AppUtils.isEuroStyle(this.context);
        int dtcHelp;
        int handbook;
        int optIcon;
        int optIconEu;
        PreferenceHelper prefs;
        // Both styles add operation tips, fault-code help and the handbook in the same order. That
        // keeps gridLeft positions 0 and 2 on the two items that can carry a tip marker.
        if (isEuCust) {
            optIconEu = R.drawable.new_ui_operation_tips_euro;
            app.net2.OtherSoftItem opTips = new app.net2.OtherSoftItem(R.string.operation_tips, optIconEu);
            dtcHelp = R.string.automovite_technology_handbook;
            optIcon = com.launch.core.R.drawable.icon_vehicle_handle_book_black;
            app.net2.OtherSoftItem handbookItem = new app.net2.OtherSoftItem(dtcHelp, optIcon);
            prefs = PreferenceHelper.getInstance(this.context);
            // A stored true under operation_tips or handbook_tips sets the item's flag, which
            // HomeGridAdapter draws as a small marker. handleGridClick clears both again when the
            // item is tapped.
            boolean opTipsHint = prefs.getBoolean("operation_tips", false);
            if (opTipsHint) opTips.flag = true;
            prefs = PreferenceHelper.getInstance(this.context);
            boolean handbookHint = prefs.getBoolean("handbook_tips", false);
            if (handbookHint) handbookItem.flag = true;
            itemsC.add(opTips);
            dtcHelp = R.string.dtc_help;
            optIcon = com.launch.core.R.drawable.icon_dtc_help_black;
            itemsC.add(new app.net2.OtherSoftItem(dtcHelp, optIcon));
            itemsC.add(handbookItem);
        } else {
            optIcon = R.drawable.new_ui_operation_tips;
            app.net2.OtherSoftItem opTips = new app.net2.OtherSoftItem(R.string.operation_tips, optIcon);
            dtcHelp = R.string.automovite_technology_handbook;
            handbook = com.launch.core.R.drawable.newui_automovite_technology_handbook;
            app.net2.OtherSoftItem handbookItem = new app.net2.OtherSoftItem(dtcHelp, handbook);
            prefs = PreferenceHelper.getInstance(this.context);
            boolean opTipsHint = prefs.getBoolean("operation_tips", false);
            if (opTipsHint) opTips.flag = true;
            prefs = PreferenceHelper.getInstance(this.context);
            boolean handbookHint = prefs.getBoolean("handbook_tips", false);
            if (handbookHint) handbookItem.flag = true;
            itemsC.add(opTips);
            dtcHelp = R.string.dtc_help;
            handbook = com.launch.core.R.drawable.newui_dtc_help;
            itemsC.add(new app.net2.OtherSoftItem(dtcHelp, handbook));
            itemsC.add(handbookItem);
            // Extra items are appended only in the non-euro style and after the three fixed ones,
            // so they do not shift positions 0 to 2.
            boolean hasImmoSkill = GDApplication.hasImmoSkill;
            if (hasImmoSkill) {
                int skillTitle = R.string.immo_skill;
                int skillIcon = R.drawable.immo_skills;
                abbi.io.abbisdk.r0_2.addOtherSoftItem(skillTitle, skillIcon, itemsC);
            }
            boolean hasExtraItem = AppUtils.hasExtraHomeItem();
            if (hasExtraItem) itemsC.add(new app.net2.OtherSoftItem());
            // Tech data is offered only to users that isItalianSerialUser accepts and whose
            // product does not hide it.
            boolean isTechdata = app.techdata.TechDataUtils.isItalianSerialUser(this.context);
            if (isTechdata) {
                boolean hideTechData = AppUtils.hidesTechData(this.context);
                if (!hideTechData) {
                    int techDataTitle = R.string.tech_data;
                    int techDataIcon = com.launch.core.R.drawable.icon_tech_data_normal;
                    abbi.io.abbisdk.r0_2.addOtherSoftItem(techDataTitle, techDataIcon, itemsC);
                }
            }
        }
        // Resulting page keys: toolbox at 0, function page at 1, and the help page at 2 with help
        // tabs or at 3 without them.
        if (itemsB != null) this.addFunctionPage(itemsB);
        this.addToolboxPage(itemsC, false);
        // The adapter is rebuilt from viewCache, then the tab strip is re-bound, then the columns
        // are fitted to the window.
        HomePagerAdapter vpAdapter = new HomePagerAdapter(this.viewCache, ctx);
        this.viewPager.setAdapter(vpAdapter);
        this.tabStrip.setViewPager(this.viewPager);
        ctx.setTabsReady(true);
        this.adjustGridColumns();
    }

  // Launches upgrade page with return extras.
  public final void refreshUpgrade() {
    // Clears the refresh_upgrade flag before opening, so a pending refresh request is handled
    // once.
    PreferenceHelper.getInstance(context).putBoolean("refresh_upgrade", false);
    // The empty softPackageId goes with the intent; activity's parent must be a MainActivity for
    // the cast below.
    Intent intent = new Intent(context, UpgradeActivity.class);
    intent.putExtra("softPackageId", "");
    ((MainActivity) activity.getParent()).startChildActivity(
            UpgradeActivity.class,
            SuperActivity.putLastActivityExtra(activity, intent)
    );
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "\u8f6f\u4ef6\u5347\u7ea7"
    );
  }

  // Launches key programming assistant.
  public final void startKeyProgrammer() {
    // The key programming flow needs the external package installed; otherwise a missing-software
    // tip names the app and nothing is launched.
    if (AppUtils.isAppInstalled(context, "com.xhorse.assembly")) {
      if (PridatorUtils.isPridatorEnabled()) {
        // With PRIDATOR enabled the app is opened through the login dialog and its callback, not
        // directly.
        PridatorUtils.showPridatorLoginDialog(context, merchantVerifyCallback);
      } else {
        openXhorseApp(context);
      }
    } else {
      AppUtils.showSoftwareMissingTip(
              (BaseActivity) context,
              context.getString(R.string.key_program_app),
              null
      );
    }
    // Usage is reported whether or not anything was launched.
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "KeyProgrammerDiag"
    );
  }

  // Starts EV reset diagnostics for specific module keys.
  public final void startEvReset(String evResetConfigKey) {
    // After the offline and discontinued gates, the module is entered only if the key's software
    // is downloaded for the stored serialNo.
    if (isTrialExpired()) return;
    if (showDiscontinuedIfNeeded()) return;
    if (DatabaseHelper.getInstance(context).isDownloaded(
            PreferenceHelper.getInstance(context).getString("serialNo"),
            evResetConfigKey
    )) {
      // Each known key maps to one check module; for example EV_RESET_OBC enters OBC_CHECK. A key
      // not listed here does nothing even when its software is downloaded.
      if ("EV_RESET_COMPA".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "COMPA_CHECK", 0, null);
      } else if ("EV_RESET_DCDC".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "DCDC_CHECK", 0, null);
      } else if ("EV_RESET_OBC".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "OBC_CHECK", 0, null);
      } else if ("EV_RESET_MHEV".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "TEST48V_CHECK", 0, null);
      } else if ("EV_RESET_BCR".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "BCR_CHECK", 0, null);
      } else if ("EV_RESET_HVPO".equals(evResetConfigKey)) {
        DiagnoseController.getInstance().enterDiagModule(activity, "HVPO_CHECK", 0, null);
      }
    } else {
      // Not downloaded: a logged-in user is offered buying or downloading. Usage is reported in
      // this branch only, and even when login is refused.
      if (LoginHelper.requireLogin(context, 1)) {
        new DialogHelper() {
          @Override
          public final void onCancel() {
            // The dialog's cancel button opens UpgradeActivity through MainActivity: the context
            // itself when it is one, otherwise its parent.
            Context context = HomeFragment2.this.context;
            if (!(context instanceof MainActivity)) {
              context = ((Activity) context).getParent();
            }
            ((MainActivity) context).startChildActivity(UpgradeActivity.class, null);
          }

          @Override
          public final void onConfirm() {
            // Confirm opens the shop's software-package page for the stored serialNo.
            openSoftwarePackage(PreferenceHelper.getInstance(HomeFragment2.this.context).getString("serialNo"));
          }
        }.showDialogWithRes(
                context,
                R.string.dialog_title_default,
                R.string.text_newenergy,
                R.string.buy_and_activation,
                R.string.btn_downlaod
        );
      }
      UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), evResetConfigKey);
    }
  }

  // Launches Facebook page with suitable title based on branding.
  public final void openFacebook(String facebookUrl) {
    // The title depends on custom branding; context must be an Activity.
    NormalWebActivity.startWebPageWithFlag(
            (Activity) context,
            facebookUrl,
            AppUtils.isCustomBrand(context) ?
                    context.getString(R.string.home_facebook) : context.getString(R.string.home_launch_facebook),
            false
    );
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "Launch_facebook"
    );
  }

  // Opens the shop page limited to card purchase.
  public final void openRenewalShop(String evResetConfigKey) {
    // An empty key returns before any log, check or page.
    if (StringUtils.isEmpty(evResetConfigKey)) return;
    Logger2.debug(
            "xyz",
            "startGotoShoppingCenterRenewal.sn=" +
                    evResetConfigKey +
                    "mContext=" +
                    context
    );
    // Gate order: network, then login, then the super-user role. Each failure shows its own
    // message and ends the call.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        // Type 0 asks for the default shop URL; a null result is only logged.
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        // The title defaults to mall and switches to the brand shop name when useBrandShopTitle is
        // true.
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          // The only_card parameter limits the shop to card purchase. Usage is recorded under the
          // key and the store label.
          NormalWebActivity.startWebPageWithFlag(
                  activity,
                  mShoppingUrl + "&customer=only_card",
                  mall,
                  false
          );
          UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.store)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  // Starts VIN check module.
  public final void startVinCheck(BaseActivity activity) {
    if (isTrialExpired()) return;
    if (showDiscontinuedIfNeeded()) return;
    // Uses the activity argument, not the field, so this also works on an instance built from a
    // Context.
    DiagnoseController.getInstance().enterDiagModule(
            activity,
            DiagnoseController.msvinFragmentName,
            0,
            null
    );
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "多系统VIN检测"
    );
  }

  // Opens shopping center with extended details.
  public final void openShoppingCenter(String evResetConfigKey, FunctionCodeInfo info, int activityType) {
    // A discontinued product stops here. A user without the super-user role only gets a toast.
    if (showDiscontinuedIfNeeded()) return;
    if (!AccountManager.getInstance().isSuperUser(context)) {
      ToastUtils.showToast(
              context,
              R.string.unsuppport_authority
      );
    } else if (AppUtils.isNativeShopSupported() && !AppUtils.isShopRestricted(context) && !AppUtils.isRedSeries(context)) {
      Intent intent = new Intent(context, ShoppingActivity.class);
      intent.putExtra("sn", evResetConfigKey);
      intent.putExtra("start_index", activityType);
      if (info != null) {
        intent.putExtra("functionCode", info.getFunctionCode());
        intent.putExtra("activityType", info.getActivityType());
      }
      context.startActivity(intent);
    } else {
      // Otherwise the web shop URL is built for the same activityType, and info is handed to the
      // web page too.
      String mShoppingUrl = AppUtils.getShoppingUrlByKey(
              context,
              evResetConfigKey,
              activityType
      );
      String mall = context.getResources().getString(R.string.mall);
      if (AppUtils.useBrandShopTitle(context)) {
        mall = context.getResources().getString(R.string.launch_shop);
      }
      if (mShoppingUrl != null) {
        NormalWebActivity.startWebPageCompat(
                activity,
                mShoppingUrl,
                mall,
                info
        );
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                evResetConfigKey,
                context.getResources().getString(R.string.mall)
        );
      } else Logger2.error(TAG, "getShoppingUrlByKey is null");
    }
  }

  // Opens repair information.
  public final void openRepairInfo() {
    // An unavailable service gives a notice. Products with none of the info-edition flags open
    // either an external portal in a custom tab or RepairInfoActivity; any info edition opens
    // InfoActivity. Usage is reported on every path, including the unavailable one.
    if (AppUtils.isServiceUnavailable()) {
      ToastUtils.showNotice(
              context,
              R.string.service_not_available
      );
    } else if (!GDApplication.infoEdition && !AppUtils.isInfoCenterEnabled(context) && !GDApplication.infoEditionLite && !GDApplication.infoEditionPlus) {
      if (AppUtils.usesExternalRepairPortal(context)) {
        UrlUtils.openCustomTab(
                activity,
                Uri.parse("http://www.repair-portal.example/")
        );
      } else {
        RepairInfoActivity.openRepairInfo(activity);
      }
    } else {
      InfoActivity.start(activity);
    }
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "维修资料"
    );
  }

  // Opens the repair-help menu (tech support, common questions, notes, videos).
  public final void openRepairHelp() {
    // RepairHelpActivity starts as a main sub-activity with a last-activity intent, so its back
    // navigation has a source.
    activity.startMainSubActivity(com.renvenix.x431pro.activity.repairhelp.RepairHelpActivity.class,
            SuperActivity.createLastActivityIntent(activity));
  }

  /**
   * Shared with the MALL_TYPE broadcast path, which has already checked network, serial and login
   * before calling.
   */
  public final void openMallWithType(String evResetConfigKey, String targetUrlType) {
    if (showDiscontinuedIfNeeded()) return;
    if (!AccountManager.getInstance().isSuperUser(context)) {
      ToastUtils.showToast(
              context,
              R.string.unsuppport_authority
      );
    } else {
      String mShoppingUrl = AppUtils.getShoppingUrlByKey(
              context,
              evResetConfigKey,
              0
      );
      String mall = context.getResources().getString(R.string.mall);
      if (AppUtils.useBrandShopTitle(context)) {
        mall = context.getResources().getString(R.string.launch_shop);
      }
      if (mShoppingUrl != null) {
        // The redirect is the type with MALL_TYPE_ removed and lowercased; for example
        // MALL_TYPE_SOFTWARE_PACKAGE gives &redirect=software_package.
        mShoppingUrl = mShoppingUrl + "&redirect=" + targetUrlType.replace(
                "MALL_TYPE_", ""
        ).toLowerCase();
        NormalWebActivity.startWebPageCompat(activity, mShoppingUrl, mall);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                evResetConfigKey,
                context.getResources().getString(R.string.mall)
        );
      } else Logger2.error(TAG, "getShoppingUrlByKey is null");
    }
  }

  // Opens extension modules with a given name and function list.
  public final void openExtensionModules(String title, List<AppFunction> appFunctions) {
    Logger2.debug(
            TAG,
            "enterMergeExtensionModules enter.name=" + title
    );
    // The list travels in the intent as Serializable, so every AppFunction in it must be
    // serializable.
    Intent intent = new Intent(context, ExtensionModulesActivity.class);
    intent.putExtra("name", title);
    intent.putExtra(
            "intent_extra_key_last_activity_class",
            SuperActivity.resolveBaseActivity(this.activity).getClass()
    );
    intent.putExtra("appFunctionsList", (Serializable) appFunctions);
    if (!title.equals(currentTitle)) {
      currentTitle = title;
    }
    AppUtils.startActivityWithIntent(
            activity,
            ExtensionModulesActivity.class,
            intent
    );
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(this.activity),
            title
    );
  }

  // Opens product page.
  public final void openProductPage(String evResetConfigKey) {
    // Same gate order as the renewal shop; the redirect parameter sends the shop to its product
    // page.
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          NormalWebActivity.startWebPageWithFlag(
                  activity,
                  mShoppingUrl + "&redirect=product",
                  mall,
                  false
          );
          UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.mall)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  public final void openMyReports() {
    // Class choice: a red model, red series or red region uses ReportsActivityForRed. Otherwise
    // the euro edition uses ReportEuroActivity and every other build keeps ReportActivity.
    Class<?> cls = ReportActivity.class;
    if (!AppUtils.isRedModel(context) && !AppUtils.isRedSeries(context)) {
      AccountManager.getInstance();
      if (!AppUtils.isRedRegion(context)) {
        if (GDApplication.isEuroEdition) cls = ReportEuroActivity.class;
      } else {
        cls = ReportsActivityForRed.class;
      }
    } else {
      cls = ReportsActivityForRed.class;
    }
    activity.startMainSubActivity(cls, (Intent) null);
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "\u6211\u7684\u62a5\u544a");
  }

  // Opens renewal webpage.
  public final void openRenewalWeb(String evResetConfigKey) {
    Logger2.debug(
            "xyz",
            "startGotoShoppingCenterRenewal.sn=" +
                    evResetConfigKey +
                    "mContext=" +
                    context
    );
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          // Without an activity, the page opens only when context is an Activity; otherwise
          // nothing opens, but usage is still reported.
          if (activity != null) {
            NormalWebActivity.startWebPageWithFlag(
                    (Activity) activity,
                    mShoppingUrl + "&redirect=renew",
                    mall,
                    false
            );
          } else {
            Context context = this.context;
            if (context instanceof Activity) {
              NormalWebActivity.startWebPageWithFlag(
                      (Activity) context,
                      mShoppingUrl + "&redirect=renew",
                      mall,
                      false
              );
            }
          }
          UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.mall)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  // Launches new energy diagnostics, checking the function purchase status first.
  public final void openNewEnergyDiag() {
    // Serials that isSupportedSerial rejects skip the status check and open NewEnergyActivity
    // directly.
    String userId = AppUtils.getProductSerialNo(context);
    if (DeviceChecks.isSupportedSerial(userId)) {
      // The cached status is stored per serial, under pdt_all_func_status followed by the serial,
      // and defaults to "0".
      String status = PreferenceHelper.getInstance(context).getStringOrDefault(
              "pdt_all_func_status" + userId,
              "0"
      );
      // "0" (nothing stored yet), "-1" or a status that isTypeTwo accepts triggers a fresh query.
      // Any other cached value, such as "1", opens the page at once.
      if ("0".equals(status) || "-1".equals(status) || FuncStatusLoader.isTypeTwo(status)) {
        // The query runs on the IO scheduler and results arrive on the main scheduler, so the
        // dialog and activity start happen on the UI thread. A failed query only shows a toast.
        new DiagSoftRepository(GDApplication.appContext).getAllFuncStatus(userId, false)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                  @Override
                  public final void onComplete() {
                  }

                  @Override
                  public final void onError(Throwable th) {
                    ToastUtils.showToast(HomeFragment2.this.context, R.string.common_network_error);
                  }

                  @Override
                  public final void onSubscribe(Disposable handle) {
                  }

                  @Override
                  public final void onNext(Object obj) {
                    String s = (String) obj;
                    Logger2.debug("xyz", "onNext.s=" + s);
                    // The new status is cached before it is checked, so a later call may skip the
                    // query.
                    PreferenceHelper.getInstance(GDApplication.appContext).putString(
                            "pdt_all_func_status" + userId,
                            s
                    );
                    // A status that isTypeTwo accepts shows a message dialog instead of the page.
                    // The dialog's button listener gets both this instance and the dialog.
                    if (FuncStatusLoader.isTypeTwo(s)) {
                      Context context = HomeFragment2.this.context;
                      MessageDialog messageDialog = new MessageDialog(
                              context,
                              context.getString(R.string.dialog_title_default),
                              HomeFragment2.this.context.getString(R.string.fun_bug_message),
                              true
                      );
                      messageDialog.setFirstButton(
                              R.string.yes,
                              false,
                              new DialogDismissClickListener(HomeFragment2.this, messageDialog)
                      );
                      messageDialog.show();
                    } else {
                      HomeFragment2.this.activity.startMainSubActivity(NewEnergyActivity.class, null);
                      UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                              AppUtils.getSerialNo(HomeFragment2.this.context),
                              "\u65b0\u80fd\u6e90\u8bca\u65ad"
                      );
                    }
                  }
                });
        // Returning here leaves the start to onNext; the direct start below runs only when no
        // query was made.
        return;
      }
    }
    activity.startMainSubActivity(NewEnergyActivity.class, null);
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "\u65b0\u80fd\u6e90\u8bca\u65ad"
    );
  }

  // Opens the software package page in the shop.
  public final void openSoftwarePackage(String evResetConfigKey) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      Toast.makeText(
              context,
              R.string.common_network_unavailable,
              Toast.LENGTH_SHORT
      ).show();
    } else {
      if (!LoginHelper.requireLogin(context, 1)) return;
      if (!AccountManager.getInstance().isSuperUser(context)) {
        ToastUtils.showToast(
                context,
                R.string.unsuppport_authority
        );
      } else {
        String mShoppingUrl = AppUtils.getShoppingUrlByKey(
                context,
                evResetConfigKey,
                0
        );
        String mall = context.getResources().getString(R.string.mall);
        if (AppUtils.useBrandShopTitle(context)) {
          mall = context.getResources().getString(R.string.launch_shop);
        }
        if (mShoppingUrl != null) {
          NormalWebActivity.startWebPageWithFlag(
                  (Activity) activity,
                  mShoppingUrl + "&redirect=software_package",
                  mall,
                  false
          );
          UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                  evResetConfigKey,
                  context.getResources().getString(R.string.mall)
          );
        } else Logger2.error(TAG, "getShoppingUrlByKey is null");
      }
    }
  }

  // Opens the shared repair station page.
  public final void openRepairShare(String title) {
    // canShareRepair gates the page. UrlUtils.formatUrl fills the brace placeholders in the
    // template, and context must be a BaseActivity for that call.
    if (!DeviceChecks.canShareRepair(context)) return;
    NormalWebActivity.startWebPageWithFlag(
            (Activity) context,
            UrlUtils.formatUrl(
                    (BaseActivity) context,
                    "https://repairs.example/indexapp/sharerepair?user_id={user_id}&access_token={access_token}&app_id={app_id}&ver={ver}&source=&lon={lon}&lat={lat}"
            ),
            title,
            false
    );
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(this.context),
            "\u65b0\u80fd\u6e90\u5de5\u4f4d"
    );
  }

  // Starts online programming.
  public final void openOnlineProgramming() {
    if (isTrialExpired()) return;
    if (showDiscontinuedIfNeeded()) return;
    // A blocked product returns without a message and without a usage report.
    if (!AppUtils.isOnlineProgrammingBlocked(context)) {
      // resolveBaseActivity picks the activity handed to enterDiagModule.
      DiagnoseController.getInstance().enterDiagModule(
              SuperActivity.resolveBaseActivity(this.activity),
              DiagnoseController.onlineProgrammingFragmentName,
              0,
              null
      );
      UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
              AppUtils.getSerialNo(context),
              "在线编程"
      );
    }
  }

  // Launches immobiliser reset programming flow.
  public final void startImmoProg(int sourceActivityType) {
    if (isTrialExpired()) return;
    if (showDiscontinuedIfNeeded()) return;
    // The source type goes into a static ExitNavigator slot before any download check can stop the
    // flow.
    ExitNavigator.exitSlotF = sourceActivityType;
    if (DatabaseHelper.getInstance(context).isDownloaded(
            PreferenceHelper.getInstance(context).getString("carSerialNo"),
            "RESETPROG"
    )) {
      // The car serial is copied into serialNo, so the IMMO_PROG module runs for the car serial
      // that has RESETPROG downloaded.
      PreferenceHelper.getInstance(context).putString(
              "serialNo",
              PreferenceHelper.getInstance(context).getString("carSerialNo")
      );
      // The disclaimer appears until it has been accepted once. Accepting stores show_desclaimer,
      // so later calls go straight to the entry below.
      if (!PreferenceHelper.getInstance(context).getBoolean("show_desclaimer", false)) {
        new DialogHelper() {
          @Override
          public final void onCancel() {
          }

          @Override
          public final void onConfirm() {
            // The flag is saved before the module is entered, so the disclaimer does not come back
            // even if entry then fails.
            PreferenceHelper.getInstance(HomeFragment2.this.context).putBoolean("show_desclaimer", true);
            if (PridatorUtils.isPridatorEnabled()) {
              // With PRIDATOR enabled the module is entered through the login dialog callback.
              PridatorUtils.showPridatorLoginDialog(HomeFragment2.this.activity, HomeFragment2.this.merchantBindCallback);
            } else DiagnoseController.getInstance().enterDiagModule(
                    HomeFragment2.this.activity,
                    "IMMO_PROG",
                    0,
                    null
            );
          }
        }.showDialogWithRes(
                context,
                R.string.statement_title_txt,
                com.launch.core.R.string.text_desclaimer,
                R.string.text_agree,
                R.string.forbidden
        );
      } else if (PridatorUtils.isPridatorEnabled())
        PridatorUtils.showPridatorLoginDialog(activity, merchantBindCallback);
      else DiagnoseController.getInstance().enterDiagModule(
              activity,
              "IMMO_PROG",
              0,
              null
      );
    } else AppUtils.showSoftwareMissingTip(
            activity,
            "RESETPROG",
            null
    );
    // Usage is reported on every path that passed the first two gates, including the
    // missing-software tip.
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
            AppUtils.getSerialNo(context),
            "PROG"
    );
  }

  /**
   * With the public-menu check on, the EV and battery-pack codes need an entry in the diagnose
   * config file. Its key joins the key prefix, PUBLICMENU, the serial and the code; an empty value
   * means the software is missing.
   */
  public final void openTraditionalDiag(String title, String functionCode, int activityType, int... targetModels) {
    if (DeviceChecks.isPublicMenuCheckEnabled()
            && !TextUtils.isEmpty(functionCode)
            && (functionCode.equals("ev_local_diag") || functionCode.equals("batteryPack_diag"))) {
      String sn = PreferenceHelper.getInstance(this.context).getString("serialNo");
      if (TextUtils.isEmpty(
              FileUtils.readValue(
                      PathUtils.getConfigFilePath(PathUtils.getDiagnosePath()),
                      NetworkUtils.getKeyPrefix() + "PUBLICMENU" + sn + functionCode,
                      ""
              )
      )) {
        // The missing-software dialog offers download, which opens the upgrade page, or buy, which
        // opens the renewal shop for the serial. Either way the diagnosis is not started.
        new DialogHelper() {
          @Override
          public final void onCancel() {
            HomeFragment2.this.openRenewalShop(sn);
          }

          @Override
          public final void onConfirm() {
            HomeFragment2.this.openUpgrade();
          }
        }.showDialogWithSecond(
                this.context,
                R.string.tip_txt,
                R.string.tip_immo_download,
                R.string.btn_downlaod,
                R.string.buy,
                true
        );
        return;
      }
    }
    if (!this.isTrialExpired()) {
      if (!this.showDiscontinuedIfNeeded()) {
        // An empty serial only gets a toast, and nothing is launched.
        if (androidx.appcompat.app.v_2.isNullOrEmpty(AppUtils.getSerialNo(this.context))) {
          Context context = this.context;
          ToastUtils.showMessage(context, context.getString(R.string.have_no_serialno));
        } else {
          // Static ExitNavigator slots are set before the module is entered.
          ExitNavigator.exitSlotG = activityType;
          Intent intent = new Intent();
          intent.putExtra("activity_title", title);
          intent.putExtra("publicmenu", "publicmenu");
          intent.putExtra("activityType", activityType);
          ExitNavigator.exitSlotI = 1;
          intent.putExtra("functionCode", functionCode);
          // The expiry status of the battery-pack licence item is attached only in the euro
          // edition.
          if (GDApplication.isEuroEdition && functionCode.equals("batteryPack_diag")) {
            ProductLookup.Finder finder = ProductLookup.finder;
            intent.putExtra(
                    "expire_status",
                    finder.findItem(LicenseItem.Companion.getBATTERYPACK()).getExpire_status()
            );
          }

          intent.putExtra("is_tradition_online", true);
          // Only the first of the targetModels varargs is used; with none, no target_model extra
          // is set.
          if (targetModels.length > 0) {
            intent.putExtra("target_model", targetModels[0]);
          }
          DiagnoseController controller = DiagnoseController.getInstance();
          // Falls back to context cast to Activity when the instance has no activity.
          Activity target = this.activity;
          controller.enterDiagModule(
                  target == null ? (Activity) this.context : target,
                  "TRADITION_OLINE_CONFIG_DIAG",
                  0,
                  intent
          );
          UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                  AppUtils.getSerialNo(this.context),
                  "\u4f20\u7edf\u8bca\u65ad"
          );
        }
      }
    }
  }

  /**
   * With network, the from value is stored in ExitNavigator before opening. The IM path also needs
   * login. Usage is reported unless the network is down.
   */
  public final void openOnlineService(int from) {
    if (!NetworkUtils.isNetworkAvailable(context)) {
      ToastUtils.showToast(
              context,
              R.string.common_network_unavailable
      );
    } else {
      ExitNavigator.exitSlotJ = from;
      if (!AppUtils.useImOnlineService(this.activity)) {
        OnlineServiceActivity.launchFrom(this.activity);
      } else if (LoginHelper.requireLogin(this.context, 1)) {
        AppUtils.startPage(
                this.activity,
                com.renvenix.im.NewIMActivity.class,
                null
        );
      }

      UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
              AppUtils.getSerialNo(this.context),
              "\u5728\u7ebf\u5ba2\u670d"
      );
    }
  }

  public final void openRemoteDiag(Activity activity) {
    Class<?> cls;
    MainActivity mainActivity;
    // The first smart-link screen is used only when none of the three v2 switches is on, and only
    // that path sets backToRemoteSmartLink. The parent of the argument must be a MainActivity.
    if (!AppUtils.useSmartLinkV2(activity) && !GDApplication.smartLinkV2Edition && !GDApplication.smartLinkV2Device) {
      AppConfig.backToRemoteSmartLink = true;
      mainActivity = (MainActivity) activity.getParent();
      cls = RemoteSmartLinkActivity.class;
    } else {
      mainActivity = (MainActivity) activity.getParent();
      cls = RemoteSmartLinkActivity2.class;
    }
    mainActivity.startChildActivity(cls, null);
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "\u8d85\u7ea7\u8fdc\u7a0b\u8bca\u65ad");
  }

  public final void openOnlineSupport() {
    // With online support enabled, the user needs network and login. Otherwise ToolsActivity opens
    // with type "2". Usage is reported only when the call gets past the two early returns.
    if (NetworkUtils.isOnlineSupportEnabled(context)) {
      if (!NetworkUtils.isNetworkAvailable(context)) {
        ToastUtils.showToast(context, R.string.common_network_unavailable);
        return;
      }
      if (!LoginHelper.requireLogin(context, 1)) {
        return;
      }
      activity.pushMainSubActivity(OnlineSupportActivity.class, (Intent) null);
    } else {
      Intent intent = new Intent();
      intent.putExtra("type", "2");
      activity.pushMainSubActivity(ToolsActivity.class, intent);
    }
    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "\u5728\u7ebf\u652f\u6301");
  }

    public final void openOtherModule() {
        // Branch order matters: the red version wins over PhoenixPro, and either one wins over the
        // generic OtherActivity flags. Only when none apply does setupHomeGrids(-1) run. Usage is
        // reported on every branch.
        if (AppUtils.isRedVersion(context)) {
            activity.startMainSubActivity(OtherActivityForRed.class, null);
        } else if (AppUtils.isPhoenixPro(context)) {
            activity.startMainSubActivity(OtherActivityForPhoenixPro.class, null);
        } else if (AppUtils.usesOtherActivity(context) || AppUtils.usesOtherActivityLite(context)
                || GDApplication.useOtherActivity || GDApplication.forceOtherActivity
                || ((GDApplication.isEuroEdition) && !GDApplication.hideOtherActivityForEuro)) {
            activity.startMainSubActivity(OtherActivity.class, null);
        } else {
            // setupHomeGrids(-1) rebuilds the home pages in place and leaves the pager on its
            // default page.
            setupHomeGrids(-1);
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "其他");
    }


    public final void openPersonalCenter() {
        if (GDApplication.isMactoProject) {
            // This project switches the main activity to the profile screen only after login;
            // usage is still reported when login is refused.
            boolean isLogin = LoginHelper.requireLogin(activity, 1);
            if (isLogin) {
                MainActivity mainActivity = (MainActivity) activity.getParent();
                mainActivity.switchActivity(ProfileActivityForThrottle.class, null);
            }
        } else {
            activity.startMainSubActivity(MineActivity.class, SuperActivity.createLastActivityIntent(activity));
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "个人中心");
    }

    public final void openTirePressureGun(Activity activity, int version) {
        // Gate order: more than 30 days offline, discontinued product, empty serial, pending
        // config choice.
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedIfNeeded()) {
            return;
        }
        if (checkSerialEmpty(context)) {
            return;
        }
        //是否需要选择配置软件
        boolean isNeedChooseSoft =
                PreferenceHelper.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKeySuffix(context), false);
        if (isNeedChooseSoft) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }

        // The version and the activity argument are passed through to SyteVexManager unchanged.
        SyteVexManager.getInstance(context).start(activity, version);

        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "胎压枪");
    }

    public final void openDiagnoseNews() {
        // Domestic builds need network and open a fixed news page titled product consultation;
        // other builds hand the request to BusinessHelper.
        if (AppUtils.isDomesticVersion(context)) {
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, R.string.network);
                return;
            }
            NormalWebActivity.startWebPageWithFlag((Activity) context, "http://v.vendor-portal.example/diag_news/", context.getString(R.string.product_consultation), false);
        } else {
            BusinessHelper.openDiagnoseNews(activity);
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "诊断资讯");
    }

    public final void openTraditionalDiagnosisWithConfig() {
        // Type 1 ties the unregistered-use dialog's trial button to openTraditionalDiagnosis,
        // which runs without this method's config check.
        boolean isTrialExpired = showRemainingUsageTip(1);
        if (isTrialExpired) {
            return;
        }

        //是否需要选择配置软件
        boolean isNeedChooseSoft =
                PreferenceHelper.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKeySuffix(context), false);
        if (isNeedChooseSoft) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        // Reached only when neither the dialog nor the config choice stepped in.
        openTraditionalDiagnosis();
    }

    public final void openQuickStart() {
        try {
            // The euro edition opens a hosted PDF through a document viewer in a custom tab. Other
            // builds open a local help document whose name prefix depends on the device variant,
            // for example quickstart_3s_2.0_ on a 3s V2 device. Any exception is printed, and
            // usage is still reported.
            if (GDApplication.isEuroEdition) {
                UrlUtils.openCustomTab(context, Uri.parse("http://docs.google.com/gview?embedded=true&url=https://www.distributor.example/files/manual-usuario.pdf"));
            } else {
                if (GDApplication.isAiSystemP10()) {
                    String configFile = "quickstart_";
                    if (NetworkUtils.is3sV2Device()) {
                        configFile = "quickstart_3s_2.0_";
                    } else if (NetworkUtils.is3sV1Device()) {
                        configFile = "quickstart_3s_1.0_";
                    }
                    HelpDocs.openDocument(activity, configFile,
                            activity.getString(R.string.help_quick_start));
                } else {
                    HelpDocs.openDocument(activity, "quickstart_",
                            activity.getString(R.string.help_quick_start));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "快速开始");
    }

    /**
     * @return resultCode
     * @description 远程诊断
     */
    public final int openRemoteDiagnose() {
        // Return codes: -1 when discontinued, 161 outside the domestic version with
        // blockChainProject set, 163 when login is refused, and 160 on every other path, which
        // also reports usage.
        if (showDiscontinuedIfNeeded()) {
            return -1;
        }
        boolean isOpenMainChannel;
        boolean isSupportMainChannel = AppUtils.isDomesticVersion(context);
        if (!isSupportMainChannel) {
            if (GDApplication.blockChainProject) {
                ToastUtils.show(context, R.string.feature_nonsupport);
                return 161;
            }
        }
        // A remote diagnosis or assist already running brings the user back to DiagnoseActivity
        // instead of starting a new session.
        if (MainActivity.remoteDiagnoseActive || MainActivity.remoteAssistActive) {
            isOpenMainChannel = true;
        } else {
            isOpenMainChannel = false;
        }
        if (isOpenMainChannel) {
            // DiagnoseActivity is launched with no extras.
            AppUtils.launchActivity(activity, DiagnoseActivity.class, null);
        } else {
            //是否登录
            boolean isLogin = LoginHelper.requireLogin(activity, 1);
            if (isLogin) {
                if (MainActivity.remoteAssistActive) {
                    Objects.requireNonNull((MainActivity) activity.getParent());
                } else {
                    // Where red smart choose or ECM choose is supported, the remote screen reopens
                    // directly only when MainActivity's current child is already the IM or web
                    // remote screen. From anywhere else the warning dialog asks for agreement
                    // first.
                    if ((AppUtils.isSupportRedSmartChoose(activity) || AppUtils.supportECMChoose(activity))) {
                        if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity.getParent();
                            Activity currentActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
                            if (currentActivity != null && (currentActivity instanceof  IMActivity ||
                                    currentActivity instanceof  WebRemoteActivity)) {
                                if( AppUtils.useWebRemote(activity) ){
                                    activity.startMainSubActivity(WebRemoteActivity.class, SuperActivity.createLastActivityIntent(activity));
                                }else{
                                    activity.startMainSubActivity(IMActivity.class, SuperActivity.createLastActivityIntent(activity));
                                }
                            } else {
                               showWarningDialog();
                            }
                        } else {
                            showWarningDialog();
                        }
                    } else {
                        // Otherwise the remote screen opens without a warning: web remote when
                        // useWebRemote is true, IM otherwise.
                        if( !AppUtils.useWebRemote(activity) ){
                            activity.startMainSubActivity(IMActivity.class, SuperActivity.createLastActivityIntent(activity));
                        }else{
                            activity.startMainSubActivity(WebRemoteActivity.class, SuperActivity.createLastActivityIntent(activity));
                        }
                    }
                }
            } else {
                return 163;
            }
        }

        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "远程诊断");
        return 160;
    }

    public final void openSecondHandCar() {
        // Type "3" makes openCicpWebPage add location and phone to the URL and use the second-hand
        // car title.
        openCicpWebPage("3", "");
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "二手车");
    }

    public final void openAppSettings() {
        if (!GDApplication.isMactoProject) {
            activity.startMainSubActivity(SettingActivity.class, null);
        } else {
            activity.startMainSubActivity(SettingActivityForMacto.class, null);
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "应用设置");
    }

    public final void openSpecialFunctionWithConfig() {
        // Type 3 makes the trial button run openSpecialFunctionSmallCar, the same target this
        // method reaches after its own checks.
        boolean isTrialExpired = showRemainingUsageTip(3);
        if (isTrialExpired) {
            return;
        }

        //是否需要选择配置软件
        boolean isNeedChooseSoft =
                PreferenceHelper.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKeySuffix(context), false);
        if (isNeedChooseSoft) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }

        openSpecialFunctionSmallCar();
    }

    public final void openSpecialFunctionSmallCar() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedIfNeeded()) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, DiagnoseController.dataStreamFragmentName, 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "特殊功能（小车）");
    }

    public final void openSpecialFunctionTruckReset() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedIfNeeded()) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, DiagnoseController.hdResetFragmentName, 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "特殊功能（重卡）");
    }

    public final void openPadSettings() {
        // Tool code 24 is handed to ToolLauncher, which starts the tool.
        ToolLauncher.getInstance().launchTool(context, 24);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "平板设置");
    }

    /**
     * Only the offline check and the config choice run here, not the discontinued check, before
     * ADASActivity.checkAndStartAdas.
     */
    public final void openAdasCalibration() {
        if (isTrialExpired()) {
            return;
        }

        //是否需要选择配置软件
        boolean isNeedChooseSoft =
                PreferenceHelper.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKeySuffix(context), false);
        if (isNeedChooseSoft) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        ADASActivity.checkAndStartAdas(activity);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "ADAS校准");
    }

    /**
     * Same checks as openAdasCalibration, but ADAS starts from the given activity instead of the
     * field.
     */
    public final void openAdasCalibrationFrom(Activity activity) {
        if (isTrialExpired()) {
            return;
        }

        //是否需要选择配置软件
        boolean isNeedChooseSoft =
                PreferenceHelper.getInstance(context).getBoolean("is_need_choose_config_soft" + AppUtils.getConfigSoftKeySuffix(context), false);
        if (isNeedChooseSoft) {
            if (LoginHelper.requireLogin(context, 1)) {
                Intent intent = new Intent(context, ChooseSysConfigSoftActivity.class);
                context.startActivity(intent);
            }
            return;
        }
        ADASActivity.checkAndStartAdas(activity);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "ADAS校准");
    }


    /**
     * 打开表格功能列表
     *
     * @param functionCode    function_code
     * @param functionName    功能名
     * @param appFunctionList appFunctionList
     * @param selectKey       selectKey
     * @param type            type
     */
    public final void openTabulationModules(String functionCode, String functionName, List<AppFunction> appFunctionList,
                                       String selectKey, Object... type) {
        // The code is sent under two extra keys, function_code and functionCode. When type has an
        // element, it must be an Integer, since it is cast to int.
        Logger2.logWithTag("dev_user", "enterTabulationModules enter." + "name=" + functionName);
        Intent intent = new Intent(context, TabulationActivity.class);
        intent.putExtra("function_code", functionCode);
        intent.putExtra("functionCode", functionCode);
        if (type.length > 0) {
            intent.putExtra("activityType", (int) (type[0]));
        }
        intent.putExtra("name", functionName);
        // The last-activity class is only added when this instance has an activity.
        if (activity != null) {
            intent.putExtra("intent_extra_key_last_activity_class", activity.getClass());
        }
        intent.putExtra("appFunctionsList", (Serializable) appFunctionList);
        // An empty selectKey leaves select_function_code unset.
        if (!TextUtils.isEmpty(selectKey)) {
            intent.putExtra("select_function_code", selectKey);
        }
        context.startActivity(intent);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), functionName);
    }

    public final void openCarTechManual(String title) {
        // Adds the style from UrlBuilder.getStyle and theme 1 to a fixed repair-data URL; context
        // must be an Activity.
        String url = NetworkUtils.UrlBuilder.build(false,
                "http://repairdata.vendor-portal.example/newmain/detail?dataType=1&source=app",
                "style",
                "" + NetworkUtils.UrlBuilder.getStyle(context),
                "theme",
                "1"
        );
        NormalWebActivity.startWebPageWithFlag((Activity) context, url, title,
                false);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "汽车技术手册");
    }

    public final void openToolsBox() {
        activity.startMainSubActivity(ToolsActivity.class, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "工具箱");
    }

    public final void openBatteryTest() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedIfNeeded()) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, DiagnoseController.bmsFragmentName, 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "电池包检测");
    }

    public final void openExtensionModule() {
        Intent intent = new Intent();
        // ToolsActivity opens with type "1" here, where openOnlineSupport passes "2".
        intent.putExtra("type", "1");
        activity.startMainSubActivity(ToolsActivity.class, intent);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "扩展模块");
    }

    public final void openRedCardBrushing() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedIfNeeded()) {
            return;
        }
        // 特有功能权限校验
        boolean restricted = AppUtils.isFeatureRestricted(context);
        if (restricted) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, "HD_ONLINE_PROGRAM", 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "重卡刷写");
    }

    public final void openTraditionalDiagnosis() {
        if (isTrialExpired()) {
            return;
        }
        if (showDiscontinuedIfNeeded()) {
            return;
        }
        // Goes through openTraditionalDiag with the fixed code traditional_diagnosis and activity
        // type 0; that method runs the offline and discontinued checks again.
        openTraditionalDiag(context.getString(com.launch.core.R.string.personal_infomation_local_diagnose), "traditional_diagnosis", 0);
    }

    /**
     * 打开CAN分析仪
     */
    public final void openCanAnalyzer() {
        //sn是否为空
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        // An empty serial and an unsupported serial differ only in the toast text; both stop the
        // call.
        if (TextUtils.isEmpty(serialNo) || !DeviceUtils.supportsCanAnalyzer(context, serialNo)) {
            int msgId;
            if (TextUtils.isEmpty(serialNo)) {
                msgId = R.string.serial_empty;
            } else {
                msgId = R.string.sn_not_support_autosearch;
            }
            ToastUtils.show(context, msgId);
            return;
        }
        BaseDialog baseDialog;
        // While a diagnosis runs, in either MainActivity or the controller, the only offer is to
        // go back to DiagnoseActivity.
        if (!MainActivity.isDiagnosing && !DiagnoseController.getInstance().isDiagnosing()) {
            // Outside trial use, the analyzer starts at once. The class name of MainActivity's
            // current child, or of activity, goes in a bundle under the last-activity key.
            if (!EcuFileUtils.isCanAnalyzerTrial(context)) {
                Bundle bundle = new Bundle();
                bundle.putString("intent_extra_key_last_activity_class",
                        (activity.getParent() instanceof MainActivity
                                ? ((MainActivity) activity.getParent()).getCurrentActivity() : activity).getClass().getName());
                AppUtils.launchActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", bundle));
                if (AppUtils.isOemVersion(context)) {
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "主机厂CAN分析仪");
                } else {
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "CAN分析仪");
                }
                return;
            }
            // Trial use: the free-use tip shows until the user ticks its box; a stored false under
            // is_show_can_analyzer_tip skips it.
            if (!PreferenceHelper.getInstance(activity).getBoolean("is_show_can_analyzer_tip", true)) {
                AppUtils.launchActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", SuperActivity.createLastActivityIntent(activity)));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "CAN分析仪");
                return;
            }
            baseDialog = new TipDialog(activity, R.string.common_title_tips, R.string.can_analyzer_free_use_tip, true) {
                @Override
                public final void onTipAction(int type, boolean isChecked) {
                    if (type == 1) {
                        // Only action type 1 saves the box state, inverted, so a ticked box stores
                        // false and hides the tip next time.
                        PreferenceHelper.getInstance(HomeFragment2.this.activity).putBoolean("is_show_can_analyzer_tip", !isChecked);
                    }
                }
            };
            baseDialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    AppUtils.launchActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", SuperActivity.createLastActivityIntent(activity)));
                    if (AppUtils.isOemVersion(context)) {
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "主机厂CAN分析仪");
                    } else {
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "CAN分析仪");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        } else {
            Logger2.printWithTag("XEE", "正在诊断中...");
            MessageDialog messageDialog = new MessageDialog(activity, R.string.dialog_title_default, R.string.exit_current_diagnose_frist, true);
            baseDialog = messageDialog;
            messageDialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View v) {
                    messageDialog.dismiss();
                    AppUtils.launchActivity(activity, DiagnoseActivity.class, null);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        // Both branches leave a dialog in baseDialog, and it is shown here.
        baseDialog.show();
    }

    public final void openTrainingVideo() {
        // The URL carries the user id, token and access token as query parameters. The page opens
        // only after login, but usage is reported either way.
        if (LoginHelper.requireLogin(context, 1)) {
            String uid = PreferenceHelper.getInstance(context).getString("user_id");
            String token = PreferenceHelper.getInstance(context).getString("token");
            String Url = NetworkUtils.UrlBuilder.build(false, "https://v.vendor-portal.example/", "uid", uid, "token", token, "app", "all",
                    "access_token", LoginHelper.getAccessToken());
            NormalWebActivity.startWebPageCompat((Activity) context, Url,
                    context.getString(R.string.train_video));
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "培训视频");
    }

    public final void openCicpWebPage(String type, String title) {
        // Needs login and a stored UserInfo; without a UserInfo the call ends silently.
        if (LoginHelper.requireLogin(context, 1)) {
            UserInfo userInfo = PreferenceHelper.getInstance(context).getObject(UserInfo.class);
            if (userInfo == null) return;

            String language;
            // Chinese locales map Taiwan and Hong Kong to their own region codes and everything
            // else to CN; other languages use their own code.
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountry().equalsIgnoreCase("TW")) {
                    language = LocaleUtils.getRegionLanguage("TW");
                } else if (LocaleUtils.getCountry().equalsIgnoreCase("HK")) {
                    language = LocaleUtils.getRegionLanguage("HK");
                } else {
                    language = LocaleUtils.getRegionLanguage("CN");
                }
            } else {
                language = LocaleUtils.getRegionLanguage(LocaleUtils.getLanguage());
            }

            String baseUrl = "https://portal-intl.service.example/#/appMenu?type=" + type;
            // The domestic server switch replaces the international base URL; type is appended
            // inside the fragment part.
            if (AppUtils.useDomesticServer()) {
                baseUrl = "https://portal.service.example/#/appMenu?type=" + type;
            }
            String sn = AppUtils.getSerialNo(context);
            PreferenceHelper.getInstance(context).getInt("web_theme_color",
                    0);
            String token = PreferenceHelper.getInstance(context).getString("token");
            String accessToken = LoginHelper.getAccessToken();

            String url = NetworkUtils.UrlBuilder.build(false,
                    baseUrl,
                    "token",
                    token,
                    "sn",
                    sn,
                    "lan",
                    language,
                    "unionid",
                    userInfo.getUser_id(),
                    "bg_color",
                    UrlUtils.getColorHex(context, ThemeUtils.getThemeColor(context)),
                    "access_token",
                    accessToken
            );

            // Title by type: "2" uses the title argument, "3" the second-hand car string, and
            // anything else, such as "1" from openFindBusiness, the find-business string.
            String centerTitle = activity.getString(R.string.find_business);
            if ("2".equals(type)) centerTitle = title;
            // Type "3" rebuilds the URL with latitude, longitude and phone, and with a fixed
            // placeholder serial when the real one is blank.
            if ("3".equals(type)) {
                centerTitle = activity.getString(R.string.home_second_hand_car);
                String lat = "";
                String lon = "";
                if (dataManager != null) {
                    lat = String.valueOf(dataManager.getLat());
                    lon = String.valueOf(dataManager.getLon());
                }
                String deviceSn = sn;
                if (StringUtils.isBlank(sn)) {
                    deviceSn = "000000000000";
                }
                url = NetworkUtils.UrlBuilder.build(false,
                        baseUrl,
                        "token",
                        token,
                        "sn",
                        deviceSn,
                        "lan",
                        language,
                        "unionid",
                        userInfo.getUser_id(),
                        "lat",
                        lat,
                        "lon",
                        lon,
                        "phone",
                        userInfo.getMobile(),
                        "bg_color",
                        UrlUtils.getColorHex(context, ThemeUtils.getThemeColor(context)),
                        "access_token",
                        accessToken
                );
            }
            // the full url carries the tokens, so only the base url is logged
            Logger2.print("url:" + baseUrl);
            // The URL and title reach FittingSearchActivity in a bundle.
            Intent intent = new Intent(activity, FittingSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", centerTitle);
            intent.putExtras(bundle);
            FittingSearchActivity.start2(activity, intent);
        }
    }

    public final void openCustomerCenter(String title) {
        // Needs a connection and login. If the version lookup fails, url stays null and the web
        // page is still started with it.
        if (!NetworkUtils.isConnected(context)) return;
        if (!LoginHelper.requireLogin(context, 1)) return;

        String url = null;
        try {
            String version = context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionName;
            UserInfo userInfo = PreferenceHelper.getInstance(context).getObject(UserInfo.class);
            url = NetworkUtils.UrlBuilder.build(false,
                    "https://crm.example/crm_h5",
                    "user_id", userInfo.getUser_id(),
                    "app_id", "YOUR_APP_ID",
                    "token", PreferenceHelper.getInstance(context).getString("token"),
                    "ver", version,
                    "access_token", LoginHelper.getAccessToken());
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        NormalWebActivity.startWebPageWithFlag((Activity) context, url, title, false);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "客户管理");
    }

    public final void openDataCollectManager() {
        Intent intent = new Intent();
        // The feedback screen opens in its data-collection-manager mode through the
        // isDataCollectManager extra.
        intent.putExtra("isDataCollectManager", true);
        activity.startMainSubActivity(FeedbackActivity.class, intent);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "数据采集管理模块");
    }

    public final void openObdPinCheck(int slot) {
        AppUtils.startPage(activity, OBDPinCheckActivity.class, null);
        ExitNavigator.exitSlotC = slot;
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "引脚检测");
    }

    public final void addGridPage(List items, int pageKey) {
        // Used by the 2023 layout. Each page is a freshly inflated layout whose grid has six fixed
        // columns and a DiagnosticWidgetAdapter. pageKey replaces any page already stored there,
        // and setColumnCount does not resize these grids.
        RelativeLayout page = (RelativeLayout) LayoutInflater.from(context)
                .inflate(R.layout.other_activity_for_padiii_plus, null);
        GridView grid = page.findViewById(R.id.gridView);
        DiagnosticWidgetAdapter adapter = new DiagnosticWidgetAdapter(context);
        adapter.items = items;
        adapter.notifyDataSetChanged();
        grid.setBackgroundColor(context.getResources().getColor(R.color.all_bg));
        grid.setAdapter(adapter);
        grid.setNumColumns(6);
        grid.setOnItemClickListener(new ItemClickListener4(this, adapter));
        viewCache.put(pageKey, page);
    }

    public final void openHdCalibration() {
        if (isTrialExpired()) return;
        if (showDiscontinuedIfNeeded()) return;
        if (AppUtils.isRestricted()) return;
        DiagnoseController.getInstance().enterDiagModule(activity, "HD_CALIBRATION", 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "重卡标定");
    }

    public final void setupListPage(List items, boolean includeBanner, boolean showHdProList) {
        boolean isHdProEnabled = GDApplication.isHdPro;
        // The recycler layout applies only on HD Pro builds in home mode "1" and when
        // showHdProList is false. It always goes to key 0, with a 5-column GridLayoutManager.
        if (isHdProEnabled && UrlUtils.getHomeMode(context).equals("1") && !showHdProList) {
            RelativeLayout page = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.other_activity_for_hdpro, null);
            recyclerView = page.findViewById(R.id.rv_more);
            BaseQuickAdapter<OtherSoftItem, BaseViewHolder> adapter = new MoreAdapter(items, context);
            recyclerView.setLayoutManager(new GridLayoutManager(context, 5));
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new MoreItemClickListener(this, items));
            viewCache.put(0, page);
        } else {
            // itemList is reused: it is cleared, not replaced, then filled with the caller's
            // items, so later changes to the caller's list do not reach the grid.
            if (itemList == null) {
                itemList = new ArrayList();
            } else {
                itemList.clear();
            }
            itemList.addAll(items);
            containerLayout = (RelativeLayout) LayoutInflater.from(context)
                    .inflate(R.layout.other_activity_for_padiii_plus, null);
            diagnoseGrid = containerLayout.findViewById(R.id.gridView);
            if (GDApplication.useGridSpacing) {
                // Padding and spacing are set in pixels.
                diagnoseGrid.setPadding(20, 30, 20, 30);
                diagnoseGrid.setVerticalSpacing(30);
            }
            gridAdapter = new HomeGridAdapter(context);
            diagnoseGrid.setAdapter(gridAdapter);
            gridAdapter.items = itemList;
            diagnoseGrid.setOnItemClickListener(new HostItemClickListener(this));
            // includeBanner puts the page at key 0, otherwise at key 2.
            viewCache.put(!includeBanner ? 2 : 0, containerLayout);
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns 163 when login is required and refused, and 160 otherwise.
     */
    public final int openFeedback(Activity activity) {
        Intent intent = new Intent(activity, FeedbackActivity.class);
        if (AppUtils.isLoginRequired(activity)) {
            if (!LoginHelper.requireLogin(activity, 1)) return 163;
            // The prompt shows until is_show_diaglog_tip is false; its confirm listener gets the
            // activity and the ready intent.
            if (PreferenceHelper.getInstance(activity).getBoolean("is_show_diaglog_tip", true)) {
                app.dialog.TipDialog dialog = new FeedbackPromptDialog(activity, activity);
                dialog.setFirstButton(R.string.btn_confirm, true,
                        new ConfirmClickListener(this, activity, intent));
                if (GDApplication.useDialogMode) {
                    dialog.applyButtonTheme(1);
                }
                dialog.show();
            } else {
                // A top-level activity starts FeedbackActivity itself; one hosted in a parent goes
                // through this instance's activity as a main sub-activity.
                if (activity.getParent() == null) {
                    activity.startActivity(intent);
                } else {
                    this.activity.startMainSubActivity(
                            FeedbackActivity.class, SuperActivity.createLastActivityIntent(activity));
                }
            }
        } else {
            if (activity.getParent() == null) {
                activity.startActivity(intent);
            } else {
                this.activity.startMainSubActivity(
                        FeedbackActivity.class, SuperActivity.createLastActivityIntent(activity));
            }
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "诊断反馈");
        return 160;
    }

    public final void openFaultCodeHelp(String title) {
        String url = NetworkUtils.UrlBuilder.build(false,
                "http://repairdata.example/newmain/detail?dataType=6&source=app",
                "style", "" + NetworkUtils.UrlBuilder.getStyle(context),
                "theme", "1");
        NormalWebActivity.startWebPageWithFlag((Activity) context, url, title, false);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "故障码帮助");
    }

    @Override
    public final void onSuccess(int resultType, Object result) {
        // Only answers request 4883, the software check started by the battery-test tile. The
        // loading dialog shown there is dismissed first.
        if (resultType != 4883) return;
        LoadingDialog.dismissCurrent(context);
        // A false result opens the software-package shop. True opens UpgradeActivity in
        // MainActivity, which is the context itself or its parent. The result must be a Boolean,
        // since it is cast.
        if (!(Boolean) result) {
            String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            // The shop call runs on a new instance built from activity, which becomes sInstance
            // only if none exists yet.
            new HomeFragment2(activity).openSoftwarePackage(serialNo);
        } else {
            AppLogger.info("dev", abbi.io.abbisdk.b0_2.builderOf("mContext=").append(context).toString());
            Context ctx = context;
            MainActivity mainActivity = (MainActivity) (ctx instanceof MainActivity
                    ? (MainActivity) ctx
                    : ((Activity) ctx).getParent());
            mainActivity.openPage(UpgradeActivity.class, null);
        }
    }

    public final void openFlashDataManagement(Object... extra) {
        if (!NetworkUtils.isConnected(context)) return;
        if (!LoginHelper.requireLogin(context, 1)) return;

        // CommonModelActivity receives the fragment class name and title in a bundle; a
        // FunctionCodeInfo first argument adds its code and activity type.
        Bundle bundle = new Bundle();
        bundle.putString("fragmentName", BraleViaFragment.class.getName());
        bundle.putString("title",
                context.getString(R.string.flash_data_management));

        Intent intent = new Intent(context, CommonModelActivity.class);
        if (extra.length > 0 && extra[0] instanceof FunctionCodeInfo) {
            FunctionCodeInfo codeInfo = (FunctionCodeInfo) extra[0];
            intent.putExtra("functionCode", codeInfo.getFunctionCode());
            intent.putExtra("activityType", codeInfo.getActivityType());
        }
        intent.putExtras(bundle);
        context.startActivity(intent);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context),
                context.getString(R.string.flash_data_management));
    }

    public final void openOrderOrReceive(String orderType) {
        // "0" is reported under one label and any other value under the other.
        activity.openEcology(orderType);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context),
                orderType.equals("0") ? "工单" : "接车");
    }

    public final void handleGridClick(int position) {
      // Called with an item's title string id, not a list position, and each case is a tile title.
      // Taps repeated on the same id within 1000 ms are dropped before any case runs.
      Analytics.onPageEnd((HomePageActivityNew) context, "OtherFragmentInHome");
        boolean isFastClick = AppUtils.isFastDoubleClick(1000L, position);
        if (isFastClick)
            return;
        switch (position) {
            case R.string.battery_name3:
                ToolLauncher.getInstance().launchTool(context, 50331648);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "电瓶夹");
                break;

            case R.string.tech_data:
                // Tech data returns without a usage report.
                TechDataUtils.openTechData(activity, AppUtils.getTechDataKey(context), null, null);
                return;

            case R.string.home_official_website:

                NormalWebActivity.startWebPageWithFlag((Activity) context,
                        AppUtils.isAustraliaVersion(context) ? "http://www.vendor-au.example" : "https://en.vendor.example/",
                        context.getString(R.string.home_official_website), false);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Official_website");
                break;

            case R.string.home_launch_facebook:
                openFacebook("https://www.facebook.com/VendorHQ/");
                return;

            case R.string.product_manual:
                HelpDocs.openUserManual(activity);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "产品说明书");
                break;

            case R.string.help_common_question_answer:
                HelpDocs.openFaq(activity);
                UsageReporter.UsageReporterHolder.instance
                        .reportMainMenuUse(AppUtils.getSerialNo(activity), "常见问题解答");
                break;
            case R.string.automovite_technology_handbook:
                // 清除poup提示
                PreferenceHelper.getInstance(context).putBoolean("handbook_tips",
                        false);

                // When showInfoCenter built the page, position 2 of gridLeft holds the handbook
                // item. Its flag is cleared and the home is marked for refresh on the next resume.
                if(gridLeft != null && gridLeft.getAdapter().getCount() > 2){
                    ((OtherSoftItem)gridLeft.getAdapter().getItem(2)).flag = false;
                    ((HomeGridAdapter) gridLeft.getAdapter()).notifyDataSetChanged();
                    PreferenceHelper.getInstance(context).putBoolean(
                            "is_need_refresh_home", true);
                }

                openCarTechManual(context.getString(R.string.automovite_technology_handbook));
                return;

            case R.string.product_consultation:
                openDiagnoseNews();
                return;


            case com.launch.core.R.string.ai_diag:
                resolveCode(true);
                break;

            case R.string.smartlink:
                SmartLinkLogic smartLinkLogic = null;
                if (GDApplication.isHomeOtherCustomized()) {
                    if (activity != null && activity instanceof HomePageActivityNew) {
                        smartLinkLogic = new SmartLinkLogic(activity);
                    } else {
                        smartLinkLogic = new SmartLinkLogic(activity);
                    }
                } else {
                    smartLinkLogic = new SmartLinkLogic(activity);
                }
                smartLinkLogic.startDiagnose();
                break;

            case R.string.diag_record:
            case com.launch.core.R.string.diagnostic_history:
                openHistory(0);
                break;

            case R.string.data_collection:
                startOnlineDiagnosis();
                break;

            case R.string.vin_diag:
                // VIN diagnosis starts with skipChecks false and slot 80. startDiagnose therefore
                // takes the plain launch path, on MainActivity's current child when hosted there.
                checkAndStartDiagnose(false, 80);
                break;

            case R.string.obd_pin_check:
                openObdPinCheck(0);
                break;

            case R.string.dtc_help:
                openFaultCodeHelp(context.getString(R.string.dtc_help));
                break;
            case R.string.energy_check:
                // The new-energy check passes the same two gates as the other diagnosis entries
                // before entering ENERGY_DIAG.
                if (isTrialExpired()) {
                    return;
                }
                if (showDiscontinuedIfNeeded()) {
                    return;
                }
                DiagnoseController.getInstance().enterDiagModule(activity, "ENERGY_DIAG", 0, null);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "新能源检测");
                break;

            case com.launch.core.R.string.diagnose_reset_title:
                openSpecialFunctionWithConfig();
                break;

            case R.string.remote_dialog_title:
                openRemoteDiagnose();
                break;


            case R.string.tire_pressure_diag:
                openDefaultPage();
                break;
            case R.string.new_energy_diagnose:
                openNewEnergyDiag();
                break;
            case R.string.operating_skills:
                InfoActivity.start(activity);
                break;

            case com.launch.core.R.string.home_softupdate_text:
                openUpgrade();
                break;
            case com.launch.core.R.string.home_tool_text:
                // On Australian builds with the tip enabled, the first tap shows a one-time tip
                // and stores that it was shown; ActionClickListener handles its confirm button.
                if (AppUtils.isAustraliaVersion(context) && ProductConfig.isToolboxTipEnabled()
                        &&
                        PreferenceHelper.getInstance(context).getBoolean(
                                "is_show_enter_toolbox_diaglog_tip", true)) {
                    BaseDialog dialog = new MessageDialog(context,
                            R.string.dialog_title_default, R.string.work_with_tool_tip);

                    dialog.setFirstButton(R.string.btn_confirm, true,
                            new ActionClickListener(this));
                    dialog.show();
                    PreferenceHelper.getInstance(context).putBoolean(
                            "is_show_enter_toolbox_diaglog_tip", false);
                } else {
                    openToolsBox();
                }
                break;
            case R.string.homepage_fittings:
            case R.string.homepage_smalleco_fittings_search:
                openCarConfigOrFitting();
                break;

            case R.string.home_second_hand_car:
                openSecondHandCar();
                break;
            case R.string.home_info_center_text:
                // busy takes the readiness result before showInfoCenter is called.
                busy = ProductConfig.isInfoCenterReady(context);
                showInfoCenter();
                break;
            case com.launch.core.R.string.personal_center:
                openPersonalCenter();
                break;
            case R.string.btn_report:
                openMyReports();
                break;
            case R.string.wallet_recommend:
                // The wallet page needs login, and usage is reported only after it starts.
                if (LoginHelper.requireLogin(context, 1)) {
                    activity.startMainSubActivity(
                            WalletRecommendActivity.class, null);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "推荐车主有奖");
                }
                break;
            case R.string.tab_menu_setting:
                openAppSettings();
                break;

            case R.string.applications_Immobilizer:
                startImmoProg(0);
                // Reports a label of its own on top of the PROG label that startImmoProg reports.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "防盗编程器");
                break;

            case R.string.mine_firmware_fix:
                startFirmwareFix();
                break;
            case R.string.mine_card_status:
                if (activity != null) {
                    activity.openMineFragment(context, app.mine.CardStatusFragment.class.getName(), R.string.mine_card_status);
                }
                break;
            case R.string.mine_customer_service_title:
                // Network is checked first, then IM with login or the online service screen. Usage
                // is reported on both.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.common_network_unavailable);
                    return;
                }
                if (AppUtils.useImService(activity)) {
                    if (LoginHelper.requireLogin(context, 1)) {
                        activity.startMainSubActivity(com.renvenix.im.NewIMActivity.class, null);
                    }
                } else {
                    OnlineServiceActivity.launchFrom(activity);
                }
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "在线客服");
                break;
            case R.string.home_contact_us:
                Intent intent = null;
                intent = new Intent(context, ContactUsActivity.class);
                context.startActivity(intent);
                break;

            case R.string.dtc_guide:
                String urlFormat = AppConfig.guidelineUrlFormat;
                String eedLabel = context.getResources()
                        .getString(R.string.dtc_guide);
                Intent eedIntent = new Intent();
                Bundle eedBundle = new Bundle();
                // The guideline URL is the format string from AppConfig with the stored server_ip
                // filled in.
                String eedUrl = String.format(urlFormat, PreferenceHelper.getInstance(context).getString("server_ip"));
                Logger2.debug("devuser", "enterEedCommonWebActivity url:", eedUrl);
                eedBundle.putString("bundle_key_url", eedUrl);
                eedBundle.putString("title", eedLabel);
                eedIntent.putExtras(eedBundle);
                AppUtils.launchActivity(activity, EedCommonWebActivity.class, eedIntent);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), eedLabel);
                break;

            case R.string.data_manager:
                openDataCollectManager();
                break;

            case R.string.key_program:
                startKeyProgrammer();
                break;

            case R.string.find_data:
                openCicpWebPage("2", "");
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "查资料");
                break;

            case R.string.trainingvideos:
                if (AppUtils.isUsaVersion(context)) {
                    if (GDApplication.padiiiUsa) {
                        UrlUtils.openCustomTab((Activity) context, Uri.parse("https://www.youtube.com/user/VendorUSA"));
                    } else {
                        NormalWebActivity.startWebPageWithFlag((Activity) context,
                                "https://www.youtube.com/user/VendorUSA", context.getString(R.string.trainingvideos), false);
                    }
                } else {
                    NormalWebActivity.startWebPageWithFlag((Activity) context,
                            "https://www.youtube.com/channel/UC0000000000000000000000", context.getString(R.string.trainingvideos), false);
                }
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "TrainingVideos");
                break;
            case R.string.home_maintance_text:
                openRepairInfo();
                break;
            case R.string.home_facebook:
                openFacebook("http://www.facebook.com/vendor");
                break;
            case R.string.online_shop:
                ((MainActivity) ((Activity) context).getParent()).startChildActivity(OnlineShopActivity.class, null);
                break;

            case R.string.eurodiagv3_manuals:
                activity.startMainSubActivity(OtherActivity.class, null);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "手册");
                break;
            case R.string.batteryTest:
                if (!AppUtils.isBatteryTestReady(context)) {
                    // When the battery test is not ready, a loading dialog is shown and request
                    // 4883 goes to RequestManager with this as the callback. doInBackground runs
                    // the software check, and onSuccess or onFailure dismisses the dialog.
                    LoadingDialog.showLoading(context);
                    RequestManager.getInstance(context).request(4883, true, this);
                } else {
                    openBatteryTest();
                }
                break;
            case R.string.product_news:
                openProductNews(context);
                break;
            case R.string.mine_vehicle_voltage:
                openVehicleVoltage(null);
                break;
            case R.string.x431_fix:
                // The serial is handed to InfoHaynesActivity in a bundle under sn.
                String sn_1 = AppUtils.getSerialNumber(context);
                Bundle bundle_sn = new Bundle();
                bundle_sn.putString("sn", sn_1);
                InfoHaynesActivity.start(activity, bundle_sn);
                break;

            case com.launch.core.R.string.personal_infomation_local_diagnose:
                openTraditionalDiagnosisWithConfig();
                break;

            case R.string.launch_repair_infomation: {
                // The two entries differ only in the second argument, 1 or 2.
                PayErrorHandler.with((HomePageActivityNew) context).show(true, 1, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "厂商资料库");
                break;
            }
            case R.string.database_query_and_renewal: {
                PayErrorHandler.with((HomePageActivityNew) context).show(true, 2, 1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "资料库查询与续费");
                break;
            }

            // A title id of 0 starts a session like the diagnose buttons do.
            case 0:
            case R.string.health_btn_diagnose:
            case R.string.health_btn_diagnose_sub_title: {
                startSession();
                break;
            }

            case R.string.adas_diag:
            case R.string.adas: {
                openAdasCalibration();
                break;
            }

            case com.launch.core.R.string.dialog_remotediag_handler_title:
                // A serial that supports remote diagnosis opens the smart-link screen. Otherwise
                // AppConfig.flagR is cleared and the general remote path runs.
                String dlcnumber1 = PreferenceHelper.getInstance(context)
                        .getString("serialNo");
                if (!TextUtils.isEmpty(dlcnumber1)) {
                    boolean isSupport = DeviceUtils
                            .isRemoteDiagSupported(context, dlcnumber1);
                    if (isSupport) {
                        openRemoteDiag(activity);
                        return;
                    }
                }
                AppConfig.flagR = false;
                openRemoteDiagnose();
                break;

            case R.string.flash_data_management:
                openFlashDataManagement();
                break;

            case R.string.eurodiag_techsupport:
                openRepairInfo();
                break;

            case R.string.repair_repair_case:
                String mUrl = NetworkUtils.UrlBuilder.build(false, "http://repairdata.vendor.example/newmain/detail?dataType=2&source=app",
                        "style", "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.startWebPageWithFlag((Activity) context,
                        mUrl, context.getString(R.string.repair_repair_case), false);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "维修案例");
                break;
            case R.string.homepage_smalleco_car:
                openOrderOrReceive("1");
                break;
            case R.string.homepage_smalleco_order:
                openOrderOrReceive("0");
                break;

            case R.string.operation_tips:
                PreferenceHelper.getInstance(context).putBoolean(
                        "operation_tips", false);
                // Position 0 of gridLeft holds the operation-tips item. Clearing its flag and
                // marking the home for refresh works as in the handbook case.
                if(gridLeft != null && gridLeft.getAdapter().getCount() > 0){
                    ((OtherSoftItem)gridLeft.getAdapter().getItem(0)).flag = false;
                    ((HomeGridAdapter) gridLeft.getAdapter()).notifyDataSetChanged();
                    PreferenceHelper.getInstance(context).putBoolean("is_need_refresh_home", true);
                }
                String mUrl1 = NetworkUtils.UrlBuilder.build(false, "http://repairdata.vendor.example/newmain/detail?dataType=3&source=app",
                        "style", "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.startWebPageWithFlag((Activity) context,
                        mUrl1, context.getString(R.string.operation_tips), false);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "操作技巧");
                break;

            case R.string.home_newsletter:
                String newNewsletterUrl = NetworkUtils.UrlBuilder.build(false,
                        "http://repairdata.vendor.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "12");
                NormalWebActivity.startWebPageWithFlag((Activity) context,
                        newNewsletterUrl, context.getString(R.string.home_newsletter), false);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Newsletter");
                break;

            case R.string.m_station:
                new MStationLauncher(context, PreferenceHelper.getInstance(context).getString("serialNo"), null).launch();
                break;

            case R.string.home_tablet_setting:
                openPadSettings();
                break;

            case R.string.home_name_anydesk:
                AppUtils.openAppOrDownload(
                        context, "com.anydesk.anydeskandroid",
                        "https://anydesk.com/en/downloads/android");
                break;


            case R.string.home_operation_guide:
                String mUrl2 = NetworkUtils.UrlBuilder.build(false,
                        "http://repairdata.vendor.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "11");
                NormalWebActivity.startWebPageWithFlag((Activity) context, mUrl2,
                        context.getString(R.string.home_operation_guide), false);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Operation_guide");
                break;

            case com.launch.core.R.string.home_online_programming_text:
                tryOnlineProgramming();
                break;

            case R.string.find_business:
                openFindBusiness();
                break;

            case R.string.mall:
                checkSerialAndStart(null);
                break;

            case R.string.launch_cloud_print:
                Intent cloudPrintIntent = new Intent(context, CloudReportPrintActivity.class);
                activity.startActivity(cloudPrintIntent);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Vendor Cloud Print");
                break;

            case R.string.help_quick_start:
                openQuickStart();
                break;
            case R.string.customer_management:
                openCustomerCenter(context.getString(R.string.customer_management));
                break;

            case R.string.train_video: {
                openTrainingVideo();
                break;
            }

            case R.string.train_video_product_introduction: {
                HelpDocs.openProductIntro(activity);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "产品介绍");
                break;
            }
            case R.string.current_clamp_name:
                ToolLauncher.getInstance().launchTool(context, 805306368);
                break;

            case R.string.extension_module:
                openExtensionModule();
                break;
            case R.string.test_car_model:
            case com.launch.core.R.string.text_measurabecar:
                TestableModelsActivity.launchFromFunction((HomePageActivityNew) context);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "可测车型");
                break;

            case R.string.tool_item_name_oscillograph:
                // These four tool screens name their target package in the packageName extra for
                // ToolsSecondActivity.
                Intent oscillographIntent = new Intent(context, ToolsSecondActivity.class);
                oscillographIntent.putExtra("packageName", "com.renvenix.oscilloscope");
                context.startActivity(oscillographIntent);
                break;
            case R.string.tool_item_name_multimeter:
                Intent meterIntent = new Intent(context, ToolsSecondActivity.class);
                meterIntent.putExtra("packageName", "com.renvenix.multimeter.MultimeterActivity");
                context.startActivity(meterIntent);
                break;
            case R.string.tool_item_name_battery_detection:
                Intent batteryTestIntent = new Intent(context, ToolsSecondActivity.class);
                batteryTestIntent.putExtra("packageName", "com.renvenix.batterytest");
                context.startActivity(batteryTestIntent);
                break;
            case R.string.tool_item_name_sensor:
                Intent sensorIntent = new Intent(context, ToolsSecondActivity.class);
                sensorIntent.putExtra("packageName", "com.renvenix.sensor");
                context.startActivity(sensorIntent);
                break;

            case R.string.tool_item_name_du_recorder:
                ToolLauncher.getInstance().launchScreencast(context);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "屏幕录制");
                break;
            case R.string.tool_item_name_mxplayer:
                ToolLauncher.getInstance().launchFacebookOrKeyboard(context);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "MX Player");
                break;
            case R.string.tool_item_name_google_translate:
                ToolLauncher.getInstance().launchTool(context, 1536);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Translate");
                break;
            case R.string.tool_item_name_google_gdrive:
                ToolLauncher.getInstance().launchTool(context, 12288);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "云端硬盘");
                break;
            case R.string.tool_item_name_google_keyboard:
                ToolLauncher.getInstance().launchTool(context, 768);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Gboard");
                break;

            case R.string.tool_item_name_video_player:
                ToolLauncher.getInstance().launchFacebookOrKeyboard(context);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "播放器");
                break;
            case R.string.tool_item_name_google_team_viewer_control:
                ToolLauncher.getInstance().launchTool(context, 786432);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "TeamViewer Control");
                break;
            case R.string.tool_item_name_ota_upgrade:
                ToolLauncher.getInstance().launchTool(context, 32);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "系统OTA升级");
                break;
            case R.string.tool_item_name_facebook:
                ToolLauncher.getInstance().launchTool(context, 256);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "FaceBook");
                break;
            case R.string.tool_item_name_gms_application:
                ToolLauncher.getInstance().launchTool(context, 512);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "GMS 应用包");
                break;
            case R.string.tool_item_name_email:
                ToolLauncher.getInstance().launchTool(context, 128);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "E-mail");
                break;
            case R.string.tool_item_name_maxhub:
                ToolLauncher.getInstance().launchTool(context, 100663296);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "MAX_HUB");
                break;
            case R.string.tool_item_name_team_viewer_qucicksupport:
                ToolLauncher.getInstance().launchTool((HomePageActivityNew) context, 4);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "远程控制 快速支持");
                break;
            case R.string.tool_item_name_album: // 相册
                ToolLauncher.getInstance().launchTool(context, 16);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "相册");
                break;
            case R.string.tool_item_name_battery_monitor: // 电池监测
                ToolLauncher.getInstance().launchTool(context, 96);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "电池监测");
                break;
            case R.string.tool_item_name_photograph:// 拍照
                ToolLauncher.getInstance().launchTool(context, 1048576);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "拍照");
                break;
            case R.string.tool_item_name_endoscope: // 内窥镜
                ToolLauncher.getInstance().launchTool(context, 524288);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "内窥镜");
                break;
            case R.string.tool_item_name_browser: // 浏览器
                ToolLauncher.getInstance().launchTool(context, 8192);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "浏览器");
                break;
            case R.string.tool_item_name_gmail:// gmail
                ToolLauncher.getInstance().launchTool(context, 48);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Gmail");
                break;
            case R.string.tool_item_name_calculator: // 计算器
                ToolLauncher.getInstance().launchTool(context, 1024);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "计算器");
                break;
            case R.string.tool_item_name_adobe_acrobat:// AdobeAcrobat
                ToolLauncher.getInstance().launchTool(context, 6144);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "Adobe Acrobat");
                break;

            case R.string.tool_item_name_team_viewer: // TeamViewer
                ToolLauncher.getInstance().launchTool(context, 4);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "TeamViewer");
                break;
            case R.string.tool_item_name_ota_wireless_upgrade:// 无线升级
                ToolLauncher.getInstance().launchTool(context, 384);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "无线升级");
                break;
            case R.string.tool_item_name_wallet:// 钱包
                ToolLauncher.getInstance().launchTool(context, 536870912);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "钱包");
                break;
            case R.string.tool_item_name_files: // 文件管理
                ToolLauncher.getInstance().launchFiles(context);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "文件管理");
                break;
            case R.string.tool_ietm:
                ToolLauncher.getInstance().launchTool(context, 10);
                break;

            case R.string.flow_information:
                openFlowInformation();
                break;

            case R.string.es200_insulation_common:
                ToolLauncher.getInstance().launchTool(context, 20);
                break;

            case com.launch.core.R.string.setting_onekey_feedback_txt:
                openFeedback(activity);
                break;
            case R.string.setting_onekey_clear_txt:
                NetworkUtils.oneKeyClear(activity, false);
                break;

            case R.string.can_analyzer:
                openCanAnalyzer();
                break;

            // new energy station
            case R.string.new_energy_station:
                openRepairShare(context.getString(R.string.new_energy_station));
                break;

            case R.string.oscilloscope_newenery:
                ToolLauncher.getInstance().launchTool(context, -1073741824);
                break;
            case R.string.tool_item_name_multimeter_newenery:
                ToolLauncher.getInstance().launchTool(context, 1610612736);
                break;

            case R.string.immo_skill:
                openAntiTheftTech(context.getString(R.string.immo_skill));
                break;

            case R.string.online_support:
                openOnlineSupport();
                break;

            case R.string.social_media:
                activity.startMainSubActivity(SocialMediaActivity.class, SuperActivity.createLastActivityIntent(activity));
                break;

            default:
                break;
        }

    }

    /**
     * Opens the find-business page and reports the menu use.
     */
    public final void openFindBusiness() {
        openCicpWebPage("1", "");
        UsageReporter.UsageReporterHolder.instance
                .reportMainMenuUse(AppUtils.getSerialNo(context), "找生意");
    }

    /**
     * Sets the grid column count for the current orientation and window size.
     */
    public final void adjustGridColumns() {
        // Portrait gets 3 columns. Landscape depends on the window percentage: 33 gives 2, 50
        // gives 3, 67 gives 4, and 100 gives 6 on wide screens or in compact mode and 5 otherwise.
        // Any other percentage, or an undefined orientation, leaves the columns unchanged.
        int orientation = context.getResources().getConfiguration().orientation;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            if (orientation != Configuration.ORIENTATION_LANDSCAPE) {
                return;
            }
            // In landscape, context must be a BaseActivity.
            int windowPercent = ((BaseActivity) context).getWindowPercent();
            if (windowPercent != 33) {
                if (windowPercent != 50) {
                    if (windowPercent != 67) {
                        if (windowPercent == 100) {
                            if (AppUtils.isWideScreen() || GDApplication.isCompactMode) {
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
        if (args.length > 0 && args[0] instanceof FunctionCodeInfo) {
            FunctionCodeInfo item = (FunctionCodeInfo) args[0];
            intent.putExtra("functionCode", item.getFunctionCode());
            intent.putExtra("activityType", item.getActivityType());
        }
        context.startActivity(intent);
        UsageReporter.UsageReporterHolder.instance
                .reportMainMenuUse(AppUtils.getSerialNo(activity), "固件修复");
    }

    /**
     * HomePagePresenter.onResumeLogic() equivalent.
     */
    public final void onResumeRefresh() {
        AppLogger.log("yhx", "HomePagePresenter.onResumeLogic enter.");

        // The update check is skipped while either the latest-message dialog or adapterHolder is
        // showing.
        boolean shouldCheckUpdate = dialogHelper == null || !dialogHelper.isShowing();
        if (shouldCheckUpdate && adapterHolder != null && adapterHolder.isShowing()) shouldCheckUpdate = false;
        if (shouldCheckUpdate) {
            AppLogger.log("yhx", abbi.io.abbisdk.b0_2.builderOf("onResumeLogic.isProgressDialogShowing=")
                    .append(SoftVersionStore.getInstance(context).progressDialog != null
                            && SoftVersionStore.getInstance(context).progressDialog.isShowing())
                    .append("isInstall=").append(SoftVersionStore.getInstance(context).isInstall).toString());

            boolean progressDialogShowing = SoftVersionStore.getInstance(context).progressDialog != null
                    && SoftVersionStore.getInstance(context).progressDialog.isShowing();

            // A visible progress dialog, MainActivity's skip flag or an install in progress also
            // skip it.
            if (!progressDialogShowing
                    && !MainActivity.skipUpdateCheck
                    && !SoftVersionStore.getInstance(context).isInstall) {

                DeviceIdUtil logic = homeLogic;
                // apk_soft_info holds the JSON of the latest app version; an empty value leaves
                // hasNewApkVersion false.
                String apkInfoJson = PreferenceHelper.getInstance(logic.context).get("apk_soft_info");
                Log.e("apkSoftInfo-----------------", apkInfoJson + "-");

                boolean hasNewApkVersion = false;
                if (!TextUtils.isEmpty(apkInfoJson)) {
                    AppSoftMaxVersion apkInfo = (AppSoftMaxVersion) abbi.io.abbisdk.c0_2.fromJson(apkInfoJson, AppSoftMaxVersion.class);
                    if (apkInfo != null) {
                        String currentVersion = DeviceIdUtil.getVersionName(logic.context);
                        // Example: a stored 8.10.2 against an installed 8.9.7 compares 8 = 8, then
                        // 10 > 9, so the new-version flag is set.
                        String newVersion = apkInfo.getVersionNo();
                        // Versions are compared part by part as numbers. An empty stored version
                        // never counts as newer.
                        if (!TextUtils.isEmpty(newVersion) && compareVersions(newVersion, currentVersion) > 0) {
                            hasNewApkVersion = true;
                        }
                    }
                }

                // The result is stored on every pass, so a stale true is cleared once the app is
                // current.
                PreferenceHelper.getInstance(logic.context).putBoolean("has_new_apk_version", hasNewApkVersion);
                AppLogger.log("yhx", abbi.io.abbisdk.c0_2.concat("checkRemindUpdateApk enter.isHasNewVersion=", hasNewApkVersion));

                if (NetworkUtils.isNetworkAvailable(logic.context) && hasNewApkVersion) {
                    logic.checkApkUpdate(false);
                }
            }
        }

        // Shop renewal reminder
        if (PreferenceHelper.getInstance(context).getBoolean("is_shop_remind", false)) {
            AppLogger.log("yhx", abbi.io.abbisdk.b0_2.builderOf("isShowRemindShopRenewal isApkVersionFetched=")
                    .append(isApkVersionFetched).append(",isAdFetched=").append(isAdFetched).toString());

            boolean canShowRemind = false;
            // The renewal reminder waits until homeLogic is idle, no dialog of this class is
            // showing and isApkVersionFetched is false, so it does not compete with the version check.
            if (!GDApplication.isShopRemindDisabled && !homeLogic.isBusy()) {
                if ((adapterHolder == null || !adapterHolder.isShowing())
                        && (dialogHelper == null || !dialogHelper.isShowing())
                        && !isApkVersionFetched) {
                    canShowRemind = true;
                }
            }

            if (canShowRemind) {
                UpgradeManager upgradeManager = UpgradeManager.getInstance(context);
                Objects.requireNonNull(upgradeManager);
                AppLogger.log("yhx",
                        abbi.io.abbisdk.b0_2.builderOf("showShopRemindDialog enter,upgradeNoticeDialog=")
                                .append(upgradeManager.upgradeDialog).toString());
                // The reminder is sent as message 2 to UpgradeManager's handler, and only when
                // neither its upgrade dialog nor its shop reminder is already showing.
                if (!upgradeManager.isDialogShowing(upgradeManager.upgradeDialog)
                        && !upgradeManager.isDialogShowing(upgradeManager.shopRemindDialog)) {
                    upgradeManager.handler.obtainMessage(2).sendToTarget();
                }
            }
        }

        if (NetworkUtils.isNetworkAvailable(context)) {
            // UpdateChecker runs on every resume that has network.
            UpdateChecker.getInstance(context).check();
        }

        // Serial state / blacklist query
        long lastQueryTime = PreferenceHelper
                .getInstance(context).getLong("last_query_serialstate_time", 0L);
        // A zero time means the state was never queried, so the blacklist request waits until a
        // query time exists and isQueryExpired reports it stale. enable_blacklist defaults to
        // true.
        if (lastQueryTime != 0L && AppUtils.isQueryExpired(lastQueryTime)
                && PreferenceHelper.getInstance(context).getBoolean("enable_blacklist", true)) {
            SerialStateTask.getInstance(context).requestForbitList();
        }

        // Refresh "other" tab for HomePageActivityNew
        if (context instanceof HomePageActivityNew) {
            HomePageActivityNew hpan = (HomePageActivityNew) context;
            LinearLayout otherLayout = hpan.findViewById(R.id.other);

            // A refresh is pending when is_need_refresh_home is set, as the tip-marker cases do,
            // or when home_other is 0.
            boolean needRefresh = PreferenceHelper.getInstance(context)
                    .getBoolean("is_need_refresh_home", false)
                    || PreferenceHelper.getInstance(context).getInt("home_other", 1) == 0;

            // Rebuilding happens only while the other panel is visible, the feature is enabled and
            // the title is not one of the two info-centre titles.
            if (needRefresh
                    && otherLayout != null
                    && otherLayout.getVisibility() == android.view.View.VISIBLE
                    && GDApplication.isHomeRefreshEnabled()
                    && hpan.titleResId != R.string.home_item_name_repairinfo
                    && hpan.titleResId != R.string.home_info_center_text) {

                // The current page index is saved so the rebuilt adapter can return to it.
                int savedPos = viewPager.getCurrentItem();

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
                tabStrip.setViewPager(viewPager);
                viewPager.setCurrentItem(savedPos);
            }

            // && binds tighter than ||, so this branch runs when the panel is hidden, or when
            // either title switch is on whatever the panel state.
            if (otherLayout != null && otherLayout.getVisibility() == android.view.View.GONE
                    || AppUtils.useVersionTitle(context) || AppUtils.useProductTitle(context)) {

                String loginState = PreferenceHelper.getInstance(context)
                        .getString("login_state", "0");
                // The right title button is shown unless login_state is "1".
                if (loginState == null || !loginState.equals("1")) {
                    hpan.setTitleRightVisible(true);
                }

                String productName = "";
                // The product name comes from the app_name resource or the stored productName; an
                // empty name leaves the middle title as it is.
                if (AppUtils.useAppNameAsProduct(context)) {
                    productName = context.getResources()
                            .getString(com.example.tpns.R.string.app_name);
                } else {
                    productName = PreferenceHelper.getInstance(context)
                            .getString("productName", "");
                }

                if (!StringUtils.isEmpty(productName)) {
                    String versionName = "";
                    try {
                        versionName = context.getPackageManager()
                                .getPackageInfo(context.getPackageName(), 0).versionName;
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                    String versionText = abbi.io.abbisdk.q0_2.concat(productName, " V", versionName);
                    // Compact mode clears the middle title instead of showing name and version.
                    hpan.setTitleMiddle(GDApplication.isCompactMode ? "" : versionText);
                }
            } else {
                // Otherwise refresh the grid adapters
                if (gridSecondary != null) {
                    // Hides the right title button unless the title is locked or fixed, then
                    // redraws each grid that exists.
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

            // Columns are recalculated at the end of every resume on the home activity.
            adjustGridColumns();
        }
    }

    // { BUSINESS INTERACTION - CAR CONFIG / PROGRAM }

    /**
     * Opens the auto parts page, or shows a toast when the service is not available.
     */
    public final void openCarConfigOrFitting() {
        // Restricted regions or editions only get a notice. Otherwise the buyer page opens when
        // available, else the fitting search; each reports a different usage label.
        if (AppUtils.isRestrictedRegion()
                || AppUtils.isRestrictedEdition()) {
            ToastUtils.show(context, R.string.service_not_available);
        } else if (BatuluPageLauncher.isBatuluAvailable()) {
            BatuluPageLauncher.openBuyerPage(activity, null, null);
            UsageReporter.UsageReporterHolder.instance
                    .reportMainMenuUse(AppUtils.getSerialNo(context), "汽配中心");
        } else {
            FittingSearchActivity.start2(activity, null);
            UsageReporter.UsageReporterHolder.instance
                    .reportMainMenuUse(AppUtils.getSerialNo(context), "配件搜索");
        }
    }

    /**
     * Initializes or updates the functional grid pages within the ViewPager.
     */
    public final void setupHomeGrids(final int targetIndex) {
        // Rebuilds every page from scratch into viewCache. targetIndex picks the starting page in
        // the 2023 layout only, and -1 keeps the adapter's default.
        Analytics.onPageEnd((HomePageActivityNew) context, "HomePage");

        if (viewCache == null) {
            viewCache = new SparseArray<View>();
        } else {
            // Existing pages are cleared, so no page from an earlier layout survives at a key this
            // layout does not use.
            viewCache.clear();
        }

        HomePageActivityNew hpan = (HomePageActivityNew) context;

        if (NetworkUtils.is2023Ui(context)) {
            hpan.setEditMode(false);
            hpan.setTitleRightMenus(R.string.edit_home);
        } else {
            hpan.setTitleRightVisible(false);
        }

        // Title choice: with neither more-title switch, the training edition shows
        // train_video_more, the 2023 layout all_str, and others other; with either switch on,
        // home_name_more.
        int titleResId = !AppUtils.useMoreTitle(context)
                && !GDApplication.isMoreTitleMode
                ? (GDApplication.isTrainingEdition ? R.string.train_video_more
                : NetworkUtils.is2023Ui(context) ? R.string.all_str : com.launch.core.R.string.other)
                : R.string.home_name_more;
        hpan.setTitle(titleResId);

        LinearLayout otherLayout = hpan.findViewById(R.id.other);
        if (otherLayout != null && otherLayout.getVisibility() == android.view.View.GONE) {
            otherLayout.setVisibility(android.view.View.VISIBLE);
        }

        // tabStrip and viewPager are looked up only once; later calls reuse them.
        if (tabStrip == null) {
            tabStrip = hpan.findViewById(R.id.tabs_caricon);
            tabStrip.setIsdividerPaddingShow(false);
            viewPager = hpan.findViewById(R.id.viewPager);
        }

        if (NetworkUtils.is2023Ui(context)) {
            ToolLauncher toolLauncher = ToolLauncher.getInstance();
            SparseArray<ToolsItem> toolsItemSparseArray = toolLauncher.buildItems(context);

            // Package names are read from tool items keyed by ToolLauncher codes. Each get result
            // is used directly, so every one of these keys must be present in the array.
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

            HashMap<String, Boolean> installedPackages = new HashMap<>();
            // One pass over the installed packages marks each known tool package found; names are
            // matched without regard to case.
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

            // basicMenu is the negation of isExtendedMenu, and it swaps several items between the
            // two menus on the pages below.
            boolean basicMenu = !AppUtils.isExtendedMenu();

            // Pager 1: Diagnostics
            ArrayList<OtherSoftItem> diagnosticsPageItems = new ArrayList<>();
            // Page 0: AI and local diagnosis always; new energy and online programming only in the
            // extended menu; special functions always; remote diagnosis with one of two icons;
            // history only in the basic menu.
            diagnosticsPageItems.add(new OtherSoftItem(
                    com.launch.core.R.string.ai_diag, R.drawable.ai_diag));
            diagnosticsPageItems.add(new OtherSoftItem(
                    com.launch.core.R.string.personal_infomation_local_diagnose,
                    R.drawable.home_page_diag));
            if (!basicMenu) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.new_energy_diagnose, com.launch.core.R.drawable.new_energy_check, diagnosticsPageItems);
            }
            abbi.io.abbisdk.r0_2.addOtherSoftItem(com.launch.core.R.string.diagnose_reset_title, R.drawable.home_page_special_function, diagnosticsPageItems);
            if (!basicMenu) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(com.launch.core.R.string.home_online_programming_text, R.drawable.home_page_online_programming, diagnosticsPageItems);
            }
            // The plain remote icon appears on full editions without smart-link support; every
            // other build gets the smart-link icon. The title is the same either way.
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
                abbi.io.abbisdk.r0_2.addOtherSoftItem(com.launch.core.R.string.diagnostic_history, R.drawable.home_page_diag_record, diagnosticsPageItems);
            }
            this.addGridPage(diagnosticsPageItems, 0);

            // Pager 2: Tools
            ArrayList<OtherSoftItem> toolsItems = new ArrayList<>();
            if (GDApplication.isFullEdition()) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tire_pressure_diag, R.drawable.extension_tpms_img, toolsItems);
            }
            toolsItems.add(new OtherSoftItem(R.string.adas, R.drawable.extension_adas_diag));
            // A tool tile appears when any of its package variants is installed, and a missing map
            // entry counts as not installed. Example: with only the alternative scope package
            // installed, the oscillograph tile still appears.
            Boolean check1 = installedPackages.get(scopePkg);
            boolean hasOscilloscope = (check1 != null && check1)
                    || ((check1 = installedPackages.get(scopeAltPkg)) != null && check1)
                    || ((check1 = installedPackages.get("com.renvenix.scope")) != null && check1);
            if (hasOscilloscope) abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tool_item_name_oscillograph, R.drawable.extension_oscilloscope, toolsItems);
            Boolean check2 = installedPackages.get(multimeterPkg);
            boolean hasMultimeter = (check2 != null && check2)
                    || ((check2 = installedPackages.get(multimeterAltPkg)) != null && check2);
            // The multimeter tile also needs the extended menu.
            if (hasMultimeter && !basicMenu) abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tool_item_name_multimeter, R.drawable.extension_multimeter, toolsItems);
            Boolean check3 = installedPackages.get(sensorPkg);
            boolean hasSensor = (check3 != null && check3)
                    || ((check3 = installedPackages.get(sensorAltPkg)) != null && check3);
            if (hasSensor) abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tool_item_name_sensor, R.drawable.extension_sensor, toolsItems);
            Boolean check4 = installedPackages.get(batteryPkg);
            boolean hasBattery = (check4 != null && check4)
                    || ((check4 = installedPackages.get(batteryAltPkg)) != null && check4)
                    || ((check4 = installedPackages.get("com.renvenix.bst360")) != null && check4);
            if (hasBattery)
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tool_item_name_battery_detection, R.drawable.extension_batterycheck, toolsItems);
            abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.applications_Immobilizer, R.drawable.extension_prog3, toolsItems);
            if (basicMenu) abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.key_program, com.launch.core.R.drawable.key_programming, toolsItems);

            Boolean check5 = installedPackages.get(endoscopePkg);
            if (check5 != null && check5) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tool_item_name_endoscope, R.drawable.extension_endoscopy, toolsItems);
            }
            // getToolInstallMap must return a HashMap with Boolean values; the three new-energy
            // tools are shown only for a stored true.
            HashMap<String, Object> toolStateMap = (HashMap<String, Object>) newEnergyMap;
            Boolean permVal;
            if ((permVal = (Boolean) toolStateMap.get("com.renvenix.currentclamp")) != null && permVal) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.current_clamp_name, R.drawable.extension_clamp, toolsItems);
            }
            if ((permVal = (Boolean) toolStateMap.get("com.renvenix.xxoscilloscope")) != null && permVal) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.oscilloscope_newenery, R.drawable.extension_oscilloscope_newenery, toolsItems);
            }
            if ((permVal = (Boolean) toolStateMap.get("com.renvenix.multimeter")) != null && permVal) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.tool_item_name_multimeter_newenery, R.drawable.extension_multimeter_newenery, toolsItems);
            }
            Boolean check6 = installedPackages.get(insulationPkg);
            if (check6 != null && check6) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.es200_insulation_common, com.launch.core.R.drawable.es200_insulation, toolsItems);
            }
            this.addGridPage(toolsItems, 1);

            // Pager 3: Upgrade
            ArrayList<OtherSoftItem> upgradeItems = new ArrayList<>();
            upgradeItems.add(new OtherSoftItem(R.string.mall, com.launch.core.R.drawable.newui_mall));
            upgradeItems.add(new OtherSoftItem(com.launch.core.R.string.home_softupdate_text, R.drawable.home_page_upgrade_center));
            this.addGridPage(upgradeItems, 2);

            // Pager 4: Info
            ArrayList<OtherSoftItem> infoItems = new ArrayList<>();
            // Page 3 differs by menu: basic gives info centre and feedback, extended gives find
            // data and find business. Online support is in both.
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
            // Page 4 extras: M station needs support and the extended menu, the CAN analyzer needs
            // product support, and the OBFCM item comes only with the basic menu.
            if (GDApplication.supportsMStation() && !basicMenu) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.m_station, com.launch.core.R.drawable.m_stastion, otherItems);
            }
            otherItems.add(new OtherSoftItem(R.string.mine_vehicle_voltage, com.launch.core.R.drawable.vehicle_voltage));
            otherItems.add(new OtherSoftItem(R.string.obd_pin_check, com.launch.core.R.drawable.pin_detection));
            otherItems.add(new OtherSoftItem(R.string.setting_onekey_clear_txt, com.launch.core.R.drawable.software_clear));
            otherItems.add(new OtherSoftItem(R.string.mine_firmware_fix, com.launch.core.R.drawable.firmware_recovery));
            if (AppUtils.supportsCanAnalyzer(context)) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.can_analyzer, R.drawable.can_analyzer, otherItems);
            }
            if (basicMenu) {
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.str_obfcm_diagnostic, com.launch.core.R.drawable.pin_detection, otherItems);
            }
            this.addGridPage(otherItems, 4);

            // Pager 6: User
            ArrayList<OtherSoftItem> userItems = new ArrayList<>();
            // Page 5: personal centre always, and three business items only in the extended menu.
            abbi.io.abbisdk.r0_2.addOtherSoftItem(com.launch.core.R.string.personal_center, R.drawable.home_page_personal, userItems);
            if (!basicMenu) {
                userItems.add(new OtherSoftItem(R.string.customer_management, com.launch.core.R.drawable.customer_management));
                userItems.add(new OtherSoftItem(R.string.new_energy_station, com.launch.core.R.drawable.new_energy_station));
                abbi.io.abbisdk.r0_2.addOtherSoftItem(R.string.flash_data_management, com.launch.core.R.drawable.ai_quick_diag_icon, userItems);
            }
            this.addGridPage(userItems, 5);

            // The 2023 layout uses HomeAllPagerAdapter and, unlike the older layout, calls neither
            // setTabsReady nor adjustGridColumns.
            HomeAllPagerAdapter pagerAdapter = new HomeAllPagerAdapter(viewCache, hpan);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);
            if (targetIndex != -1) {
                viewPager.setCurrentItem(targetIndex);
            }
        } else {
            // Older layout: personal items go through setupListPage at key 0 only when the list is
            // not empty; then the function page goes to key 1 and the toolbox to key 2.
            List<OtherSoftItem> personalItems = hpan.buildPersonalItems();
            if (personalItems.size() > 0) {
                Objects.requireNonNull(personalItems.get(0));
                setupListPage(personalItems, true, false);
            }

            List<OtherSoftItem> infoItems = hpan.buildInfoItems();
            List<OtherSoftItem> toolsItems = hpan.buildToolItems();

            tabStrip.setVisibility(android.view.View.VISIBLE);
            addFunctionPage(infoItems);
            addToolboxPage(toolsItems, true);

            HomePagerAdapter pagerAdapter = new HomePagerAdapter(viewCache, hpan);
            viewPager.setAdapter(pagerAdapter);
            tabStrip.setViewPager(viewPager);

            hpan.setTabsReady(true);
            adjustGridColumns();
        }
    }

    /**
     * Normal constructor: activity and context become the same object, the shared DeviceIdUtil
     * handler is taken over, sInstance is claimed if free, and a GPS check starts with a
     * DownloadCallback for this instance.
     */
    public HomeFragment2(final BaseActivity activity) {
        this.activity = activity;
        this.context = (Context) activity;
        PreferenceHelper.getInstance((Context) activity).getBoolean("enable_Toolbox", false);
        homeLogic = DeviceIdUtil.getInstance(activity);
        homeLogic.handler = messageHandler;
        if (HomeFragment2.sInstance == null) {
            HomeFragment2.sInstance = this;
        }
        GpsChecker.getInstance().check(activity, new DownloadCallback(this));
    }

    public final void openFlowInformation() {
        // After login, a stored SIM_SEARCH_ADDRESS opens in the web view. Without it the SIM ICCID
        // is logged and the stored tip, or a fallback string, is shown. Usage is reported only
        // after login.
        if (LoginHelper.requireLogin(context, 1)) {
            String address = PreferenceHelper.getInstance(context).getStringOrDefault("SIM_SEARCH_ADDRESS", "");
            String tips = PreferenceHelper.getInstance(context).getStringOrDefault("SIM_SEARCH_TIPS", "");
            if (androidx.appcompat.app.v_2.isNullOrEmpty(address)) {
                AppLogger.info(abbi.io.abbisdk.b0_2.builderOf("\u672c\u673a\u5361\u53f7\uff1a").append(SimIccidReader.getIccid(context)).toString());
                ToastUtils.showText(context, androidx.appcompat.app.v_2.isNullOrEmpty(tips) ? context.getString(R.string.vedio_not_support) : tips);
            } else {
                NormalWebActivity.startWebPageWithFlag(context, address, context.getString(R.string.flow_information), false);
            }
            UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "\u6d41\u91cf\u4fe1\u606f");
        }
    }

    public final void addFunctionPage(final List list) {
        // Always stored at key 1, replacing any earlier function page, and kept in gridSecondary
        // for resizing and refreshing.
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.other_activity_for_padiii_plus, null);
        gridSecondary = relativeLayout.findViewById(R.id.gridView);
        final HomeGridAdapter adapter = new HomeGridAdapter(context);
        adapter.setItems(list);
        gridSecondary.setAdapter(adapter);
        gridSecondary.setOnItemClickListener(new ItemClickListener2(this, adapter));
        viewCache.put(1, relativeLayout);
    }

    public final void addToolboxPage(final List<OtherSoftItem> list, boolean primary) {
        // primary places the page at key 2, otherwise at key 0; the grid is kept in gridLeft.
        final RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.other_activity_for_padiii_plus, null);
        gridLeft = relativeLayout.findViewById(R.id.gridView);
        final HomeGridAdapter adapter = new HomeGridAdapter(context);
        adapter.setItems(list);
        gridLeft.setAdapter(adapter);
        gridLeft.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Passes the tapped item's title id, which handleGridClick matches against tile
                // titles.
                HomeFragment2.this.handleGridClick(adapter.items.get(position).titleRes);
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });
        viewCache.put(primary ? 2 : 0, relativeLayout);
    }

    public final void checkSerialAndStart(final FunctionCodeInfo functionCodeInfo) {
        // Gate order: restricted or offline edition, network, serial, login. When both car and
        // heavy-duty serials are stored and no combined serial settles it, startRemoteCheck
        // decides next through a FunctionResultForwarder. Otherwise the shop opens for the current
        // serial at start index 0.
        if (AppUtils.isRestrictedEdition() || AppUtils.isOfflineEdition(activity)) {
            ToastUtils.showMessage(context, R.string.service_not_available);
            return;
        }
        if (!NetworkUtils.isNetworkAvailable(context)) {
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
            if (!StringUtils.isEmpty(heavydutySerialNo) && !StringUtils.isEmpty(carSerialNo)
                    && (StringUtils.isEmpty(combinedSerialNo) || !carSerialNo.equals(heavydutySerialNo))) {
                DiagnoseController.getInstance().startRemoteCheck(context, new FunctionResultForwarder(this, functionCodeInfo));
                return;
            }
            openShoppingCenter(AppUtils.getSerialNo(context), functionCodeInfo, 0);
        }
    }

    public final boolean checkSerialEmpty(Context context) {
        // Returns true, after a toast, only when all four stored serials are empty; any one of
        // them is enough to go on. The argument context is used both for reading and for the
        // toast.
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
        // Opens the feedback screen and returns its code, 160 or 163.
        return openFeedback(activity);
    }

    public final void loadPersonalCenter() {
        // Reads the home config stored under the locale key followed by OPERATE_HOME; when none is
        // stored, nothing happens.
        final String key = LocaleUtils.getLocaleKey() + "OPERATE_HOME";
        final String homeJson = PreferenceHelper.getInstance(context).getStringOrDefault(key, "");
        if (StringUtils.isEmpty(homeJson)) {
            return;
        }
        try {
            final HomeConfig homeConfig = new Gson().fromJson(homeJson, HomeConfig.class);
            if (homeConfig.getAppFunctionList() != null) {
                // Search order: for each top-level entry, the entry itself and then its direct
                // children are checked before the next entry. The first with a personal_center
                // code and a non-empty function list is opened, and deeper levels are never
                // searched.
                for (int i = 0; i < homeConfig.getAppFunctionList().size(); ++i) {
                    if (homeConfig.getAppFunctionList().get(i).getFunctionCode().contains("personal_center")
                            && homeConfig.getAppFunctionList().get(i).getAppFunctions() != null
                            && homeConfig.getAppFunctionList().get(i).getAppFunctions().size() > 0) {
                        this.openTabulationModules(homeConfig.getAppFunctionList().get(i).getFunctionCode(),
                                homeConfig.getAppFunctionList().get(i).getFunctionName(),
                                homeConfig.getAppFunctionList().get(i).getAppFunctions(), "");
                        return;
                    }
                    if (homeConfig.getAppFunctionList().get(i).getAppFunctions() != null
                            && homeConfig.getAppFunctionList().get(i).getAppFunctions().size() > 0) {
                        for (int j = 0; j < homeConfig.getAppFunctionList().get(i).getAppFunctions().size(); ++j) {
                            if (homeConfig.getAppFunctionList().get(i).getAppFunctions().get(j)
                                    .getFunctionCode().contains("personal_center")
                                    && homeConfig.getAppFunctionList().get(i).getAppFunctions()
                                    .get(j).getAppFunctions() != null
                                    && homeConfig.getAppFunctionList().get(i).getAppFunctions()
                                    .get(j).getAppFunctions().size() > 0) {
                                this.openTabulationModules(homeConfig.getAppFunctionList().get(i).getAppFunctions().get(j)
                                                .getFunctionCode(),
                                        homeConfig.getAppFunctionList().get(i).getAppFunctions()
                                                .get(j).getFunctionName(),
                                        homeConfig.getAppFunctionList().get(i).getAppFunctions()
                                                .get(j).getAppFunctions(), "");
                                return;
                            }
                        }
                    }
                }
            }
        } catch (Exception ex) {
            // Parse errors and null fields met in the loop end here and leave the screen
            // unchanged.
            ex.printStackTrace();
        }
    }

    public final int resolveCode(final boolean b) {
        return checkAndStartDiagnose(b, 0);
    }

    public final void setColumnCount(final int numColumns) {
        // The count goes both to the adapter, where getView sizes each tile from it, and to the
        // GridView, so tile widths match the number of columns per row.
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
     * Passes the offline and discontinued gates, then enters GUARD_THEFT directly once the
     * disclaimer has been accepted, or after acceptance in the dialog. Usage is reported whether
     * or not the user agrees.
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

    public final boolean showRemainingUsageTip(final int n) {
        // Returns true only when it showed the dialog; callers then stop, and the dialog's trial
        // button runs the action chosen by n.
        if (GDApplication.mrAdaptation) {
            return false;
        }
        AppLogger.debug("yhx", "showAppUsageNumTip enter.");
        // Applies only with the CN country code and when no loginInfo.dat exists under the
        // ClickTracker path.
        if (LocaleUtils.getCountryCode().equalsIgnoreCase("CN")) {
            final String str = ClickTracker.buildPath(new StringBuilder(), "loginInfo.dat");
            final File file = new File(str);
            AppLogger.debug("yhx", abbi.io.abbisdk.b0_2.builderOf("loginInfoFile.exists=").append(file.exists()).toString());
            if (!file.exists()) {
                // The remaining count starts at 10. A missing counter file is created holding 10,
                // and a stored value that cannot be parsed, or is absent, also leaves 10.
                int intValue = 10;
                final String str2 = ClickTracker.buildPath(new StringBuilder(), "appRestUsageNum.dat");
                if (!abbi.io.abbisdk.s0_2.fileExists(str2)) {
                    final HashMap<String, String> hashMap = new HashMap<String, String>();
                    hashMap.put("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570", String.valueOf(10));
                    UsageCounter.save(hashMap);
                } else {
                    final HashMap<String, String> load = UsageCounter.load();
                    try {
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
                // Cancelable and the trial button both depend on intValue > 0, so at 0 the dialog
                // cannot be cancelled and only login remains. This method only reads or
                // initialises the count.
                if (intValue > 0) {
                    this.confirmDialog.setThirdButton(R.string.start_trial, new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public final void onClick(final View view) {
                            // n picks the action: 0 diagnosis, 1 traditional diagnosis, 2 truck
                            // reset, 3 small-car special functions, 4 online programming, 5 and 6
                            // battery-test variants, 7 HD calibration, 8 red card brushing; other
                            // values do nothing. The targets do not call this method again, so the
                            // dialog does not reopen.
                            switch (n) {
                                case 0: {
                                    // Case 0 starts with skipChecks false in simplified mode and
                                    // true otherwise.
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
                                    // Simplified mode runs traditional diagnosis with code "3";
                                    // otherwise the anti-theft disclaimer flow runs.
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
                                    openHdCalibration();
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
                this.confirmDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public final void onCancel(final DialogInterface dialogInterface) {
                        // Cancelling dismisses the dialog and drops the reference held in
                        // confirmDialog.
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

    public final boolean isTrialExpired() {
        // Tracks how long a product that needs online checks has been without network. It returns
        // true only when checkNetworkExpiry reports more than 30 days; every other path returns
        // false.
        if (NetworkUtils.needsOnlineCheck(context)) {
            final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            final String onlineTime = FileUtils.readFile(PathUtils.getSerialDir(context, serialNo), "online_time");
            final String offlineTime = FileUtils.readFile(PathUtils.getSerialDir(context, serialNo), "offline_time");
            // Offline: elapsed time is measured from offline_time, or from online_time when only
            // that exists. An offline_time that cannot be parsed returns false.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                if (!StringUtils.isEmpty(offlineTime)) {
                    try {
                        final long currentTimeMillis = System.currentTimeMillis();
                        // Example: an offline_time written 10 days ago gives 864,000,000 ms,
                        // inside the 7 to 14 day band, so the first reminder shows once and false
                        // is returned.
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
                // Reached with no stored times, or after an online_time that could not be parsed:
                // offline_time is set to now, which starts the count.
                FileUtils.writeFile(String.valueOf(System.currentTimeMillis()).getBytes(), PathUtils.getSerialDir(context, serialNo), "offline_time");
            } else {
                // Online: the reminder flags are reset and both times set to now, so the next
                // offline spell counts from this moment.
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

    /**
     * Strips everything except digits and dots, splits on dots, and compares part by part as
     * numbers, treating missing parts as 0. Example: V8.10 against 8.9.7 compares 8 = 8, then 10 >
     * 9, and returns 1; 1.0 against 1 returns 0. A null current version counts as all zeros.
     */
    private static int compareVersions(String newVersion, String currentVersion) {
        String[] a = newVersion.replaceAll("[^0-9.]", "").split("\\.");
        String[] b = currentVersion == null ? new String[0] : currentVersion.replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            // Empty parts, as in 1..2, count as 0; a part too long for a long throws
            // NumberFormatException to the caller.
            long x = i < a.length && !a[i].isEmpty() ? Long.parseLong(a[i]) : 0L;
            long y = i < b.length && !b[i].isEmpty() ? Long.parseLong(b[i]) : 0L;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Opens a fixed login page in the web view with the function info attached, then reports
     * usage.
     */
    public final void openAlldataWeb(Context context, FunctionCodeInfo functionCodeInfo) {
        AppLogger.log("enter H5URL\uff1ahttps://app.alldata.com/alldata/user/login");
        NormalWebActivity.startWebPage(context, "https://app.alldata.com/alldata/user/login", "ALLDATA", true, functionCodeInfo);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "ALLDATA");
    }

    public final void openDefaultPage() {
        // Opens the tire-pressure tool, version 0, from this instance's activity, the same as
        // openShortcutPage.
        openTirePressureGun(activity, 0);
    }

    public final void startOnlineDiagnosis() {
        // launchSession(true, 20): when the smart path applies, startDiagnose launches with 4880.
        DiagnoseController.getInstance();
        this.launchSession(true, 20);
    }

    public final int startDiagnose(final Activity activity, final boolean b, final int n) {
        // A second start within 800 ms is dropped, using the fixed key 2321; then the
        // discontinued, serial and network gates run. Each of them returns -1 when it stops the
        // start.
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
        // Unless n is 30, the plain launch (mode 0) is used when smart diagnosis or quick check is
        // unsupported or b is false. Slots 80 and 90 then launch on MainActivity's current child
        // when hosted there.
        if (30 != n && (!VehicleDiagnoseHelper.supportsSmartDiagnose(activity) || !AppUtils.isQuickCheckSupported() || !b)) {
            if ((n == 80 || n == 90) && activity.getParent() instanceof MainActivity) {
                g.launchDiagnose(((MainActivity) activity.getParent()).getCurrentActivity(), 0, 0, n);
            } else {
                g.launchDiagnose(activity, 0, 0, n);
            }
        } else if (!g.isDiagType(DiagnoseController.diagnoseFragmentName)) {
            // Smart path: if the controller is not already on the diagnose fragment, it launches
            // in mode 1 with 4873, or 4880 for n 20 and 4881 for n 30; otherwise a plain launch
            // follows. Example: startSession calls launchSession(true, 30), giving
            // launchDiagnose(activity, 1, 4881, 30).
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
        // The usage label depends only on whether n is 30.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo((Context) activity), n == 30 ? "\u4e91\u8bca\u8f66" : "\u667a\u80fd\u8bca\u65ad");
        return 160;
    }

    public final void openXhorseApp(Context context) {
        // Starts the external app's home activity by explicit component, with the stored
        // web_theme_color as its theme extra. A null context does nothing.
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
        // Type 4 ties the dialog's trial button to openOnlineProgramming.
        if (showRemainingUsageTip(4)) {
            return;
        }
        openOnlineProgramming();
    }

    public final void openVehicleVoltage(final FunctionCodeInfo functionCodeInfo) {
        // The function code and activity type are attached only when info is given.
        final Intent intent = new Intent(context, VehicleVoltageActivity.class);
        if (functionCodeInfo != null) {
            intent.putExtra("functionCode", functionCodeInfo.getFunctionCode());
            intent.putExtra("activityType", functionCodeInfo.getActivityType());
        }
        context.startActivity(intent);
    }

    @Override
    public final Object doInBackground(final int n) throws RequestException {
        // Only request 4883 does work: it asks RemoteUploader about a software upgrade for the
        // stored serial, and onSuccess reads the returned value as a Boolean. Any other id returns
        // null.
        if (n == 4883) {
            final String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
            return new RemoteUploader(context).checkSoftUpgrade(serialNo);
        }
        return null;
    }

    @Override
    public final void onFailure(final int n, final int n2, final Object o) {
        // The loading dialog is always dismissed. -400 shows network unavailable, -999 and -200
        // show a network error, and any other code stays silent.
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

    public final void openWebPage(final String s, final String s2) {
        // s is the title and s2 a URL template that UrlUtils.formatUrl fills; context must be a
        // BaseActivity.
        if (!NetworkUtils.isNetworkAvailable(context)) {
            ToastUtils.showToast(context, R.string.common_network_unavailable);
            return;
        }
        final String formatUrl = UrlUtils.formatUrl((BaseActivity) context, s2);
        AppLogger.log(abbi.io.abbisdk.d0_2.concat("enter H5URL\uff1a", formatUrl));
        NormalWebActivity.startWebPageCompat(context, formatUrl, s);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), s);
    }

    public final void openWorkOrder(String str) {
        // Clears the controller's session and current-vehicle fields before starting, so the work
        // order does not carry over an earlier diagnosis.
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

    /**
     * The plate scanned for the smart diagnosis started from here: with a plate the vehicle of
     * the plate is diagnosed, without one the smart diagnosis starts on its own.
     */
    public final void onPlateScanned(String plate) {
        if (TextUtils.isEmpty(plate)) {
            DiagnoseController.getInstance().enterDiagByName(activity, DiagnoseController.diagnoseFragmentName);
        } else {
            DiagnoseController.getInstance().queryVehicleAndEnter(activity, plate, 0, null);
        }
    }

    public final void openShortcutPage() {
        openTirePressureGun(activity, 0);
    }

    public final void showWarningDialog() {
        // Neutral builds remove the brand model name from the warning text. Agreeing opens web
        // remote or IM depending on isWebRemoteEnabled; declining only closes the dialog.
        String warningTitle = context.getString(R.string.warning);
        String warningMessage = context.getString(R.string.techtotech_warning);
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
                        activity.startMainSubActivity(
                                AppUtils.isWebRemoteEnabled() ? WebRemoteActivity.class : IMActivity.class,
                                null
                        );
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                }
        );
        dialog.setSecondButton(R.string.decline, true, null);
        dialog.show();
    }

    public final boolean showDiscontinuedIfNeeded() {
        // Returns true after showing the notice when diagnosis is stopped for this product;
        // callers return at once on true.
        if (AppUtils.isDiagnoseStopped(context)) {
            new DismissableDialog(context).showTitleAndMessage(
                    R.string.dialog_title_default,
                    R.string.discontinue_use_diagnose
            );
            return true;
        }
        return false;
    }

    public final void openUpgrade() {
        // If UpgradeActivity is already hosted and has no download fragment, MainActivity switches
        // to it; refreshUpgrade then starts it in every case. activity's parent must be a
        // MainActivity.
        final Activity actLocal = ((MainActivity) activity.getParent()).getLocalActivityManager().getActivity("UpgradeActivity");
        if (actLocal != null) {
            UpgradeDownloadFragment mFragment = (UpgradeDownloadFragment) ((FragmentActivity) actLocal).getSupportFragmentManager().findFragmentByTag(UpgradeDownloadFragment.class.getName());
            if (mFragment == null) {
                ((MainActivity) activity.getParent()).switchToActivity(UpgradeActivity.class);
            }
        }
        refreshUpgrade();
    }

    /**
     * Grid adapter for home tiles. Each view is a square sized from the screen or window width and
     * the column count, with icon, title and optional markers taken from each OtherSoftItem.
     */
    public static final class HomeGridAdapter extends BaseAdapter {
        public final Context context;
        public List<OtherSoftItem> items;
        public final RelativeLayout.LayoutParams itemLayoutParams;
        /**
         * Set by setColumnCount; the default of 5 matches the reset that actionReceiver applies
         * when leaving window mode.
         */
        public int columns = 5;

        public HomeGridAdapter(Context context) {
            this.context = context;
            this.itemLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            this.itemLayoutParams.setMargins(0, 0, 0, 0);
        }

        public final void setItems(List<OtherSoftItem> items) {
            this.items = items;
            notifyDataSetChanged();
        }

        @Override
        public final int getCount() {
            // A null list shows an empty grid.
            return items != null ? items.size() : 0;
        }

        @Override
        public final Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public final long getItemId(int position) {
            return position;
        }

        @SuppressLint("NewApi")
        @Override
        public final View getView(int position, View convertView, ViewGroup parent) {
            // convertView is reused when given, and only a null one is inflated.
            OtherSoftItem item = items.get(position);
            if (convertView == null) {
                convertView = LayoutInflater.from(context)
                        .inflate(R.layout.home_page_item_other, null);
            }
            RelativeLayout container = convertView.findViewById(abbi.io.abbisdk.R.id.container);
            RelativeLayout onlyIconArea = convertView.findViewById(R.id.only_icon_area);
            RelativeLayout iconArea = convertView.findViewById(R.id.icon_area);
            TextView text = convertView.findViewById(androidx.core.R.id.text);
            TextView tipNum = convertView.findViewById(R.id.tip_num);
            ImageView icon = convertView.findViewById(androidx.core.R.id.icon);
            ImageView newIcon = convertView.findViewById(R.id.new_icon);
            ImageView onlyIcon = convertView.findViewById(R.id.only_icon);
            TextView newRePrice = convertView.findViewById(R.id.tip_num);
            ImageView otherBg = convertView.findViewById(R.id.other_bg);

            text.setLineSpacing(text.getLineSpacingExtra(), 0.8f);
            text.setGravity(Gravity.CENTER);
            if (AppUtils.isLargeScreenStyle() || AppUtils.isWideScreenStyle()) {
                text.setPadding(0, 10, 0, 10);
            } else {
                text.setPadding(0, 0, 0, 0);
            }

            if (AppUtils.isDarkTheme(context)) {
                text.setTextColor(Color.WHITE);
            }

            // The new marker follows the item's isNew field.
            newIcon.setVisibility(item.isNew ? View.VISIBLE : View.GONE);

            int numColumns = this.columns;
            int spacing;
            // Spacing comes from the item-margin dimension converted to pixels, or is 30 on the
            // euro V3 build.
            spacing = DensityUtils.toPx(NetworkUtils.getDimension(this.context, R.dimen.home_page_item_margin));
            if (GDApplication.eurodiagV3) {
                spacing = 30;
            }

            int padding;
            // Side padding is 30 on euro V3, else 10; it becomes 40 on large pads with wide
            // margins and 20 on mini models, the last matching check winning.
            padding = GDApplication.eurodiagV3 ? 30 : 10;
            if (DeviceModelUtils.isLargePadModel() && GDApplication.wideMarginEdition)
                padding = 40;
            if (DeviceModelUtils.isMiniModel())
                padding = 20;

            // In split/multi-window mode the window width is used instead of the screen width
            int screenWidth =0;
            // From Android N on, a BaseActivity not at 100% window width uses its title width
            // instead of the screen width.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N&& context instanceof BaseActivity){
                final int mos = ((BaseActivity) context).getWindowPercent();
                if (mos != 100) {
                    screenWidth=((BaseActivity) context).getTitleWidth();
                }
            }
            if (screenWidth == 0){
                screenWidth = DensityUtils.getScreenSize((Activity) context)[0];
            }
            // Example: width 1280, padding 10, spacing 16 and 5 columns give (1280 - 20 - 64) / 5
            // = 239 pixels per side, integer division dropping the remainder.
            int itemSize = (screenWidth - padding * 2 - spacing * (numColumns - 1)) / numColumns;

            container.setLayoutParams(new RelativeLayout.LayoutParams(itemSize, itemSize));
            otherBg.setBackgroundResource(AppUtils.getThemeResId(context, R.attr.backgroud_homepage_item));
            otherBg.setLayoutParams(itemLayoutParams);

            if (tipNum != null) {
                // The flag turns on a 20 by 20 marker with 10-pixel top and right margins; without
                // it the marker is hidden.
                if (item.flag) {
                    ViewGroup.MarginLayoutParams layoutParams = LayoutParamsFactory.createWithRule(20, 20, 11, -1);
                    layoutParams.setMargins(0, 10, 10, 0);
                    tipNum.setBackgroundResource(R.drawable.rec);
                    tipNum.setLayoutParams(layoutParams);
                    tipNum.setVisibility(View.VISIBLE);
                } else {
                    tipNum.setVisibility(View.GONE);
                }
            }
            if (!item.flag) {
                newRePrice.setVisibility(View.GONE);
            }

            // A title id of 0 switches the tile to the icon-only area.
            if (item.titleRes == 0) {
                onlyIcon.setImageResource(item.iconRes);
                onlyIconArea.setVisibility(View.VISIBLE);
                iconArea.setVisibility(View.GONE);
            } else {
                onlyIconArea.setVisibility(View.GONE);
                iconArea.setVisibility(View.VISIBLE);
            }

            // Icon tint: two euro icons keep their own colours; euro themes tint every other icon
            // dark grey except the report icon; dark theme tints white; otherwise the filter is
            // not changed here.
            if (item.iconRes == R.drawable.home_page_personal_euro
                    || item.iconRes == R.drawable.tools_file_manager_euro) {
                icon.clearColorFilter();
            } else if (GDApplication.europadvProject || GDApplication.europro5
                    || AppUtils.isEuroTheme(context) || AppUtils.isEuroLightTheme(context)) {
                if (item.iconRes == com.launch.core.R.drawable.home_page_report_euro) {
                    icon.clearColorFilter();
                } else {
                    icon.setColorFilter(Color.parseColor("#3a3b3d"));
                }
            } else if (AppUtils.isDarkTheme(context)) {
                icon.setColorFilter(Color.parseColor("#FFFFFF"));
            }

            if (GDApplication.pros2ChinaEdition) {
                text.setTextSize(18.0f);
            }

            // On HD Pro builds, items of type 1 load their picture from picURL through Universal
            // Image Loader and take their text from sName; all other items use resources.
            if (GDApplication.hdProProject && item.type == 1) {
                com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(item.picURL, icon);
                if (item.titleRes != 0) {
                    text.setText(item.sName);
                }
            } else {
                icon.setImageResource(item.iconRes);
                if (item.titleRes != 0) {
                    if (GDApplication.eurodiagV3) {
                        text.setText(context.getString(item.titleRes).toUpperCase());
                        text.setTypeface(Typeface.DEFAULT);
                    } else {
                        text.setText(context.getString(item.titleRes));
                    }
                }
            }

            // Mini builds shrink titles longer than 25 characters to 17 sp, the China S2 edition
            // keeps its 18 sp, and all others use the dimension value.
            if (GDApplication.proMini && text.getText().toString().length() > 25) {
                text.setTextSize(17.0f);
            } else if (!GDApplication.pros2ChinaEdition) {
                text.setTextSize(NetworkUtils.getDimension(context, R.dimen.home_page_item_text_sp));
            }

            return convertView;
        }
    }

    // Shows the no-network reminder for the elapsed period; returns true once past 30 days
    public final boolean checkNetworkExpiry(Long dueData, Long mSysTimestamp) {
        // dueData is the current time and mSysTimestamp the stored time, so their difference is
        // the time spent offline. Bands: over 7 up to 14 days shows the 7-day notice once, over 14
        // up to 21 the 14-day notice once, over 21 up to 30 a daily notice, and beyond 30 a
        // blocking notice with true.
        if ((dueData - mSysTimestamp) <= FOURTEEN_DAYS && (dueData - mSysTimestamp) > SEVEN_DAYS) {
            // day5_notice becomes "1" after showing, and isTrialExpired resets it to "0" when
            // online, so this notice shows once per offline spell.
            if ("0".equals(PreferenceHelper.getInstance(context).getString("day5_notice", "0"))) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new MessageDialog(context, R.string.no_network_7_day);
                currentDialog.setSecondButton(R.string.common_cancel, true, null);
                currentDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        // Confirm opens the pad settings tool when the launcher is visible,
                        // otherwise the system Wi-Fi settings.
                        if (GDApplication.isLauncherVisible()) {
                            openPadSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                currentDialog.setCancelable(false);
                if (!currentDialog.isShowing()) {
                    currentDialog.show();
                }
                PreferenceHelper.getInstance(context).putString("day5_notice", "1");
            }
        } else if ((dueData - mSysTimestamp) <= TWENTY_ONE_DAYS && (dueData - mSysTimestamp) > FOURTEEN_DAYS) {
            if ("0".equals(PreferenceHelper.getInstance(context).getString("day10_notice", "0"))) {
                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                currentDialog = new MessageDialog(context, R.string.no_network_14_day);
                currentDialog.setSecondButton(R.string.common_cancel, true, null);
                currentDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (GDApplication.isLauncherVisible()) {
                            openPadSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                currentDialog.setCancelable(false);
                if (!currentDialog.isShowing()) {
                    currentDialog.show();
                }
                PreferenceHelper.getInstance(context).putString("day10_notice", "1");
            }
        } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > TWENTY_ONE_DAYS) {
            String pre_time = PreferenceHelper.getInstance(context).getString("close_dialog_time_15day", "");
            // Shown again only when no earlier showing is stored or the last one is more than 24
            // hours (86,400,000 ms) old.
            if (StringUtils.isEmpty(pre_time) || (System.currentTimeMillis() - Long.parseLong(pre_time)) > 24 * 60 * 60 * 1000) {
                // day counts whole days offline from 21 to 29, in bands 86,400,000 ms wide.
                // Example: 23.5 days is 2,030,400,000 ms, between 1,987,200,000 and 2,073,600,000,
                // giving 23.
                int day = 21;
                if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > TWENTY_ONE_DAYS && (dueData - mSysTimestamp) < 1900800000L) {
                    day = 21;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 1900800000L && (dueData - mSysTimestamp) < 1987200000L) {
                    day = 22;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 1987200000L && (dueData - mSysTimestamp) < 2073600000L) {
                    day = 23;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2073600000L && (dueData - mSysTimestamp) < 2160000000L) {
                    day = 24;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2160000000L && (dueData - mSysTimestamp) < 2246400000L) {
                    day = 25;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2246400000L && (dueData - mSysTimestamp) < 2332800000L) {
                    day = 26;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2332800000L && (dueData - mSysTimestamp) < 2419200000L) {
                    day = 27;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2419200000L && (dueData - mSysTimestamp) < 2505600000L) {
                    day = 28;
                } else if ((dueData - mSysTimestamp) <= THIRTY_DAYS && (dueData - mSysTimestamp) > 2505600000L && (dueData - mSysTimestamp) < THIRTY_DAYS) {
                    day = 29;
                }

                if (currentDialog != null && currentDialog.isShowing()) {
                    currentDialog.dismiss();
                }
                // The day number fills the format string of the daily notice.
                currentDialog = new MessageDialog(context, String.format(context.getString(R.string.no_network_21_everyday), day + ""));
                currentDialog.setSecondButton(R.string.common_cancel, true, null);
                currentDialog.setFirstButton(R.string.common_confirm, true, new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (GDApplication.isLauncherVisible()) {
                            openPadSettings();
                        } else {
                            context.startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
                        }
                    }
                });
                currentDialog.setCancelable(false);
                if (!currentDialog.isShowing()) {
                    currentDialog.show();
                }
                // Saves the showing time that gates the next daily notice.
                PreferenceHelper.getInstance(context).putString("close_dialog_time_15day", String.valueOf(System.currentTimeMillis()));
            }
        } else if ((dueData - mSysTimestamp) > THIRTY_DAYS) {
            // Past 30 days a marker file is written to the config path on every call, and the
            // notice shows each time rather than once.
            FileUtils.writeFile("true".getBytes(), PathUtils.getConfigPath(), "close_dialog_time_30day");
            if (currentDialog != null && currentDialog.isShowing()) {
                currentDialog.dismiss();
            }
            currentDialog = new MessageDialog(context, R.string.no_network_30_day);
            currentDialog.setSecondButton(R.string.common_cancel, true, new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    // Cancelling from the car icon screen closes it through its MainActivity
                    // parent and returns to the main page.
                    if (context instanceof CarIconActivity) {
                        ((MainActivity) ((CarIconActivity) context).getParent())
                                .closeChildActivity(CarIconActivity.class);
                        ((MainActivity) ((CarIconActivity) context).getParent()).showMainPage();
                    }

                }
            });
            currentDialog.setFirstButton(
                    R.string.common_confirm,
                    true,
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (GDApplication.isLauncherVisible()) {
                                openPadSettings();
                            } else {
                                context.startActivity(
                                        new Intent(Settings.ACTION_WIFI_SETTINGS));
                            }
                        }
                    });
            currentDialog.setCancelable(false);
            if (!currentDialog.isShowing()) {
                currentDialog.show();
            }

            // Only this band returns true, which makes isTrialExpired stop the calling launcher.
            return true;
        }
        return false;
    }

    public final void startSession() {
        if (this.isTrialExpired()) return;

        if (DeviceUtils.hasFeature(6)) {
            DeviceUtils.hasFeature(9);
        }
        // useXWalk is set on DiagnoseFlags before the session starts with skipChecks true and slot
        // 30.
        DiagnoseFlags.useXWalk = true;
        DiagnoseController.getInstance();
        launchSession(true, 30);
    }

    public final int launchSession(boolean b, int f) {
        // Always uses this instance's activity; startDiagnose returns -1 or 160.
        return this.startDiagnose(this.activity, b, f);
    }
}
