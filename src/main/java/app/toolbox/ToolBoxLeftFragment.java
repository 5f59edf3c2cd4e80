/*
 * Drives the left-hand menu of a device toolbox screen, whose layout depends on the "toolboxtype"
 * bundle string. onActivityCreated turns that string into one device flag and hides the buttons
 * that type lacks, and onClick routes each button to a manual, help page, video page, demo app,
 * coverage page or firmware update according to that flag. The gun firmware flow runs in stages:
 * startFirmwareUpdate launches the Bluetooth activity when no gun serial is known,
 * serialNoReceiver requests the soft list, onResult may start a download, and DownloadCallback's
 * message 276 re-enters startFirmwareUpdate through messageHandler. stateSaved, set between
 * onSaveInstanceState and onResume, decides whether replaceFragment may clear the back stack.
 */
package app.toolbox;

import app.util2.LocaleUtils;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.activity.tpms.SytevexFirmwareUpdateActivity;
import com.renvenix.x431pro.widget.button.IconButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.setting.OperationInfoFragment;

import app.data.model.SoftInfo;
import app.data.model.LatestPublicSoftsResponse;

import java.util.List;

import app.dialog.MessageDialog;

import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import app.util5.GpsStatusUtil;
import app.util5.AppUtils;

import app.common.toast.ToastUtils;
import app.common.LoginHelper;

import listener.FragmentListener;

import sytevex.FirmwareDownloader;

import prefs.PreferenceHelper;

import logging.Logger2;

import tpms.SyteVexManager;

import app.device2.ConfigStore;

import app.help2.TrainVideoFragment;
import app.help2.TrainingVideosFragment;
import app.help2.CarModelFragment;

import app.docs.HelpDocs;

import gps.GpsChecker;

import app.upload2.UsageReporter;

/**
 * Acts both as the click listener for all seven buttons and as the listener handed to
 * FirmwareDownloader, so soft-list and download results come back to this instance through
 * onResult and onError.
 */
public class ToolBoxLeftFragment extends BaseFragment implements View.OnClickListener, FragmentListener {

    // 检测
    public IconButton btnDetect;
    // 手册
    public IconButton btnManual;
    // 视频
    public IconButton btnVideo;
    // 帮助
    public IconButton btnHelp;
    // 操作演示
    public IconButton btnDemo;

    /**
     * Left visible only for tsgun and unknown types, and its click does anything only when
     * isSyteVex is set.
     */
    public IconButton btnVehicleCoverage;

    /**
     * Visible under the same rule as btnVehicleCoverage; a click starts the firmware flow only for
     * tsgun.
     */
    public IconButton btnFirmwareFix;

    /**
     * Raw "toolboxtype" value, passed unchanged to ToolBoxRightFragment on a Detect click; when
     * the bundle lacks it this is null and the unknown-type branch runs.
     */
    public String toolBoxType;
    public static final int NO_FLAG = 0;

    /**
     * onActivityCreated sets at most one of these flags. The manual, help, video and title
     * branches each test them in their own order, and some pairs share a branch, such as
     * SensorSimulator with Multimeter S2 for manuals.
     */
    public boolean isAnalyzeBattery;/** 当前是360电瓶夹*/
    public boolean isVideoScope;/** 当前是视频内窥镜*/
    public boolean isO1Scope;/** 当前是o1-2scopebox*/
    public boolean isO2Scope;/** 当前是o2-2scopebox*/
    public boolean isXprog3;/** 当前是Xprog3设备*/
    public boolean isSensorSimulator;//Sensor Simulator
    public boolean isSyteVex;//tpms sensor gun
    public boolean isScopebox2;//Scopebox_2chanel
    public boolean isMultimeter2;//multimeter_2chanel
    public boolean isMultimeterS2;//multimeter S2
    public boolean isX613;//X613


    /**
     * Only binds views and listeners; visibility and the device flags are decided later in
     * onActivityCreated, once the bundle is read.
     */
    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.toolbox_left_layout, container, false);
        btnDetect = view.findViewById(R.id.btn_detect);
        btnManual = view.findViewById(R.id.btn_manual);
        btnVideo = view.findViewById(R.id.btn_vedio);
        btnHelp = view.findViewById(R.id.btn_help);
        btnDemo = view.findViewById(R.id.btn_demo);
        btnVehicleCoverage = view.findViewById(R.id.btn_vehicle_coverage);
        btnFirmwareFix = view.findViewById(R.id.btn_firmfix);
        btnDetect.setOnClickListener(this);
        btnManual.setOnClickListener(this);
        btnVideo.setOnClickListener(this);
        btnHelp.setOnClickListener(this);
        btnDemo.setOnClickListener(this);
        btnVehicleCoverage.setOnClickListener(this);
        btnFirmwareFix.setOnClickListener(this);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created before any branch so it already exists when serialNoReceiver or
        // startFirmwareUpdate dereference it; neither checks it for null.
        firmwareManager = new FirmwareDownloader(mContext, this);
        // Starts from a known state, with only Detect activated, every flag cleared and every
        // button visible, so each branch below only has to hide what its type lacks.
        resetButtonStates();
        btnDetect.setActivated(true);
        isAnalyzeBattery = false;
        isVideoScope = false;
        isO1Scope = false;
        isO2Scope = false;
        isXprog3 = false;
        isSensorSimulator = false;
        isMultimeterS2 = false;
        isSyteVex = false;
        isScopebox2 = false;
        isMultimeter2 = false;
        isX613 = false;
        btnDetect.setVisibility(View.VISIBLE);
        btnManual.setVisibility(View.VISIBLE);
        btnVideo.setVisibility(View.VISIBLE);
        btnHelp.setVisibility(View.VISIBLE);
        btnDemo.setVisibility(View.VISIBLE);
        btnVehicleCoverage.setVisibility(View.VISIBLE);
        btnFirmwareFix.setVisibility(View.VISIBLE);
        toolBoxType = getBundle().getString("toolboxtype");
        Logger2.info("ToolBoxLeft", "ToolBoxLeftFragment.initViews enter.");
        // Matching uses case-sensitive equals, so for example "TSGUN" or a null type falls through
        // to the unknown-type branch that keeps every button.
        if ("analyzeBattery".equals(toolBoxType)) {
            isAnalyzeBattery = true;
            btnDemo.setVisibility(View.GONE);
            btnHelp.setVisibility(View.GONE);
        } else if ("vedioScope".equals(toolBoxType)) {
            isVideoScope = true;
            btnHelp.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
        } else if ("o1-2scopebox".equals(toolBoxType)) {
            isO1Scope = true;
            btnDemo.setVisibility(View.GONE);
        } else if ("o2-2scopebox".equals(toolBoxType)) {
            isO2Scope = true;
        } else if ("xprog3".equals(toolBoxType)) {
            isXprog3 = true;
            btnHelp.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
        } else if ("SensorSimulator".equals(toolBoxType)) {
            isSensorSimulator = true;
            btnHelp.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
        } else if ("Multimeter_S2_2".equals(toolBoxType)) {
            isMultimeterS2 = true;
            btnHelp.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
        } else if ("tsgun".equals(toolBoxType)) {
            isSyteVex = true;
            btnHelp.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
            // tsgun returns before the shared hiding below, so Vehicle coverage and Firmware fix
            // stay visible; onClick handles those two only for isSyteVex.
            IntentFilter filter = new IntentFilter("GetSytevexSerialNoToolBox");
            getActivity().registerReceiver(serialNoReceiver, filter);
            return;
        } else if ("scopebox_2chanel".equals(toolBoxType)) {
            isScopebox2 = true;
            btnHelp.setVisibility(View.GONE);
            btnVehicleCoverage.setVisibility(View.GONE);
            btnFirmwareFix.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
            IntentFilter filter = new IntentFilter("GetSytevexSerialNoToolBox");
            getActivity().registerReceiver(serialNoReceiver, filter);
            return;
        } else if ("multimeter_2chanel".equals(toolBoxType)) {
            isMultimeter2 = true;
            btnDemo.setVisibility(View.GONE);
            btnHelp.setVisibility(View.GONE);
        } else if ("x613".equals(toolBoxType)) {
            isX613 = true;
            btnHelp.setVisibility(View.GONE);
            btnDemo.setVisibility(View.GONE);
        } else {
            // 未知类型：保留全部按钮
            IntentFilter filter = new IntentFilter("GetSytevexSerialNoToolBox");
            getActivity().registerReceiver(serialNoReceiver, filter);
            return;
        }
        // Reached by every known type except tsgun and scopebox_2chanel; the two tsgun-only
        // buttons are hidden here.
        btnVehicleCoverage.setVisibility(View.GONE);
        btnFirmwareFix.setVisibility(View.GONE);
        // Each path through this method registers serialNoReceiver exactly once, which onDestroy
        // relies on when it unregisters it.
        IntentFilter filter = new IntentFilter("GetSytevexSerialNoToolBox");
        getActivity().registerReceiver(serialNoReceiver, filter);
    }


    @Override
    public void onResult(Object response) {
        if (response == null) {
            return;
        }
        // Only a LatestPublicSoftsResponse is handled; any other result type is ignored.
        if (response instanceof LatestPublicSoftsResponse) {
            LatestPublicSoftsResponse softlsitResponse = (LatestPublicSoftsResponse) response;
            List<SoftInfo> lsitX431SoftList = softlsitResponse.getX431PadSoftList(); // 公用软件
            if (lsitX431SoftList != null && lsitX431SoftList.size() > 0) {
                for (final SoftInfo bean : lsitX431SoftList) {
                    Logger2.verbose("TpmsFirmware", "公共软件：" + bean.toString());
                    // Only these two package IDs count as gun firmware; every other entry in the
                    // list is skipped.
                    if (bean.getSoftPackageID().equals("X431_GUN_FIRMWARE") || bean.getSoftPackageID().equals("ITPMS_FIRMWARE")) {
                        bean.setType(2);
                        if (firmwareManager != null) {
                            // The stored version is looked up by the app serial (serialNo), while
                            // the download below is keyed by the gun serial (syteVexSerialNo).
                            String maxOldVersion = firmwareManager.getMaxOldVersion(serialNo);
                            Logger2.debug("TpmsFirmware", "downlaod maxOldVersion:" + maxOldVersion + ",version:" + bean.getVersionNo() +
                                    ",StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion):" + StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion));
                            bean.setMaxOldVersion(maxOldVersion);
                            // On the first entry for which compareVersion returns true the
                            // download starts and the method returns, so the update screen is
                            // opened later by DownloadCallback through message 276, not here.
                            if (StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion)) {
                                firmwareManager.downloadFirmware(mContext, syteVexSerialNo, bean.getSoftPackageID(), bean.getSoftName(), bean.getVersionNo(), true, new DownloadCallback(this));
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when the list is null or empty, has no firmware entry, firmwareManager is
            // null or no entry passed compareVersion; with both flags false the screen opens only
            // if the stored version is higher than the device version.
            startFirmwareUpdate(false, false);
        }
    }

    /**
     * isUserCheck forces the update screen open even when the versions do not call for it;
     * isNeedCheckNetwork lets the method fetch the soft list when no version is stored yet.
     */
    public void startFirmwareUpdate(boolean isUserCheck, boolean isNeedCheckNetwork) {
        if (StringUtils.isEmpty(syteVexSerialNo)) {
            // 尚无TPMS枪序列号，先连接设备读取
            Intent intent = new Intent();
            intent.putExtra("isDiagModel", false);
            intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
            intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            intent.putExtra("isSytevexConnect", true);
            intent.putExtra("isGetSytevexSerialFromToolBox", true);
            // After the serial is read, the GetSytevexSerialNoToolBox broadcast handled by
            // serialNoReceiver resumes the flow by requesting the soft list.
            intent.setClass(mContext, BluetoothSytevexActivity.class);
            mContext.startActivity(intent);
            return;
        }
        String maxOldVersion = firmwareManager.getMaxOldVersion(serialNo);
        String deviceVersion = ConfigStore.getInstance(PathUtils.getDefaultPath()).getDeviceVersion(syteVexSerialNo);
        // A "PCATEST" device version is treated as unknown, so the numeric comparison below is
        // skipped and any stored version makes showUpdateByVersion stay true.
        if (deviceVersion.equalsIgnoreCase("PCATEST"))
            deviceVersion = "";
        String downloadBin_Path = SyteVexManager.getInstance(mContext).getDownloadBinPath(serialNo);
        // With nothing stored and the network check requested, the method stops after requesting
        // the list; the screen waits for onResult or onError.
        if (StringUtils.isEmpty(maxOldVersion) && isNeedCheckNetwork) {
            // The toast is only a hint; the list is still requested, and a failure comes back
            // through onError.
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.show(mContext, R.string.network);
            }
            firmwareManager.requestSoftList();
            return;
        }
        // 仅当服务器版本高于设备版本时提示升级
        boolean showUpdateByVersion = true;
        if (!StringUtils.isEmpty(maxOldVersion)) {
            if (!TextUtils.isEmpty(deviceVersion)) {
                String deviceDigits = deviceVersion.replace(".", "");
                String serverDigits = maxOldVersion.replace(".", "");
                String deviceNumber = deviceDigits.replace("V", "");
                // Dots and "V" are stripped and the rest parsed as integers. For example, device
                // "V1.02.003" becomes 102003 and server "V1.03.001" becomes 103001, which is
                // larger, so the prompt stays on.
                if (Integer.parseInt(serverDigits.replace("V", "")) <= Integer.parseInt(deviceNumber)) {
                    showUpdateByVersion = false;
                }
            }
        } else {
            // Without a stored version the screen opens only on a user check.
            showUpdateByVersion = false;
        }
        // The screen receives the stored version, the device version (empty if unknown) and the
        // bin path from SyteVexManager.
        if (showUpdateByVersion || isUserCheck) {
            Intent intent = new Intent();
            intent.setClass(mContext, SytevexFirmwareUpdateActivity.class);
            intent.putExtra("DownloadBin_Ver", maxOldVersion);
            intent.putExtra("DownloadBin_Dev_Ver", deviceVersion);
            intent.putExtra("DownloadBin_Path", downloadBin_Path);
            mContext.startActivity(intent);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A click for which isFastDoubleClick(300L) is true is dropped. Like every other exit from
        // this method, it is still reported to trackViewOnClick.
        if (NetworkUtils.isFastDoubleClick(300L)) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        switch (v.getId()) {
            case R.id.btn_detect:
                // Every case except Demo first clears all activation, so only the pressed button
                // shows as activated.
                resetButtonStates();
                btnDetect.setActivated(true);
                Bundle data = new Bundle();
                data.putString("toolboxtype", toolBoxType);
                replaceFragment(ToolBoxRightFragment.class.getName(), data, 1);
                break;
            case R.id.btn_firmfix:
                resetButtonStates();
                btnFirmwareFix.setActivated(true);
                // Only tsgun starts the firmware flow; for other types the click just activates
                // the button.
                if (isSyteVex) {
                    String serialNoTemp = AppUtils.getSerialNo(mContext);
                    if (TextUtils.isEmpty(serialNoTemp)) {
                        ToastUtils.showError(mContext, R.string.sos_serial_empty);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // When GPS is supported but off, the dialog is shown instead and the update
                    // does not start from this click.
                    if (GpsStatusUtil.isGpsSupportedButOff(mContext)) {
                        showGpsDialog();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // Both serials are reloaded from preferences on every click, so a gun serial
                    // stored since the last click is picked up.
                    serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                    syteVexSerialNo = PreferenceHelper.getInstance(mContext).getString("SyteVexSerialNo");
                    startFirmwareUpdate(true, true);
                }
                break;
            case R.id.btn_manual:
                resetButtonStates();
                btnManual.setActivated(true);
                // Each device opens its own document prefix and title through showUserManual and
                // reports the use; a type with no flag opens nothing.
                if (isAnalyzeBattery) {
                    showUserManual("bst360_user_manual_", getString(R.string.bst360_user_manual),
                            64);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext), "360电瓶夹");
                } else if (isVideoScope) {
                    showUserManual("vedioscope_manual_", getString(R.string.tool_item_name_endoscope),
                            62);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext),
                            "vedioscope Manual");
                } else if (isO1Scope) {
                    showUserManual("o2_1_user_manual_", getString(R.string.help_o2_1_user_manual),
                            62);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext),
                            "O2-1 User Manual");
                } else if (isO2Scope) {
                    showUserManual("o2_2_user_manual_", getString(R.string.oscilloscope_name3),
                            62);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext),
                            "O2-2 User Manual");
                } else if (isXprog3) {
                    // Xprog3 shows OperationInfoFragment instead of a document.
                    replaceFragment(OperationInfoFragment.class.getName(), 1);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext),
                            "X-431 PROG 3 Operation Info");
                } else if (isSensorSimulator || isMultimeterS2) {
                    showUserManual("s2_2_user_manual_", getString(R.string.help_s2_2_user_manual),
                            63);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext), "S2-2 User Manual");
                } else if (isSyteVex) {
                    String language = LocaleUtils.getLanguage();
                    String countryCode = LocaleUtils.getCountry();
                    // Only zh with country CN maps to "cn". For example, zh-CN gives
                    // "tsgun_operate_guide_cn_" and en gives "tsgun_operate_guide_en_"; if
                    // HelpDocs has no value for that prefix, the language-free prefix is used.
                    if (language.equals("zh") && "CN".equalsIgnoreCase(countryCode)) {
                        language = "cn";
                    }
                    String lua = "tsgun_operate_guide_" + language + "_";
                    if (TextUtils.isEmpty(HelpDocs.getLowerCaseValue(getActivity(),
                            lua)))
                        lua = "tsgun_operate_guide_";
                    showUserManual(lua, getString(R.string.help_user_manual),
                            84);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext),
                            "Tsgun Operate Guide");
                } else if (isScopebox2 || isMultimeter2) {
                    showUserManual("scopebox_2_user_manual_", getString(R.string.help_scope_2_user_manual),
                            85);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext), " Scopebox User Manual-2 User Manual");
                } else if (isX613) {
                    showUserManual("x613_manual_", getString(R.string.tool_item_name_x613),
                            112);
                    UsageReporter.UsageReporterHolder.instance.reportMainMenuUse(
                            AppUtils.getUserId(mContext),
                            "X-613 User Manual");
                }
                break;
            case R.id.btn_help:
                resetButtonStates();
                // 向有帮助的界面跳转
                btnHelp.setActivated(true);
                // Only O1 and O2 build a help URL and navigate; battery and every other type stop
                // after activating the button.
                if (isAnalyzeBattery) {
                    break;
                } else if (isO1Scope) {
                    TrainVideoFragment.cachedUrl = "http://docs.example/static/osc/help.html?lanid=1002&size=3";
                    String url = NetworkUtils.getConfigUrl(mContext, "O2_1_HELP", "http://docs.example/static/osc/help.html?");
                    String language = "lanid=" + LocaleUtils.getLanguageId() + "&size=3";
                    // The configured or default URL ends in "?", so appending gives, for a
                    // language id of 1002, "...help.html?lanid=1002&size=3".
                    url = url + language;
                    TrainingVideosFragment.videoUrl = url;
                } else if (isO2Scope) {
                    String url = NetworkUtils.getConfigUrl(mContext, "O2_2_help", "http://docs.example/static/osc/help_v2.html?");
                    // O2 builds the same query on its own help_v2 default.
                    StringBuffer sb = new StringBuffer(url);
                    sb.append("lanid=");
                    sb.append(LocaleUtils.getLanguageId());
                    sb.append("&size=3");
                    Logger2.info("ToolBoxLeft", "o2-2.url=" + sb);
                    url = sb.toString();
                    TrainingVideosFragment.videoUrl = url;
                } else {
                    break;
                }
                // The URL is handed over through a static field set before the target fragment is
                // created.
                replaceFragment(TrainingVideosFragment.class.getName(), 1);
                break;
            case R.id.btn_vedio:
                resetButtonStates();
                btnVideo.setActivated(true);
                // Each known type takes its video URL from config with a fixed default; the target
                // fragment reads it from the static field.
                if (isO1Scope) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "O2_1_Videos", "https://youtu.be/ExampleVideo1");
                } else if (isO2Scope) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "O2_2_Videos", "https://www.youtube.com/user/ExampleChannel");
                } else if (isVideoScope) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "vedioscope_Videos", "https://www.youtube.com/watch?v=ExampleVideo2");
                } else if (isAnalyzeBattery) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "BST360_Videos", "https://www.youtube.com/user/ExampleChannel");
                } else if (isXprog3) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "Xprog3_Videos", "https://www.youtube.com/user/ExampleChannel");
                } else if (isSensorSimulator || isMultimeterS2) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "S2_2_Videos", "https://www.youtube.com/user/ExampleChannel");
                } else if (isSyteVex) {
                    TrainVideoFragment.cachedUrl = NetworkUtils.getConfigUrl(mContext, "Tpms_Videos", "https://www.youtube.com/user/ExampleChannel");
                } else if (isX613) {
                    // X613 shows a tip and leaves before navigation, so no video page opens.
                    ToastUtils.showTip(mContext, getResources().getString(R.string.load_data_null));
                    break;
                } else {
                    // Also covers scopebox_2chanel, multimeter_2chanel and unknown types: the URL
                    // is cleared, a login may be requested, and navigation still happens.
                    TrainVideoFragment.cachedUrl = "";
                    boolean flag = AppUtils.isLoginRequired(mContext);
                    if (flag) {
                        LoginHelper.requireLogin(mContext, 1);
                    }
                }
                replaceFragment(TrainVideoFragment.class.getName(), 1);
                break;
            case R.id.btn_demo:
                // Demo does not reset activation states, and only O2 acts, by launching the
                // external scope app in demo mode; the button is visible only for O2 and unknown
                // types.
                if (isAnalyzeBattery) {

                } else if (isO1Scope) {

                } else if (isO2Scope) {
                    Intent intent = new Intent();
                    ComponentName cn = new ComponentName(
                            "com.renvenix.scope",
                            "com.owon.vds.launch.MainActivity");
                    intent.setComponent(cn);
                    intent.putExtra("Mode", "Demo");
                    intent.putExtra("isHelp", false);
                    startActivity(intent);
                }
                break;
            case R.id.btn_vehicle_coverage:
                resetButtonStates();
                btnVehicleCoverage.setActivated(true);
                if (isSyteVex) {
                    boolean isNetAvalible = NetworkUtils.isNetworkAvailable(mContext);
                    // The coverage page needs a network; without one a toast is shown and nothing
                    // opens.
                    if (!isNetAvalible) {
                        ToastUtils.show(mContext, R.string.network);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The URL is handed over through a static field before the fragment is
                    // replaced.
                    CarModelFragment.cachedUrl = AppUtils.getVehicleCoverageUrl(mContext);
                    replaceFragment(CarModelFragment.class.getName(), 1);
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Called before a button is activated, so that at most one menu button appears activated.
     */
    public void resetButtonStates() {
        btnDetect.setActivated(false);
        btnManual.setActivated(false);
        btnVideo.setActivated(false);
        btnHelp.setActivated(false);
        btnDemo.setActivated(false);
        btnVehicleCoverage.setActivated(false);
        btnFirmwareFix.setActivated(false);
    }


    /**
     * The host activity must be a MutiActivity, or the cast throws ClassCastException.
     */
    public void showUserManual(String fileName, String title, int code) {
        HelpDocs.openDocumentWithCode((MutiActivity) getActivity(),
                fileName, title, code);
    }

    /**
     * Holds the current dialog so that a repeated prompt dismisses the old one first.
     */
    public MessageDialog gpsDialog;

    public void showGpsDialog() {
        if (null != gpsDialog) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        gpsDialog = new MessageDialog(mContext,
                mContext.getString(R.string.gps_title),
                mContext.getString(R.string.open_gps), true);
        gpsDialog.setFirstButton(R.string.confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Confirm only runs the GPS check; the firmware update is not resumed, so the user
                // must press Firmware fix again.
                GpsChecker.check(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gpsDialog.show();
    }

    @Override
    public void onError(int requestCode, String content) {
        // With a known gun serial, the screen opens using only the stored version, even when the
        // list request failed.
        if ((!StringUtils.isEmpty(syteVexSerialNo))) {//无论是否有网络 都启动升级界面
            startFirmwareUpdate(false, false);
        }
        // For request code -1 with no stored version, the user is sent to log in.
        if (requestCode == -1) {
            if (firmwareManager != null) {
                String maxOldVersion = firmwareManager.getMaxOldVersion(serialNo);
                if (TextUtils.isEmpty(maxOldVersion)) {
                    ToastUtils.showMessage(mContext, mContext.getString(R.string.login_tip));
                    LoginHelper.startLoginActivity(mContext);
                }
            }
        }
        // Messages containing "Exception" are never shown; others are shown only when a network is
        // available and the user is logged in.
        if (content.contains("Exception")) {
            return;
        }
        if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
            ToastUtils.showMessage(mContext, content);
        }
    }

    @Override
    public void onComplete() {

    }

    /**
     * Assigned in onActivityCreated, before serialNoReceiver is registered.
     */
    public FirmwareDownloader firmwareManager;
    /**
     * serialNo keys the stored version and bin path; syteVexSerialNo is the gun serial, and while
     * it is empty startFirmwareUpdate connects to the gun first.
     */
    public String serialNo, syteVexSerialNo;

    /**
     * The no-argument Handler binds to the looper of the thread that constructs the fragment, so
     * handleMessage runs there.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            int result = 276;
            // 276 must equal the code sent by DownloadCallback after a finished download.
            if (msg.what == result) {
                if (GpsStatusUtil.isGpsSupportedButOff(mContext)) {
                    showGpsDialog();
                } else {
                    // A finished download is treated like a user click, so the update screen opens
                    // even when the versions match.
                    startFirmwareUpdate(true, true);
                }
            }
        }

        ;
    };

    @Override
    public void onResume() {
        super.onResume();
        // Cleared on resume, so replaceFragment may pop the back stack again.
        stateSaved = false;
    }

    @Override
    public String getFragmentTitle() {
        // Tests the flags in the same order as onActivityCreated sets them; with no flag set, the
        // title is an empty string.
        int resId = -1;
        if (isAnalyzeBattery) {
            resId = R.string.title_analyze_battery;
        } else if (isVideoScope) {
            resId = R.string.tool_item_name_endoscope;
        } else if (isO1Scope) {
            resId = R.string.oscilloscope_name2;
        } else if (isO2Scope) {
            resId = R.string.oscilloscope_name3;
        } else if (isXprog3) {
            resId = R.string.xprog3_us;
        } else if (isSensorSimulator) {
            resId = R.string.sensor_name2;
        } else if (isMultimeterS2) {
            resId = R.string.multimeter_name2;
        } else if (isSyteVex) {
            resId = R.string.tsgun;
        } else if (isScopebox2) {
            resId = R.string.oscilloscope_scopebox_2;
        } else if (isMultimeter2) {
            resId = R.string.hv_multimeter;
        } else if (isX613) {
            resId = R.string.tool_item_name_x613;
        } else {
            return "";
        }

        return getString(resId);
    }

    /**
     * Receives the broadcast sent after the gun serial is read. It reloads the serial from
     * preferences and requests the soft list, whose result arrives in onResult.
     */
    public final BroadcastReceiver serialNoReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("GetSytevexSerialNoToolBox")) {
                syteVexSerialNo = PreferenceHelper.getInstance(mContext).getString("SyteVexSerialNo");
                // Safe to dereference, because onActivityCreated assigns firmwareManager before it
                // registers this receiver.
                firmwareManager.requestSoftList();
            }
        }
    };
    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the single registration made on every path of onActivityCreated;
        // unregistering a receiver that was never registered would throw IllegalArgumentException.
        if (serialNoReceiver != null) {
            getActivity().unregisterReceiver(serialNoReceiver);
        }
    }
    /**
     * True from onSaveInstanceState until the next onResume.
     */
    public boolean stateSaved;//状态是否已经被保存
    @Override
    public void onSaveInstanceState(Bundle outState) {
            super.onSaveInstanceState(outState);
            stateSaved = true;

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void replaceFragment(String className, int transition) {
        // Delegates with an empty Bundle.
        this.replaceFragment(className, new Bundle(), transition);
    }

    @Override
    public void replaceFragment(String className, Bundle args, int transition) {
        int stackNum = getFragmentManager().getBackStackEntryCount();
        // Pops every entry (a null name with POP_BACK_STACK_INCLUSIVE) so the new page replaces
        // the old one rather than stacking; this is skipped after state is saved, because popping
        // then throws IllegalStateException.
        if (stackNum > 0 && !stateSaved ) {
            getActivity().getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
         // The transition argument is not forwarded; the base call always receives false.
         super.replaceFragment(className, args, false);
    }
}
