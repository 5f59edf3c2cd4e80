/*
 * Works out installed versions for software package ids, prunes and orders software lists, and
 * styles the three session tab buttons of a bottom bar. resolveVersion maps an id to an Android
 * package name and reads that package's version through getPackageVersionName. For some ids it
 * instead reads a version from an ini or properties file, or gets it from CommonDialog.
 * sortSoftList, applyAutoSearchFlag and setCategoryData change SoftInfo lists in place, and
 * saveSoftList keeps cloned copies in savedSoftList. All methods share the Context given to the
 * constructor, and the constructor also builds the OrderApi that getConfigHelper returns.
 */
package app.common.cache;

import abbi.io.abbisdk.CommandFormatter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.db.DatabaseHelper;
import app.data.model.CarDivisionSoft;
import app.data.model.SoftInfo;
import app.dialog.CommonDialog;
import app.diagnose.stats.IniFile;
import app.remote2.OrderApi;
import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;

import device.DeviceUtils;

import logging.Logger2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.PackageNameRules;
import app.util5.PathUtils;
import app.util5.StringUtils;

/**
 * 软件列表管理类
 */
public final class SoftwareListManager {
    /**
     * Used for theme attributes, color resources, the PackageManager and the software and device
     * path lookups.
     */
    public final Context context;
    /**
     * Built once in the constructor from the same context; getConfigHelper returns this same
     * instance.
     */
    public final OrderApi configHelper;

    public final DatabaseHelper store;

    /**
     * The caller supplies the context and store; a new OrderApi is created for each manager.
     */
    public SoftwareListManager(Context context, DatabaseHelper store) {
        this.context = context;
        this.store = store;
        this.configHelper = new OrderApi(context);
    }

    /**
     * 样式化tab按钮
     * @param currentTab 当前选中的tab：0=新建会话, 1=历史会话, 其他=过期会话
     * @param bottomLayout 底部布局
     */
    public final void styleTabButtons(int currentTab, LinearLayout bottomLayout) {
        // findViewById returns null when an id is missing from bottomLayout, so each of the three
        // buttons must be in the layout or the styling calls below throw NullPointerException.
        TextView btnNewSession = bottomLayout.findViewById(R.id.new_session);
        TextView btnPrevious = bottomLayout.findViewById(R.id.pervious_sessions);
        TextView btnExpired = bottomLayout.findViewById(R.id.expired);

        // The flag picks one of two drawable sets: the first uses only left and right shapes, the
        // second adds a middle shape and the theme shade font color.
        if (GDApplication.throttle) {
            // 固定风格样式设置
            switch (currentTab) {
                case 0: // 新建会话
                    // Whether the expired button is shown decides which button takes the left-edge
                    // drawable in this case.
                    if (btnExpired.getVisibility() == View.VISIBLE) {
                        btnExpired.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left));
                        btnExpired.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right_pressed));
                        btnNewSession.setTextColor(context.getResources().getColor(R.color.white));
                    } else {
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left));
                        btnNewSession.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                    }
                    // In both branches of tab 0 the previous button ends with the pressed right
                    // drawable and white text.
                    btnPrevious.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right_pressed));
                    btnPrevious.setTextColor(context.getResources().getColor(R.color.white));
                    break;

                case 1: // 历史会话
                    // When the expired button is hidden, its style is left as it was and only the
                    // other two change.
                    if (btnExpired.getVisibility() == View.VISIBLE) {
                        btnExpired.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right_pressed));
                        CommandFormatter.setTextColorRes(context, R.color.white, btnExpired);
                    }
                    btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left));
                    btnNewSession.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                    btnPrevious.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right_pressed));
                    btnPrevious.setTextColor(context.getResources().getColor(R.color.white));
                    break;

                // Every tab value other than 0 and 1 lands here, for example 2 or -1.
                default: // 过期会话
                    btnExpired.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right_pressed));
                    CommandFormatter.setTextColorRes(context, R.color.white, btnExpired);
                    btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left_pressed));
                    CommandFormatter.setTextColorRes(context, R.color.white, btnNewSession);
                    btnPrevious.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right));
                    btnPrevious.setTextColor(AppUtils.getAttrColor(context, R.attr.setting_normal_text_color));
                    break;
            }
        } else {
            // 默认样式设置
            int normalTextColor = context.getResources().getColor(R.color.black);
            View currentView = NetworkUtils.currentView;

            if (GDApplication.maximus5) {
                normalTextColor = context.getResources().getColor(R.color.tabhost_no_check);
            }

            // With the expired button visible the three buttons form left, middle and right
            // shapes; when it is hidden, new session becomes the left end.
            switch (currentTab) {
                case 0: // 新建会话
                    if (btnExpired.getVisibility() == View.VISIBLE) {
                        btnExpired.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left_pressed));
                        // The theme attribute is resolved to a resource id and then passed to
                        // getColor, so the attribute must point at a color resource.
                        btnExpired.setTextColor(context.getResources().getColor(AppUtils.getAttrResourceId(context, R.attr.lanvoria_theme_shade_font_color)));
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_mid));
                        btnNewSession.setTextColor(normalTextColor);
                    } else {
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left_pressed));
                        btnNewSession.setTextColor(context.getResources().getColor(AppUtils.getAttrResourceId(context, R.attr.lanvoria_theme_shade_font_color)));
                    }
                    btnPrevious.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right));
                    btnPrevious.setTextColor(normalTextColor);
                    break;

                case 1: // 历史会话
                    if (btnExpired.getVisibility() == View.VISIBLE) {
                        btnExpired.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left));
                        btnExpired.setTextColor(normalTextColor);
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_mid_pressed));
                    } else {
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left_pressed));
                    }
                    // New session gets the shade font color in both branches of tab 1, so it is
                    // set once after the if.
                    btnNewSession.setTextColor(context.getResources().getColor(AppUtils.getAttrResourceId(context, R.attr.lanvoria_theme_shade_font_color)));
                    btnPrevious.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right));
                    btnPrevious.setTextColor(normalTextColor);
                    break;

                default: // 过期会话
                    if (btnExpired.getVisibility() == View.VISIBLE) {
                        btnExpired.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left));
                        btnExpired.setTextColor(normalTextColor);
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_mid));
                    } else {
                        btnNewSession.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_left));
                    }
                    btnNewSession.setTextColor(normalTextColor);
                    btnPrevious.setBackgroundResource(AppUtils.getAttrResourceId(context, R.attr.diag_module_top_button_right_pressed));
                    btnPrevious.setTextColor(context.getResources().getColor(AppUtils.getAttrResourceId(context, R.attr.lanvoria_theme_shade_font_color)));
                    break;
            }

            // setBackgroundResource can apply the drawable's own padding, so the padding of these
            // two buttons is zeroed; the expired button keeps the padding from its drawable.
            btnNewSession.setPadding(0, 0, 0, 0);
            btnPrevious.setPadding(0, 0, 0, 0);
        }
    }

    /**
     * 获取软件版本号
     * @param softPackageId 软件包ID
     * @param fromTool 指定的应用包名
     * @param serialNo 序列号
     * @return 软件版本号
     */
    public final String resolveVersion(String softPackageId, String fromTool, String serialNo) {
        // Stays null for any id that matches no rule below, and that null is what the caller gets
        // back.
        String version = null;
        // A null id returns null before any lookup is made.
        if (softPackageId == null) {
            return null;
        }

        // A non-empty fromTool package name takes priority, and none of the id rules are applied.
        if (!StringUtils.isEmpty(fromTool)) {
            version = getPackageVersionName(fromTool);
        } else {
            String packageName = null;
            // Ids for this app map to its own package, except two id and device pairs that map to
            // a separate package.
            if (PackageNameRules.isSelfApp(softPackageId)) {
                if ((AppUtils.isPadIIIPlusJy(context) && "X431_PADIII_PLUS_JY_APP".equalsIgnoreCase(softPackageId))
                        || (AppUtils.isPadVLinkEed3(context) && "X431_PADV_LINK_EED3_STU_APP".equalsIgnoreCase(softPackageId))) {
                    packageName = "com.renvenix.x431.netteach";
                } else {
                    packageName = context.getPackageName();
                }
            } else if (PackageNameRules.isDownloadTool(softPackageId)) {
                /*解析download.ini里面的信息*/
                final String pathStr = "Diagnostic/Configure/Download/DOWNLOAD.ini";
                String softwarePath = null;
                if (softPackageId.equalsIgnoreCase("Download_Smartlink_CANTool")) {
                    softwarePath = PathUtils.getSoftwareRootPath(context, serialNo)
                            + "DOWNLOADCANTOOLS" + "/" + pathStr;
                } else {
                    softwarePath = PathUtils.getSoftwareRootPath(context, serialNo) + pathStr;
                }
                // Returns right away, so a missing file or a missing Version key gives null.
                version = readIniVersion(softwarePath);
                return version;
            } else if (!softPackageId.toUpperCase().contains(
                    "TPMSDOWNLOADBIN")) {
                // The first matching rule in this chain wins. Most tests use equalsIgnoreCase, but
                // the two RESOURCE prefixes are matched case-sensitively with startsWith.
                if (PackageNameRules.isBatteryTest(softPackageId)) {
                    packageName = "com.renvenix.batterytest";
                } else if (PackageNameRules.isSensor(softPackageId)) { // 电路信号
                    packageName = "com.renvenix.sensor";
                } else if (PackageNameRules.isOscilloscope(softPackageId) || PackageNameRules.isScopeModule(softPackageId)) { // 示波器
                    packageName = "com.renvenix.oscilloscope";
                } else if (PackageNameRules.isGoloSeller(softPackageId)) {
                    packageName = "com.renvenix.golo3.seller.oversea.pro";
                } else if (softPackageId.equalsIgnoreCase("DiagBaseService_App")) {// 基础服务
                    packageName = "com.renvenix.DiagBaseService";
                } else if (softPackageId.equalsIgnoreCase("LICENSEPLATE_RECOGNITION_APP")) {// 车牌识别
                    packageName = "com.renvenix.x431pro.scanner";
                } else if (softPackageId.equalsIgnoreCase("SystemOTAApp")) {//OTA升级
                    packageName = "com.renvenix.otaupgrade";
                } else if (softPackageId.equalsIgnoreCase("PADV_SystemOTAApp")) {//OTA升级
                    packageName = "com.renvenix.otaupgrade.PADV";
                } else if (softPackageId.equalsIgnoreCase("DPULinkManagerServices")) {//SmartBox
                    packageName = "com.renvenix.dpulinkmanager";
                } else if (softPackageId.equalsIgnoreCase("VIN_RECOGNITION_APP")) {//VIN识别
                    packageName = "com.renvenix.x431pro.scanner.vin";
                } else if (softPackageId.equalsIgnoreCase("APP_ETHERNETSERVICE_PADIII")) {//以太网服务
                    packageName = "com.renvenix.ethernetservice";
                } else if (softPackageId.equalsIgnoreCase("Icarzoo_App")) {// Icarzoo
                    packageName = "com.icarzoo";
                } else if (softPackageId.equalsIgnoreCase("Smartbox3_System_Update_File")
                        || softPackageId.equalsIgnoreCase("Smartbox3_System_Update_File_Station")
                        || softPackageId.equalsIgnoreCase("Smartbox3_Software_Update_File")
                        || softPackageId.equalsIgnoreCase("Smartbox3_Software_Update_File_Station")
                        || softPackageId.equalsIgnoreCase("SmartLink_C_System_APP")
                        || softPackageId.equalsIgnoreCase("SmartLink_C_APP")) { // Smartbox3.0的系统升级包 和 软件升级包;厂家直连的C系列系统升级包 和 软件升级包
                    // Station and C-series ids are renamed to the directory names used under
                    // system/. For example, SmartLink_C_APP becomes SmartLinkC_App_Update_File,
                    // giving deviceRoot + "system/SmartLinkC_App_Update_File/update/system.ini".
                    if (softPackageId.equalsIgnoreCase("Smartbox3_System_Update_File_Station")) {
                        softPackageId = "Smartbox3_System_Update_File";
                    } else if (softPackageId.equalsIgnoreCase("SmartLink_C_System_APP")) {
                        softPackageId = "SmartLinkC_System_Update_File";
                    }
                    if (softPackageId.equalsIgnoreCase("Smartbox3_Software_Update_File_Station")) {
                        softPackageId = "Smartbox3_Software_Update_File";
                    } else if (softPackageId.equalsIgnoreCase("SmartLink_C_APP")) {
                        softPackageId = "SmartLinkC_App_Update_File";
                    }
                    //厂家直连的C系列系统字眼换成 SmartLinkC
                    String[] values = AppUtils.values;
                    String filePath = PathUtils.getDeviceRootPath(context, serialNo) + "system/" + softPackageId + "/update/system.ini";
                    Logger2.log("dev", "getSystemFileVersion.filePath=" + filePath);
                    File file = new File(filePath);
                    if (file.exists() && file.isFile()) {
                        Logger2.log("dev", "getSystemFileVersion file exist.");
                        // 厂家直连C系列读取Smartlinkc_Version，其他读取Version
                        Object value = new IniFile(file).getValue("Info",
                                DeviceUtils.isSmartLinkC(context, serialNo) ? "Smartlinkc_Version" : "Version", null);
                        if (value != null) {
                            version = String.valueOf(value);
                            // A leading V is added unless the value already starts with V or v, so
                            // "01.02" becomes "V01.02", while an empty value stays empty.
                            if (version.length() > 0 && version.charAt(0) != 'V' && version.charAt(0) != 'v') {
                                version = "V" + version;
                            }
                        } else {
                            version = "V00.00";
                        }
                    } else {
                        version = "V00.00";
                    }
                    // A missing file or key first becomes V00.00 and is then turned into an empty
                    // string here, so this group returns "" and not null when nothing is found.
                    if (!TextUtils.isEmpty(version) && version.compareToIgnoreCase("V00.00") == 0) {
                        version = "";
                    }
                    Logger2.log("dev", "getSystemFileVersion serialNo=" + serialNo + ",version=" + version);
                    return version;
                } else if (softPackageId.equalsIgnoreCase("RENVENIX_SCANNER_TOOLS_APP")) {// 扫描工具
                    packageName = "com.renvenix.x431pro.scanner.tools";
                } else if (softPackageId.equalsIgnoreCase("ENDOSCOPE_APP")) {// 内窥镜
                    packageName = "com.renvenix.uvccamera";
                } else if (softPackageId.equalsIgnoreCase("BATTERY_APP")) {// 蓄电池检测
                    packageName = "com.renvenix.battery";
                } else if (softPackageId.equalsIgnoreCase("Screencast_Application")) {
                    packageName = "com.renvenix.x431pro.tools.screencast";
                } else if (softPackageId.equalsIgnoreCase("Filemanager_Application")) {
                    packageName = "com.renvenix.x431pro.tools.filemanager";
                } else if (softPackageId.startsWith("X431PRO3S_RESOURCE")
                        || softPackageId.startsWith("X431PRO3S_V2_RESOURCE")) {
                    packageName = "com.renvenix.x431pro.skin";
                } else if (softPackageId.equalsIgnoreCase("Red_Tools")) {
                    packageName = "holdings.red.app.reserved2";
                } else if (softPackageId.equalsIgnoreCase("S2_1_Sensorbox_APP")) {
                    packageName = "com.renvenix.signal";
                } else if (softPackageId.equalsIgnoreCase("O2_1_Oscilloscope_APP") || softPackageId.equalsIgnoreCase("Oscilloscope_O2_1_Maximus_4")
                        || softPackageId.equalsIgnoreCase("O2_1_Oscilloscope_Padvii_APP")
                        || softPackageId.equalsIgnoreCase("O2_1_PRO_APP")) {
                    packageName = "com.micsig.tbook.tbookscope";
                } else if (softPackageId.equalsIgnoreCase("BST_360_APP")
                        || softPackageId.equalsIgnoreCase("Maxbattery_APP")
                        || softPackageId.equalsIgnoreCase("LANVORIA_MAXBATTERY_V2_APP")) {
                    packageName = "com.renvenix.bst360";
                } else if (softPackageId.equalsIgnoreCase("BTMobilePros_TOPDON")) {
                    packageName = "com.topdon.btmobile.pros";
                } else if (softPackageId.equalsIgnoreCase("CURRENTCLAMP_APP")) {
                    packageName = "com.renvenix.currentclamp";//钳表
                } else if (softPackageId.equalsIgnoreCase("MULTIMETER_NEWENERGY_APP")
                        || softPackageId.equalsIgnoreCase("LANVORIA_MULTIMETER_2CHANNEL_APP")) {
                    packageName = "com.renvenix.multimeter";
                } else if (softPackageId.equalsIgnoreCase("OSCILLOSCOPE_NEWENERGY_APP")
                        || softPackageId.equalsIgnoreCase("LANVORIA_MAX2CSCOPE_APP")) {
                    packageName = "com.renvenix.xxoscilloscope";
                } else if (softPackageId.equalsIgnoreCase("O2_2_Oscilloscope_APP")
                        || softPackageId.equalsIgnoreCase("Oscilloscope_O2_2_Maximus_4")) {
                    packageName = "com.renvenix.scope";
                } else if (softPackageId.equalsIgnoreCase("Maxlite_MAXBATTERY_APP")) {
                    packageName = "com.renvenix.bst360";
                } else if (softPackageId.equalsIgnoreCase("EURO_CAT601S_APP")) {
                    packageName = "com.smartsafe.cat601s";
                } else if (softPackageId.equalsIgnoreCase("Support_Repairify_APP")) {
                    packageName = "holdings.red.app.reserved2";
                } else if (softPackageId.equalsIgnoreCase("AsTech_Connect_app")) {
                    packageName = "com.astech.connect";
                } else if (softPackageId.equalsIgnoreCase("Teamviewer_Quick_Support_APP")) {
                    packageName = "com.teamviewer.quicksupport.market";
                } else if (softPackageId.equalsIgnoreCase("Teamviewer_add_On_APP")) {
                    packageName = "com.teamviewer.quicksupport.addon.aosp";
                } else if (softPackageId.equalsIgnoreCase("Key_Programmer_APP")) {
                    packageName = "com.xhorse.assembly";
                } else if (softPackageId.equalsIgnoreCase("ES200_Insulation_Tester_APP")) {
                    packageName = "com.newchip.salaunch.insulationtester";
                } else if (softPackageId.equalsIgnoreCase("DPULinkManagerServices13")) {//SmartBox
                    packageName = "com.renvenix.dpulinkmanager";
                } else if (softPackageId.equalsIgnoreCase("Oscilloscope_O2_2_V2_MATCO")) {
                    packageName = "com.renvenix.scope";
                } else if (softPackageId.equalsIgnoreCase("Tire_Tread_Examiner_APP")) {
                    packageName = "com.smartsafe.ismartttm600";
                } else {
                    // An unmatched id returns null here, because version was never set on this
                    // path.
                    return version;
                }
            } else {
                return CommonDialog.getTpmsVersion(GDApplication.appContext, serialNo);
            }
            // Returns null when the mapped package is not installed, because getPackageVersionName
            // catches NameNotFoundException.
            version = getPackageVersionName(packageName);
        }
        return version;
    }

    /**
     * 排序软件列表
     * @param softInfos 软件信息列表
     * @param allSoftMap 全局软件列表
     */
    public final void sortSoftList(List<SoftInfo> softInfos, Map<String, String> allSoftMap) {
        // A null list returns at once; the list is changed in place and nothing is returned.
        final List<SoftInfo> list = softInfos;
        if (list == null) {
            return;
        }

        // A null or empty allSoftMap skips the unchecking step, so only the sorting runs.
        if (allSoftMap != null && allSoftMap.size() > 0) {
            //把不在全局列表中的已选中且非必装的诊断软件改为不选中
            for (SoftInfo softInfo : list) {
                // An entry is unchecked only when all four hold: it is diagnostic software, its id
                // is absent from the map, it is checked, and it is not a must-have.
                if (softInfo.isDiagSoft()
                        && allSoftMap.get(softInfo.getSoftPackageID()) == null
                        && softInfo.isChecked()
                        && !softInfo.isMust()) {
                    softInfo.setChecked(false);
                    if (softInfo.getCarDivisionSoftDtoList() != null && !softInfo.getCarDivisionSoftDtoList().isEmpty()) {
                        //如果不在全局列表，那么其子项也改为不选中
                        for (CarDivisionSoft divisionSoft : softInfo.getCarDivisionSoftDtoList()) {
                            divisionSoft.setChecked(false);
                        }
                    }
                }
            }
        }


        // Locks on the list object itself, so other code that changes the list must lock the same
        // object for this to keep them apart.
        synchronized (list) {
            if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {

                // Chinese names are ordered with a Chinese Collator, and the list is then
                // rearranged to follow that name order.
                final Comparator<Object> compc = Collator.getInstance(Locale.CHINESE);
                List<String> sourceDest = new ArrayList<String>();
                for (SoftInfo info : list) {
                    if(!TextUtils.isEmpty(info.getSoftName())){
                        sourceDest.add(info.getSoftName());
                    }
                }

                Collections.sort(sourceDest, compc);

                // 按照排序后sourceDest中名称的顺序，依次交换list中的元素
                for (int i = 0; i < sourceDest.size(); i++) {
                    // The search starts at i, so positions already filled are never disturbed, and
                    // duplicate names each match a separate entry.
                    for (int j = i; j < list.size(); j++) {
                        if (sourceDest.get(i).equals(list.get(j).getSoftName())) {
                            if (i != j) {
                                // 把名称匹配的第j个元素交换到第i个位置
                                Collections.swap(list, i, j);
                            }
                            break;
                        }
                    }
                }
            } else {
                // For other languages the list is sorted directly with the BottomButtonPageBean
                // comparator.
                Collections.sort(list, new BottomButtonPageBean());
            }

            // Collections.sort is stable, so each later pass sets the main order and earlier
            // passes only break its ties; DiagnoseController, which runs last, decides the final
            // order.
            Collections.sort(list, new BaseFragment3());
            Collections.sort(list, new BaseDialog());
            Collections.sort(list, new BackClickListener());
            Collections.sort(list, new ConfigChangeListener());
            // The BaseActivityCallback pass only runs when the adas1 flag is set.
            if (GDApplication.adas1) {
                Collections.sort(list, new BaseActivityCallback());
            }

            Collections.sort(list, new DiagnoseController());
        }
    }

    /**
     * 获取已安装应用的版本号，以V开头
     * @param packageName 应用包名
     * @return 版本号，应用未安装时返回null
     */
    public final String getPackageVersionName(String packageName) {
        try {
            // Flag 0 asks for basic package info only; a package that is not installed throws
            // NameNotFoundException, which is handled below.
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            StringBuffer buffer = new StringBuffer(packageInfo.versionName);
            // Adds a leading V unless one is already there, in either case; for example "8.1"
            // becomes "V8.1".
            if (buffer.length() > 0 && buffer.charAt(0) != 'V' && buffer.charAt(0) != 'v') {
                buffer.insert(0, 'V');
            }
            return buffer.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 读取ini文件中的Version，以V开头
     * @param path ini文件路径
     * @return 版本号，文件不存在或读取失败时返回null
     */
    public final String readIniVersion(String path) {
        // A missing path or a directory returns null before any stream is opened.
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        FileInputStream stream;
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        // Properties reads key=value lines, so the lookup below finds only a top-level key spelled
        // exactly Version.
        Properties properties = new Properties();
        try {
            properties.load(stream);
        } catch (IOException e) {
            // On a load failure the stream is closed here, because the method returns before the
            // close further down.
            e.printStackTrace();
            try {
                stream.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
            return null;
        }
        Object value = properties.get("Version");
        if (value == null) {
            // The stream is also closed on the missing-key path before returning null.
            app.reset.AppUtils.closeQuietly(stream);
            return null;
        }
        // Same V-prefix rule as getPackageVersionName: "2.05" becomes "V2.05".
        StringBuffer buffer = new StringBuffer(value.toString());
        if (buffer.length() > 0 && buffer.charAt(0) != 'V' && buffer.charAt(0) != 'v') {
            buffer.insert(0, 'V');
        }
        try {
            stream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /** The last vehicle software list as the server sent it (copies, before the upgrade page changes the entries). */
    public final List<SoftInfo> savedSoftList = new ArrayList<>();

    /** Keeps copies of the server's list, taken before its entries are renamed, re-typed and re-pointed. */
    public final void saveSoftList(List<SoftInfo> list) {
        // Clearing and refilling happen under one lock, so a reader holding the same lock never
        // sees a half-filled copy.
        synchronized (savedSoftList) {
            savedSoftList.clear();
            if (list != null) {
                for (SoftInfo info : list) {
                    // Each entry is cloned, so later edits to the server's entries do not reach
                    // this snapshot; null entries are kept as null to preserve positions.
                    savedSoftList.add(info == null ? null : info.clone());
                }
            }
        }
    }

    /**
     * Returns the same OrderApi built in the constructor, not a new one.
     */
    public final OrderApi getConfigHelper() {
        return configHelper;
    }

    /**
     * 应用自动搜车标记
     * @param list 软件信息列表
     */
    public final void applyAutoSearchFlag(List<SoftInfo> list) {
        // A missing or empty config value leaves the list unchanged; the list must be non-null and
        // allow removal.
        final String auto_search_value = NetworkUtils.getConfigValue(context, "enable_AutoSearch");
        if (!TextUtils.isEmpty(auto_search_value)) {
            // parseBoolean is true only for "true" in any letter case, so a value such as "yes"
            // counts as disabled and leads to removal.
            final boolean hasAutoSearch = Boolean.parseBoolean(auto_search_value);
            if (hasAutoSearch) {
                // 确保自动搜车软件被设置为必装
                for (int i = 0; i < list.size(); i++) {
                    SoftInfo softInfo = list.get(i);
                    if (softInfo == null) {
                    } else if (softInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                        softInfo.setMust(true);
                        break;
                    }
                }
            } else {
                // 自动搜车没有启用，就把AUTOSEARCH从列表中去掉
                for (int i = 0; i < list.size(); i++) {
                    SoftInfo softInfo = list.get(i);
                    if (softInfo == null) {
                    } else if (softInfo.getSoftPackageID().equalsIgnoreCase("AUTOSEARCH")) {
                        // Every AUTOSEARCH entry is removed; stepping i back makes sure the
                        // element that shifts into slot i is checked too.
                        list.remove(i);
                        i--;
                    }
                }
            }
        }
    }

    /**
     * Smart selection: given the packages the user diagnoses with (selections by package id), only
     * those and the must-have ones are checked among the packages with a newer version.
     */
    public final void setCategoryData(List<SoftInfo> softList, Map<String, app.data.model.SmartSelection> selections) {
        // A null list, or null or empty selections, leaves every entry as it was.
        if (softList == null || selections == null || selections.isEmpty()) {
            return;
        }
        for (SoftInfo soft : softList) {
            // Only entries whose version is newer than their max old version are changed; all
            // others keep their checked state.
            if (StringUtils.isNewerVersion(soft.getVersionNo(), soft.getMaxOldVersion())) {
                // An entry ends up checked if it is a must-have or its package id has a selection;
                // otherwise it is unchecked, even if it was checked before.
                soft.setChecked(soft.isMust() || selections.get(soft.getSoftPackageID()) != null);
            }
        }
    }
}
