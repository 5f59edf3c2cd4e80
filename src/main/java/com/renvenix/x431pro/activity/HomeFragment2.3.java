package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import com.renvenix.im.IMActivity;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.ADAS.ADASActivity;
import com.renvenix.x431pro.activity.WebRemote.WebRemoteActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.fittingsearch.FittingSearchActivity;
import com.renvenix.x431pro.activity.login.ChooseSysConfigSoftActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.mine.ProfileActivityForThrottle;
import com.renvenix.x431pro.activity.mine.TabulationActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.other.OtherActivityForPhoenixPro;
import com.renvenix.x431pro.activity.other.OtherActivityForRed;
import com.renvenix.x431pro.activity.setting.SettingActivity;
import com.renvenix.x431pro.activity.setting.SettingActivityForMacto;
import com.renvenix.x431pro.activity.tools.ToolsActivity;
import com.renvenix.x431pro.widget.PagerSlidingTabStripOther;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import business.BusinessHelper;
import callback.ResultCallback;
import app.common.LoginHelper;
import common.NetworkUtils;
import app.common.ThemeUtils;
import device.DeviceUtils;
import app.diagnose4.DiagnoseController;
import app.dialog.BaseDialog;
import app.dialog.LatestMessageDialog;
import app.dialog.MessageDialog;
import app.dialog.TipDialog;
import app.report2.EcuFileUtils;
import app.function.AppFunction;
import app.docs.HelpDocs;
import app.toolbox.ToolLauncher;
import locale.LanguageUtils;
import location.LocationInfo;
import log.Logger2;
import remote.UserInfo;
import prefs.PreferenceHelper;
import app.upload2.UsageReporter;
import app.common.toast.ToastUtils;
import tpms.SyteVexManager;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import utils.HttpUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Home-menu actions. Each open method applies its own gates, starts a screen, then reports the use
 * under a fixed Chinese menu label.
 */
public final class HomeFragment2 implements ResultCallback {

    /**
     * 单例模式
     */
    public static HomeFragment2 sInstance;
    public LatestMessageDialog dialogHelper;
    public HomeMenuBinder adapterHolder;
    public MessageDialog confirmDialog;
    public LocationInfo dataManager;
    public PagerSlidingTabStripOther tabStrip;
    public GridView gridLeft;
    public GridView gridQuaternary;
    public String cachedTitle;
    public final MessageHandler messageHandler = new MessageHandler();
    public final BaseActivity activity;
    public final Context context;
    public final DeviceIdUtil homeLogic;

    public final void openOtherModule() {
        // Branch order matters: the red version wins over PhoenixPro, and either one wins over the
        // generic OtherActivity flags. Only when none apply does showSubMenu(-1) run. Usage is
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
            showSubMenu(-1);
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "其他");
    }


    public final void openPersonalCenter() {
        // Macto builds switch the profile tab inside the parent MainActivity, and only after
        // login. Usage is reported even when login is declined.
        if (GDApplication.isMactoProject) {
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

    /**
     * The activity parameter shadows the field and is used only to start the gun. Preferences,
     * login and the chooser all use context.
     */
    public final void openTirePressureGun(Activity activity, int version) {
        // Gate order is trial, then discontinued, then empty serial, then config-soft choice.
        // Every early return skips the usage report.
        if (isTrialExpired()) {
            return;
        }
        if (isDiscontinued()) {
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

        SyteVexManager.getInstance(context).start(activity, version);

        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "胎压枪");
    }

    public final void openDiagnoseNews() {
        if (AppUtils.isDomesticVersion(context)) {
            // Only domestic builds need the network here. Without it they show a toast and return
            // before the usage report.
            if (!NetworkUtils.isNetworkAvailable(context)) {
                ToastUtils.show(context, R.string.network);
                return;
            }
            // context is cast to Activity, so this object must be built with an Activity context.
            NormalWebActivity.launch((Activity) context, "http://v.vendor-portal.example/diag_news/", context.getString(R.string.product_consultation), false);
        } else {
            BusinessHelper.openDiagnoseNews(activity);
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "诊断资讯");
    }

    public final void openTraditionalDiagnosisWithConfig() {
        // A true result means the trial has run out. openTraditionalDiagnosis repeats the trial
        // and discontinued checks, so this path is gated twice on trial.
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
        openTraditionalDiagnosis();
    }

    public final void openQuickStart() {
        try {
            if (GDApplication.isEuroEdition) {
                UrlUtils.openUri(context, Uri.parse("http://docs.google.com/gview?embedded=true&url=https://www.distributor.example/files/manual-usuario.pdf"));
            } else {
                // For the P10, the 3s 2.0 check comes before 1.0. A device matching neither keeps
                // the plain prefix.
                if (GDApplication.isAiSystemP10()) {
                    String configFile = "quickstart_";
                    if (NetworkUtils.is3sV2Device()) {
                        configFile = "quickstart_3s_2.0_";
                    } else if (NetworkUtils.is3sV1Device()) {
                        configFile = "quickstart_3s_1.0_";
                    }
                    HelpDocs.showHelpDoc(activity, configFile,
                            activity.getString(R.string.help_quick_start));
                } else {
                    HelpDocs.showHelpDoc(activity, "quickstart_",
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
        // Result codes: -1 when discontinued, 161 when the build is not domestic and is a
        // blockChainProject build, 163 when login is declined, and 160 otherwise. 160 is returned
        // and usage is reported even when only the warning dialog was shown.
        if (isDiscontinued()) {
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
        // While a remote diagnose or remote assist session is active, DiagnoseActivity is brought
        // forward without asking for login again.
        if (MainActivity.remoteDiagnoseActive || MainActivity.remoteAssistActive) {
            isOpenMainChannel = true;
        } else {
            isOpenMainChannel = false;
        }
        if (isOpenMainChannel) {
            AppUtils.launchActivity(activity, DiagnoseActivity.class, null);
        } else {
            //是否登录
            boolean isLogin = LoginHelper.requireLogin(activity, 1);
            if (isLogin) {
                if (MainActivity.remoteAssistActive) {
                    Objects.requireNonNull((MainActivity) activity.getParent());
                } else {
                    if ((AppUtils.isSupportRedSmartChoose(activity) || AppUtils.supportECMChoose(activity))) {
                        // Outside a MainActivity parent there is no current tab to check, so the
                        // warning dialog is shown.
                        if (activity.getParent() != null && activity.getParent() instanceof MainActivity) {
                            MainActivity mainActivity = (MainActivity) activity.getParent();
                            Activity currentActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
                            // With the red smart or ECM choice, the remote screen is reopened only
                            // when the current tab is already IMActivity or WebRemoteActivity.
                            // useWebRemote then picks which of the two to start.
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
        // Type "3" chooses its own title, so the empty title passed here is not used.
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
        // Same gate as the traditional diagnosis entry, with usage-tip type 3, and the small-car
        // check is then repeated.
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
        if (isDiscontinued()) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, DiagnoseController.dataStreamFragmentName, 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "特殊功能（小车）");
    }

    public final void openSpecialFunctionTruckReset() {
        if (isTrialExpired()) {
            return;
        }
        if (isDiscontinued()) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, DiagnoseController.hdResetFragmentName, 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "特殊功能（重卡）");
    }

    public final void openPadSettings() {
        ToolLauncher.getInstance().launchTool(context, 24);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "平板设置");
    }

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
        ADASActivity.start(activity);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "ADAS校准");
    }

    /**
     * Unlike openAdasCalibration, ADAS is started from the given activity. The config-soft check
     * still runs against this object's context.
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
        ADASActivity.start(activity);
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
        Logger2.logWithTag("dev_user", "enterTabulationModules enter." + "name=" + functionName);
        Intent intent = new Intent(context, TabulationActivity.class);
        // The same code is written under both "function_code" and "functionCode", so a reader
        // using either key finds it.
        intent.putExtra("function_code", functionCode);
        intent.putExtra("functionCode", functionCode);
        // Only the first extra in type is read, and it must be an Integer. Any other type fails
        // the cast, and null fails on unboxing.
        if (type.length > 0) {
            intent.putExtra("activityType", (int) (type[0]));
        }
        intent.putExtra("name", functionName);
        if (activity != null) {
            intent.putExtra("intent_extra_key_last_activity_class", activity.getClass());
        }
        // The list must itself be Serializable (for example an ArrayList), or the cast throws.
        intent.putExtra("appFunctionsList", (Serializable) appFunctionList);
        if (!TextUtils.isEmpty(selectKey)) {
            intent.putExtra("select_function_code", selectKey);
        }
        context.startActivity(intent);
        // The usage label here is the caller's function name, not a fixed menu name.
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), functionName);
    }

    public final void openCarTechManual(String title) {
        // style follows the current display setting, while theme is always "1".
        String url = HttpUtils.UrlBuilder.buildUrl(false,
                "http://repairdata.vendor-portal.example/newmain/detail?dataType=1&source=app",
                "style",
                "" + HttpUtils.UrlBuilder.getStyle(context),
                "theme",
                "1"
        );
        NormalWebActivity.launch((Activity) context, url, title,
                false);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "汽车技术手册");
    }

    public final void openToolsBox() {
        activity.startSubActivity(ToolsActivity.class, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "工具箱");
    }

    public final void openBatteryTest() {
        if (isTrialExpired()) {
            return;
        }
        if (isDiscontinued()) {
            return;
        }
        DiagnoseController.getInstance().enterDiagModule(activity, DiagnoseController.bmsFragmentName, 0, null);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "电池包检测");
    }

    public final void openExtensionModule() {
        Intent intent = new Intent();
        // The same ToolsActivity is opened as the tools box, with type "1" selecting the extension
        // view.
        intent.putExtra("type", "1");
        activity.startSubActivity(ToolsActivity.class, intent);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "扩展模块");
    }

    public final void openRedCardBrushing() {
        if (isTrialExpired()) {
            return;
        }
        if (isDiscontinued()) {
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
        if (isDiscontinued()) {
            return;
        }
        openTraditionalDiag(context.getString(com.launch.core.R.string.personal_infomation_local_diagnose), "traditional_diagnosis", 0);
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "传统诊断");
    }

    /**
     * 打开CAN分析仪
     */
    public final void openCanAnalyzer() {
        //sn是否为空
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        // An empty serial and an unsupported serial both stop here, with separate messages.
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
        // Both the global flag and the controller are checked, so a session known to either one
        // blocks a second CAN analyzer start.
        if (!MainActivity.isDiagnosing && !DiagnoseController.getInstance().isDiagnosing()) {
            // Without the trial, the caller's class name goes under "can_analyzer" as a Bundle.
            // The trial paths below put an Intent under the same key, so the receiver must accept
            // either type.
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
            // The tip defaults to shown. Once the user ticks the checkbox in the dialog, later
            // trial starts skip straight to the analyzer.
            if (!PreferenceHelper.getInstance(activity).getBoolean("is_show_can_analyzer_tip", true)) {
                AppUtils.launchActivityWithIntent(activity, DiagnoseActivity.class, new Intent().putExtra("can_analyzer", SuperActivity.createLastActivityIntent(activity)));
                UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(activity), "CAN分析仪");
                return;
            }
            baseDialog = new TipDialog(activity, R.string.common_title_tips, R.string.can_analyzer_free_use_tip, true) {
                @Override
                public final void onTipAction(int type, boolean isChecked) {
                    // Only action type 1 stores the checkbox state. Any other action leaves the
                    // preference unchanged.
                    if (type == 1) {
                        PreferenceHelper.getInstance(HomeFragment2.this.activity).putBoolean("is_show_can_analyzer_tip", isChecked);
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
            // Confirming only brings DiagnoseActivity forward so the running session can be ended
            // there. Nothing is reported here, and the analyzer is not started.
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
        baseDialog.show();
    }

    public final void openTrainingVideo() {
        // Usage is reported even when login is declined and no page opens.
        if (LoginHelper.requireLogin(context, 1)) {
            String uid = PreferenceHelper.getInstance(context).getString("user_id");
            String token = PreferenceHelper.getInstance(context).getString("token");
            // uid, token and access_token are all put into the query string.
            String Url = HttpUtils.UrlBuilder.buildUrl(false, "https://v.vendor-portal.example/", "uid", uid, "token", token, "app", "all",
                    "access_token", LoginHelper.getAccessToken());
            NormalWebActivity.start((Activity) context, Url,
                    context.getString(R.string.train_video));
        }
        UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(AppUtils.getSerialNo(context), "培训视频");
    }

    public final void openCicpWebPage(String type, String title) {
        if (LoginHelper.requireLogin(context, 1)) {
            UserInfo userInfo = (UserInfo) PreferenceHelper.getInstance(context).getObject(UserInfo.class);
            // Login can succeed with no stored UserInfo. The page is then silently not opened,
            // because unionid and phone come from it.
            if (userInfo == null) return;

            String language;
            // Chinese is split by country: TW and HK get their own codes, and every other country
            // falls back to CN. Other languages pass the bare language code.
            if (LanguageUtils.getLanguage().equalsIgnoreCase("zh")) {
                if (LanguageUtils.getCountry().equalsIgnoreCase("TW")) {
                    language = LanguageUtils.getLogLanguage("TW");
                } else if (LanguageUtils.getCountry().equalsIgnoreCase("HK")) {
                    language = LanguageUtils.getLogLanguage("HK");
                } else {
                    language = LanguageUtils.getLogLanguage("CN");
                }
            } else {
                language = LanguageUtils.getLogLanguage(LanguageUtils.getLanguage());
            }

            String baseUrl = "https://portal-intl.service.example/#/appMenu?type=" + type;
            if (AppUtils.useDomesticServer()) {
                baseUrl = "https://portal.service.example/#/appMenu?type=" + type;
            }
            String sn = AppUtils.getSerialNo(context);
            PreferenceHelper.getInstance(context).getInt("web_theme_color",
                    0);
            String token = PreferenceHelper.getInstance(context).getString("token");
            String accessToken = LoginHelper.getAccessToken();

            String url = HttpUtils.UrlBuilder.buildUrl(false,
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
                    UrlUtils.toColorParam(context, ThemeUtils.getThemeColor(context)),
                    "access_token",
                    accessToken
            );

            String centerTitle = activity.getString(R.string.find_business);
            // Type "2" takes the caller's title, type "3" uses the second-hand car title, and
            // every other type keeps the find-business title.
            if ("2".equals(type)) centerTitle = title;
            if ("3".equals(type)) {
                centerTitle = activity.getString(R.string.home_second_hand_car);
                String lat = "";
                String lon = "";
                // With no location source, lat and lon go out as empty strings rather than being
                // omitted.
                if (dataManager != null) {
                    lat = String.valueOf(dataManager.getLat());
                    lon = String.valueOf(dataManager.getLon());
                }
                String deviceSn = sn;
                // A blank serial is sent as twelve zeros, so the sn parameter is never blank on
                // this page.
                if (StringUtils.isBlank(sn)) {
                    deviceSn = "000000000000";
                }
                // Type "3" rebuilds the whole URL so that it also carries location and phone. The
                // earlier URL is discarded for this type.
                url = HttpUtils.UrlBuilder.buildUrl(false,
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
                        UrlUtils.toColorParam(context, ThemeUtils.getThemeColor(context)),
                        "access_token",
                        accessToken
                );
            }
            // the full url carries the tokens, so only the base url is logged
            Logger2.print("url:" + baseUrl);
            Intent intent = new Intent(activity, FittingSearchActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            bundle.putString("title", centerTitle);
            intent.putExtras(bundle);
            FittingSearchActivity.start2(activity, intent);
        }
    }

    /**
     * Created by the field initializer, so it is bound to the Looper of the thread that constructs
     * HomeFragment2; a thread without a Looper throws. Only msg.what is passed on.
     */
    final class MessageHandler extends Handler {
        @Override
        public final void handleMessage(Message msg) {
            DeviceIdUtil.onHomeMessage(context, msg.what);
        }
    }
}
