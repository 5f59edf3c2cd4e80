/*
 * Shows a web page for health-check and report flows inside a configured WebView, and connects
 * that page to the native diagnose module. onCreate sets up the view, its clients and the
 * JavaScript bridge, then calls applyIntent. applyIntent reads the intent extras, fills the
 * session fields and usage, and either POSTs a parameter string or GETs the URL. The page calls
 * back through JsBridge to set the home URL, show the print button, close the screen, forward
 * result codes to DensoHealthManager.instance.jsHandler, or start a plate scan whose result
 * returns through onActivityResult to handleLicensePlateResult. Page file inputs are held in
 * filePathCallback or filePathCallbacks until deliverFileChooserResult answers and clears them.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.h0_2;

import app.diagnose.report.CommonCallback;
import device.DeviceUtils;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.DiagnoseController;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.inspection.ImageCompressTask;
import listener.ChooserCancelListener;
import listener.ChooserItemListener;
import listener.FileDownloadListener;
import listener.FileResultCallback;
import listener.PrintClickListener;
import logging.Logger2;
import app.util5.NetworkUtils;
import app.remote3.RemoteDiagnoseManager;
import text.StringConcat;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.PhotoPicker;
import app.vehicle.PlateImageTask;
import app.upload2.OnViewActionListener;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;
import com.tencent.smtt.export.external.interfaces.GeolocationPermissionsCallback;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class HealthXWalkActivity extends BaseActivity {
    public static final int defaultId = 0;
    /**
     * Request code for a file picked for the page; onActivityResult turns the picked Uri into a
     * file Uri through filePathResolver.
     */
    private static final int REQUEST_SELECT_IMAGE_LOLLIPOP = 2;
    public WebView webView;
    /**
     * URL that applyIntent loads, and the fallback target of the home menu when densoHomeUrl is
     * empty; for most usages the GET query is appended to it in place.
     */
    public String checkUrl = "";
    public ProgressBar progressBar = null;
    public WebSettings webSettings;
    public HealthWebViewClient webClient;
    /**
     * Set to this in onCreate and used as the Context for dialogs, toasts and the compress task,
     * so it is null until onCreate runs.
     */
    public HealthXWalkActivity hostActivity;
    /**
     * Mode code taken from the intent: "101" gives the home and exit menus, "2" and "103" load by
     * POST, "3" loads the URL without a query, and "1" picks the repair title.
     */
    public String usage = "0";
    public String diagId;
    public String densoHomeUrl;
    public String token;
    public String vinCode;
    public String serialNo;
    public String userId;
    public String mobile;
    public String diagDate;
    /**
     * Only one exit dialog is held at a time; showExitConfirm dismisses the old one before
     * creating a new one.
     */
    public MessageDialog confirmDialog;
    /**
     * Photo path that onActivityResult compresses for request code 1.
     */
    public String pendingFilePath;
    /**
     * Title resource id; applyIntent recomputes it from usage and passes it to setTitle.
     */
    public int titleResId3 = R.string.health_btn_diagnose;
    /**
     * Single-Uri callback from openFileChooser; it is answered with an empty Uri when nothing was
     * picked.
     */
    public ValueCallback<Uri> filePathCallback;
    /**
     * Array callback from onShowFileChooser; it is answered with null when nothing was picked.
     */
    public ValueCallback<Uri[]> filePathCallbacks;
    /**
     * Cache folder path that showPictureChooser fills in before the chooser listeners run.
     */
    public String imageCacheDir;
    /**
     * Hidden or shown by the page through a type 1 message; clicks go to PrintClickListener.
     */
    public TextView printButton;
    /**
     * Built at the end of onCreate only if it is still null.
     */
    public PhotoPicker filePathResolver;
    public boolean ignoreSslErrors = false;
    /**
     * In report mode, true loads the report URL by GET with no parameters instead of POSTing them.
     */
    public boolean demoReport = false;
    public boolean reportShow = false;
    /**
     * Set in onCreate just before the first applyIntent, once the views and settings exist.
     */
    public boolean activityReady = false;
    /**
     * In usage "101", false hides the right title items until the page sends a type 0 message.
     */
    public boolean loginSuccessLogic = false;
    /**
     * Form body for postUrl, built in applyIntent; in report mode it is always rebuilt before it
     * is posted.
     */
    public String urlParameter;

    // 0: show the progress bar, 1: hide it, 2: update the loading progress
    public final Handler uiHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            switch (message.what) {
                default:
                    super.handleMessage(message);
                    return;
                case 0:
                    HealthXWalkActivity.this.progressBar.setVisibility(View.VISIBLE);
                    return;
                case 1:
                    HealthXWalkActivity.this.progressBar.setVisibility(View.GONE);
                    return;
                case 2:
                    // message.obj must be an Integer; onProgressChanged boxes the page progress,
                    // which fits the bar's max of 100. The Handler is created with the activity on
                    // the main thread, so the web callbacks post here and the views are changed on
                    // that thread.
                    HealthXWalkActivity.this.progressBar.setProgress(((Integer) message.obj).intValue());
            }
        }
    };

    /**
     * Builds a two-item dialog (take picture or choose file) for a pending page file input. It
     * first makes sure the folder <storage>/renvenix/denso_iamge_cache exists and stores its path
     * in imageCacheDir. A choice goes to ChooserItemListener and a cancel goes to
     * ChooserCancelListener, both bound to the host activity.
     */
    public static void showPictureChooser(HealthXWalkActivity hostActivity) {
        String[] picOptions = new String[]{
                hostActivity.getString(R.string.online_service_option_take_a_picture),
                hostActivity.getString(R.string.online_service_option_choose_file)};
        StringBuilder pathBuilder = new StringBuilder().append(PathUtils.getStoragePath());
        hostActivity.imageCacheDir = StringConcat.append(pathBuilder, File.separator, "renvenix", File.separator,
                "denso_iamge_cache");
        File cacheDir = new File(hostActivity.imageCacheDir);
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(hostActivity);
        builder.setItems(picOptions, new ChooserItemListener(hostActivity));
        builder.setOnCancelListener(new ChooserCancelListener(hostActivity));
        builder.show();
    }

    /**
     * Handles the plate scan started by JsBridge.setResult with request code 4881. With RESULT_OK
     * and extras, an empty plate enters the diagnose module directly and finishes. An invalid
     * plate shows a toast, clears the stored plate and leaves the activity open. A valid plate
     * uploads its photo when a path exists, records an event, shows loading and queries the
     * vehicle; the callback closes the dialog and the activity. If data is null, the exception is
     * caught in onActivityResult.
     */
    public final void handleLicensePlateResult(int resultCode, Intent data) {
        // Cleared on every result, including a cancel, before the result code is examined.
        DiagnoseController.getInstance().pendingBundle = null;
        if (resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                DiagnoseConstants.LICENSEPLATE = bundle.getString("result");
                if (!DeviceUtils.isEmpty(DiagnoseConstants.LICENSEPLATE)) {
                    String plate = DiagnoseConstants.LICENSEPLATE;
                    if (!DeviceUtils.isValidPlate(plate)) {
                        ToastUtils.show(this, hostActivity.getString(R.string.input_plate_number_tip));
                        // The invalid value is cleared so the plate is not left stored globally.
                        DiagnoseConstants.LICENSEPLATE = "";
                        return;
                    }
                    DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
                    Logger2.w("XEE", b0_2.builderOf("拍车牌:").append(DiagnoseConstants.LICENSEPLATE).append(" 车牌路径:")
                            .append(DiagnoseConstants.LICENSEPLATE_PIC_PATH).toString());
                    if (!TextUtils.isEmpty(DiagnoseConstants.LICENSEPLATE_PIC_PATH)) {
                        new PlateImageTask(this).submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
                    }
                    AppUtils.trackEvent(this, plate, "plate_list");
                    LoadingDialog.showLoading(hostActivity);
                    DiagnoseController.getInstance().queryVehicleAndEnter((MainActivity) RemoteDiagnoseManager.getInstance().activity,
                            DiagnoseConstants.LICENSEPLATE, 30, new CommonCallback() {
                                @Override
                                public final void onResult(int code) {
                                    LoadingDialog.dismissCurrent(HealthXWalkActivity.this.hostActivity);
                                    HealthXWalkActivity.this.finish();
                                }
                            });
                } else {
                    // With no plate read, the diagnose fragment opens with no vehicle lookup and
                    // no callback.
                    DiagnoseController.getInstance().enterDiagModule((MainActivity) RemoteDiagnoseManager.getInstance().activity,
                            DiagnoseController.diagnoseFragmentName, 30, null);
                    finish();
                }
            }
        } else if (resultCode == 0) {
            DiagnoseConstants.LICENSEPLATE = "";
            DiagnoseController.getInstance().plateNumber = "";
        }
    }

    // Hides the session token before a URL or parameter string is logged
    private String maskToken(String text) {
        // A null text, or no token to hide, returns the text unchanged; with token "abc",
        // "x&token=abc" becomes "x&token=***".
        if (text == null || TextUtils.isEmpty(token)) {
            return text;
        }
        return text.replace(token, "***");
    }

    /**
     * Called from onCreate and again from onNewIntent, so it must leave every field the load needs
     * either set or reset. It picks one of three extra layouts, logs the result, sets the title,
     * loads the page and then rebuilds the right title menus for the usage.
     */
    public final void applyIntent(Intent intent) {
        // Home page mode clears the session fields, fixes usage to "101" and sets
        // loginSuccessLogic, so the home and exit menus are visible at once.
        if (intent.hasExtra("isDensoHomePage")) {
            checkUrl = intent.getStringExtra("densoNewUiHomeUrl");
            densoHomeUrl = checkUrl;
            mobile = intent.getStringExtra("mobile");
            titleResId3 = R.string.health_btn_diagnose;
            Logger2.i("health_web", b0_2.builderOf("isDensoHomePage url:").append(checkUrl).append(" mobile:").append(mobile)
                    .toString());
            reportShow = false;
            diagId = null;
            token = null;
            vinCode = null;
            usage = "101";
            loginSuccessLogic = true;
        } else {
            // With no extras, every field keeps its earlier value and the same checkUrl is loaded
            // again.
            Bundle extras = intent.getExtras();
            if (extras != null) {
                // Only usage, the flag and the URL change here; the session fields keep their
                // earlier values.
                if (extras.containsKey("isNewHomePageLoginSuccessLogic")) {
                    usage = extras.getString("usage");
                    loginSuccessLogic = extras.getBoolean("isNewHomePageLoginSuccessLogic");
                    checkUrl = extras.getString("web_denso_check_url");
                } else if (extras.containsKey("isReportShow") && extras.getBoolean("isReportShow")) {
                    reportShow = true;
                    checkUrl = extras.getString("web_denso_report_url");
                    vinCode = extras.getString("web_denso_report_vin");
                    serialNo = extras.getString("web_denso_report_sn");
                    diagId = extras.getString("web_denso_report_diag_id");
                    token = extras.getString("token24");
                    userId = extras.getString("user_id");
                    diagDate = extras.getString("diag_date");
                    // StringBuilder writes a missing value as "null"; with diagId "D" and the
                    // others set, the body reads
                    // diag_id=D&diag_date=…&serial_no=…&user_id=…&token=….
                    urlParameter = b0_2.builderOf("diag_id=").append(diagId).append("&diag_date=").append(diagDate)
                            .append("&serial_no=").append(serialNo).append("&user_id=").append(userId).append("&token=")
                            .append(token).toString();
                    if (extras.containsKey("isDemoReport")) {
                        demoReport = extras.getBoolean("isDemoReport");
                    }
                    Logger2.i("health_web", b0_2.builderOf("进入WEB_REPORT_URL:").append(checkUrl).append(" urlParameter:")
                            .append(maskToken(urlParameter)).toString());
                } else {
                    // Each optional session key overwrites its field only when present, so values
                    // from an earlier intent can remain.
                    checkUrl = extras.getString("web_denso_check_url");
                    usage = extras.getString("usage");
                    if (extras.containsKey("densoNewUiHomeUrl")) {
                        densoHomeUrl = extras.getString("densoNewUiHomeUrl");
                    }
                    // Title by usage: "1" gives repair, then the manager's usage-2 and usage-3
                    // tests give quick diagnose and daily record, and anything else gives
                    // diagnose.
                    titleResId3 = "1".equalsIgnoreCase(usage) ? R.string.health_btn_repair
                            : (DensoHealthManager.instance.isUsage2(usage) ? R.string.health_btn_quick_diagnose
                            : (DensoHealthManager.instance.isUsage3(usage) ? R.string.health_btn_daily_record
                            : R.string.health_btn_diagnose));
                    if (extras.containsKey("diag_id")) {
                        diagId = extras.getString("diag_id");
                    }
                    if (extras.containsKey("token24")) {
                        token = extras.getString("token24");
                    }
                    if (extras.containsKey("vin_code")) {
                        vinCode = extras.getString("vin_code");
                    }
                    if (extras.containsKey("user_id")) {
                        userId = extras.getString("user_id");
                    }
                    if (extras.containsKey("serial_no")) {
                        serialNo = extras.getString("serial_no");
                    }
                    if (extras.containsKey("diag_date")) {
                        diagDate = extras.getString("diag_date");
                    }
                }
            }
        }
        Logger2.i("health_web", b0_2
                .builderOf("HealthXWalkActivity 进入WEB_URL:").append(checkUrl).append(" USAGE：").append(usage).append(" diag_id:")
                .append(diagId).append(" vin_code:").append(vinCode).append(" user_id:").append(userId).append(" token:")
                .append(maskToken(token)).append(" diag_date:").append(diagDate).toString());
        this.setTitle(titleResId3);
        Logger2.i("health_web", b0_2.builderOf("--startLoadUrl--isReportShow:").append(reportShow).toString());
        // Report mode POSTs urlParameter unless demoReport is set; each load or post is first
        // passed to JSHookAop with the same arguments.
        if (reportShow) {
            Logger2.i("health_web", b0_2.builderOf("--loadUrl url:").append(checkUrl).append(" isDemoReport:").append(demoReport)
                    .toString());
            if (!demoReport){

                JSHookAop.postUrl(webView, checkUrl, urlParameter.getBytes());
                webView.postUrl(checkUrl, urlParameter.getBytes());
            } else {
                JSHookAop.loadUrl(webView, checkUrl);
                webView.loadUrl(checkUrl);
            }
        } else {
            // Session parameters are added only when diagId, token and vinCode are all non-empty;
            // otherwise checkUrl is loaded as it is.
            if (!TextUtils.isEmpty(diagId) && !TextUtils.isEmpty(token) && !TextUtils.isEmpty(vinCode)) {
                // Usages "2" and "103" send the session as a POST body; getBytes() encodes it with
                // the platform default charset.
                if ("2".equalsIgnoreCase(usage) || "103".equalsIgnoreCase(usage)) {
                    urlParameter = b0_2.builderOf("vin_code=").append(vinCode).append("&serial_no=").append(serialNo)
                            .append("&diag_id=").append(diagId).append("&diag_date=").append(diagDate).append("&user_id=").append(userId)
                            .append("&token=").append(token).toString();
                        Logger2.i("health_web", b0_2.builderOf("--电子检点postUrl--urlParameter:").append(maskToken(urlParameter)).toString());
                        JSHookAop.postUrl(webView, checkUrl, urlParameter.getBytes());
                        webView.postUrl(checkUrl, urlParameter.getBytes());
                } else {
                    // For any other usage but "3", the query goes onto checkUrl itself, for
                    // example base becomes
                    // base?vin_code=V&serial_no=S&diag_id=D&user_id=U&token=T.
                    if (!"3".equalsIgnoreCase(usage)) {
                        checkUrl = checkUrl + "?vin_code=" + vinCode + "&serial_no=" + serialNo + "&diag_id=" + diagId + "&user_id=" + userId
                                + "&token=" + token;
                    }

                    Logger2.i("health_web", b0_2.builderOf("usage:").append(usage).append("------loadUrl------:").append(maskToken(checkUrl)).toString());

                    JSHookAop.loadUrl(webView, checkUrl);
                    webView.loadUrl(checkUrl);
                }
            } else {
                JSHookAop.loadUrl(webView, checkUrl);
                webView.loadUrl(checkUrl);
            }

        }
        // Usage "101" has home (action 0) and exit (action 1) menus; any other action id is
        // ignored. Home reloads densoHomeUrl, which the page may set later through a type 0
        // message, and falls back to checkUrl when it is empty.
        if ("101".equalsIgnoreCase(usage)) {
            this.setTitleRightMenus(R.drawable.select_right_top_btn_home,
                    R.drawable.select_right_top_btn_exit_diag);
            if (!this.loginSuccessLogic) {
                this.setTitleRightItemsVisible(false, 0);
            }
            this.rightMenuClickListener = new OnViewActionListener() {
                @Override
                public final void onAction(int actionId, View view) {
                    if (actionId != 0) {
                        if (actionId == 1) {
                            HealthXWalkActivity.this.showExitConfirm();
                        }
                    } else {
                        HealthXWalkActivity activity = HealthXWalkActivity.this;
                        final String targetUrl;
                        if (!TextUtils.isEmpty(activity.densoHomeUrl)) {
                            targetUrl = activity.densoHomeUrl;
                            JSHookAop.loadUrl(activity.webView, targetUrl);
                            activity.webView.loadUrl(targetUrl);
                        } else {
                            targetUrl = activity.checkUrl;
                            JSHookAop.loadUrl(activity.webView, targetUrl);
                            activity.webView.loadUrl(targetUrl);
                        }
                    }
                }
            };
        } else {
            // In all other usages the only menu is exit, and any action on it opens the exit
            // confirmation.
            this.setTitleRightMenus(R.drawable.select_right_top_btn_exit_diag);
            this.rightMenuClickListener = new OnViewActionListener() {
                @Override
                public final void onAction(int actionId, View view) {
                    HealthXWalkActivity.this.showExitConfirm();
                }
            };
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            switch (requestCode) {
                case 1:
                    // FileResultCallback gets the same path and the result code, so it can act
                    // once compression ends.
                    String compressPath = this.pendingFilePath;
                    new ImageCompressTask(this.hostActivity).compressImage(compressPath, new FileResultCallback(this, compressPath,
                            resultCode));
                    break;
                case REQUEST_SELECT_IMAGE_LOLLIPOP:
                    Uri result;
                    // A missing intent, or a Uri the resolver can't map to a path, gives null.
                    if (data != null) {
                        String filePath = this.filePathResolver.getPath(this, data.getData());
                        result = filePath != null ? Uri.fromFile(new File(filePath)) : null;
                    } else {
                        result = null;
                    }
                    // Called even on cancel, so the waiting page callback is answered and then
                    // cleared.
                    deliverFileChooserResult(resultCode == RESULT_OK ? result : null);
                    break;
                case 4881:
                    this.handleLicensePlateResult(resultCode, data);
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.isImMenuEnabled = false;
        hostActivity = this;
        setContentView(R.layout.layout_denso_xwalk_activity);
        this.ignoreSslErrors = DensoHealthManager.isDensoModel;
        getWindow().setFlags(0x1000000, 0x1000000);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());
            builder.detectFileUriExposure();
        }
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        this.webClient = new HealthWebViewClient();
        this.webView = findViewById(R.id.webview);
        this.printButton = findViewById(R.id.tv_print_btn);
        this.progressBar = findViewById(R.id.webview_progressbar);
        // Matches the 0–100 progress values that onProgressChanged posts through uiHandler.
        this.progressBar.setMax(100);
        // The page client drives the show and hide messages, and the chrome client drives
        // progress, file choosers and location prompts.
        this.webView.setWebViewClient(this.webClient);
        this.webView.setWebChromeClient(new HealthChromeClient());
        this.webSettings = this.webView.getSettings();
        this.webSettings.setSupportZoom(true);
        this.webSettings.setUseWideViewPort(true);
        this.webSettings.setLoadWithOverviewMode(true);
        this.webSettings.setJavaScriptEnabled(true);
        this.webSettings.setBuiltInZoomControls(true);
        this.webSettings.setDisplayZoomControls(false);
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setAllowContentAccess(true);
        this.webSettings.setLoadsImagesAutomatically(true);
        this.webSettings.setPluginState(WebSettings.PluginState.ON);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            this.webSettings.setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            this.webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        this.webSettings.setAllowFileAccessFromFileURLs(true);
        this.webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        this.webSettings.setDomStorageEnabled(true);
        this.webSettings.setDatabaseEnabled(true);
        this.webSettings.setAllowFileAccess(true);
        this.webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        this.webSettings.setGeolocationEnabled(true);
        this.webSettings.setAppCacheMaxSize(20971520L);
        this.webSettings.setAppCacheEnabled(true);
        this.webSettings.setCacheMode(2);
        this.webSettings.setTextZoom(100);
        // Remote debugging of page content is turned on only for debuggable builds on KitKat or
        // later.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        // Later calls override earlier ones, so file-URL file access ends up on and universal
        // access from file URLs ends up off.
        this.webSettings.setAllowUniversalAccessFromFileURLs(false);
        this.webSettings.setAllowFileAccessFromFileURLs(true);
        this.webView.setDownloadListener(new FileDownloadListener(this));
        // When online, the wide viewport is on. When offline, the device model decides:
        // KOB2-AL00HN uses text zoom 120, the two named models use 90, and any other model takes
        // GDApplication.mrAdaptation for the wide viewport and keeps text zoom 100.
        if (NetworkUtils.isWifiConnected() || NetworkUtils.isMobileConnected()) {
            this.webSettings.setUseWideViewPort(true);
        } else if (Build.MODEL.contains("KOB2-AL00HN")) {
            this.webSettings.setUseWideViewPort(true);
            this.webSettings.setTextZoom(120);
        } else if (!Build.MODEL.contains("X-431 PRO3 V5.0") && !Build.MODEL.contains("AI System CN P10")) {
            this.webSettings.setUseWideViewPort(GDApplication.mrAdaptation);
        } else {
            this.webSettings.setUseWideViewPort(true);
            this.webSettings.setTextZoom(90);
        }
        // Page scripts reach JsBridge through the global name YuanZhengHealthDiagnose.
        this.webView.addJavascriptInterface(new JsBridge(), "YuanZhengHealthDiagnose");
        this.printButton.setOnClickListener(new PrintClickListener(this));
        this.activityReady = true;
        applyIntent(this.getIntent());
        if (this.filePathResolver == null) {
            this.filePathResolver = new PhotoPicker(this.hostActivity, this);
        }
    }

    /**
     * Answers both kinds of file callback in one place: the single-Uri one gets Uri.parse("") when
     * nothing was picked, and the array one gets null. The finally block clears both, even if
     * onReceiveValue throws, so each callback is answered at most once.
     */
    public final void deliverFileChooserResult(Uri uri) {
        try {
            if (this.filePathCallback != null) {
                this.filePathCallback.onReceiveValue(uri == null ? Uri.parse("") : uri);
            }
            if (this.filePathCallbacks != null) {
                this.filePathCallbacks.onReceiveValue(uri == null ? null : new Uri[]{uri});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            this.filePathCallback = null;
            this.filePathCallbacks = null;
        }
    }

    /**
     * Both buttons get this activity and the same callback object. The dialog is shown when the
     * back key has no page history left and from the exit title menu.
     */
    public final void showExitConfirm() {
        DismissCallback callback = new DismissCallbackImpl(this);
        if (this.confirmDialog != null) {
            this.confirmDialog.dismiss();
            this.confirmDialog = null;
        }
        Context context = this.hostActivity;
        this.confirmDialog = new MessageDialog(context, context.getString(R.string.dialog_title_default),
                this.hostActivity.getString(R.string.health_denso_check_exit), true);
        this.confirmDialog.setFirstButton(R.string.yes, false, new HealthXWalkBackListener(this, callback));
        this.confirmDialog.setSecondButton(R.string.cancel, false, new HealthXWalkDismissListener(this, callback));
        this.confirmDialog.show();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        boolean bool = false;
        if ((keyCode == KeyEvent.KEYCODE_BACK) & keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            if (DeviceUtils.isRapidRepeat(500L, 9025))
                bool = true;
            else if (this.webView.canGoBack()) {
                this.webView.goBack();
                bool = true;
            } else {
                showExitConfirm();
                bool = true;
            }
        } else {
            bool = super.onKeyDown(keyCode, keyEvent);
        }
        return bool;
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        applyIntent(intent);
    }

    /**
     * Both file-chooser entry points only store the page callback and show the picture chooser;
     * the answer arrives later through deliverFileChooserResult.
     */
    public final class HealthChromeClient extends WebChromeClient {
        @Override
        public final boolean onShowFileChooser(WebView webView,
                                               ValueCallback<Uri[]> filePathCallback,
                                               FileChooserParams fileChooserParams) {
            // Returning true tells the WebView the app now owns this callback and will invoke it.
            HealthXWalkActivity.this.filePathCallbacks = filePathCallback;
            HealthXWalkActivity.showPictureChooser(HealthXWalkActivity.this);
            return true;
        }

        @Override
        public final void openFileChooser(ValueCallback<Uri> data, String acceptType, String capture) {
            super.openFileChooser(data, acceptType, capture);
            HealthXWalkActivity.this.filePathCallback = data;
            HealthXWalkActivity.showPictureChooser(HealthXWalkActivity.this);
        }

        @Override
        public final void onCloseWindow(WebView view) {
            super.onCloseWindow(view);
        }

        @Override
        public final void onGeolocationPermissionsHidePrompt() {
            super.onGeolocationPermissionsHidePrompt();
        }

        @Override
        public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissionsCallback callback) {
            // The dialog can't be cancelled, so the user must choose; OK grants and Cancel denies,
            // and the last invoke argument asks the WebView not to remember the decision.
            new AlertDialog.Builder(HealthXWalkActivity.this)
                    .setMessage(origin + " requests your location")
                    .setPositiveButton(android.R.string.ok, (dialog, which) -> callback.invoke(origin, true, false))
                    .setNegativeButton(android.R.string.cancel, (dialog, which) -> callback.invoke(origin, false, false))
                    .setCancelable(false)
                    .show();
        }

        @Override
        public final void onProgressChanged(WebView view, int progress) {
            super.onProgressChanged(view, progress);
            // Posted through uiHandler, so the progress bar is updated on the main thread.
            HealthXWalkActivity.this.uiHandler.obtainMessage(2, Integer.valueOf(progress)).sendToTarget();
        }
    }

    public final class HealthWebViewClient extends WebViewClient {
        @Override
        public final void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
        }

        @Override
        public final void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Message 1 hides the bar and message 0 in onPageStarted shows it, so the bar is
            // visible only while a page loads.
            HealthXWalkActivity.this.uiHandler.obtainMessage(1).sendToTarget();
        }

        @Override
        public final void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            HealthXWalkActivity.this.uiHandler.obtainMessage(0).sendToTarget();
        }

        @Override
        public final void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
            super.onReceivedError(view, request, error);
        }

        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            Logger2.w("health_web", "web:onReceivedSslError:");
            super.onReceivedSslError(view, handler, error);
        }

        @Override
        public final boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }
    }

    /**
     * Methods called by page script. They run off the UI thread, so every view change and module
     * callback is posted with runOnUiThread.
     */
    public final class JsBridge {
        @JavascriptInterface
        public void setMessage(String message) {
            Logger2.i("health_web", d0_2.concat("------xwalk  setMessage------:", message));
            try {
                final JSONObject json = new JSONObject(message);
                int i = json.getInt("type");
                if (i == 0) {
                    HealthXWalkActivity.this.densoHomeUrl = json.getString("url");
                    HealthXWalkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            HealthXWalkActivity.this.setTitleRightItemsVisible(true, 0);
                        }
                    });
                } else if (i == 1) {
                    final boolean bool = json.optBoolean("print", false);
                    HealthXWalkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            TextView Button = HealthXWalkActivity.this.printButton;
                            int i = View.GONE;
                            if (bool) {
                                i = View.VISIBLE;
                            }
                            Button.setVisibility(i);
                            return;
                        }
                    });
                } else if (i == 2) {
                    HealthXWalkActivity.this.finish();
                    // finish only schedules the close, so the posted runnable still runs; a
                    // missing "url" is printed there after the close has begun.
                    HealthXWalkActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public final void run() {
                            try {
                                DensoHealthManager.instance.jsHandler.onAcDiagCmd(HealthXWalkActivity.this.usage, json.getString("url"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (i == 3) {
                    HealthXWalkActivity.this.finish();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void setResult(final int result) {
            Logger2.i("health_web", h0_2.concat("------xwalk  setResult int------:", result));
            HealthXWalkActivity.this.runOnUiThread(new Runnable() {
                @Override
                public final void run() {

                    if (result != 6 && result != 7
                            && result != 8) {
                        HealthXWalkActivity.this.finish();
                        if (DensoHealthManager.instance.isUsage0(HealthXWalkActivity.this.usage)) {
                            DensoHealthManager.instance.jsHandler.onCheckResult(result == 0);
                        } else {
                            DensoHealthManager.instance.jsHandler.onWebCmd(result, HealthXWalkActivity.this.usage);
                        }
                    } else {
                        DensoHealthManager.instance.aiResultCode = result;
                        DiagnoseController.getInstance()
                                .scanLicensePlate(HealthXWalkActivity.this, 4881);
                    }
                }
            });
        }

        @JavascriptInterface
        public boolean isEnableFunctionType(int functionMode) {
            return functionMode == 0;
        }

        @JavascriptInterface
        public boolean isEndblePrint() {
            return true;
        }

        @JavascriptInterface
        public boolean isEndbleAC() {
            return true;
        }
    }

    /**
     * Declares no methods; showExitConfirm passes one instance of it to both dialog button
     * listeners.
     */
    public interface DismissCallback {

    }

    /** The exit dialog's callback; the back listener acts on the activity that owns it. */
    public static final class DismissCallbackImpl implements DismissCallback {
        public final HealthXWalkActivity outer;

        public DismissCallbackImpl(HealthXWalkActivity outer) {
            this.outer = outer;
        }
    }
}
