/*
 * Lists the locally installed versions of one TPMS soft package, shows each version's help page or
 * ini text, and launches the SYTEVEX diagnosis. It also compares the tool's firmware with the
 * newest locally downloaded firmware. onAttach reads the car name, package id and area from the
 * arguments. onActivityCreated loads the versions from the database and starts background request
 * 10007, whose result reaches messageHandler for rendering. It then either asks
 * BluetoothSytevexActivity for the gun serial or requests the server soft list. Server replies
 * come back through onResult and onError and end in checkFirmwareUpdate, which opens the update
 * screen or, when pendingGunSerial is set, starts the diagnosis.
 */
package app.account4;

import app.util2.LocaleUtils;

import app.util.AppHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.diagnose.ui.DiagnoseBaseFragment;
import app.diagnose.report.IndexCallback;
import app.diagnose.stats.FileUtils;
import app.diagnose.dialog.DrawerController;
import app.diagnose4.DiagnoseController;
import app.report8.CarVersionAdapter;
import app.data.model.LatestPublicSoftsResponse;
import app.data.model.SoftInfo;
import app.data.db.DatabaseHelper;
import app.device2.ConfigStore;
import app.cardata.CarVersion;
import app.webbridge.UrlParams;
import app.docs.HelpDocs;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.dialog.DialogHelper;
import app.dialog.MessageDialog;
import app.util5.AppUtils;
import app.util5.GpsStatusUtil;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.StringUtils;
import obd.report.CarVersionInfo;
import tpms.SyteVexManager;
import sytevex.SytevexBindingBean;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.renvenix.x431pro.activity.tpms.BluetoothSytevexActivity;
import com.renvenix.x431pro.activity.tpms.SytevexFirmwareUpdateActivity;
import com.renvenix.x431pro.activity.tpms.SytevexTipsActivity;
import com.renvenix.x431pro.module.diagnosticCommunity.DiagnosticCommunityActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import executor.TaskExecutor;
import gps.GpsChecker;
import sytevex.FirmwareDownloader;
import prefs.PreferenceHelper;
import logging.Logger2;
import http.RequestException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * HandlerLeak is suppressed because messageHandler is an anonymous inner Handler that holds this
 * fragment. The adapter reports delete requests through onIndex, and the firmware downloader
 * reports through onResult and onError.
 */
@SuppressLint("HandlerLeak")
public class TpmsSoftInfoFragment extends DiagnoseBaseFragment implements AdapterView.OnItemClickListener, IndexCallback, listener.FragmentListener {

    public static final int ZERO = 0;
    public ListView listView;
    public CarVersionAdapter adapter;
    /**
     * Stays null when the database returns no versions. doInBackground later fills each entry's
     * title, text or help-page path in place.
     */
    public ArrayList<CarVersionInfo> iniList;
    public WebView hiniWebView;
    public TextView iniTextView;
    public TextView iniTitleView;
    public FragmentActivity activity;
    public PathUtils fileHelper;
    public DatabaseHelper tpmsDao;
    public String serialNo;
    public String carName;
    public String softPackageId;
    /**
     * Soft path of the version currently shown. refreshIni sets it to "" when the path lookup
     * throws.
     */
    public String currentIniName;
    /**
     * lastItemClickTime and lastVersion together detect a second tap on the same version within
     * 2000 ms in onItemClick.
     */
    public long lastItemClickTime = 0;
    public String lastVersion = "";
    public int selectedIndex = 0;
    /**
     * Set by refreshIni and chooses between the WebView and the plain ini layout.
     */
    public boolean hasHiniFile = false;
    public FirmwareDownloader firmwareDownloader;
    public String areaId;
    /**
     * Gun serial read from the "SyteVexSerialNo" preference. When it is empty, the diagnosis and
     * firmware paths open openGunSerialActivity first.
     */
    public String gunSerialNo;
    /**
     * Both actions re-read the gun serial from preferences. "GetSytevexSerialNo" then asks the
     * server for firmware info, and "SwitchSytevexSerialNo" goes straight to the diagnosis.
     * Registered in onActivityCreated and unregistered in onDestroy.
     */
    public final BroadcastReceiver serialReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent.getAction().equals("GetSytevexSerialNo")) {
                gunSerialNo = PreferenceHelper.getInstance(mContext).getString("SyteVexSerialNo");
                firmwareDownloader.requestSoftList();
            } else if (intent.getAction().equals("SwitchSytevexSerialNo")) {
                gunSerialNo = PreferenceHelper.getInstance(mContext).getString("SyteVexSerialNo");
                startTpmsDiag();
            }
        }
    };

    public MessageDialog gpsDialog;
    /**
     * Set when the diagnosis was asked for but no serial was known. checkFirmwareUpdate clears it
     * and starts the diagnosis once no update is needed.
     */
    public boolean pendingGunSerial;
    /**
     * Set only by the firmware fix button. onError consumes it once to decide whether to send the
     * user to login.
     */
    public boolean awaitingLogin;
    public boolean diagRunning = false;
    /**
     * Static, so the 1500 ms debounce in startTpmsDiag spans every instance. It is read and
     * written under the class lock.
     */
    public static long lastActionTime = 0;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The framework arguments come first; getBundle() is used only when no arguments were set.
        Bundle bundle = getArguments();// 获得传递过来的Bundle对象
        if (bundle == null)
            bundle = getBundle();
        if (bundle != null) {
            // Uses the "carname_zh" key when the language is "zh" in any letter case, and
            // "carname" otherwise.
            carName = bundle.getString(LocaleUtils.getLanguage().equalsIgnoreCase("zh") ? "carname_zh" : "carname");
            softPackageId = bundle.getString("softpackageid");
            areaId = bundle.getString("areaId");
        }
    }

    @Override
    public final void onSuccess(int type, Object result) {
        // 10007 matches the request made in onActivityCreated. A true result means doInBackground
        // filled iniList, so message 0 re-renders the selected row on the handler.
        if (type == 10007) {
            boolean isOK = (Boolean) result;
            if (isOK)
                this.messageHandler.obtainMessage(0).sendToTarget();
        } else
            super.onSuccess(type, result);
    }

    @Override
    public final Object doInBackground(int type) throws RequestException {
        if (type == 10007) {
            if (iniList == null) {
                return false;
            }
            // The uppercased country code, not the language, picks the localized help file.
            String language = LocaleUtils.getCountry().toUpperCase(Locale.getDefault());
            for (int i = 0; i < iniList.size(); i++) {
                String iniName = fileHelper.getSoftPath(serialNo, softPackageId, iniList.get(i).getVersion());
                String htmlPath = AppHelper.getHelpHtmlPath(language, iniName);
                // A help page, when one exists, takes precedence; the ini text is only parsed for
                // versions without one.
                if (htmlPath != null) {
                    iniList.get(i).setHiniName(htmlPath);
                } else {
                    // The returned string is split and stored as the displayed text itself.
                    String iniText = AppHelper.getIniFilePath(language, iniName, null);
                    // Example: "Title\nBody" gives title "Title" and text "    \nBody". A
                    // single-line text gets a blank title and keeps its full text.
                    String[] lines = iniText.split("\n");
                    if (lines.length > 1) {
                        iniList.get(i).setIniTitle(lines[0]);
                        iniList.get(i).setIniText("    " + iniText.substring(lines[0].length()));
                    } else {
                        iniList.get(i).setIniTitle(" ");
                        iniList.get(i).setIniText(iniText);
                    }
                }

            }
            return true;
        } else
            return super.doInBackground(type);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Kept in a field because the background runnable and the activity launches below use it.
        activity = getActivity();
        // With tenantSwitchTwo the title menu gets resource id 0 instead of the exit icon.
        if (GDApplication.tenantSwitchTwo) {
            this.resetTitleRightMenu(new int[]{0});
        } else {
            this.resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_exit_diag});
        }
        setTitle(R.string.fragment_title_selectcarver);
        // Message 275 disables bottom button 2, which is the firmware fix button given the
        // initBottomView order. clearLibs then runs, and message 274 re-enables the button on the
        // handler thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                messageHandler.sendEmptyMessage(275);
                DiagnoseController.clearLibs(activity);
                messageHandler.sendEmptyMessage(274);
            }
        });
        fileHelper = new PathUtils(activity);
        tpmsDao = DatabaseHelper.getInstance(mContext);
        // The "reset" area reads "carSerialNo" unless the "is_pro3s_nanjun" preference or
        // hdProProject is set. onResume later re-reads serialNo by areaId alone.
        if (!PreferenceHelper.getInstance(mContext).getBoolean("is_pro3s_nanjun", false) && !GDApplication.hdProProject && "reset".equalsIgnoreCase(areaId)) {
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
        } else {
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        }
        PreferenceHelper.getInstance(mContext).getString("user_id");
        // This fragment is passed in as the callback, matching the onResult and onError overrides
        // below.
        firmwareDownloader = new FirmwareDownloader(mContext, this);
        List<CarVersion> lists = tpmsDao.getCarVersions(serialNo, softPackageId);
        ArrayList<CarVersionInfo> list = null;
        if (lists != null && !lists.isEmpty()) {
            list = new ArrayList<CarVersionInfo>();
            ArrayList<CarVersionInfo> lists2 = new ArrayList<CarVersionInfo>();
            for (CarVersion carVersion : lists) {
                // Rows with an empty softPackageId are skipped, so the list can end up empty but
                // not null.
                if (!StringUtils.isEmpty(carVersion.softPackageId)) {
                    CarVersionInfo carVersionInfo = new CarVersionInfo();
                    carVersionInfo.setVersion(carVersion.versionNo);
                    carVersionInfo.setLanguage(carVersion.languageList);
                    list.add(carVersionInfo);
                }
            }
            // Sorted ascending and then reversed, so the highest version is first. Only lanvoria
            // keeps every version; all other builds keep just that first one.
            if (list.size() > 1) {
                // VersionComparator compares plain strings. For example, "V1.10" versus "V1.09"
                // compares '1' with '0' and sorts V1.10 higher.
                Collections.sort(list, new VersionComparator());
                //套标展示一个
                Collections.reverse(list);
                if (GDApplication.lanvoria) {
                    lists2.addAll(list);
                } else {
                    lists2.add(list.get(0));
                }
                list = lists2;
            }
        }
        iniList = list;
        setTitle(R.string.fragment_title_selectcarver);

        // The order of these labels gives the indexes used in rightBottomClickEvent: 0 manual, 1
        // testable models, 2 firmware fix, 3 switch gun, 4 confirm.
        initBottomView(new String[]{}, R.string.help_user_manual, R.string.test_car_model, R.string.mine_firmware_fix,
                R.string.tpms_switch_gun, R.string.btn_confirm);
        listView = getActivity().findViewById(R.id.lv_carver);
        // Passing this as the callback routes the adapter's delete action to onIndex.
        adapter = new CarVersionAdapter(getActivity(), iniList, carName, this);
        adapter.applyKeywordReset(softPackageId);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        hiniWebView = getActivity().findViewById(R.id.wb_hini);
        // JavaScript is enabled because help pages are loaded into this view as local files.
        hiniWebView.getSettings().setJavaScriptEnabled(true);
        iniTextView = getActivity().findViewById(R.id.tv_ini_text);
        iniTitleView = getActivity().findViewById(R.id.tv_ini_title);
        iniTextView.setMovementMethod(new ScrollingMovementMethod());
        if (iniList != null && !iniList.isEmpty()) {
            currentIniName = fileHelper.getSoftPath(serialNo, softPackageId, iniList.get(0).getVersion());
        }
        // selectedIndex is still 0 here, so the first, highest version decides whether the WebView
        // or the ini layout is shown.
        refreshIni(selectedIndex);
        DiagnoseController.getInstance().resetDiagnoseState();
        if (AppUtils.isTpmsProduct(mContext)) {
            // On TPMS products the "TPMS" package retitles the car label and hides the
            // testable-models button.
            if ("TPMS".equalsIgnoreCase(softPackageId)) {
                ((TextView) mContentView.findViewById(R.id.tv_carname)).setText(R.string.df_function);
                resetBottomRightVisibilityByText(getString(R.string.test_car_model), false);
            }
        }
        if (AppUtils.isSimplifiedProduct(mContext)) {
            resetBottomRightVisibilityByText(getString(R.string.help_user_manual), false);
            resetBottomRightVisibilityByText(getString(R.string.test_car_model), false);
            resetBottomRightVisibilityByText(getString(R.string.mine_firmware_fix), false);
        }
        // The background fill and message 1 both run. Message 1 renders whatever iniList holds
        // now, and message 0 renders again after the fill.
        request(10007, false);
        messageHandler.obtainMessage(1).sendToTarget();
        IntentFilter filter = new IntentFilter();
        filter.addAction("GetSytevexSerialNo");
        filter.addAction("SwitchSytevexSerialNo");
        getActivity().registerReceiver(serialReceiver, filter);
        //获取本地的下位机序列号
        gunSerialNo = PreferenceHelper.getInstance(mContext).getString("SyteVexSerialNo");
        // With no stored serial, the serial screen opens and pendingGunSerial is set. A later
        // "GetSytevexSerialNo" broadcast leads through requestSoftList and onResult to
        // checkFirmwareUpdate, which then starts the diagnosis.
        if (StringUtils.isEmpty(gunSerialNo)) {
            pendingGunSerial = true;
            openGunSerialActivity();
        } else {
            firmwareDownloader.requestSoftList();
        }
    }

    @Override
    public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
                                     Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_tpm_softinfo, container, false);
    }

    /**
     * msg.what is a command code. 0 and 1 render, 273 arms a 6 s re-enable timer, 274 or 275
     * enables or disables button 2, 291 enables it, and 276 checks GPS before the firmware check.
     */
    public final Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int position = msg.what;
            if (position == 0 || position == 1) {
                // The row comes from the adapter's selection, not from the message, so codes 0 and
                // 1 behave the same.
                position = adapter.selectedPosition;
                if (iniList != null && iniList.size() > position) {
                    adapter.setCars(iniList);
                    String name = iniList.get(position).getHiniName();
                    if (!TextUtils.isEmpty(name)) {
                        // The URL is passed to the JSHookAop helper first, and then the WebView
                        // loads it itself.
                        JSHookAop.loadUrl(hiniWebView, "file:///" + name);
                        hiniWebView.loadUrl("file:///" + name);
                    } else {
                        iniTitleView.setText(iniList.get(position).getIniTitle());
                        iniTextView.setText(iniList.get(position).getIniText());
                    }
                    currentIniName = fileHelper.getSoftPath(serialNo, softPackageId, iniList.get(position).getVersion());
                }
            } else if (position == 273) {
                // re-enable the button after 6s if it is still disabled
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (!getBottomRightView(2).isEnabled()) {
                            messageHandler.sendEmptyMessage(291);
                        }
                    }
                }, 6000);

            } else if (position == 274 || position == 275) {
                resetBottomRightEnable(2, position == 274 ? true : false);
            } else if (position == 291) {
                resetBottomRightEnable(2, true);
            } else if (position == 276) {
                // This path allows a server request when nothing is downloaded yet (flag true) but
                // does not force the update screen.
                if (GpsStatusUtil.isGpsSupportedButOff(mContext)) {
                    showGpsDialog();
                } else {
                    checkFirmwareUpdate(false, true);
                }
            }
        }
    };

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1102 is the request code used when SytevexTipsActivity is started from onDataReceived.
        // "cancel" returns to tab 3, and "bind" moves on to ScreenTracker.
        if (requestCode == 1102 && resultCode == Activity.RESULT_OK && data != null) {
            String extraString = data.getStringExtra("exit");
            if ("cancel".equals(extraString)) {
                if (controller != null)
                    controller.showTab(3);
            } else if ("bind".equals(extraString)) {
                replaceFragment(ScreenTracker.class.getName());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Simplified products hide the left title area each time the page is shown.
        if (AppUtils.isSimplifiedProduct(mContext)) {
            ((BaseActivity) getActivity()).hideTitleLeftLayout();
        }
        DrawerController.getInstance().initDrawerLayout(getActivity());
        listView.requestFocus();
        // Runs after onActivityCreated, so this choice of serial field is the one that stays in
        // effect while the page is visible.
        if ("reset".equalsIgnoreCase(areaId)) {
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("carSerialNo");
        } else {
            serialNo = PreferenceHelper.getInstance(getActivity()).getString("serialNo");
        }
        // Errors here, including a failed cast when the activity is not a BaseActivity, are only
        // printed.
        try {
            ((BaseActivity) getActivity()).refreshLayout();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 当前页面处于显示状态.
        MainActivity.isPageShowing = true;
    }

    /**
     * Negative indexes are ignored. An index the list cannot serve makes the path "", and the
     * help-page lookup then decides which of the two views is visible.
     */
    public final void refreshIni(int selected) {
        if (selected < 0) {
            return;
        }
        try {
            currentIniName = fileHelper.getSoftPath(serialNo, softPackageId, iniList.get(selected).getVersion());
        } catch (Exception e) {
            currentIniName = "";
        }
        // Uses the field rather than the argument; onItemClick sets selectedIndex to the same
        // position before calling this.
        adapter.setSelectedPosition(selectedIndex);
        String language = LocaleUtils.getCountry().toUpperCase(Locale.getDefault());
        String name = AppHelper.getHelpHtmlPath(language, currentIniName);
        if (name != null) {
            hasHiniFile = true;
            // Storing the path on the entry lets messageHandler load the page for this row.
            iniList.get(selected).setHiniName(name);
        } else {
            hasHiniFile = false;
        }
        if (hasHiniFile) {
            hiniWebView.setVisibility(View.VISIBLE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.GONE);
        } else {
            hiniWebView.setVisibility(View.GONE);
            getActivity().findViewById(R.id.layout_ini).setVisibility(View.VISIBLE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!isClickAllowed()) {
            // The analytics tracking call is still made when the click is blocked.
            SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            return;
        }
        selectedIndex = position;
        if (iniList != null && iniList.size() > 0) {
            adapter.setSelectedPosition(position);
            // Clears the shared diagnosis path before any entry into the diagnosis.
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = "";
            if (lastVersion.equals(iniList.get(position).getVersion())) {
                long currentTime = System.currentTimeMillis();
                if (currentTime - lastItemClickTime < 2000) {
                    diagRunning = true;
                    DiagnoseController.getInstance().enterDiagModule(getActivity(), "SYTEVEX_DIAG", 0, null);
                } else {
                    lastVersion = "";
                    lastItemClickTime = currentTime;
                }
            } else {
                lastItemClickTime = System.currentTimeMillis();
                lastVersion = iniList.get(position).getVersion();
                messageHandler.obtainMessage(1).sendToTarget();
                refreshIni(position);
            }
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }

    @Override
    public final void rightBottomClickEvent(int index, View view) {
        // Nothing after the base handling runs while the adapter has no selection (-1).
        super.rightBottomClickEvent(index, view);
        if (adapter.selectedPosition == -1) {
            return;
        }
        if (index == 0) {
            // Each of these product checks opens the local guide file found by prefix. Otherwise a
            // help document name is built from the locale.
            if (AppUtils.usesLocalGuideFile(mContext) || AppUtils.usesOfflineGuide(mContext) || AppUtils.usesBundledGuide(mContext)
                    || AppUtils.usesStoredGuide(mContext) || AppUtils.usesPdfGuide(mContext) || AppUtils.usesDocumentGuide(mContext)
                    || AppUtils.usesFileGuide(mContext) || AppUtils.isTpmsProduct(mContext) || AppUtils.usesDeviceGuide(activity)) {
                String filePath = PathUtils.findLocalFile(mContext, "X-431_TSGUN_Operate_Guide_", true);
                if (!StringUtils.isEmpty(filePath)) {
                    AppUtils.openManualFile(mContext, filePath, getString(R.string.help_user_manual));
                }
            } else {
                String language = LocaleUtils.getLanguage();
                String country = LocaleUtils.getCountry();
                String preName = "tsgun_operate_guide_";
                // For example, language "zh" with country "CN" gives "tsgun_operate_guide_cn_".
                // The name falls back to the bare prefix when HelpDocs has no value for it.
                if (language.equals("zh") && "CN".equalsIgnoreCase(country)) {
                    language = "cn";
                }
                preName += language + "_";
                preName = !TextUtils.isEmpty(HelpDocs.getLowerCaseValue(getActivity(), preName)) ? preName : "tsgun_operate_guide_";
                HelpDocs.openDocument(getActivity(), preName, getActivity().getString(R.string.help_user_manual));
            }
        } else if (index == 1) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.showToast(mContext, R.string.network);
                return;
            }
            String url = AppUtils.getTestableModelsUrl(mContext);
            TestableModelsActivity.launchWithUrl(getActivity(), url);
        } else if (index == 2) {
            if (GpsStatusUtil.isGpsSupportedButOff(mContext)) {
                showGpsDialog();
                return;
            }
            // Clearing pendingGunSerial keeps the firmware check from starting the diagnosis
            // afterwards. isCanDownload true opens the update screen even when the versions match.
            pendingGunSerial = false;
            awaitingLogin = true;
            checkFirmwareUpdate(true, true);
        } else if (index == 3) {
            if (GpsStatusUtil.isGpsSupportedButOff(mContext)) {
                showGpsDialog();
                return;
            }
            Intent intent = new Intent();
            intent.putExtra("isDiagModel", true);
            intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
            intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
            // Same launch as openGunSerialActivity except for the diagnosis-model flag and
            // "isSwitchSytevexSerial". The receiver listens for the "SwitchSytevexSerialNo"
            // action.
            intent.putExtra("isSytevexConnect", true);
            intent.putExtra("isSwitchSytevexSerial", true);
            intent.setClass(activity, BluetoothSytevexActivity.class);
            activity.startActivity(intent);
        } else if (index == 4) {
            if (GpsStatusUtil.isGpsSupportedButOff(mContext)) {
                showGpsDialog();
                return;
            }
            // Without a serial, the serial screen opens with pendingGunSerial set instead of
            // starting the diagnosis.
            if (StringUtils.isEmpty(gunSerialNo)) {
                pendingGunSerial = true;
                openGunSerialActivity();
                return;
            }
            startTpmsDiag();
        }
    }

    public final void startTpmsDiag() {
        // The class lock guards the shared static timestamp. Math.abs also rejects a call when the
        // clock has moved back by less than 1500 ms.
        synchronized (TpmsSoftInfoFragment.class) {
            long now = System.currentTimeMillis();
            if (Math.abs(now - lastActionTime) < 1500) {
                return;
            }
            lastActionTime = now;
        }
        if (!isClickAllowed()) {
            return;
        }
        // Marks the diagnosis as running before the icon fragment is shown, so isClickAllowed can
        // block further entries.
        diagRunning = true;
        DiagnoseController controller = DiagnoseController.getInstance();
        Intent intent = new Intent();
        intent.putExtra("diagnose_flag", "SYTEVEX_DIAG");
        intent.putExtra("diagnose_mode", 0);
        controller.showIconFragment(intent);
    }

    public final boolean isClickAllowed() {
        // When no diagnosis is running it returns true. Otherwise it returns false only while the
        // current time is within 10000 ms of ZERO.
        if (!diagRunning) {
            return true;
        }
        long currentTime = System.currentTimeMillis();
        if (Math.abs(currentTime - ZERO) < 10000) {
            return false;
        }
        return true;
    }

    @Override
    public final void onIndex(final int index) {
        String content = String.format(getString(R.string.dialog_content_delthissoftfile),
                "[" + carName + " - " + iniList.get(index).getVersion() + "]");
        new DialogHelper() {
            @Override
            public void onConfirm() {
                FileUtils.deleteFile(fileHelper.getSoftPath(serialNo, softPackageId, iniList.get(index).getVersion()));
                tpmsDao.deleteCarVersion(serialNo, softPackageId, iniList.get(index).getVersion());
                iniList.remove(index);
                adapter.setCars(iniList);
                // Selection resets to row 0 and message 1 re-renders. The "need_refresh"
                // preference records that installed software changed.
                adapter.setSelectedPosition(0);
                messageHandler.obtainMessage(1).sendToTarget();
                PreferenceHelper.getInstance(getActivity()).putBoolean("need_refresh", true);
            }

            @Override
            public void onCancel() {
            }
        }.showDialogWithTwoButtons(getActivity(), getString(R.string.dialog_title_default), content);
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        //是否在当前页面.
        MainActivity.isPageShowing = false;
        // Pairs with the registration in onActivityCreated.
        getActivity().unregisterReceiver(serialReceiver);
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed and switches the controller to tab 0 instead of popping this fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            controller.showTab(0);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * A raw Comparator that casts both arguments to CarVersionInfo and compares their version
     * strings.
     */
    public final class VersionComparator implements Comparator {

        @Override
        public final int compare(Object o1, Object o2) {
            CarVersionInfo m1 = (CarVersionInfo) o1;
            CarVersionInfo m2 = (CarVersionInfo) o2;
            return m1.getVersion().compareTo(m2.getVersion());
        }
    }

    @Override
    public final void onError(int requestType, String errorMsg) {
        //获取固件版本信息
        if (!StringUtils.isEmpty(gunSerialNo)) {
            checkFirmwareUpdate(false, false);
        }
        // Handled once per firmware fix press. Request type -1 with no local firmware shows the
        // login tip and opens login.
        if (awaitingLogin) {
            awaitingLogin = false;
            if (requestType == -1
                    && firmwareDownloader != null &&
                    TextUtils.isEmpty(firmwareDownloader.getMaxOldVersion(serialNo))) {
                ToastUtils.showMessage(mContext, mContext.getString(R.string.login_tip));
                LoginHelper.startLoginActivity(mContext);
            }
        }
        // Messages containing "Exception" are never shown. Other messages appear only when online
        // and logged in.
        if (errorMsg.contains("Exception"))
            return;
        if (NetworkUtils.isNetworkAvailable(mContext)
                && LoginHelper.isLoggedIn(mContext))
            ToastUtils.showMessage(mContext, errorMsg);
    }

    @Override
    public final void onResult(Object result) {
        if (result == null) {
            return;
        }
        if (result instanceof LatestPublicSoftsResponse) {
            // Only the "X431_GUN_FIRMWARE" and "ITPMS_FIRMWARE" packages are examined.
            List<SoftInfo> softInfo = ((LatestPublicSoftsResponse) result).getX431PadSoftList();
            if (softInfo != null && softInfo.size() > 0) {
                for (SoftInfo bean : softInfo) {
                    Logger2.info("ykw", "公共软件：" + bean.toString());
                    if (bean.getSoftPackageID().equals("X431_GUN_FIRMWARE") ||
                            bean.getSoftPackageID().equals("ITPMS_FIRMWARE")) {
                        bean.setType(2);
                        if (firmwareDownloader != null) {
                            String maxOldVersion = firmwareDownloader.getMaxOldVersion(serialNo);
                            Logger2.debug("ykw", "downlaod maxOldVersion:" + maxOldVersion + ",version:" + bean.getVersionNo() + ",StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion):" + StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion));
                            bean.setMaxOldVersion(maxOldVersion);
                            // The first such package for which compareVersion of the server
                            // version against the local maximum is true starts a download and
                            // returns. The local check below then does not run.
                            if (StringUtils.compareVersion(bean.getVersionNo(), maxOldVersion) == true) {
                                // 开始下载
                                firmwareDownloader.downloadFirmware(mContext, gunSerialNo, bean.getSoftPackageID(), bean.getSoftName(), bean.getVersionNo(), true, new FragmentListener(this));
                                return;
                            }
                        }
                    }
                }
            }
            // Reached when no package matched, the list was empty, or no downloader exists.
            checkFirmwareUpdate(false, false);
        } else if (result instanceof SytevexBindingBean) {
            SytevexBindingBean sytevexBindingBean = (SytevexBindingBean) result;
            // A non-empty binding list moves to ScreenTracker. Otherwise the tips screen opens
            // with request code 1102, which onActivityResult handles.
            if (sytevexBindingBean.getData() != null && sytevexBindingBean.getData().size() > 0) {
                if (sytevexBindingBean.getData() != null && sytevexBindingBean.getData().size() > 0) {
                    replaceFragment(ScreenTracker.class.getName());
                    return;
                }
            }
            Intent intent = new Intent();
            intent.setClass(mContext, SytevexTipsActivity.class);
            if (getActivity() != null) {
                getActivity().startActivityForResult(intent, 1102);
            }
        }
    }

    public final void showGpsDialog() {
        // Any earlier dialog is dismissed, so at most one GPS prompt is kept.
        if (gpsDialog != null) {
            gpsDialog.dismiss();
            gpsDialog = null;
        }
        gpsDialog = new MessageDialog(mContext, mContext.getString(R.string.gps_title),
                mContext.getString(R.string.open_gps), true);
        gpsDialog.setFirstButton(R.string.confirm, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                GpsChecker.check(mContext);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        gpsDialog.show();
    }

    public final void openGunSerialActivity() {
        Intent intent = new Intent();
        intent.putExtra("isDiagModel", false);
        intent.putExtra("Lib_path", DiagnoseConstants.DIAGNOSE_LIB_PATH);
        intent.putExtra("Lib_language", DiagnoseConstants.DIAGNOSE_LANGUAGE);
        intent.putExtra("isSytevexConnect", true);
        // "isGetSytevexSerial" asks for the serial. The receiver listens for the
        // "GetSytevexSerialNo" action.
        intent.putExtra("isGetSytevexSerial", true);
        intent.setClass(activity, BluetoothSytevexActivity.class);
        activity.startActivity(intent);
    }

    /**
     * isCanDownload forces the update screen. flag allows a server request when no firmware has
     * been downloaded locally.
     */
    public final void checkFirmwareUpdate(boolean isCanDownload, boolean flag) {
        if (StringUtils.isEmpty(gunSerialNo)) {
            openGunSerialActivity();
            return;
        }

        // 本地下载版本号
        String downloadVer = firmwareDownloader.getMaxOldVersion(serialNo);

        String devVer = ConfigStore.getInstance(PathUtils.getConfigDir()).getDeviceVersion(gunSerialNo);
        // A device version of "PCATEST" counts as unknown, so any downloaded firmware is then
        // treated as an update.
        if (devVer.equalsIgnoreCase("PCATEST")) devVer = "";
        // 下位机文件路径
        String downloadPath = SyteVexManager.getInstance(mContext).getDownloadBinPath(serialNo);
        Logger2.info("ykw", "固件信息 本地下位机版本downloadver:" + downloadVer + "," + "接头下位机版本：" + devVer + ",下位机文件路径 downloadPath:" + downloadPath);
        // With nothing downloaded and flag set, the soft list is requested even when offline,
        // after the network toast. The flow then resumes in onResult or onError.
        if (StringUtils.isEmpty(downloadVer) && flag) {
            if (!NetworkUtils.isNetworkAvailable(mContext)) {
                ToastUtils.showToast(mContext, R.string.network);
            }
            //获取固件版本信息
            firmwareDownloader.requestSoftList();
            return;
        }
        boolean isUpdate = false;
        if (!StringUtils.isEmpty(downloadVer)) {
            // 有新版本
            isUpdate = true;
            if (!TextUtils.isEmpty(devVer)) {
                // Dots and "V" are removed before parseInt. For example, local "V1.05" becomes 105
                // and device "V1.03" becomes 103, so this is an update, while equal or lower
                // values are not. Any other character would make parseInt throw.
                String devVerDigits = devVer.replace(".", "");
                String downloadVerDigits = downloadVer.replace(".", "");
                devVerDigits = devVerDigits.replace("V", "");
                int newVer = Integer.parseInt(downloadVerDigits.replace("V", ""));
                int oldVer = Integer.parseInt(devVerDigits);
                if (newVer <= oldVer) {
                    isUpdate = false;
                }
            }
        }
        if (isUpdate || isCanDownload) {
            awaitingLogin = false;
            Intent intent = new Intent();
            intent.setClass(activity, SytevexFirmwareUpdateActivity.class);
            intent.putExtra("DownloadBin_Ver", downloadVer);
            intent.putExtra("DownloadBin_Dev_Ver", devVer);
            intent.putExtra("DownloadBin_Path", downloadPath);
            activity.startActivity(intent);
        } else {
            // With no update and no forced download, a pending diagnosis request is consumed here
            // and started.
            if (pendingGunSerial) {
                pendingGunSerial = false;
                startTpmsDiag();
            }
        }
    }

    @Override
    public final void experiences() {
        // Only the package id and car name go into the parameters; the other two slots are null.
        String carParams = UrlParams.buildCarParams(softPackageId, carName, null, null);
        DiagnosticCommunityActivity.start(getActivity(), carParams);
    }
}
