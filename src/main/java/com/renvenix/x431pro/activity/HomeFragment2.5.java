package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.eed.EedCommonWebActivity;
import com.renvenix.x431pro.activity.info.ContactUsActivity;
import com.renvenix.x431pro.activity.info.InfoActivity;
import com.renvenix.x431pro.activity.info.InfoHaynesActivity;
import com.renvenix.x431pro.activity.onlineservice.OnlineServiceActivity;
import com.renvenix.x431pro.activity.onlineshop.OnlineShopActivity;
import com.renvenix.x431pro.activity.other.OtherActivity;
import com.renvenix.x431pro.activity.setting.CloudReportPrintActivity;
import com.renvenix.x431pro.activity.socialMedia.SocialMediaActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tools.ToolsSecondActivity;
import com.renvenix.x431pro.activity.wallet.WalletRecommendActivity;
import com.renvenix.x431pro.widget.MyViewPager;
import app.techdata.TechDataUtils;
import app.speech.ProductManagerFragment;
import cq.Analytics;
import device.DeviceUtils;
import app.cert.MStationLauncher;
import app.order.cy.PayErrorHandler;
import app.toolbox.ToolLauncher;
import app.common.AppConfig;
import app.common.LoginHelper;
import app.common.ProductConfig;
import app.upload2.UsageReporter;
import app.dialog.BaseDialog;
import app.dialog.LatestMessageDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import kb.LocationInfo;
import o9.PreferenceHelper;
import app.util5.AppUtils;
import app.util5.DeviceIdUtil;
import app.util5.NetworkUtils;
import app.util5.UrlUtils;
import r9.RequestManager;
import r9.ResultCallback;
import s90.Logger2;
import app.docs.HelpDocs;
import app.common.toast.ToastUtils;
import app.net2.OtherSoftItem;
import app.smartlink.SmartLinkLogic;
import app.diagnose4.DiagnoseController;
import java.util.ArrayList;

// Home screen controller: holds the home grids and dispatches a pressed item to its action.
public final class HomeFragment2 implements ResultCallback {

    public final Context context;
    public final BaseActivity activity;
    public MessageDialog currentDialog;
    public LatestMessageDialog dialogHelper;
    public GridView gridLeft;
    public GridView gridQuaternary;
    public GridView diagnoseGrid;
    public ArrayList itemList;
    public HomeGridAdapter gridAdapter;

    /**
     * In this method, busy is written only by the info center case.
     */
    public boolean busy = false;

    public static boolean isApkVersionFetched;
    public static boolean isAdFetched;
    public LocationInfo dataManager;
    public HomeMenuBinder adapterHolder;

    public MyViewPager viewPager;

    public SparseArray<View> viewCache;
    public RelativeLayout containerLayout;
    public static HomeFragment2 sInstance;

    public String cachedTitle;
    /**
     * The no-argument Handler binds to the Looper of the thread that creates this object. It must
     * therefore be built on a thread that has one, normally the main thread. Each message's what
     * is passed on as a message id.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public final void handleMessage(Message message) {
            DeviceIdUtil.showMessage(context, message.what);
        }
    };

    /**
     * Dispatches a pressed home tile. The argument is the tile's label string resource id, not an
     * index, and each case matches one id. Because they are switch labels, every R.string id used
     * here has to be a compile-time constant. Nothing runs after the switch, so return and break
     * in the cases both simply end the method.
     */
    public final void handleGridClick(int position) {
      // The event is logged before the double-click check, so a press that is then dropped is
      // still counted. This cast, like the ones in several cases below, requires context to be a
      // HomePageActivityNew; any other type throws ClassCastException.
      Analytics.onEvent((HomePageActivityNew) context, "OtherFragmentInHome");
        // A repeat press inside the 1000 ms window, as AppUtils judges it for this id, is dropped
        // before any action or usage report.
        boolean isFastClick = AppUtils.isFastDoubleClick(1000L, position);
        if (isFastClick)
            return;
        switch (position) {
            case R.string.battery_name3:
                ToolLauncher.getInstance().launchTool(context, 50331648);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "电瓶夹");
                break;

            case R.string.tech_data:
                TechDataUtils.openTechData(activity, AppUtils.getTechDataKey(context), null, null);
                return;

            case R.string.home_official_website:

                // The Australia version gets its own site; every other build gets the default one.
                NormalWebActivity.open((Activity) context,
                        AppUtils.isAustraliaVersion(context) ? "http://www.vendor-au.example" : "https://en.vendor.example/",
                        context.getString(R.string.home_official_website), false);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Official_website");
                break;

            case R.string.home_launch_facebook:
                openFacebook("https://www.facebook.com/VendorHQ/");
                return;

            case R.string.product_manual:
                HelpDocs.openProductManual(activity);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "产品说明书");
                break;

            case R.string.help_common_question_answer:
                HelpDocs.openFaq(activity);
                UsageReporter.Holder.INSTANCE
                        .reportMainMenuUse(AppUtils.getReportSource(activity), "常见问题解答");
                break;
            case R.string.automovite_technology_handbook:
                // 清除poup提示
                PreferenceHelper.getInstance(context).putBoolean("handbook_tips",
                        false);

                // The tip flag above is cleared even when no grid is shown. The count check guards
                // the read of index 2, and the item there is cast to OtherSoftItem. This assumes
                // the handbook tile sits third in the left grid. Setting is_need_refresh_home asks
                // for a later rebuild of the home page.
                if(gridLeft != null && gridLeft.getAdapter().getCount() > 2){
                    ((OtherSoftItem)gridLeft.getAdapter().getItem(2)).showBadge = false;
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
                // Every branch above assigns smartLinkLogic, so it is never null here.
                smartLinkLogic.startDiagnose();
                break;

            case R.string.diag_record:
            case com.launch.core.R.string.diagnostic_history:
                openDiagRecord(0);
                break;

            case R.string.data_collection:
                startOnlineDiagnosis();
                break;

            case R.string.vin_diag:
                resolveStartCode(false, 80);
                break;

            case R.string.obd_pin_check:
                openObdPinCheck(0);
                break;

            case R.string.dtc_help:
                openDtcHelp(context.getString(R.string.dtc_help));
                break;
            case R.string.energy_check:
                // Either check ends the case before the module is entered and before usage is
                // reported.
                if (isTrialExpired()) {
                    return;
                }
                if (isDiscontinued()) {
                    return;
                }
                DiagnoseController.getInstance().enterDiagModule(activity, "ENERGY_DIAG", 0, null);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "新能源检测");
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
                InfoActivity.launch(activity);
                break;

            case com.launch.core.R.string.home_softupdate_text:
                showUpgrade();
                break;
            case com.launch.core.R.string.home_tool_text:
                // The tip appears at most once. The key defaults to true when absent and is set to
                // false as soon as the dialog is shown. It is limited to the Australia version
                // with the tip enabled in ProductConfig. On that path the toolbox is not opened
                // here; only the confirm button's listener is attached.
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
                // busy takes the readiness result before initHomePage is called.
                busy = ProductConfig.isInfoCenterReady(context);
                initHomePage();
                break;
            case com.launch.core.R.string.personal_center:
                openPersonalCenter();
                break;
            case R.string.btn_report:
                openMyReports();
                break;
            case R.string.wallet_recommend:
                if (LoginHelper.requireLogin(context, 1)) {
                    activity.startMainSubActivity(
                            WalletRecommendActivity.class, null);
                    // Usage is reported only when the login check passes.
                    UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "推荐车主有奖");
                }
                break;
            case R.string.tab_menu_setting:
                openAppSettings();
                break;

            case R.string.applications_Immobilizer:
                startImmoProg(0);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "防盗编程器");
                break;

            case R.string.mine_firmware_fix:
                startFirmwareFix();
                break;
            case R.string.mine_card_status:
                if (activity != null) {
                    activity.startMineModelFragment(context, ProductManagerFragment.NAME, R.string.mine_card_status);
                }
                break;
            case R.string.mine_customer_service_title:
                // Without a network the case ends before any service screen opens and before usage
                // is reported.
                if (!NetworkUtils.isNetworkAvailable(context)) {
                    ToastUtils.show(context, R.string.common_network_unavailable);
                    return;
                }
                if (AppUtils.useImService(activity)) {
                    if (LoginHelper.requireLogin(context, 1)) {
                        activity.startMainSubActivity(com.renvenix.im.OnlineServiceActivity.class, null);
                    }
                } else {
                    OnlineServiceActivity.launchFrom(activity);
                }
                // Unlike the wallet case, usage is reported here even when the login check fails.
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "在线客服");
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
                // The server_ip value from preferences fills the format string. The resulting
                // address is logged at debug level before launch.
                String eedUrl = String.format(urlFormat, PreferenceHelper.getInstance(context).getString("server_ip"));
                Logger2.debug("devuser", "enterEedCommonWebActivity url:", eedUrl);
                eedBundle.putString("bundle_key_url", eedUrl);
                eedBundle.putString("title", eedLabel);
                eedIntent.putExtras(eedBundle);
                AppUtils.launchActivity(activity, EedCommonWebActivity.class, eedIntent);
                // The reported label is the localized tile text, so this tile reports under a
                // different name in each language. Most other cases report a fixed label.
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), eedLabel);
                break;

            case R.string.data_manager:
                openDataManager();
                break;

            case R.string.key_program:
                startKeyProgrammer();
                break;

            case R.string.find_data:
                openFittingSearch("2", "");
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "查资料");
                break;

            case R.string.trainingvideos:
                // Only the USA version with padiiiUsa set leaves the app, through
                // UrlUtils.openUri. Every other path opens the channel inside NormalWebActivity,
                // and non-USA builds use a different channel.
                if (AppUtils.isUsaVersion(context)) {
                    if (GDApplication.padiiiUsa) {
                        UrlUtils.openUri((Activity) context, Uri.parse("https://www.youtube.com/user/VendorUSA"));
                    } else {
                        NormalWebActivity.open((Activity) context,
                                "https://www.youtube.com/user/VendorUSA", context.getString(R.string.trainingvideos), false);
                    }
                } else {
                    NormalWebActivity.open((Activity) context,
                            "https://www.youtube.com/channel/UC0000000000000000000000", context.getString(R.string.trainingvideos), false);
                }
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "TrainingVideos");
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
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "手册");
                break;
            case R.string.batteryTest:
                if (!AppUtils.isBatteryTestReady(context)) {
                    LoadingDialog.showLoading(context);
                    // The data is fetched first. The answer comes back through the ResultCallback
                    // this class implements, under request code 4883, while the loading dialog is
                    // still showing.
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
                String sn_1 = AppUtils.getSerialNumber(context);
                Bundle bundle_sn = new Bundle();
                bundle_sn.putString("sn", sn_1);
                InfoHaynesActivity.start(activity, bundle_sn);
                break;

            case com.launch.core.R.string.personal_infomation_local_diagnose:
                openLocalDiagnose();
                break;

            case R.string.launch_repair_infomation: {
                PayErrorHandler.with((HomePageActivityNew) context).show(true, 1, 1);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "厂商资料库");
                break;
            }
            case R.string.database_query_and_renewal: {
                // The two database tiles differ only in the second argument to show: 1 for the
                // repair information case above, 2 here.
                PayErrorHandler.with((HomePageActivityNew) context).show(true, 2, 1);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "资料库查询与续费");
                break;
            }

            // An id of 0 starts a diagnosis session, just like the two diagnose tiles.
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
                String dlcnumber1 = PreferenceHelper.getInstance(context)
                        .getString("serialNo");
                // An empty serial number, or one that DeviceUtils reports as unsupported, falls
                // through to the plain remote diagnosis below.
                if (!TextUtils.isEmpty(dlcnumber1)) {
                    boolean isSupport = DeviceUtils
                            .isRemoteDiagSupported(context, dlcnumber1);
                    if (isSupport) {
                        openRemoteDiag(activity);
                        // Returning here skips the reset of AppConfig.flagR, which happens only on
                        // the fallback path.
                        return;
                    }
                }
                // flagR is cleared before openRemoteDiagnose, so that call runs with it false.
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
                // style and theme are appended as name/value pairs to an address that already
                // carries a query. theme is fixed at 1, and style comes from the current context.
                String mUrl = NetworkUtils.UrlBuilder.appendParams(false, "http://repairdata.vendor.example/newmain/detail?dataType=2&source=app",
                        "style", "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.open((Activity) context,
                        mUrl, context.getString(R.string.repair_repair_case), false);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "维修案例");
                break;
            case R.string.homepage_smalleco_car:
                openSmallEcoList("1");
                break;
            case R.string.homepage_smalleco_order:
                openSmallEcoList("0");
                break;

            case R.string.operation_tips:
                PreferenceHelper.getInstance(context).putBoolean(
                        "operation_tips", false);
                // This clears the badge the same way as the handbook case, but for the first tile.
                // A count above 0 is enough to read index 0.
                if(gridLeft != null && gridLeft.getAdapter().getCount() > 0){
                    ((OtherSoftItem)gridLeft.getAdapter().getItem(0)).showBadge = false;
                    ((HomeGridAdapter) gridLeft.getAdapter()).notifyDataSetChanged();
                    PreferenceHelper.getInstance(context).putBoolean("is_need_refresh_home", true);
                }
                String mUrl1 = NetworkUtils.UrlBuilder.appendParams(false, "http://repairdata.vendor.example/newmain/detail?dataType=3&source=app",
                        "style", "" + NetworkUtils.UrlBuilder.getStyle(context), "theme", "1");
                NormalWebActivity.open((Activity) context,
                        mUrl1, context.getString(R.string.operation_tips), false);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "操作技巧");
                break;

            case R.string.home_newsletter:
                // The newsletter and operation guide tiles share this base address and differ only
                // in dataType: 12 here and 11 below.
                String newNewsletterUrl = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.vendor.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "12");
                NormalWebActivity.open((Activity) context,
                        newNewsletterUrl, context.getString(R.string.home_newsletter), false);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Newsletter");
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
                String mUrl2 = NetworkUtils.UrlBuilder.appendParams(false,
                        "http://repairdata.vendor.example/newmain/select?carSeriesId=895&source=app&custom=handle",
                        "dataType", "11");
                NormalWebActivity.open((Activity) context, mUrl2,
                        context.getString(R.string.home_operation_guide), false);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Operation_guide");
                break;

            case com.launch.core.R.string.home_online_programming_text:
                launchIfAllowed();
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
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Vendor Cloud Print");
                break;

            case R.string.help_quick_start:
                openQuickStart();
                break;
            case R.string.customer_management:
                openCustomerManagement(context.getString(R.string.customer_management));
                break;

            case R.string.train_video: {
                openTrainingVideo();
                break;
            }

            case R.string.train_video_product_introduction: {
                HelpDocs.openProductIntroduction(activity);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "产品介绍");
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
                // This launch needs context to be a HomePageActivityNew.
                TestableModelsActivity.launchFromFunction((HomePageActivityNew) context);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "可测车型");
                break;

            case R.string.tool_item_name_oscillograph:
                // ToolsSecondActivity learns which tool to show from the packageName extra. The
                // four tool cases here differ only in that value.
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
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "屏幕录制");
                break;
            case R.string.tool_item_name_mxplayer:
                ToolLauncher.getInstance().launchFacebookOrKeyboard(context);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "MX Player");
                break;
            case R.string.tool_item_name_google_translate:
                ToolLauncher.getInstance().launchTool(context, 1536);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Translate");
                break;
            case R.string.tool_item_name_google_gdrive:
                ToolLauncher.getInstance().launchTool(context, 12288);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "云端硬盘");
                break;
            case R.string.tool_item_name_google_keyboard:
                ToolLauncher.getInstance().launchTool(context, 768);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Gboard");
                break;

            case R.string.tool_item_name_video_player:
                ToolLauncher.getInstance().launchFacebookOrKeyboard(context);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "播放器");
                break;
            case R.string.tool_item_name_google_team_viewer_control:
                ToolLauncher.getInstance().launchTool(context, 786432);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "TeamViewer Control");
                break;
            case R.string.tool_item_name_ota_upgrade:
                ToolLauncher.getInstance().launchTool(context, 32);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "系统OTA升级");
                break;
            case R.string.tool_item_name_facebook:
                ToolLauncher.getInstance().launchTool(context, 256);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "FaceBook");
                break;
            case R.string.tool_item_name_gms_application:
                ToolLauncher.getInstance().launchTool(context, 512);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "GMS 应用包");
                break;
            case R.string.tool_item_name_email:
                ToolLauncher.getInstance().launchTool(context, 128);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "E-mail");
                break;
            case R.string.tool_item_name_maxhub:
                ToolLauncher.getInstance().launchTool(context, 100663296);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "MAX_HUB");
                break;
            case R.string.tool_item_name_team_viewer_qucicksupport:
                // This case and the TeamViewer case pass the same tool code, 4. This one also
                // needs context to be a HomePageActivityNew.
                ToolLauncher.getInstance().launchTool((HomePageActivityNew) context, 4);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "远程控制 快速支持");
                break;
            case R.string.tool_item_name_album: // 相册
                ToolLauncher.getInstance().launchTool(context, 16);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "相册");
                break;
            case R.string.tool_item_name_battery_monitor: // 电池监测
                ToolLauncher.getInstance().launchTool(context, 96);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "电池监测");
                break;
            case R.string.tool_item_name_photograph:// 拍照
                ToolLauncher.getInstance().launchTool(context, 1048576);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "拍照");
                break;
            case R.string.tool_item_name_endoscope: // 内窥镜
                ToolLauncher.getInstance().launchTool(context, 524288);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "内窥镜");
                break;
            case R.string.tool_item_name_browser: // 浏览器
                ToolLauncher.getInstance().launchTool(context, 8192);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "浏览器");
                break;
            case R.string.tool_item_name_gmail:// gmail
                ToolLauncher.getInstance().launchTool(context, 48);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Gmail");
                break;
            case R.string.tool_item_name_calculator: // 计算器
                ToolLauncher.getInstance().launchTool(context, 1024);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "计算器");
                break;
            case R.string.tool_item_name_adobe_acrobat:// AdobeAcrobat
                ToolLauncher.getInstance().launchTool(context, 6144);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(context), "Adobe Acrobat");
                break;

            case R.string.tool_item_name_team_viewer: // TeamViewer
                ToolLauncher.getInstance().launchTool(context, 4);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "TeamViewer");
                break;
            case R.string.tool_item_name_ota_wireless_upgrade:// 无线升级
                ToolLauncher.getInstance().launchTool(context, 384);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "无线升级");
                break;
            case R.string.tool_item_name_wallet:// 钱包
                ToolLauncher.getInstance().launchTool(context, 536870912);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "钱包");
                break;
            case R.string.tool_item_name_files: // 文件管理
                ToolLauncher.getInstance().launchFileManager(context);
                UsageReporter.Holder.INSTANCE.reportMainMenuUse(AppUtils.getReportSource(activity), "文件管理");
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
                openFeedback();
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
                openAntiTheft(context.getString(R.string.immo_skill));
                break;

            case R.string.online_support:
                openOnlineSupport();
                break;

            case R.string.social_media:
                activity.startMainSubActivity(SocialMediaActivity.class, SuperActivity.buildArguments(activity));
                break;

            // Unknown ids are ignored without any feedback.
            default:
                break;
        }

    }
}
