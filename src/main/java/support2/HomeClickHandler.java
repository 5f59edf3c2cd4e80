/*
 * Routes a tap on a home-grid tile to the screen, tool, web page or external app it stands for.
 * onHomeItemClick drops fast repeat taps, works out which level of screen hosts the tap
 * (activityType 0 to 3), stores the tile's code and that level in MainActivity's static fields,
 * then branches on the tile's function type 1 to 7; unless it returns early, it ends by sending a
 * "HomepageFeatureClicks" analytics event. Most branches, and some asynchronous callbacks, pass
 * control on to dispatchFunctionClick, a large switch on a lowercased routing code. Many cases
 * write activityType into ExitNavigator's static slot fields before opening a screen. They act
 * through the passed HomeFragment2 or its static sInstance, and some share the usage-count files
 * behind the trial dialogs.
 */
package support2;


import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.appcompat.app.v_2;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.CustomizeOtherActivity;
import com.renvenix.x431pro.activity.ExtensionModulesActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.RemoteNewHtmlActivity;
import com.renvenix.x431pro.activity.SuperActivity;
import com.renvenix.x431pro.activity.ThirdLevelActivity;
import com.renvenix.x431pro.activity.diagnose.CircuitActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.diagnose.PublicHomeMenuActivity;
import com.renvenix.x431pro.activity.diagnose.view.OBDPinCheckActivity;
import com.renvenix.x431pro.activity.ListTypeToken;
import com.renvenix.x431pro.activity.fittingsearch.BeimaiAftermarketActivity;
import com.renvenix.x431pro.activity.UpgradeMenuCallback;
import com.renvenix.x431pro.activity.home.DeviceSoftActivity;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.activity.SerialChooseListener;
import com.renvenix.x431pro.activity.HomeFragment2;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.onlineshop.OnlineShopActivity;
import com.renvenix.x431pro.activity.other.Bst360Activity;
import com.renvenix.x431pro.activity.other.FeedbackFromCustomersActivity;
import com.renvenix.x431pro.activity.other.ImmoActivity;
import com.renvenix.x431pro.activity.other.SensorBoxActivity;
import com.renvenix.x431pro.activity.ActionClickListener2;
import com.renvenix.x431pro.activity.scanner.CustomScanCodeActivity;
import com.renvenix.x431pro.activity.setting.AboutActivity;
import com.renvenix.x431pro.activity.setting.CloudReportPrintActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.socialMedia.SocialMediaActivity;
import com.renvenix.x431pro.activity.FunctionItemClickListener;
import com.renvenix.x431pro.activity.technicalLiterature.TechnicalLiteratureActivity;
import com.renvenix.x431pro.activity.technicalsupport.TechnicalSupportActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolBoxSoftActivity;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.activity.translate.ErrorCorrectionManagementActivity;
import com.renvenix.x431pro.activity.ProgressDialogCancelListener;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.ActionClickListener3;
import com.renvenix.x431pro.activity.ListItemClickListener;
import com.renvenix.x431pro.activity.DialogDismissCancelListener;
import com.google.gson.Gson;

import device.DeviceUtils;

import app.toolbox.ToolLauncher;

import app.common.AppConfig;
import app.common.DeviceConfig;
import app.diagnose.stats.FileUtils;
import app.common.FunctionCodeInfo;
import app.common.LoginHelper;
import app.common.resource.CarIconManager;
import app.common.toast.ToastUtils;
import app.cert.MStationLauncher;
import app.data.db.DatabaseHelper;
import app.diag.ScanButtonListener;
import app.diag.ScanVinClickListener;
import app.diag.EmptyDismissListener;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.ui2.CircuitDiagramFragment2;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.dialog.BaseDialog;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.CommonDialog;
import app.docs.HelpDocs;
import app.report5.MultiReportFragment;
import app.smartlink.SmartLinkLogic;
import app.speech.ClassNames;
import app.upload2.UsageReporter;

import analytics.AnalyticsHelper;

import app.function.AppFunction;

import remote.UserInfo;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.SoftwareUpdateChecker;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import utils.UsageCounter;

import vehicle.beans.JdRegisterBean;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import logging.Logger2;
import prefs.PreferenceHelper;
import event.EventBus;
import event.AppEvent;
import location.LocationInfo;
import app.util2.LocaleUtils;
import support.ClickTracker;
import home.IHomeUtils;

/**
 * Handles home-screen feature-grid click dispatch via a switch on lowercased functionCode.
 * Each case corresponds to one feature in the home grid (e.g. "one_click_system", "launch_connect").
 */
public final class HomeClickHandler {

    /**
     * Holds the most recent trial-count dialog built by the type 6 default branch. Each such tap
     * replaces it with a new dialog. Being static, it stays reachable after onHomeItemClick
     * returns, so code outside this method can still reach the dialog.
     */
    public static MessageDialog usageTipDialog;

    /**
     * Entry point for one tap on a home tile. appFunction supplies the type, style, code, name,
     * URL and package fields that pick the branch. homeFragment is the fragment most branches act
     * through. appFunctionList is the tile list of the current screen and is forwarded only to the
     * type 5 paths. A return from dispatchFunctionClick does not stop this method, so the
     * analytics event still goes out. Only the returns here (fast click, refused login for
     * templated remote-diagnosis URLs) skip it.
     */
    public static void onHomeItemClick(BaseActivity activity, AppFunction appFunction, HomeFragment2 homeFragment, List<AppFunction> appFunctionList) {
        // Repeated clicks inside the 1000 ms window are dropped here, before the current code
        // is recorded and before tracking.
        if (AppUtils.isFastClick(1000L, 36902)) {
            return;
        }
        // 1 while a usage tip dialog is shown instead of opening the function
        int showTip = 1;
        Logger2.debug("haizhi", "----------homeClickOnAction  new-------------:" + appFunction.getFunctionCode() +
                ",type="+appFunction.getFunctionType() + ",packageName="+appFunction.getPackageName() + ",funStyle="+appFunction.getFunctionStyle() +" activity:"+activity.getClass().getName());
        // Maps the host screen to a level number: 1 for ExtensionModulesActivity, 2 for
        // ThirdLevelActivity, 3 for CustomizeOtherActivity, 0 for anything else. For example, a
        // tap inside ThirdLevelActivity gives 2. The same number later fills FunctionCodeInfo
        // objects, intent extras and ExitNavigator slots.
        int activityType = 0;
        if (activity instanceof ExtensionModulesActivity) {
            activityType = 1;
        } else if (activity instanceof ThirdLevelActivity) {
            activityType = 2;
        } else if (activity instanceof CustomizeOtherActivity) {
            activityType = 3;
        }
        // Both static fields are written before any branch runs, so code reached during this
        // launch reads this tap's code and level. A dropped fast click leaves the previous values
        // in place.
        MainActivity.currentFunctionCode = appFunction.getFunctionCode();
        MainActivity.currentActivityType = activityType;
        // Tracking properties: page_name is always the function code, and one area key is added by
        // level. Level 0 gives belong_first_area, 1 gives belong_second_area and 2 gives
        // belong_third_area. Level 3 (CustomizeOtherActivity) gets no area key at all. The web
        // branches below add target_url before the event is sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page_name", appFunction.getFunctionCode());
            if (activityType == 0) {
                jsonObject.put("belong_first_area", appFunction.getFunctionCode());
            } else if (activityType == 1){
                jsonObject.put("belong_second_area", appFunction.getFunctionCode());
            } else if (activityType == 2){
                jsonObject.put("belong_third_area", appFunction.getFunctionCode());
            }
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
        // Type 1 is a built-in function: the tile's own code is passed both as the routing code
        // and as functionCode, so the switch in dispatchFunctionClick selects the case by that
        // code. The list is passed as null, so the "module_*" and "more*" cases open nothing from
        // this path.
        if (appFunction.getFunctionType() == 1) {
            dispatchFunctionClick(activity,appFunction.getFunctionCode(), appFunction.getFunctionCode(), appFunction.getFunctionName(), appFunction.getHtmlUrl(), homeFragment, null);
        } else if(appFunction.getFunctionType() == 3) {    //诊断软件
            // Diagnostic-software tiles first clear exitSlotA, whichever code is tapped.
            ExitNavigator.exitSlotA = 0;
            String softId = appFunction.getSoftPackageId();
            String functionCode = appFunction.getFunctionCode();
            String functionName = appFunction.getFunctionName();
            String url = appFunction.getHtmlUrl();
            // Computed the same way as activityType above, so both hold the same value here.
            int activityType2 = 0;
            if (activity instanceof ExtensionModulesActivity) {
                activityType2 = 1;
            } else if (activity instanceof ThirdLevelActivity) {
                activityType2 = 2;
            } else if(activity instanceof CustomizeOtherActivity) {
                activityType2 = 3;
            }
            Logger2.debug("haizhi", "----------goDiagnosticSoftware  ---------code:" + functionCode + ",id=" + softId + ",title=" + functionName + ",url=" + url + " activity:" + activity.getClass().getName());
            // Locale.US keeps the lowercasing independent of the device language; under a Turkish
            // locale, for example, "I" would not lower to "i". These six codes mirror cases in
            // dispatchFunctionClick. Any other code falls to the default, which opens the software
            // by its package id instead of its code.
            switch (functionCode.toLowerCase(Locale.US)) {
                case "one_click_system":
                    ExitNavigator.exitSlotG = activityType2;
                    homeFragment.resolveCode(false);
                    break;
                case "one_click_system_hd":
                case "vehicle_diagnostics_hd":
                    ExitNavigator.exitSlotG = activityType2;
                    homeFragment.checkAndStartDiagnose(false, 41);
                    break;
                case "eobdevi":
                    // The device serial comes from stored preferences; MStationLauncher receives
                    // it with a null third argument, exactly as the "eobdevi" case in
                    // dispatchFunctionClick does.
                    String serial_no = PreferenceHelper.getPrefs(activity).getString("serialNo");
                    new MStationLauncher(activity, serial_no, null).launch();
                    break;
                case "tpms_diagnostics":
                    ExitNavigator.exitSlotH = activityType2;
                    homeFragment.openDefaultPage();
                    break;
                case "immo_programmer":
                    homeFragment.startImmoProg(activityType2);
                    break;
                case "tpms_diagnostics_dayun":
                    ExitNavigator.exitSlotH = activityType2;
                    homeFragment.openTirePressureGun(homeFragment.activity, 1);
                    break;
                default:
                    // Software tiles without a special code are launched by softId
                    // (getSoftPackageId), not by function code.
                    AppUtils.openSoftwarePackageById(activity, softId);
                    break;
            }

        } else if (appFunction.getFunctionType() == 2) {
            // Type 2 is a web tile. "Parts" is matched ignoring case, so "parts" and "PARTS" both
            // land here. The stored web_theme_color becomes the theme URL parameter: 0 gives "0"
            // and any other value gives "4". For example, a stored 2 sends theme=4. The themed
            // URL, not the raw one, is recorded as target_url.
            if (appFunction.getFunctionCode().equalsIgnoreCase("Parts")) {
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), appFunction.getHtmlUrl());
                int theme = PreferenceHelper.getPrefs(activity).getInt("web_theme_color", 0);
                String url = NetworkUtils.UrlBuilder.buildWithParams(false, appFunction.getHtmlUrl(),
                        "theme", theme == 0 ? "0" : "4");
                BeimaiAftermarketActivity.launch(activity, appFunction.getFunctionName(), url, new FunctionCodeInfo(appFunction.getFunctionCode(), activityType));
                try {
                    jsonObject.put("target_url", url);
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            } else if (appFunction.getFunctionCode().equalsIgnoreCase("remote_diagnosis_yunying")) {
                String url = appFunction.getHtmlUrl();
                if (!StringUtils.isBlank(url)) {
                    if (url.contains("{")) {//包含用户信息
                        if (!LoginHelper.requireLogin(activity, 1)) {
                            return;
                        }
                        url = UrlUtils.formatUrl(activity, url);
                    }
                    // RemoteNewHtmlActivity reads the URL, title, code and level from these
                    // extras; the level is the one computed at the top of this method.
                    Intent intent = new Intent();
                    intent.putExtra("url", url);
                    intent.putExtra("title", appFunction.getFunctionName());
                    intent.putExtra("functionCode", appFunction.getFunctionCode());
                    intent.putExtra("activityType", activityType);
                    intent.setClass(activity, RemoteNewHtmlActivity.class);
                    activity.startActivity(intent);
                    try {
                        jsonObject.put("target_url", url);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                }
            } else {
                //web
                dispatchFunctionClick(activity,"h5_external_web", appFunction.getFunctionCode(), appFunction.getFunctionName(), appFunction.getHtmlUrl(), homeFragment, null);
                // Other web tiles go through the "h5_external_web" case, with their own code kept
                // as functionCode. The recorded target_url is the raw HTML URL as configured, not
                // any formatted form.
                try {
                    jsonObject.put("target_url", appFunction.getHtmlUrl());
                } catch (JSONException e) {
                    throw new RuntimeException(e);
                }
            }

        } else if (appFunction.getFunctionType() == 4) {
            //第三方App
            Logger2.warn("\u8df3\u8f6c\u7b2c\u4e09\u65b9app\uff0c\u9644\u5e26\u53c2\u6570\uff1a"+appFunction.getAppTransferData());
            // The transfer data is a "#"-separated list; for example "a#b" gives ["a", "b"]. If
            // reading or splitting it throws (such as on a null value), the error is logged and
            // extras stays null, and the app is still opened without extras.
            String[] extras=null;
            try {
                extras = appFunction.getAppTransferData().split("#");
            } catch (Exception e) {
                Logger2.warn("\u89e3\u6790\u7b2c\u4e09\u65b9apk\u53c2\u6570\u5f02\u5e38\uff1a"+appFunction.getAppTransferData());
                e.printStackTrace();
            }
            // Uses the same web_theme_color preference as the "Parts" branch; here the raw stored
            // integer is passed on rather than mapped to "0"/"4".
            int theme = PreferenceHelper.getPrefs(activity).getInt("web_theme_color", 0);
            // The tile's package name picks the external app. The not-installed tip text is passed
            // in so openThirdPartyApp can show it when that package is absent.
            NetworkUtils.openThirdPartyApp(activity, appFunction.getPackageName(),
                    activity.getString(R.string.tips_not_installed_all), theme, extras, false);
        } else if (appFunction.getFunctionType() == 5) {
            // Type 5 is a function entry. Style 2 opens a single entry and style 3 opens a list of
            // modules; any other style opens nothing, and only the analytics event is sent.
            if (appFunction.getFunctionStyle() == 2) {
                //功能入口 (frag_func)
                if (!TextUtils.isEmpty(appFunction.getFunctionCode())) {
                    // "adas_fun" is matched case-sensitively and opened through the static
                    // HomeFragment2.sInstance, not the homeFragment argument.
                    if ("adas_fun".equals(appFunction.getFunctionCode())) {
                        HomeFragment2.sInstance.openAdasCalibrationFrom(activity);
                    } else if (!appFunction.getFunctionCode().toLowerCase(Locale.US).equals("new_energy_diagnosis")) {
                        dispatchFunctionClick(activity, "module_for_pad", appFunction.getFunctionCode(), appFunction.getFunctionName(), appFunction.getHtmlUrl(), homeFragment, appFunctionList);
                    } else {
                        String title = appFunction.getFunctionName();
                        // The trial dialog appears only when all three gates hold: new-energy use
                        // is not authorized, the server region is "CN", and loginInfo.dat is
                        // absent. If any gate fails, showTip becomes 0 and the tile opens
                        // directly.
                        if (!GDApplication.newEnergyAuthorized) {
                            Logger2.info("yhx", "showNewEnergyNumTip enter.");
                            if (LocaleUtils.getServerRegion().equalsIgnoreCase("CN")) {
                                // Only the presence of loginInfo.dat is checked; its content is
                                // not read here.
                                File file = new File(ClickTracker.buildPath(new StringBuilder(), "loginInfo.dat"));
                                Logger2.info("yhx", "loginInfoFile.exists=" + file.exists());
                                if (!file.exists()) {
                                    int restNum;
                                    // With no usage-count file yet, a map with the count 10 is
                                    // saved under one fixed key and 10 is used. Later taps load
                                    // the saved count instead.
                                    if (!new File(ClickTracker.buildPath(new StringBuilder(), "appRestUsageNum.dat")).exists()) {
                                        HashMap<String, String> map = new HashMap<>();
                                        map.put("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570",
                                                String.valueOf(10));
                                        UsageCounter.save(map);
                                        restNum = 10;
                                    } else {
                                        HashMap<String, String> map = UsageCounter.load();
                                        try {
                                            // A missing key gives map.get null, and
                                            // Integer.valueOf(null) throws NumberFormatException,
                                            // as does any non-numeric text. Both cases fall back
                                            // to 10. The count is only read in this method, never
                                            // decreased.
                                            restNum = Integer.valueOf(map.get("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570"));
                                        } catch (NumberFormatException e) {
                                            Logger2.error(e);
                                            restNum = 10;
                                        }
                                    }
                                    (homeFragment.confirmDialog = new MessageDialog(homeFragment.context)).setCancelable(restNum > 0);
                                    homeFragment.confirmDialog.setIconIndicator(R.drawable.warning);
                                    String message = homeFragment.context.getString(R.string.remind_register_warn_message,
                                            Integer.valueOf(restNum));
                                    homeFragment.confirmDialog.setMessage(message);
                                    // The login button uses ActionClickListener3 and the trial
                                    // button uses ListItemClickListener, which gets the tile title
                                    // and list. These are a different listener set from the type 6
                                    // branch.
                                    homeFragment.confirmDialog.setSecondButton(R.string.common_login, true, new ActionClickListener3(homeFragment));
                                    if (restNum > 0) {
                                        homeFragment.confirmDialog.setThirdButton(R.string.start_trial, new ListItemClickListener(homeFragment, title, appFunctionList));
                                    }
                                    homeFragment.confirmDialog.setOnCancelListener(new DialogDismissCancelListener(homeFragment));
                                    homeFragment.confirmDialog.show();
                                } else {
                                    showTip = 0;
                                }
                            } else {
                                showTip = 0;
                            }
                        } else {
                            showTip = 0;
                        }
                        // Reached only when no tip was shown, and it dispatches exactly like the
                        // other type 5 codes.
                        if (showTip == 0) {
                            dispatchFunctionClick(activity, "module_for_pad", appFunction.getFunctionCode(), appFunction.getFunctionName(), appFunction.getHtmlUrl(), homeFragment, appFunctionList);
                        }
                    }

                }
            } else if (appFunction.getFunctionStyle() == 3){
                //功能入口  列表
                homeFragment.openTabulationModules(appFunction.getFunctionCode(), appFunction.getFunctionName(), appFunctionList, "", activityType);
            }
        } else if (appFunction.getFunctionType() == 6) {
            // Type 6 is a diagnosis entry. An empty code does nothing except the analytics event.
            if (!TextUtils.isEmpty(appFunction.getFunctionCode())) {
                switch (appFunction.getFunctionCode().toLowerCase(Locale.US)) {
                    // These four codes share the same trial gate as the type 5 new-energy path:
                    // region "CN" and no loginInfo.dat. A passed gate, or any non-CN region, opens
                    // traditional diagnosis under the tile's code.
                    case "immo_diagnose":
                    case "adas_diagnosis":
                    case "bms_diagnosis":
                    case "traditional_diagnosis": {
                        Logger2.info("yhx", "showAppUsageNumTip enter.");
                        if (LocaleUtils.getServerRegion().equalsIgnoreCase("CN")) {
                            File file = new File(ClickTracker.buildPath(new StringBuilder(), "loginInfo.dat"));
                            Logger2.info("yhx", "loginInfoFile.exists=" + file.exists());
                            if (!file.exists()) {
                                int restNum;
                                if (!new File(ClickTracker.buildPath(new StringBuilder(), "appRestUsageNum.dat")).exists()) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570",
                                            String.valueOf(10));
                                    UsageCounter.save(map);
                                    restNum = 10;
                                } else {
                                    HashMap<String, String> map = UsageCounter.load();
                                    try {
                                        restNum = Integer.valueOf(map.get("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570"));
                                    } catch (NumberFormatException e) {
                                        Logger2.error(e);
                                        restNum = 10;
                                    }
                                }
                                // Logs the count actually used, after the fallback to 10 has been
                                // applied.
                                Logger2.info("yhx", "appRestUsageNum=" + restNum);
                                (homeFragment.confirmDialog = new MessageDialog(homeFragment.context)).setCancelable(restNum > 0);
                                homeFragment.confirmDialog.setIconIndicator(R.drawable.warning);
                                String message = homeFragment.context.getString(R.string.remind_register_warn_message,
                                        Integer.valueOf(restNum));
                                homeFragment.confirmDialog.setMessage(message);
                                // This branch uses ActionClickListener2 for login,
                                // FunctionItemClickListener with the whole AppFunction for the
                                // trial, and ProgressDialogCancelListener for cancel.
                                homeFragment.confirmDialog.setSecondButton(R.string.common_login, true, new ActionClickListener2(homeFragment));
                                if (restNum > 0) {
                                    homeFragment.confirmDialog.setThirdButton(R.string.start_trial, new FunctionItemClickListener(homeFragment, appFunction));
                                }
                                homeFragment.confirmDialog.setOnCancelListener(new ProgressDialogCancelListener(homeFragment));
                                homeFragment.confirmDialog.show();
                            } else {
                                showTip = 0;
                            }
                        } else {
                            showTip = 0;
                        }
                        if (showTip == 0) {
                            homeFragment.openTraditionalDiag(appFunction.getFunctionName(), "" + appFunction.getFunctionCode(), activityType);
                        }
                        break;
                    }

                    // Opens local new-energy diagnosis only when the database lookup on the
                    // pattern "EV__%" finds a match. Otherwise, after a successful login check, a
                    // two-choice dialog offers download or purchase, and the case ends without
                    // opening diagnosis either way.
                    case "ev_local_diag": {
                        String[] codes = AppUtils.DEFAULT_EV_CODES;
                        DatabaseHelper helper = DatabaseHelper.getInstance(activity);
                        boolean haveNewEnergyOnline = helper.existsLike("EV__%");
                        if (!haveNewEnergyOnline) {
                            if (LoginHelper.requireLogin(activity, 1)) {
                                DialogHelper dialogHelper = new DialogHelper() {
                                    @Override
                                    public void onConfirm() {
                                        //去下载
                                        String serialNo = PreferenceHelper.getPrefs(activity).getString("serialNo");
                                        // The download choice reads the serial from preferences
                                        // when the button is pressed, not when the dialog is
                                        // built.
                                        homeFragment.openSoftwarePackage(serialNo);
                                    }

                                    @Override
                                    public void onCancel() {
                                        //去购买
                                        MainActivity mainActivity = (MainActivity) activity.getParent();
                                        mainActivity.openPage(UpgradeActivity.class, null);
                                    }
                                };
                                dialogHelper.showDialogWithRes(activity, R.string.dialog_title_default, R.string.text_newenergy, R.string.buy_and_activation, R.string.btn_downlaod);
                            }
                            break;
                        }
                        homeFragment.openTraditionalDiag(appFunction.getFunctionName(), appFunction.getFunctionCode()+"", activityType);
                        break;
                    }
                    case "batterypack_diag": {
                        String title = appFunction.getFunctionName();
                        // While car icons are still loading, only a loading dialog is shown and
                        // the tap is consumed; the user has to tap again afterwards.
                        if (CarIconManager.getInstance(homeFragment.activity).isBusy()) {
                            LoadingDialog.showLoadingRes(homeFragment.activity, R.string.caricon_loading);
                            break;
                        }
                        // A battery-pack module that is not installed leads, after login, to the
                        // same buy/download dialog text as the EV case, this time driven by
                        // UpgradeMenuCallback.
                        if (!AppUtils.isBatteryPackInstalled(homeFragment.activity)) {
                            if (LoginHelper.requireLogin(homeFragment.activity, 1)) {
                                new UpgradeMenuCallback(homeFragment).showDialogWithRes(homeFragment.activity, R.string.dialog_title_default, R.string.text_newenergy, R.string.buy_and_activation, R.string.btn_downlaod);
                            }
                            break;
                        }
                        // The code is always passed in this fixed mixed-case form, whatever casing
                        // the tile used.
                        homeFragment.openTraditionalDiag(title, "batteryPack_diag", activityType);
                        break;
                    }
                    // Other type 6 codes use the same count logic, but the dialog is built on the
                    // activity and kept in the static usageTipDialog. Once the dialog is shown the
                    // case ends. In every other path, such as a non-CN region or an existing
                    // loginInfo.dat, control falls through to openDiagnoseByFunction.
                    default: {
                        Logger2.warn("showAppUsageNumTip enter.");
                        if (LocaleUtils.getServerRegion().equalsIgnoreCase("CN")) {
                            File file = new File(ClickTracker.buildPath(new StringBuilder(), "loginInfo.dat"));
                            Logger2.info("yhx", "loginInfoFile.exists=" + file.exists());
                            if (!file.exists()) {
                                int restNum;
                                if (!new File(ClickTracker.buildPath(new StringBuilder(), "appRestUsageNum.dat")).exists()) {
                                    HashMap<String, String> map = new HashMap<>();
                                    map.put("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570",
                                            String.valueOf(10));
                                    UsageCounter.save(map);
                                    restNum = 10;
                                } else {
                                    HashMap<String, String> map = UsageCounter.load();
                                    try {
                                        restNum = Integer.valueOf(map.get("\u672a\u6ce8\u518c\u767b\u5f55\u5269\u4f59\u4f7f\u7528\u6b21\u6570"));
                                    } catch (NumberFormatException e) {
                                        Logger2.error(e);
                                        restNum = 10;
                                    }
                                }
                                (usageTipDialog = new MessageDialog(activity)).setCancelable(restNum > 0);
                                usageTipDialog.setIconIndicator(R.drawable.warning);
                                String message = activity.getString(R.string.remind_register_warn_message,
                                        Integer.valueOf(restNum));
                                usageTipDialog.setMessage(message);
                                usageTipDialog.setSecondButton(R.string.common_login, true, new LoginClickListener(activity));
                                if (restNum > 0) {
                                    // StartTrialClickListener gets the tile, fragment, level and
                                    // activity, so the trial button can open the same diagnosis
                                    // that openDiagnoseByFunction would.
                                    usageTipDialog.setThirdButton(R.string.start_trial, new StartTrialClickListener(appFunction, homeFragment, activityType, activity));
                                }
                                usageTipDialog.setOnCancelListener(new TipCancelListener());
                                usageTipDialog.show();
                                break;
                            }
                        }
                        openDiagnoseByFunction(appFunction, homeFragment, activityType);
                        break;
                    }
                }
            }
        } else if (appFunction.getFunctionType() == 7) {
            // Type 7 opens PublicHomeMenuActivity with the tile name as title and the fixed code
            // "module_for_pad"; the tile's own code is not passed.
            String name = appFunction.getFunctionName();
            Intent intent = new Intent();
            intent.putExtra("activity_title", name);
            intent.putExtra("functionCode", "module_for_pad");
            AppUtils.startActivityWithIntent(homeFragment.activity, PublicHomeMenuActivity.class, intent);
        }
        // Sent for every type, including unknown type values that match no branch, unless an
        // earlier return in this method was taken.
        AnalyticsHelper.trackEventWithProps("HomepageFeatureClicks", jsonObject);
    }

    /**
     * Runs one function by routing code. origCodeId selects the case after lowercasing, while
     * functionCode is what goes into FunctionCodeInfo, the "other" enable check and onward calls.
     * They differ when a caller routes through a generic case: a web tile "my_site" arrives as
     * origCodeId "h5_external_web" with functionCode "my_site". appFunctionList may be null.
     * Returns here end only this method.
     */
    public static void dispatchFunctionClick(BaseActivity activity, String origCodeId,  String functionCode, String functionName, String url, HomeFragment2 homeFragment, List<AppFunction> appFunctionList) {
        Logger2.debug("haizhi", "----------homeClickOnAction-------------:" + origCodeId +
                " title=" + functionName + " activity:"+activity.getClass().getName());
        // The level is recomputed because this method is also called directly, such as from the
        // request callbacks below, without going through onHomeItemClick.
        int activityType = 0;
        if (activity instanceof ExtensionModulesActivity) {
            activityType = 1;
        } else if (activity instanceof ThirdLevelActivity) {
            activityType = 2;
        } else if (activity instanceof CustomizeOtherActivity) {
            activityType = 3;
        }
        String codeId = origCodeId.toLowerCase(Locale.US);
        switch (codeId) {
            case "remote_diagnosis":
            case "super_remote_diagnosis": {
                //远程诊断
                String serial_no = PreferenceHelper.getPrefs(activity).getString("serialNo");
                // An empty serial or a serial not bound to this device clears
                // AppConfig.remoteDiagBound and opens the remote-diagnose page. A bound serial
                // records the level in exitSlotB and opens remote diagnosis.
                if (TextUtils.isEmpty(serial_no) ||
                        !DeviceUtils.isSerialBound(activity, serial_no)) {
                    //未绑定
                    AppConfig.remoteDiagBound = false;
                    homeFragment.openRemoteDiagnose();

                } else {
                    ExitNavigator.exitSlotB = activityType;
                    homeFragment.openRemoteDiag(activity);
                }
                break;
            }
            case "accessories_query":                   //配件查询
                AppUtils.openAccessoryQuery(activity, null);
                // The usage report is sent after the query screen is requested.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "accessories_query");
                break;
            case "parts_search":                        //找配件
                homeFragment.openFindBusiness();
                break;
            case "about":
                //关于
                homeFragment.activity.startMainSubActivity(AboutActivity.class, SuperActivity.createLastActivityIntent(activity));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u5173\u4e8e");
                break;
            // If the fragment has no host activity, nothing opens and no usage report is sent.
            case "sample_data": {
                //样数据
                BaseActivity baseActivity = homeFragment.activity;
                if (baseActivity != null) {
                    baseActivity.startMineModelFragment(homeFragment.context, ClassNames.sampleDsFragmentName, R.string.sample_datastream);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u8d85\u7ea7\u8fdc\u7a0b\u8bca\u65ad");
                }
                break;
            }
            // The checks run in order: country "FR", then the German-version check, then country
            // "IT", with the generic Euro shop as default. For example, country "IT" on a German
            // version gets the German URL, because that check comes first.
            case "launch_europe_shop": {
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "launch_europe_shop");
                String shopUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShop);
                if ("FR".equalsIgnoreCase(LocaleUtils.getCountry())) {
                    shopUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShopFrance);
                } else if (AppUtils.isGermanVersion(activity)) {
                    shopUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShopGermany);
                } else if ("IT".equalsIgnoreCase(LocaleUtils.getCountry())) {
                    shopUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroShopItaly);
                }
                NormalWebActivity.startWebPageCompat(activity, shopUrl, activity.getString(R.string.launch_europe_shop));
                break;
            }
            // Only the country picks the academy URL here ("de" or "fr", ignoring case); the
            // German-version check used for the shop is not consulted.
            case "launch_academy": {
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "launch_academy");
                String academyUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroAcademy);
                String country = LocaleUtils.getCountry();
                if ("de".equalsIgnoreCase(country)) {
                    academyUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroAcademyDe);
                } else if ("fr".equalsIgnoreCase(country)) {
                    academyUrl = NetworkUtils.UrlBuilder.build(AppConfig.Urls.launchEuroAcademyFr);
                }
                NormalWebActivity.startWebPageCompat(activity, academyUrl, activity.getString(R.string.launch_academy));
                break;
            }
            case "online_support_module":       // the built-in list's code (AppFunctionInfoViewModel.addDefaultFunctions)
            case "online_help":
                //在线帮助
                homeFragment.openOnlineSupport();
                break;
            case "find_data":
                //查资料
            case "checkinfo_help":
                // "find_data" has no statements of its own and falls through, so both codes open
                // the same page with the "2" argument and send the same report.
                homeFragment.openCicpWebPage("2", functionName);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u67e5\u8d44\u6599");
                break;

            case "remote_support":
                homeFragment.openRemoteDiagnose();
                break;

            case "quick_start":
                //快速入门
                homeFragment.openQuickStart();
                break;
            case "product_specification":
                //产品规格
                HelpDocs.openUserManual(activity);
                break;
            case "dtc_lookup":
                //故障码查询
                homeFragment.openFaultCodeHelp(activity.getString(R.string.dtc_lookup));
                break;
            case "vehicle_handbook":
                //车辆手册
                homeFragment.openCarTechManual(activity.getString(R.string.vehicle_handbook));
                break;
            case "maintenance_data":
                //维修资料
                homeFragment.openRepairInfo();
                break;
            case "maintenance_data_hw":
                // The busy flag is cleared before the info center is shown.
                homeFragment.busy = false;
                homeFragment.showInfoCenter();
                if (activityType != 0) ((MainActivity) activity.getParent()).goHome(); // shown on the home page
                break;
            case "specific_function":
                homeFragment.openSpecialFunctionWithConfig();
                break;
            case "specific_function_hd":
                // A true result from showRemainingUsageTip ends the case without opening anything;
                // the same pattern, with a different number, guards "immo_diagnose",
                // "flash_function" and "demarcate_function".
                if (homeFragment.showRemainingUsageTip(2)) {
                    break;
                }
                homeFragment.openSpecialFunctionTruckReset();
                break;
            case "new_energy_diagnosis":
                homeFragment.openNewEnergyDiag();
                break;
            case "products":
                HelpDocs.openProductIntro(activity);
                break;
            case "x431_diagnosis_kit": {
                // Builds a fixed ten-entry kit menu. Every entry's code has its own case in this
                // switch, such as "pin_detect", "sample_data" and "dlc_voltage check". Only the
                // diagnostic-history entry is given icon 0 instead of home_page_other.
                ArrayList<AppFunction> moduleList = new ArrayList<>();
                AppFunction function1 = new AppFunction(GDApplication.instance.getString(R.string.test_car_model), R.drawable.home_page_other, "vehicle_coverage_hw", 1);
                moduleList.add(function1);
                AppFunction function2 = new AppFunction(GDApplication.instance.getString(R.string.pin_detect), R.drawable.home_page_other, "pin_detect", 1);
                moduleList.add(function2);
                AppFunction function3 = new AppFunction(GDApplication.instance.getString(R.string.canscope), R.drawable.home_page_other, "can_analyser", 1);
                moduleList.add(function3);
                AppFunction function4 = new AppFunction(GDApplication.instance.getString(R.string.mine_upgrade), R.drawable.home_page_other, "firmware_system_fix", 1);
                moduleList.add(function4);
                AppFunction function5 = new AppFunction(GDApplication.instance.getString(R.string.sample_datastream), R.drawable.home_page_other, "sample_data", 1);
                moduleList.add(function5);
                AppFunction function6 = new AppFunction(GDApplication.instance.getString(R.string.home_page_voltage_check), R.drawable.home_page_other, "dlc_voltage check", 1);
                moduleList.add(function6);
                AppFunction function7 = new AppFunction(GDApplication.instance.getString(R.string.flash_data_management), R.drawable.home_page_other, "ecu_brush_data", 1);
                moduleList.add(function7);
                AppFunction function8 = new AppFunction(GDApplication.instance.getString(R.string.resetmsvin), R.drawable.home_page_other, "multi_vin_code_detection", 1);
                moduleList.add(function8);
                AppFunction function9 = new AppFunction(GDApplication.instance.getString(com.launch.core.R.string.diagnostic_history), 0, "diagnostic_records", 1);
                moduleList.add(function9);
                AppFunction function10 = new AppFunction(GDApplication.instance.getString(R.string.vehicle_qr), R.drawable.home_page_other, "qrcode_vehicle", 1);
                moduleList.add(function10);
                Intent intent = new Intent(activity, ExtensionModulesActivity.class);
                intent.putExtra("name", activity.getString(R.string.x431_diagnosis_kit));
                // The last-activity extra holds the class resolved by
                // SuperActivity.resolveBaseActivity, not the class of the activity passed in.
                intent.putExtra("intent_extra_key_last_activity_class", SuperActivity.resolveBaseActivity(activity).getClass());
                intent.putExtra("appFunctionsList", moduleList);
                AppUtils.startActivityWithIntent(activity, ExtensionModulesActivity.class, intent);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "x431_diagnosis_kit");
                break;
            }
            case "module_overseas":
            case "module_for_pad":
            case "module_chain": {
                // configurable "other" page loaded from the web config
                int otherTransferMode = PreferenceHelper.getPrefs(activity).getInt("home_other", 1);
                if (NetworkUtils.isOtherFunctionEnabled(functionCode) && GDApplication.isHomeConfigEnabled() && otherTransferMode == 2) {
                    String other_web_conf = FileUtils.readFileContent(NetworkUtils.getConfigDir(activity), "other_web");
                    // A missing or blank "other_web" file falls back to the extension-module list.
                    // When that list is null as well, this case opens nothing.
                    if (!StringUtils.isBlank(other_web_conf)) {
                        Intent intent1 = new Intent(homeFragment.activity, CustomizeOtherActivity.class);
                        intent1.putExtra("name", functionName);
                        intent1.putExtra("intent_extra_key_last_activity_class", homeFragment.activity.getClass());
                        Gson gson = new Gson();
                        // The file content must be JSON matching the list type from ListTypeToken;
                        // Gson parses it into the list passed to CustomizeOtherActivity.
                        intent1.putExtra("appFunctionsList", (Serializable) gson.fromJson(other_web_conf, new ListTypeToken().getType()));
                        AppUtils.startActivityWithIntent(homeFragment.activity, CustomizeOtherActivity.class, intent1);

                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.activity), homeFragment.activity.getString(com.launch.core.R.string.other));
                        break;
                    }
                }
                if (appFunctionList != null) {
                    homeFragment.openExtensionModules(functionName, appFunctionList);
                }
                break;
            }
            case "more":
                //更多
            case "more_overseas":
            case "more_chain_padv":
                // These codes only show the list they are given, so a call without a list opens
                // nothing.
                if (appFunctionList != null) {
                    homeFragment.openExtensionModules(functionName, appFunctionList);
                }
                break;
            case "diagnostic_records":
                //诊断报告
                homeFragment.openHistory(activityType);
                break;
            case "one_click_system":
                //一键诊断
                ExitNavigator.exitSlotG = activityType;
                // Same handling as "one_click_system" in the type 3 branch of onHomeItemClick.
                homeFragment.resolveCode(false);
                break;
            case "oscilloscop_euro":
                // ToolLauncher picks the tool by the integer id alone; the same call form is used
                // for the other tool codes below.
                ToolLauncher.getInstance().launchTool(activity, 262144);
                break;
            case "vehicle_coverage_hw":
                //车型覆盖
                TestableModelsActivity.launchFromFunction(activity, new FunctionCodeInfo(functionCode, activityType));
                break;
            case "compressor_test":
                //空调压缩机测试
                new HomeFragment2(activity).startEvReset("EV_RESET_COMPA");
                break;
            case "qrcode_vehicle": {
                ExitNavigator.exitSlotG = activityType;
                // scanMode is 1 when QR scanning is supported and the language is Chinese,
                // otherwise 2 when car-type selection is supported, otherwise -1. For example, QR
                // support with an English UI and car-type support gives 2, which shows the
                // car-type dialog.
                int carTypeMode = AppUtils.supportsCarTypeSelect() ? 2 : -1;
                int scanMode = AppUtils.supportsQrScan(activity) && AppUtils.isChineseLanguage(activity) ? 1 : carTypeMode;
                if (scanMode == 1) {
                    Intent intent1 = new Intent(activity, CustomScanCodeActivity.class);
                    intent1.putExtra("decode_mode", 333);
                    // The scan result comes back to the activity's onActivityResult under request
                    // code 6261.
                    activity.startActivityForResult(intent1, 6261);
                    break;
                }
                if (scanMode == 2) {
                    CommonDialog carTypeDialog = new CommonDialog(activity);
                    carTypeDialog.setTitle(R.string.car_type);
                    carTypeDialog.setContentView(R.layout.select_car_type);
                    carTypeDialog.setCanceledOnTouchOutside(true);
                    ((TextView) carTypeDialog.findViewById(R.id.normal_car)).setOnClickListener(new ScanButtonListener(activity, carTypeDialog));
                    ((TextView) carTypeDialog.findViewById(R.id.lite_car)).setOnClickListener(new ScanVinClickListener(activity, carTypeDialog));
                    carTypeDialog.show();
                    // The dismiss listener is attached after show().
                    carTypeDialog.setOnDismissListener(new EmptyDismissListener());
                    break;
                }
                // Neither mode is available, so the exitSlotG value written at the top of the case
                // is reset to 0 and a tip toast is shown.
                ExitNavigator.exitSlotG = 0;
                ToastUtils.showToastText(activity, activity.getString(R.string.qr_jp_tip));
                Logger2.info("haizhi", "\u4e8c\u7ef4\u7801\uff0c\u7cfb\u7edf\u53c2\u6570\u5f02\u5e38");
                break;
            }
            case "registered_vehicle":
                //注册车型
                homeFragment.openOrderOrReceive("1");
                break;
            case "work_orders":
                homeFragment.openOrderOrReceive("0");
                break;
            case "obc_test":
                //OBC测试
                new HomeFragment2(activity).startEvReset("EV_RESET_OBC");
                break;
            case "dcdc_test":
                //DCDC测试
                new HomeFragment2(activity).startEvReset("EV_RESET_DCDC");
                break;
            case "48v_lmc_test":
                new HomeFragment2(activity).startEvReset("EV_RESET_MHEV");
                break;
            case "highvoltageoutage_test":
                //高压下电
                new HomeFragment2(activity).startEvReset("EV_RESET_HVPO");
                break;
            case "home_second_hand_car":        // the built-in list's code (AppFunctionInfoViewModel.addDefaultFunctions)
            case "usedcar":
                //二手车
                homeFragment.openSecondHandCar();
                break;
            case "vin_diag": {
                //VIN码诊断
                if (homeFragment.isTrialExpired() || homeFragment.showDiscontinuedIfNeeded() || homeFragment.context == null) {
                    return;
                }
                boolean isDiagMode = DiagnoseController.getInstance().isDiagnoseInProgress();
                // If a diagnosis is already running, this either goes back to DiagnoseActivity
                // (tuvNordeMex) or asks to exit first. A new serial is chosen only when nothing is
                // running.
                if (MainActivity.isDiagMode || isDiagMode) {
                    if (DiagnoseController.getInstance().tuvNordeMex) {
                        AppUtils.launchActivity((Activity) homeFragment.context, DiagnoseActivity.class, null);
                    } else {
                        DiagnoseController.getInstance().showExitConfirm((Activity) homeFragment.context);
                    }
                } else {
                    VehicleDiagnoseHelper.chooseSerialNo(homeFragment.context, new SerialChooseListener(homeFragment));//选择设备，跳转诊断
                }
                break;
            }
            case "pin_detect":
                //引脚检查
                homeFragment.openObdPinCheck(ExitNavigator.exitSlotG = activityType);
                break;
            case "pin_detect_hd": {
                // exitSlotG is set on both paths. exitSlotC is set only when no diagnosis is
                // running; otherwise the pin check does not open and the exit confirmation is
                // shown.
                int pinActivityType = ExitNavigator.exitSlotG = activityType;
                if (!MainActivity.isDiagMode && !DiagnoseController.getInstance().isDiagnoseInProgress()) {
                    ExitNavigator.exitSlotC = pinActivityType;
                    Intent intent3 = new Intent();
                    intent3.putExtra("is_hd_obd_pin", true);
                    AppUtils.startActivityWithIntent(homeFragment.activity, OBDPinCheckActivity.class, intent3);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u5546\u7528\u8f66\u5f15\u811a\u68c0\u6d4b");
                    break;
                }
                DiagnoseController.getInstance().showExitConfirm(homeFragment.activity);
                break;
            }

            case "immo_diagnose":
                if (homeFragment.showRemainingUsageTip(5)) {
                    break;
                }
                homeFragment.showDisclaimer();
                break;
            case "immo_diag": {
                // exitSlotD is always set to 4 here, not to the host level.
                ExitNavigator.exitSlotD = 4;
                Context context = homeFragment.context;
                Intent intent1 = new Intent(context, ImmoActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("packageName", "name_immo_eurotabiii");
                intent1.putExtras(bundle);
                AppUtils.launchActivity(homeFragment.activity, ImmoActivity.class, intent1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.activity), "IMMO");
                break;
            }
            case "immo_programmer":                 //防盗匹配钥匙
                homeFragment.startImmoProg(activityType);
                break;
            case "immo_key_progranmer":
                homeFragment.startKeyProgrammer();
                break;
            case "tire_tread_examiner":                 //胎纹尺
                // The tool opens only if its package is installed; otherwise a not-installed tip
                // names it.
                if (AppUtils.isPackageInstalled(activity, "com.smartsafe.ismartttm600")) {
                    ToolLauncher.getInstance().launchTool(activity, 40);
                } else {
                    String toolName = activity.getString(R.string.tool_item_name_TTM_113);
                    AppUtils.showNotInstalledTip(activity, toolName, null);
                }
                break;
            case "cat_601s":
                // The usage report is sent before the install check, so it is counted even when
                // the app is missing.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "CAT_601S");
                if (AppUtils.isPackageInstalled(activity, "com.smartsafe.cat601s")) {
                    Intent intent1 = new Intent();
                    // The external app is opened through an explicit component and the MAIN action
                    // rather than through a launch intent.
                    ComponentName comName1 = new ComponentName("com.smartsafe.cat601s", "com.smartsafe.cat601s.WelcomeActivity");
                    intent1.setComponent(comName1);
                    intent1.setAction("android.intent.action.MAIN");
                    activity.startActivity(intent1);
                } else {
                    String name1 = activity.getString(R.string.cat_601s);
                    AppUtils.showNotInstalledTip(activity, name1, null);
                }
                break;
            case "tpms_diagnostics":
                ExitNavigator.exitSlotH = activityType;
                homeFragment.openDefaultPage();
                break;
            case "tpms_diagnostics_dayun":
                ExitNavigator.exitSlotH = activityType;
                homeFragment.openTirePressureGun(homeFragment.activity, 1);
                break;
            case "one_click_system_hd":
            case "vehicle_diagnostics_hd":
                ExitNavigator.exitSlotG = activityType;
                homeFragment.checkAndStartDiagnose(false, 41);
                break;
            case "x_913_euro":
                if (AppUtils.isPackageInstalled(activity, "com.belvorix.w913")) {
                    Intent intent1 = new Intent();
                    ComponentName comName1 = new ComponentName("com.belvorix.w913", "com.belvorix.desktop.NewDesktopActivity");
                    intent1.setComponent(comName1);
                    intent1.setAction("android.intent.action.MAIN");
                    activity.startActivity(intent1);
                } else {
                    AppUtils.showNotInstalledTip(activity, activity.getString(R.string.x_913), null);
                }
                // Unlike "cat_601s", the report here comes after the launch attempt, and it is
                // sent whether or not the app was installed.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "x_913_euro");
                break;
            case "es200_insulation_common":
                ToolLauncher.getInstance().launchTool(activity, 20);
                break;
            case "video_scope":
                ToolLauncher.getInstance().launchTool(activity, 524288);
                break;
            case "oscilloscop_ev_euro":
                ToolLauncher.getInstance().launchTool(activity, -1073741824);
                break;
            case "can_analyser":
                //CAN总线分析仪
                homeFragment.openCanAnalyzer();
                break;
            case "multimeter_ev_euro":
                ToolLauncher.getInstance().launchTool(activity, 1610612736);
                break;
            case "current_clamp_euro":        //电流钳
                ToolLauncher.getInstance().launchTool(activity, 805306368);
                break;
            case "o2_2_scopebox":
                ToolLauncher.getInstance().launchTool(activity, Integer.MIN_VALUE);
                break;
            case "o2_1_scopebox":
                ToolLauncher.getInstance().launchTool(activity, 25165824);
                break;
            case "four_wheel_aligner":
                ToolLauncher.getInstance().launchTool(activity, 80);
                break;
            case "tool_item_name_files":
                ToolLauncher.getInstance().launchFiles(activity);
                break;
            case "coolantchange":               //冷却液更换
                new HomeFragment2(activity).startEvReset("EV_RESET_BCR");
                break;

            case "settings":
                //设置
                ExitNavigator.exitSlotE = activityType;
                activity.startMainSubActivity(SettingActivity.class, null);
                break;

            case "personal_center":
                homeFragment.openPersonalCenter();
                break;
            case "online_shop": {               //在线商店
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "online_shop");
                Intent intent = new Intent(activity, OnlineShopActivity.class);
                activity.startActivity(intent);
                break;
            }

            case "upgrade_center":          //升级中心
                homeFragment.openUpgrade();
                break;
            case "find_business":          //找商家
                homeFragment.openFindBusiness();
                break;
            case "dorletix":
                homeFragment.openRepairShare(activity.getString(R.string.new_energy_station));
                break;

            case "report_diag":
                //我的报告
                homeFragment.openMyReports();
                break;

            case "bst360":
                // An installed package is required. A device with built-in tool support opens
                // Bst360Activity with the package name; otherwise ToolLauncher opens it. The usage
                // report is sent only on the Bst360Activity path.
                if (AppUtils.isPackageInstalled(activity, "com.renvenix.bst360")) {
                    if (DeviceConfig.isBuiltInToolSupported()) {
                        Intent intent1 = new Intent(activity, Bst360Activity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("packageName", "com.renvenix.bst360");
                        intent1.putExtras(bundle);
                        AppUtils.launchActivity(activity, Bst360Activity.class, intent1);
                        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "bst360");
                    } else {
                        ToolLauncher.getInstance().launchTool(activity, 50331648);
                    }
                } else {
                    String name2 = activity.getString(R.string.battery_name3);
                    AppUtils.showNotInstalledTip(activity, name2, null);
                }
                break;

            case "s2_2_sensorbox":
                // Unlike "bst360", no install check is made; only built-in tool support chooses
                // between SensorBoxActivity and ToolLauncher.
                if (DeviceConfig.isBuiltInToolSupported()) {
                    Intent intent1 = new Intent(activity, SensorBoxActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("packageName", "com.renvenix.signal");
                    intent1.putExtras(bundle);
                    AppUtils.launchActivity(activity, SensorBoxActivity.class, intent1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "s2_2_sensorbox");
                } else {
                    ToolLauncher.getInstance().launchTool(activity, 6291456);
                }
                break;

            case "store":
                // The store check gets the real function code and level, not the routing code.
                homeFragment.checkSerialAndStart(new FunctionCodeInfo(functionCode, activityType));
                break;

            case "traditional_diagnosis":
                //传统诊断
                homeFragment.openTraditionalDiagnosis();
                break;

            case "key_matching_euro":
                //匹配钥匙
                if (AppUtils.isTraditionalDiagAvailable(activity)) {
                    MainActivity.currentFunctionCode = "traditional_diagnosis";
                    homeFragment.openTraditionalDiag("Local Diagnose", "traditional_diagnosis", 0, 6);
                    break;
                }
                // Otherwise, after login, a loading dialog stays up while the update check runs on
                // the IO scheduler; its result is handled on the main thread.
                if (LoginHelper.requireLogin(activity, 1)) {
                    LoadingDialog.showLoading(activity);
                    final String serialNo = PreferenceHelper.getPrefs(activity).getString("serialNo");
                    io.reactivex.Observable.create(new io.reactivex.ObservableOnSubscribe<Integer>() {
                                @Override
                                public void subscribe(io.reactivex.ObservableEmitter<Integer> e_new) throws Exception {
                                    // Emits one value and never calls onComplete, so on success
                                    // the dialog is closed by onNext. An exception thrown by the
                                    // check reaches onError instead.
                                    e_new.onNext(SoftwareUpdateChecker.checkImmUpdate(activity, serialNo));
                                }
                            })
                            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                            .subscribe(new io.reactivex.Observer() {

                                @Override
                                public void onSubscribe(io.reactivex.disposables.Disposable d) {
                                }

                                @Override
                                public void onNext(Object value) {
                                    Integer result = (Integer) value;
                                    LoadingDialog.dismissCurrent(activity);
                                    // A result of 0 opens the upgrade page through the static
                                    // sInstance; any other value offers the immo download-or-buy
                                    // dialog.
                                    if (result.intValue() == 0) {
                                        HomeFragment2.sInstance.openUpgrade();
                                    } else {
                                        new ImmoDownloadDialog(this).showDialogWithSecond(activity, R.string.tip_txt, R.string.tip_immo_download, R.string.btn_downlaod, R.string.buy, true);
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // An error only closes the loading dialog; no message is
                                    // shown.
                                    LoadingDialog.dismissCurrent(activity);
                                }

                                @Override
                                public void onComplete() {
                                    LoadingDialog.dismissCurrent(activity);
                                }
                            });
                }
                break;

            case "tablet_settings":
            case "device_soft_local_apk": {
                Intent intent0 = new Intent();
                intent0.putExtra("functionCode", MultiReportFragment.class.getName());
                intent0.putExtra("activityType", homeFragment.context.getString(R.string.complex_report));
                // Both codes open DeviceSoftActivity as a main sub-activity with no extras.
                homeFragment.activity.startMainSubActivity(DeviceSoftActivity.class, null);
                break;
            }
            case "multi_vin_code_detection":
                //多VIN码检测
                homeFragment.startVinCheck(activity);
                break;

            case "technical_support":
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "technical_support");
                ((MainActivity) activity.getParent()).openPage(TechnicalSupportActivity.class, null);
                break;

            case "technical_literature":
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "technical_literature");
                ((MainActivity) activity.getParent()).openPage(TechnicalLiteratureActivity.class, null);
                break;

            case "social_media":
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "social_media");
                ((MainActivity) activity.getParent()).openPage(SocialMediaActivity.class, SuperActivity.createLastActivityIntent(activity));
                break;

            case "infocenter_oversea":
                // Event 4121 is posted on the AppEvent bus before the info center is shown.
                EventBus.get(AppEvent.class).post(4121);
                homeFragment.showInfoCenter();
                break;

            case "ecu_brush_data":
                //ECU刷写数据
            case "brush_data_management":           //刷数据
                // "ecu_brush_data" has no statements of its own and falls through, so both codes
                // open flash data management with the real code and level.
                homeFragment.openFlashDataManagement(new FunctionCodeInfo(functionCode, activityType));
                break;
            case "work_box":                        //工作箱
                homeFragment.openToolsBox();
                break;
            case "flash_function":
                //刷写功能
                if (!homeFragment.showRemainingUsageTip(8)) {
                    homeFragment.openRedCardBrushing();
                }
                break;
            case "demarcate_function":
                if (!homeFragment.showRemainingUsageTip(7)) {
                    homeFragment.openHdCalibration();
                }
                break;
            case "diagnostic_info":
                homeFragment.openDiagnoseNews();
                break;
            case "online_support":
                homeFragment.openOnlineService(activityType);
                break;
            case "firmware_system_fix":
                homeFragment.startFirmwareFix(new FunctionCodeInfo(functionCode, activityType));
                break;
            case "launch_connect":
            case "launch_connect_it":
                // Only the country decides the path: "it" opens the Italian page in a Custom Tab
                // and any other country starts SmartLink diagnosis. So "launch_connect_it" outside
                // Italy also starts SmartLink.
                if (LocaleUtils.getCountry().equalsIgnoreCase("it")) {
                    UrlUtils.openCustomTab(activity, Uri.parse(NetworkUtils.UrlBuilder.build(AppConfig.Urls.connectLaunchItaly)));
                } else {
                    SmartLinkLogic smartLinkLogic = new SmartLinkLogic(activity);
                    smartLinkLogic.startDiagnose();
                }
                break;
            case "online_programming":
                homeFragment.tryOnlineProgramming();
                break;
            case "flow_info":
            case "traffic_query":
                homeFragment.openFlowInformation();
                break;
            case "h5_external_web_external":
            case "browser_kernel": {
                String webUrl = url;
                // The report is sent before the URL is checked, so a blank URL is still counted
                // but opens nothing. A "{" template needs login, as in the remote-diagnosis web
                // branch, and a refusal returns before anything opens.
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), functionName);
                if (!StringUtils.isBlank(url)) {
                    if (url.contains("{")) {
                        if (!LoginHelper.requireLogin(activity, 1)) {
                            return;
                        }
                        webUrl = UrlUtils.formatUrl(activity, url);
                    }
                    UrlUtils.openUrlInTab(activity, webUrl);
                }
                break;
            }
            case "h5_external_web": {
                //h5外链
                IHomeUtils iHomeUtils = null;
                iHomeUtils.openWeb(activity, url, functionName, false, new FunctionCodeInfo(functionCode, activityType));
                break;
            }
            case "eobdevi": {
                // Same launch as the "eobdevi" case in the type 3 branch of onHomeItemClick.
                String serialNo = PreferenceHelper.getPrefs(activity).getString("serialNo");
                MStationLauncher launcher = new MStationLauncher(activity, serialNo, null);
                launcher.launch();
                break;
            }
            case "qkl_points": {
                String titleName = activity.getString(R.string.tool_item_name_qkl_points);
                // After login the points page URL carries the serial, the stored user_id and the
                // current login token as query parameters.
                if (LoginHelper.requireLogin(homeFragment.context, 1)) {
                    String webUrl = NetworkUtils.UrlBuilder.buildWithParams(false, "https://points.example/#/point?",
                            "sn", AppUtils.getSerialNo(homeFragment.context),
                            "unionid", PreferenceHelper.getPrefs(homeFragment.context).getString("user_id"),
                            "token", LoginHelper.getToken()
                    );
                    NormalWebActivity.startWebPageWithFlag((Activity) homeFragment.context, webUrl, titleName, false);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u6211\u7684\u79ef\u5206");
                }
                break;
            }
            case "data_euro": {
                Bundle bundle = new Bundle();
                // InfoHaynesActivity receives the product serial under "sn", which comes from
                // getProductSn rather than getSerialNo.
                bundle.putString("sn", AppUtils.getProductSn(activity));
                InfoHaynesActivity.start(activity, bundle);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "Haynes_data_euro");
                break;
            }
            case "help_line":
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "EURO_HELP_LINE");
                NormalWebActivity.startWebPageCompat(activity, NetworkUtils.UrlBuilder.build(AppConfig.Urls.euroHelpLine), activity.getString(R.string.help_line));
                break;
            case "license_list":
                DeviceConfig.openLicenseList(activity);
                break;
            case "dlc_voltage check":
                homeFragment.openVehicleVoltage(new FunctionCodeInfo(functionCode, activityType));
                break;
            case "site_faq":
                HelpDocs.openFaq(activity);
                break;
            case "translation_correction":         // 纠错管理
                // The correction-management screen opens only after a successful login check;
                // refusal leaves the tap without effect.
                if (LoginHelper.requireLogin(homeFragment.context, 1)) {
                    homeFragment.activity.pushMainSubActivity(ErrorCorrectionManagementActivity.class, SuperActivity.createLastActivityIntent(homeFragment.activity));
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u7ea0\u9519\u7ba1\u7406");
                }
                break;
            case "community":
            case "customer_management": {
                // After login the URL is always passed through formatUrl, even without
                // placeholders. If the result is null or empty the method logs and returns;
                // otherwise the page opens with the code info and a report is sent.
                if (LoginHelper.requireLogin(activity, 1)) {
                    String lowerId = origCodeId.toLowerCase();
                    String webUrl = UrlUtils.formatUrl(activity, url);
                    FunctionCodeInfo codeInfo = new FunctionCodeInfo(functionCode, activityType);
                    Logger2.info("toWebView\uff1aid" + lowerId + "\uff0curl:" + webUrl + "\uff0ctitle:" + functionName);
                    if (v_2.isNullOrEmpty(webUrl)) {
                        Logger2.warn("URL \u4e3a\u7a7a\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\u4e0d\u8df3\u8f6c");
                        return;
                    }
                    NormalWebActivity.startWebPageCompat(activity, webUrl, functionName, codeInfo);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), functionName);
                }
                break;
            }
            case "commuting_vehicle": {           // 通勤车
                // Needs a network connection and then a login check with mode 3; either failure
                // returns at once, the first with a toast.
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtils.showToastRes(activity, R.string.common_network_unavailable);
                    return;
                }
                if (!LoginHelper.requireLogin(activity, 3)) {
                    return;
                }
                // Both coordinates default to empty strings when MainActivity.lastLocation is
                // null. Otherwise they are the string forms of the stored longitude and latitude.
                String longitude = "";
                String latitude;

                MainActivity mainActivity1 = (MainActivity) activity.getParent();
                LocationInfo locationInfo = MainActivity.lastLocation;
                if (locationInfo != null) {
                    longitude = String.valueOf(locationInfo.getLon());
                    latitude = String.valueOf(locationInfo.getLat());
                } else {
                    latitude = "";
                }
                LoadingDialog.showLoadingRes(activity, R.string.custom_diaglog_message);
                RequestTask jdRequestTask = new RequestTask(activity);
                // On error the loading dialog is closed and the server's reason text is shown as a
                // toast.
                jdRequestTask.callback = new RequestTask.Callback() {
                    @Override
                    public void onError(int resultCode, int stat, String reason) {
                        LoadingDialog.dismissCurrent(activity);
                        Logger2.warn("commuting_vehicle - onFailureRequest\uff1a" + resultCode + ",stat:" + stat);
                        ToastUtils.showToastText(activity, reason);
                    }

                    @Override
                    public void onResult(JdRegisterBean bean) {
                        Logger2.warn("commuting_vehicle - onSuccessRequest \uff1a" + 200 + "\uff0cBean\uff1a" + bean.toString());
                        LoadingDialog.dismissCurrent(activity);
                        // On success the server's URL goes back through the "h5_external_web"
                        // case, using HomeFragment2.sInstance rather than the homeFragment
                        // argument.
                        dispatchFunctionClick(activity, "h5_external_web", functionCode, functionName, bean.getH5Url(), HomeFragment2.sInstance, null);
                    }
                };

                // The coordinates are set on the task before the request is made, so the request
                // can send them.
                jdRequestTask.longitude = longitude;
                jdRequestTask.latitude = latitude;
                // The request with id 10002 is sent only after a second login check, this time
                // with mode 1 on the task's context.
                if (LoginHelper.requireLogin(jdRequestTask.context, 1)) {
                    jdRequestTask.request(10002);
                }
                break;
            }
            case "used_car": {           // 二手车
                if (!NetworkUtils.isNetworkConnected(activity)) {
                    ToastUtils.showToastRes(activity, R.string.common_network_unavailable);
                    return;
                }
                // Besides network and login, this case needs a mobile number stored in the saved
                // UserInfo; without one a tip is shown and nothing is requested.
                if (!LoginHelper.requireLogin(activity, 3)) {
                    return;
                }
                if (v_2.isNullOrEmpty(((UserInfo) PreferenceHelper.getPrefs(GDApplication.instance).getObject(UserInfo.class)).getMobile())) {
                    ToastUtils.showToastRes(activity, R.string.phone_unbound_tips);
                    return;
                }
                LoadingDialog.showLoadingRes(activity, R.string.custom_diaglog_message);
                RequestTask jdRequestTask2 = new RequestTask(activity);
                jdRequestTask2.callback = new RequestTask.Callback() {
                    @Override
                    public void onError(int resultCode, int stat, String reason) {
                        LoadingDialog.dismissCurrent(activity);
                        Logger2.warn("commuting_vehicle - onFailureRequest\uff1a" + resultCode + ",stat:" + stat);
                        ToastUtils.showToastText(activity, reason);
                    }

                    @Override
                    public void onResult(JdRegisterBean bean) {
                        Logger2.warn("commuting_vehicle - onSuccessRequest \uff1a" + 200 + "\uff0cBean\uff1a" + bean.toString());
                        LoadingDialog.dismissCurrent(activity);
                        // The page URL combines the stored mobile number, read again from
                        // preferences, with the token from the response. It is opened with the
                        // second-hand-car title instead of functionName.
                        String carUrl = "https://ecar.example/launchh5/index.html#/forignTool?application=11&mobile="
                                + ((UserInfo) PreferenceHelper.getPrefs(GDApplication.instance).getObject(UserInfo.class)).getMobile() + "&token="
                                + bean.getToken();
                        dispatchFunctionClick(activity, "h5_external_web", functionCode,
                                activity.getString(R.string.second_hand_car_title), carUrl, HomeFragment2.sInstance, null);
                    }
                };
                if (LoginHelper.requireLogin(jdRequestTask2.context, 1)) {
                    // Same second login check as "commuting_vehicle", but with request id 10001.
                    jdRequestTask2.request(10001);
                }
                break;
            }
            case "to_be_launched": {
                // Shows a one-button tip dialog. The confirm button is given a null listener and
                // true, and button theme 2 is applied before show().
                String message = activity.getString(R.string.to_be_launched);
                BaseDialog tipsDialog = new MessageDialog(activity);
                tipsDialog.setTitle(R.string.common_title_tips);
                tipsDialog.setMessage(message);
                tipsDialog.setFirstButton(R.string.btn_confirm, true, null);
                tipsDialog.applyButtonTheme(2);
                tipsDialog.show();
                break;
            }
            case "adas_fun": {
                // codeInfo is built before the trial check so the config-selection screen below
                // can receive its code and level.
                FunctionCodeInfo codeInfo = new FunctionCodeInfo(functionCode, activityType);
                if (homeFragment.isTrialExpired()) {
                    return;
                }
                // The preference key adds the current serial to a fixed prefix, so each device
                // serial keeps its own flag (default false). While it is true, ADAS never starts
                // from here: after login the config-software chooser opens, and the case returns
                // either way.
                if (PreferenceHelper.getPrefs(homeFragment.context)
                        .getBoolean("is_need_choose_config_soft" + AppUtils.getCurrentSerialNo(homeFragment.context), false)) {
                    if (LoginHelper.requireLogin(homeFragment.context, 1)) {
                        Context context = homeFragment.context;
                        Intent intent1 = new Intent(context, ChooseSysConfigSoftActivity.class);
                        intent1.putExtra("functionCode", codeInfo.getFunctionCode());
                        intent1.putExtra("activityType", codeInfo.getActivityType());
                        homeFragment.context.startActivity(intent1);
                    }
                    return;
                }
                ADASActivity.checkAndStartAdas(homeFragment.activity);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "ADAS\u6821\u51c6");
                break;
            }
            case "launch_ai": {
                if (LoginHelper.requireLogin(activity, 1)) {
                    // Only language code "1002" keeps the "auto_gpt" value; any other language
                    // reads "auto_gpt_en". If the chosen value is blank, a built-in address is
                    // picked by isChineseLanguage, a separate check from the language code. The
                    // placeholders in braces are passed on unformatted.
                    String chatUrl = NetworkUtils.getConfigValue(activity, "auto_gpt", "");
                    if (!NetworkUtils.getLanguageCode().equals("1002")) {
                        chatUrl = NetworkUtils.getConfigValue(activity, "auto_gpt_en", "");
                    }
                    if (StringUtils.isBlank(chatUrl)) {
                        if (AppUtils.isChineseLanguage(activity)) {
                            chatUrl = "https://chat.example/ai-chat-web/chat2?user_id={user_id}&email={email}&mobile={mobile}&launId={launId}";
                        } else {
                            chatUrl = "https://chat.example/en-ai-chat-web/chat2?user_id={user_id}&email={email}&mobile={mobile}&launId={launId}";
                        }
                    }
                    HomeFragment2.sInstance.openWebPage(activity.getString(R.string.auto_gpt), chatUrl);
                }
                break;
            }
            case "opinion_feedback":
                homeFragment.activity.pushMainSubActivity(FeedbackFromCustomersActivity.class, SuperActivity.createLastActivityIntent(homeFragment.activity));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "\u610f\u89c1\u53cd\u9988");
                break;
            case "circuit_diagram": {
                // A network that is not ready, or a refused login, ends the case before anything
                // opens.
                if (!NetworkUtils.isNetworkReady(homeFragment.context) || !LoginHelper.requireLogin(homeFragment.context, 1)) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("fragmentName", CircuitDiagramFragment2.class.getName());
                // The circuit page gets the fragment class name and title as extras added to the
                // last-activity intent, and opens through the parent MainActivity.
                bundle.putString("title", homeFragment.context.getString(R.string.repair_circuit_diagram));
                ((MainActivity) homeFragment.activity.getParent())
                        .openPage(CircuitActivity.class, SuperActivity.createLastActivityIntent(homeFragment.activity).putExtras(bundle));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), homeFragment.context.getString(R.string.repair_circuit_diagram));
                break;
            }
            case "training_videos":
                homeFragment.openTrainingVideo();
                break;
            case "diagnostic_feedback":
                homeFragment.openFeedback(activity);
                break;
            case "x613": {
                Intent intent1 = new Intent();
                // ToolBoxSoftActivity receives "x613" under the toolboxtype extra.
                intent1.putExtra("toolboxtype", "x613");
                AppUtils.launchActivity(activity, ToolBoxSoftActivity.class, intent1);
                break;
            }
            case "ev_toolbox": {
                Intent intent1 = new Intent();
                intent1.putExtra("type", "0");
                // ToolsActivity is opened with type "0".
                homeFragment.activity.pushMainSubActivity(ToolsActivity.class, intent1);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(homeFragment.context), "\u5de5\u5177\u7bb1");
                break;
            }
            case "launch_cloud_print":
                activity.startActivity(new Intent(activity, CloudReportPrintActivity.class));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "LAUNCH Cloud Print");
                break;
            case "batterypack_diag":
                // Opens on a new HomeFragment2 with level 0, without the cache and install checks
                // that the type 6 branch of onHomeItemClick makes for this code.
                new HomeFragment2(activity).openTraditionalDiag(functionName, "batteryPack_diag", 0);
                break;
            case "diagnostic_software_cleanup":
                // Opens software cleanup with false as its flag and the real code and level.
                NetworkUtils.openSoftwareCleanup(activity, false, new FunctionCodeInfo(functionCode, activityType));
                break;
            case "home_tablet_settingv":
                homeFragment.openPadSettings();
                break;
            case "extension_module":
                homeFragment.openExtensionModule();
                break;
            case "cloud_diagnostics":
                homeFragment.startSession();
                break;
            // no action for these codes
            case "info_overseas":
            case "info_online":
            case "flea_market":
            case "videoscope":
            case "graborder":
            case "device":
            case "insure":
            case "data_subscription":
            case "im_readiness":
            case "battery_recycle":
            case "x431_remote diag":
            case "parts":
            case "software_widget":
            case "subscription":
            // Reaching this switch with "ev_local_diag" does nothing. The type 6 branch of
            // onHomeItemClick handles that code itself, as the type 2 branch does for "Parts".
            case "ev_local_diag":
            case "electric_vehicle":
            case "ev_car_sales":
            case "car_rescue":
            case "mobility_scooter":
            case "smartlink_remote_diag":
            case "diagnostic_widget_chain_immo_pro":
                break;
            default: {
                //打开URL
                String webUrl = url;
                // Any unlisted code is treated as a web link: the tap is logged and reported under
                // functionName.
                Logger2.info("haizhi", "\u989d\u5916\u529f\u80fdID\uff1a" + origCodeId + " title:" + functionName);
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), functionName);
                if (!StringUtils.isBlank(url)) {
                    // The URL is formatted only when the code ends in "_login" and the login check
                    // passes; in every other case the raw URL opens. For example, "shop_login"
                    // with a successful login opens the formatted URL, and "shop" opens the raw
                    // one without any login check.
                    NormalWebActivity.startWebPageWithFlag(activity,
                            origCodeId.toLowerCase().endsWith("_login") && LoginHelper.requireLogin(activity, 1) ? UrlUtils.formatUrl(activity, url) : webUrl,
                            functionName, false);
                    return;
                }
                // A blank URL for an unknown code shows a long toast that names the code.
                ToastUtils.showToastLong(activity, activity.getString(R.string.home_click_action_error, origCodeId));
                break;
            }
        }
    }

    /**
     * Opens traditional diagnosis under the tile's own code and the given level. An empty or null
     * code opens nothing.
     */
    public static void openDiagnoseByFunction(AppFunction appFunction, HomeFragment2 homeFragment, int activityType) {
        if (!TextUtils.isEmpty(appFunction.getFunctionCode())) {
            homeFragment.openTraditionalDiag(appFunction.getFunctionName(), "" + appFunction.getFunctionCode(), activityType);
        }
    }

}
