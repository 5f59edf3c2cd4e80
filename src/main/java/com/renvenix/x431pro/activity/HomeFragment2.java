package com.renvenix.x431pro.activity;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;
import com.renvenix.newgolo.manager.GoloLightManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import java.util.ArrayList;

/**
 * This class holds the home-screen state and the broadcast handling for the home page. The first
 * instance created is kept as sInstance.
 */
public final class HomeFragment2 implements callback.ResultCallback {

    public final BaseActivity activity;
    public final Context context;

    public PagerSlidingTabStripOther tabStrip;

    // Pages of the view pager, keyed by tab index
    public SparseArray<View> viewCache;

    public static boolean isAdFetched;
    public HomeMenuBinder adapterHolder;
    public GridView diagnoseGrid;
    public GridView gridSecondary;
    public GridView gridTertiary;
    public GridView gridQuaternary;

    public HomeGridAdapter gridAdapter;

    public final app.util5.DeviceIdUtil homeLogic;
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this object. The
     * constructor installs it on the shared DeviceIdUtil, so that component's messages arrive here
     * on that thread. Only msg.what is forwarded; arg fields and obj are dropped.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(android.os.Message msg) {
            app.util5.DeviceIdUtil.dispatchMessage(HomeFragment2.this.context, msg.what);
        }
    };

    public static boolean isApkVersionFetched;
    public static HomeFragment2 sInstance;

    public app.dialog.MessageDialog confirmDialog;

    public location.LocationInfo dataManager;

    public MyViewPager viewPager;
    public RecyclerView recyclerView;
    public RelativeLayout containerLayout;

    public ArrayList itemList;

    public app.dialog.MessageDialog currentDialog;

    public app.dialog.LatestMessageDialog dialogHelper;

    public String cachedTitle;
    public String currentTitle;

    // Merchant callbacks
    public com.renvenix.x431pro.activity.MerchantBindCallback merchantBindCallback = new com.renvenix.x431pro.activity.MerchantBindCallback() {

        @Override
        public final void onContinue() {
            app.diagnose4.DiagnoseController.getInstance().enterDiagModule(HomeFragment2.this.activity, "IMMO_PROG", 0, null);
        }

        @Override
        public final void onBindResult(vehicle.pridator.PridatorVerifyResponse response) {
            if (response != null) {
                if (response.isBindInfoSuccess()) {
                    // getData() is dereferenced only after success is reported, and the expiry
                    // check comes before any success action.
                    if (nastfhelper.PridatorHelper.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        app.common.toast.ToastUtils.showSuccess(HomeFragment2.this.context, R.string.regist_merchant_bind_succese);
                        // The login dialog gets this same callback, so the following verification
                        // result returns to onVerifyResult below.
                        nastfhelper.PridatorHelper.showPridatorLoginDialog(HomeFragment2.this.activity, this);
                    }
                } else {
                    Resources res1 = HomeFragment2.this.context.getResources();
                    int bs;
                    bs = R.string.regist_merchant_bind_failed;
                    String errMsg;
                    // The server message is appended directly to the resource text with no
                    // separator; a null message appends the text "null".
                    errMsg = res1.getString(bs) + response.getErrorMsg();
                    app.util5.DialogManager.getInstance().showDialogTitled(HomeFragment2.this.context, errMsg, R.string.dialog_title_default, R.string.button_ok, false, null);
                }
            }
        }

        @Override
        public final void onVerifyResult(vehicle.pridator.PridatorVerifyResponse response) {
            if (response != null) {
                if (response.isVerifySuccess()) {
                    if (nastfhelper.PridatorHelper.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        app.diagnose4.DiagnoseController.getInstance().enterDiagModule(HomeFragment2.this.activity, "IMMO_PROG", 0, null);
                    }
                } else {
                    Resources res2 = HomeFragment2.this.context.getResources();
                    int resId;
                    resId = R.string.login_fail;
                    String errMsg;
                    errMsg = res2.getString(resId) + response.getErrorMsg();
                    app.util5.DialogManager.getInstance().showDialogTitled(HomeFragment2.this.context, errMsg, R.string.dialog_title_default, R.string.button_ok, false, null);
                }
            }
        }
    };

    /**
     * This callback has the same flow as merchantBindCallback, except that continuing or a
     * successful verification calls onPridatorVerified instead of entering the module.
     */
    public com.renvenix.x431pro.activity.MerchantBindCallback merchantVerifyCallback = new com.renvenix.x431pro.activity.MerchantBindCallback() {

        @Override
        public final void onContinue() {
            HomeFragment2 home = HomeFragment2.this;
            home.onPridatorVerified(home.context);
        }

        @Override
        public final void onBindResult(vehicle.pridator.PridatorVerifyResponse response) {
            if (response != null) {
                if (response.isBindInfoSuccess()) {
                    if (nastfhelper.PridatorHelper.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        app.common.toast.ToastUtils.showSuccess(HomeFragment2.this.context, R.string.regist_merchant_bind_succese);
                        nastfhelper.PridatorHelper.showPridatorLoginDialog(HomeFragment2.this.activity, this);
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
                    if (nastfhelper.PridatorHelper.isVspIdExpired(response.getData().getExpirationDate())) {
                        app.util5.DialogManager dialogManager = app.util5.DialogManager.getInstance();
                        Context ctx = HomeFragment2.this.context;
                        String msg = ctx.getString(R.string.pridator_vsp_expired);
                        dialogManager.showDialogTitled(ctx, msg, R.string.dialog_title_default, R.string.button_ok, false, null);
                    } else {
                        HomeFragment2 home = HomeFragment2.this;
                        home.onPridatorVerified(home.context);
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
            // The tracking hook runs before the null check, so it also sees null intents.
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) return;
            String action = intent.getAction();
            // Actions are matched case-insensitively, except "home_click", which uses an exact
            // equals.
            if (action.equalsIgnoreCase("android.intent.action.CLOSE_SYSTEM_DIALOGS")) {
                // While the app is inactive, neither the dialog dismissal nor the panel hide
                // happens.
                if (!GDApplication.isAppActive()) return;
                if (GDApplication.isAppActive()) {
                    app.dialog.BaseDialog d = HomeFragment2.this.currentDialog;
                    if (d != null) {
                        d.dismiss();
                    }
                }
                Context ctx = HomeFragment2.this.context;
                if (ctx instanceof HomePageActivityNew) {
                    HomePageActivityNew act = (HomePageActivityNew) ctx;
                    View collapsible = (View) act.findViewById(R.id.other);
                    if (collapsible != null) {
                        LinearLayout layout = (LinearLayout) collapsible;
                        layout.setVisibility(View.GONE);
                    }
                }
            } else if (action.equalsIgnoreCase("AD_INTERNAL_FUNCTION")) {
                // Command names are compared case-insensitively, and the first match wins.
                String cmd = intent.getStringExtra("cmd");
                if ("start_denso_ai_diag".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.startDensoAiDiagnose();
                } else if ("MODULE_AI_DIAG".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openAiDiagnose(true);
                } else if ("MODULE_LOCAL_DIAG".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openLocalDiagnose();
                } else if ("MODULE_RESET".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openReset();
                } else if ("MODULE_UPGRADE".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openUpgrade();
                } else if ("MODULE_MAINTENANCE".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openMaintenance();
                } else if ("MODULE_REMOTE_DIAG".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openRemoteDiagnose();
                } else if ("MODULE_SUPER_REMOTE".equalsIgnoreCase(cmd)) {
                    new app.smartlink.SmartLinkLogic(HomeFragment2.this.activity).startDiagnose();
                } else if ("MODULE_HISTORY".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openHistory(0);
                } else if ("MODULE_FEEDBACK".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openFeedback();
                } else if ("MODULE_FITTING_SEARCH".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openFittingSearch();
                } else if ("MODULE_VEHICLE_COVERAGE".equalsIgnoreCase(cmd)) {
                    TestableModelsActivity.launchFromFunction(HomeFragment2.this.activity);
                    String cc = app.util5.AppUtils.getCurrentSerialNo(HomeFragment2.this.activity);
                    app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(cc, "可测车型");
                } else if ("MODULE_MALL".equalsIgnoreCase(cmd)) {
                    HomeFragment2.this.openMallHome(null);
                } else if (cmd.contains("MALL_TYPE")) {
                    HomeFragment2 fragmentX = HomeFragment2.this;
                    // The mall checks run in a fixed order: service unavailable or blocked shows a
                    // notice; no network shows a toast; a shown mall dialog stops here; a refused
                    // login stops silently.
                    boolean isSplit = app.util5.AppUtils.isMallServiceUnavailable();
                    boolean skip = isSplit || app.util5.AppUtils.isMallServiceBlocked();
                    if (skip) {
                        app.common.toast.ToastUtils.showNotice(fragmentX.context, R.string.service_not_available);
                    } else {
                        boolean networkAvail = common.CommonUtils.isNetworkAvailable(fragmentX.context);
                        if (!networkAvail) {
                            Toast.makeText(fragmentX.context, R.string.common_network_unavailable, Toast.LENGTH_SHORT).show();
                        } else {
                            boolean dialogShown = fragmentX.checkMallDialog(fragmentX.context);
                            if (!dialogShown) {
                                boolean loggedIn = app.common.LoginHelper.requireLogin(fragmentX.context, 1);
                                if (loggedIn) {
                                    settings.PreferenceHelper prefs = settings.PreferenceHelper.getInstance(fragmentX.context);
                                    String carSerial = prefs.getString("carSerialNo");
                                    String heavySerial = prefs.getString("heavydutySerialNo");
                                    String bothSerial = prefs.getString("carAndHeavydutySerialNo");
                                    boolean emptyHeavy = app.util5.StringUtils.isEmpty(heavySerial);
                                    boolean emptyCar = app.util5.StringUtils.isEmpty(carSerial);
                                    boolean emptyCombined = app.util5.StringUtils.isEmpty(bothSerial);
                                    // A serial chooser appears only when both the car and
                                    // heavy-duty serials are set and either no combined serial is
                                    // stored or the two differ. For example, car "A" and heavy "B"
                                    // ask the user to choose. Car "A", heavy "A" and a combined
                                    // serial go straight to the current serial. Car "A", heavy "A"
                                    // and an empty combined serial still ask.
                                    boolean different = !emptyHeavy && !emptyCar && (emptyCombined || !carSerial.equals(heavySerial));
                                    if (different) {
                                        // The original cmd travels with the callback so the serial
                                        // picked by the user can be paired with the same mall
                                        // type.
                                        app.diagnose4.DiagnoseController.getInstance().chooseSerialNo(fragmentX.context, new ForwardingStringCallback(fragmentX, cmd));
                                    } else {
                                        String currentCode = app.util5.AppUtils.getCurrentSerialNo(fragmentX.context);
                                        fragmentX.openMallType(currentCode, cmd);
                                    }
                                }
                            }
                        }
                    }
                }
            } else if (action.equalsIgnoreCase("in_or_out_window")) {
                // A missing extra defaults to false, so an intent without "isWindow" counts as
                // leaving the window and triggers the update.
                boolean isWindow = intent.getBooleanExtra("isWindow", false);
                if (!isWindow) {
                    HomeFragment2.this.updateWindowState(5);
                }
            } else if (action.equalsIgnoreCase("oto_out")) {
                // Any exception in this block skips the remaining steps, including the logout
                // broadcast, but the release call and process exit below always run.
                try {
                    config.AppConfigManager.getInstance().save(HomeFragment2.this.context, "");
                    GoloLightManager.reset();
                    toast.LogRecorder.getInstance().flush();
                    String logContent = "" + toast.LogRecorder.getInstance().getLog();
                    String path = app.util5.PathUtils.getLogPath() + "Golo_" + time.DateFormatter.format("YYYYMMDD_hh") + ".txt";
                    common.CommonUtils.writeFile(path, logContent);
                    Intent logoutIntent = new Intent("com.renvenix.golo.action.seller.pro.logout");
                    HomeFragment2.this.activity.sendBroadcast(logoutIntent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                app.device2.AppCleaner.getInstance().release(HomeFragment2.this.context);
                // System.exit ends the whole process, so the cleanup release must stay before it.
                // Nothing after this branch runs for this broadcast.
                System.exit(0);
            } else if (action.equals("home_click")) {
                // The home title is rebuilt only when the product does not keep its own title and
                // the layout is not compact. The panel is then hidden and the menu button's
                // visibility is reset either way.
                Context ctx = HomeFragment2.this.context;
                if (ctx instanceof HomePageActivityNew) {
                    HomePageActivityNew act = (HomePageActivityNew) ctx;
                    LinearLayout importantLayout = act.findViewById(R.id.other);
                    if (importantLayout != null) {
                        boolean keepsTitle = app.util5.AppUtils.keepsHomeTitle(HomeFragment2.this.context);
                        if (!keepsTitle) {
                            boolean isCompact = common.CommonUtils.isCompactLayout(HomeFragment2.this.context);
                            if (!isCompact) {
                                String baseName = app.util5.ProductNameUtil.getProductName(HomeFragment2.this.context);
                                String versionName;
                                try {
                                    PackageManager pm = HomeFragment2.this.context.getPackageManager();
                                    String pkgName = HomeFragment2.this.context.getPackageName();
                                    PackageInfo pi = pm.getPackageInfo(pkgName, 0);
                                    versionName = pi.versionName;
                                } catch (PackageManager.NameNotFoundException e) {
                                    e.printStackTrace();
                                    // On a failed lookup the version becomes empty, so the title
                                    // still gets the version suffix with nothing after it.
                                    versionName = "";
                                }
                                // Title priority: the fixed fault-diagnosis label, then the
                                // app_home_title resource, then the Pro5 variant, then the plain
                                // product name.
                                if (GDApplication.useFaultDiagnosisTitle) {
                                    baseName = "故障诊断";
                                } else if (app.util5.AppUtils.usesAppHomeTitle(HomeFragment2.this.context)) {
                                    Resources res = HomeFragment2.this.context.getResources();
                                    String resName = "app_home_title";
                                    Resources res2 = HomeFragment2.this.context.getResources();
                                    String pkg = HomeFragment2.this.context.getPackageName();
                                    // When usesAppHomeTitle is true, an "app_home_title" string
                                    // resource must exist in this package. getIdentifier returns 0
                                    // for a missing name, and getString(0) throws
                                    // Resources.NotFoundException.
                                    int id = res2.getIdentifier(resName, "string", pkg);
                                    baseName = res.getString(id);
                                } else if (app.util5.AppUtils.isPro5(HomeFragment2.this.context)) {
                                    baseName = abbi.io.abbisdk.d0_2.d(baseName, " Pro5");
                                }
                                if (!GDApplication.hideVersionTitle) {
                                    baseName = abbi.io.abbisdk.q0_2.f(baseName, " V", versionName);
                                } else {
                                    baseName = "";
                                }
                                act.setHomeTitle(baseName);
                            }
                        }
                        importantLayout.setVisibility(View.GONE);
                        boolean faultDiagnosisTitle = GDApplication.useFaultDiagnosisTitle;
                        // The menu button stays as it was under the fault-diagnosis title and is
                        // shown otherwise.
                        if (!faultDiagnosisTitle) {
                            act.setMenuButtonVisible(true);
                        }
                        boolean checkLogin = GDApplication.checkLoginState;
                        boolean loginStateProduct = app.util5.AppUtils.isLoginStateProduct(HomeFragment2.this.context);
                        // When login state is tracked, a stored "1" hides the menu button again
                        // after it was shown above. A missing value defaults to "0", which keeps
                        // it visible.
                        if (checkLogin || loginStateProduct) {
                            settings.PreferenceHelper prefs = settings.PreferenceHelper.getInstance(HomeFragment2.this.context);
                            String loginState = prefs.getString("login_state", "0");
                            if (loginState != null && loginState.equals("1")) {
                                act.setMenuButtonVisible(false);
                            }
                        }
                    }
                }
            } else {
                // onNetworkReady fires on a connectivity change only when an active network is
                // available, connected, and the user is logged in. "login_and_change_serialno"
                // needs only the login check. All other actions are ignored.
                boolean isConnChange = action.equalsIgnoreCase("android.net.conn.CONNECTIVITY_CHANGE");
                if (!isConnChange) {
                    boolean isLoginChangeSerial = action.equalsIgnoreCase("login_and_change_serialno");
                    if (!isLoginChangeSerial) return;
                    boolean canAccess = utils.AccountUtils.isLoggedIn(HomeFragment2.this.context);
                    if (!canAccess) return;
                    app.util5.AppUtils.onNetworkReady();
                } else {
                    // "connectivity" is the value of Context.CONNECTIVITY_SERVICE.
                    ConnectivityManager cm = (ConnectivityManager) HomeFragment2.this.context.getSystemService("connectivity");
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    if (info == null) return;
                    boolean avail = info.isAvailable();
                    if (!avail) return;
                    boolean connected = info.isConnected();
                    if (!connected) return;
                    boolean canAccess = utils.AccountUtils.isLoggedIn(HomeFragment2.this.context);
                    if (!canAccess) return;
                    app.util5.AppUtils.onNetworkReady();
                }
            }
        }
    };

    /**
     * Only the first instance becomes sInstance, and later instances never replace it. Each new
     * instance does replace the handler on the shared DeviceIdUtil, so messages go to the newest
     * instance's context.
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
     * ctx must be an Activity because every branch casts it. USA-region devices open a custom tab
     * or an in-app page depending on the flags; all others get the in-app page. Usage is reported
     * after every branch.
     */
    public static void openProductNews(Context ctx) {
        String url;
        Activity parent;
        String urlTitle;
        boolean isUsa = app.util5.AppUtils.isUsaRegion(ctx);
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
        app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(app.util5.AppUtils.getCurrentSerialNo(ctx), "ProductNews");
    }

    /**
     * The guards run in order: busy, history disabled, remote mode. Usage is reported only when
     * the module is actually entered.
     */
    public final void openHistory(int mode) {
        boolean blocked = isBusy();
        if (blocked) return;
        boolean historyDisabled = app.util5.AppUtils.isHistoryDisabled(this.context);
        if (historyDisabled) return;
        boolean remote = isRemoteMode();
        if (remote) return;
        // The static history type is set before the module is entered, and it stays set for later
        // launches.
        diagnose.DiagnoseConfig.historyType = mode;
        BaseActivity act = this.activity;
        String appId = app.diagnose4.DiagnoseController.historyModule;
        app.diagnose4.DiagnoseController.getInstance().enterDiagModule(act, appId, 0, null);
        String cc = app.util5.AppUtils.getCurrentSerialNo(this.context);
        String cat = "诊断记录";
        app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(cc, cat);
    }

    /**
     * this.context must be an Activity for the cast.
     */
    public final void openAntiTheftTech(String label) {
        String url = "http://repairdata.vendor.example/newmain/detail?dataType=14&source=app";
        boolean isEn = false;
        NormalWebActivity.startWebPageWithFlag((Activity) this.context, url, label, isEn);
        String cc = app.util5.AppUtils.getCurrentSerialNo(this.context);
        String cat = "防盗技术";
        app.upload2.UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(cc, cat);
    }

    /**
     * This returns -1 whenever a guard stops the launch; otherwise it returns startDiagnose's
     * result. The pending configuration choice is checked before the busy check, so it takes
     * priority. It returns -1 even when login is refused and the chooser never opens.
     */
    public final int checkAndStartDiagnose(boolean skipChecks, int slotMode) {
        // A pending configuration choice sends the user to pick one first
        String prefKey = abbi.io.abbisdk.b0_2.e("is_need_choose_config_soft").append(app.util5.AppUtils.getConfigKeySuffix(this.context)).toString();
        settings.PreferenceHelper prefs = settings.PreferenceHelper.getInstance(this.context);
        boolean needChoice = prefs.getBoolean(prefKey, false);
        if (needChoice) {
            boolean isLoggedIn = app.common.LoginHelper.requireLogin(this.context, 1);
            if (isLoggedIn) {
                Intent intent = new Intent(this.context, ChooseSysConfigSoftActivity.class);
                this.context.startActivity(intent);
            }
            return -1;
        }
        boolean isBusy = isBusy();
        if (isBusy) return -1;
        boolean diagnoseDisabled = app.util5.AppUtils.isDiagnoseDisabled(this.context);
        if (diagnoseDisabled) return -1;
        boolean blocked = shouldBlock(0);
        if (blocked) return -1;
        int result = startDiagnose(skipChecks, slotMode);
        return result;
    }

    /**
     * this.context must be a HomePageActivityNew. viewCache is recreated on each call, so pages
     * from a previous call are dropped before the pages are rebuilt.
     */
    public final void showInfoCenter() {
        analytics.PageTracker.trackPage((HomePageActivityNew) this.context, "HomePage");
        viewCache = new SparseArray<View>();
        HomePageActivityNew ctx = (HomePageActivityNew) this.context;
        ctx.setMenuButtonVisible(false);
        boolean isRepairInfo = app.util5.AppUtils.isRepairInfoEdition(this.context);
        int titleRes = isRepairInfo ? R.string.home_item_name_repairinfo : R.string.home_info_center_text;
        ctx.setTitle(titleRes);
        LinearLayout importantLayout = (LinearLayout) ctx.findViewById(R.id.other);
        if (importantLayout != null) {
            int vis = importantLayout.getVisibility();
            // 8 and 0 are View.GONE and View.VISIBLE, so a hidden panel is shown again.
            if (vis == 8) importantLayout.setVisibility(0);
        }
        boolean isCompact = common.CommonUtils.isCompactLayout(this.context);
        if (isCompact) ctx.setLogoVisible(false);
        tabStrip = (PagerSlidingTabStripOther) ctx.findViewById(R.id.tabs_caricon);
        tabStrip.setIsdividerPaddingShow(false);
        tabStrip.setVisibility(0);
        viewPager = (MyViewPager) ctx.findViewById(R.id.viewPager);
        ArrayList<app.net2.OtherSoftItem> itemsA = new ArrayList();
        boolean hasQuickStart = GDApplication.hasQuickStart;
        if (hasQuickStart) {
            int help = R.string.help_quick_start;
            int icon = R.drawable.product_quick_start;
            abbi.io.abbisdk.r0_2.i(help, icon, itemsA);
        }
        itemsA.add(new app.net2.OtherSoftItem(R.string.product_manual, R.drawable.home_page_product_manual));
        itemsA.add(new app.net2.OtherSoftItem(R.string.help_common_question_answer, R.drawable.home_page_frequently_asked_questions));
        boolean useHelpTabs = GDApplication.useHelpTabs;
        if (useHelpTabs) {
            // With help tabs, the help items go through addSpecialPage; otherwise they form a grid
            // stored as page 3 of viewCache.
            addSpecialPage(itemsA, false, true);
        } else {
            RelativeLayout layout = (RelativeLayout) LayoutInflater.from(this.context).inflate(R.layout.other_activity_for_padiii_plus, null);
            gridQuaternary = (GridView) layout.findViewById(R.id.gridView);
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
        // The function page exists only for editions that are not DL, ZX, CY, UT or premium;
        // otherwise itemsB stays null and that page is skipped.
        boolean isCustEu = !isDlTest && !isZxTest && !isCyTest && !isUt && !isPremium;
        if (isCustEu) {
            itemsB = new ArrayList();
            boolean isCustom = app.util5.AppUtils.isEuroStyle(this.context);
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
            if (isCustom) {
                // Euro style with a non-Chinese language gets the full list. With Chinese it gets
                // only the newsletter and operation guide.
                String language = app.util2.LocaleUtils.getLanguage();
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
                    abbi.io.abbisdk.r0_2.i(contactUs, contactUsEuIcon, itemsB);
                }
                newsletter = R.string.home_newsletter;
                newsletterIcon = com.launch.core.R.drawable.newui_newsletter_euro;
                itemsB.add(new app.net2.OtherSoftItem(newsletter, newsletterIcon));
                opGuide = R.string.home_operation_guide;
                opGuideEuIcon = com.launch.core.R.drawable.newui_operation_guide_euro;
                itemsB.add(new app.net2.OtherSoftItem(opGuide, opGuideEuIcon));
            } else {
                String loc2 = app.util2.LocaleUtils.getLanguage();
                boolean isZh = loc2.equalsIgnoreCase("zh");
                // Outside the euro style, Chinese or hidden social items give only the newsletter
                // and operation guide.
                if (isZh) {
                    newsletter = R.string.home_newsletter;
                    newsletterIcon = com.launch.core.R.drawable.newui_newsletter;
                    itemsB.add(new app.net2.OtherSoftItem(newsletter, newsletterIcon));
                    opGuide = R.string.home_operation_guide;
                    opGuideEuIcon = com.launch.core.R.drawable.newui_operation_guide;
                    itemsB.add(new app.net2.OtherSoftItem(opGuide, opGuideEuIcon));
                } else {
                    boolean hideSocial = common.CommonUtils.hidesSocialItems();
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
                        boolean isXuanI = app.util5.AppUtils.isRepairInfoEdition(this.context);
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
                        abbi.io.abbisdk.r0_2.i(contactUs, contactUsEuIcon, itemsB);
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
        boolean isEuCust = app.util5.AppUtils.isEuroStyle(this.context);
        int dtcHelp;
        int handbook;
        int optIcon;
        int optIconEu;
        settings.PreferenceHelper prefs;
        if (isEuCust) {
            optIconEu = R.drawable.new_ui_operation_tips_euro;
            app.net2.OtherSoftItem opTips = new app.net2.OtherSoftItem(R.string.operation_tips, optIconEu);
            dtcHelp = R.string.automovite_technology_handbook;
            optIcon = com.launch.core.R.drawable.icon_vehicle_handle_book_black;
            app.net2.OtherSoftItem handbookItem = new app.net2.OtherSoftItem(dtcHelp, optIcon);
            prefs = settings.PreferenceHelper.getInstance(this.context);
            // The stored hint flags mark the operation-tips and handbook items; both default to
            // false.
            boolean opTipsHint = prefs.getBoolean("operation_tips", false);
            if (opTipsHint) opTips.flag = true;
            prefs = settings.PreferenceHelper.getInstance(this.context);
            boolean handbookHint = prefs.getBoolean("handbook_tips", false);
            if (handbookHint) handbookItem.flag = true;
            // The toolbox order is operation tips, DTC help, then handbook, with optional items
            // appended after.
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
            prefs = settings.PreferenceHelper.getInstance(this.context);
            boolean opTipsHint = prefs.getBoolean("operation_tips", false);
            if (opTipsHint) opTips.flag = true;
            prefs = settings.PreferenceHelper.getInstance(this.context);
            boolean handbookHint = prefs.getBoolean("handbook_tips", false);
            if (handbookHint) handbookItem.flag = true;
            itemsC.add(opTips);
            dtcHelp = R.string.dtc_help;
            handbook = com.launch.core.R.drawable.newui_dtc_help;
            itemsC.add(new app.net2.OtherSoftItem(dtcHelp, handbook));
            itemsC.add(handbookItem);
            // The immo skill, extra and tech-data items are added only in the non-euro style.
            boolean hasImmoSkill = GDApplication.hasImmoSkill;
            if (hasImmoSkill) {
                int skillTitle = R.string.immo_skill;
                int skillIcon = R.drawable.immo_skills;
                abbi.io.abbisdk.r0_2.i(skillTitle, skillIcon, itemsC);
            }
            boolean hasExtraItem = feature.FeatureConfig.hasExtraItem();
            if (hasExtraItem) itemsC.add(new app.net2.OtherSoftItem());
            boolean isTechdata = app.techdata.TechDataUtils.isAvailable(this.context);
            if (isTechdata) {
                boolean hideTechData = feature.FeatureConfig.hidesTechData(this.context);
                if (!hideTechData) {
                    int techDataTitle = R.string.tech_data;
                    int techDataIcon = com.launch.core.R.drawable.icon_tech_data_normal;
                    abbi.io.abbisdk.r0_2.i(techDataTitle, techDataIcon, itemsC);
                }
            }
        }
        // All pages are placed in viewCache before the pager adapter is built from it and the tab
        // strip is bound to the pager.
        if (itemsB != null) this.addFunctionPage(itemsB);
        this.addToolboxPage(itemsC, false);
        pager.HomePagerAdapter vpAdapter = new pager.HomePagerAdapter(this.viewCache, ctx);
        this.viewPager.setAdapter(vpAdapter);
        this.tabStrip.setViewPager(this.viewPager);
        ctx.setPagerShown(true);
        this.refreshTabs();
    }

}
