/*
 * Feedback screen where the user picks diagnostic logs, chooses a problem type, fills in a
 * description and contact, and attaches photos and report files; these are packed into zips and
 * uploaded one log at a time. It also compares the installed vehicle software version with the
 * newest one on the server, and offers an upgrade panel instead of the feedback form when the
 * installed one is older. Background work runs through doInBackground, keyed by the request codes
 * CHECK_SOFTWARE_UPDATE, PACKING_LOG and OK, and onSuccess or onFailure handles the outcome on the
 * screen. Submitting validates the form and requests PACKING_LOG, whose success starts a chain of
 * OK requests: each one uploads the head of selectedFiles, removes it and requests again until the
 * list is empty. The version check fills latestVersion, refreshUpgradeState picks the panel, and
 * downloadListener drives downloadDialog while an upgrade downloads and installs.
 */
package com.renvenix.x431pro.activity.setting;

import abbi.io.abbisdk.m0_2;
import abbi.io.abbisdk.p0_2;
import abbi.io.abbisdk.s0_2;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;
import com.renvenix.x431pro.module.mine.model.ReportFileInfo;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.setting.SelectLogFileFragment;
import app.setting.LogFileSelectDialog;
import app.setting.DiagnosticPhotoItemClickListener;
import app.setting.UploadProgressController;
import feedback.DialogDismissClickListener;
import feedback.MessageDetailButtonDialog;
import feedback.DiagnosticPhotoLongClickListener;

import app.remote2.DataSourceService;

import app.adapter.LogFileAdapter;
import app.adapter.ReportFileAdapter;
import app.adapter.SystemErrorAdapter;
import app.adapter.PhotoGridAdapter;

import app.data.model.SoftMaxVersionResponse;

import app.upload2.UsageReporter;
import app.upload2.OnViewActionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import app.dialog.LoadingDialog2;
import app.dialog.MessageDialog;
import app.dialog.BaseDialog;

import app.menu.PhotoSelectLauncher;
import app.menu.ReportQueue;

import app.util5.PathUtils;
import app.util5.StringUtils;
import app.util5.AppUtils;
import utils.UiUtils;

import app.model3.PhotoInfo;

import app.diagnose.stats.FileUtils;
import app.diagnose.stats.ZipUtils;

import app.data.db.DatabaseHelper;
import app.common.LoginHelper;
import app.util5.NetworkUtils;
import app.common.cache.CarIconCache;
import app.common.toast.ToastUtils;
import app.cardata.CarIcon;
import app.util2.LocaleUtils;
import app.diagnose4.DiagnosticLogHelper.LogFileInfo;

import db.config.ConfigDbManager;

import download.DocViewer;

import logging.Logger2;
import http.RequestException;
import app.repository.LogHistoryRepository;
import app.net2.BaseResponse2;
import prefs.PreferenceHelper;
import device.DeviceUtils;

public class SendDiagnosticLogActivity1 extends BaseActivity implements
        CompoundButton.OnCheckedChangeListener, LoginDialog.LoginStateListener {

    /**
     * Sent as the string "0" with every upload built in doInBackground.
     */
    public static final int DEFAULT_FLAG;

    static {
        DEFAULT_FLAG = 0;
    }

    /* 反馈问题类型 */
    // 诊断过程中 - 故障求助
    private final int FEEDBACK_DIAGNOSE_TROUBLE_CODE = 11;
    // 诊断过程中 - 特殊功能
    private final int FEEDBACK_DIAGNOSE_SPECIAL_CODE = 12;
    // 诊断过程中 - 系统功能
    private final int FEEDBACK_DIAGNOSE_SYSTEM_CODE = 13;
    // 诊断过程中 - 其他
    private final int FEEDBACK_DIAGNOSE_OTHER_CODE = 14;
    // 诊断后 - 故障求助
    private final int FEEDBACK_REVIEW_TROUBLE_CODE = 21;
    // 诊断后 - 特殊功能
    private final int FEEDBACK_REVIEW_SPECIAL_CODE = 22;
    // 诊断后 - 系统功能
    private final int FEEDBACK_REVIEW_SYSTEM_CODE = 23;
    // 诊断后 - 其他
    private final int FEEDBACK_REVIEW_OTHER_CODE = 24;

    /* 反馈功能模块类型 */
    // 故障求助
    private final int FEEDBACK_TROUBLE_SHOOTING = 0x00;
    // 特殊功能
    private final int FEEDBACK_SPECIAL_FUNCTIONS = 0x01;
    // 系统功能
    private final int FEEDBACK_SYSTEM_FUNCTIONS = 0x02;
    // 其他
    private final int FEEDBACK_OTHER = 0x03;

    /**
     * Request codes passed to request() and switched on in doInBackground, onSuccess and
     * onFailure: OK uploads one log, PACKING_LOG builds the zips, CHECK_SOFTWARE_UPDATE fetches
     * the newest version.
     */
    private static final int OK = 1211;
    private static final int PACKING_LOG = 1212;
    private static final int CHECK_SOFTWARE_UPDATE = 1213;
    /**
     * Stays hidden until packing succeeds, then shows "answered/total", for example "2/3" after
     * the second of three uploads.
     */
    public TextView uploadProgressText;
    public ProgressBar uploadProgressBar;

    public Button submitButton;

    /**
     * Shows selectedFiles and is notified each time an answered upload removes the head entry.
     */
    public LogFileAdapter fileListAdapter;
    public ReportFileAdapter dataStreamAdapter;

    /**
     * totalCount is fixed when uploads start, and successCount and failCount are reset at that
     * moment; they feed the final summary, the failure toast and the back-key warning.
     */
    public int totalCount;
    public int successCount;
    public int failCount;

    public ListView fileList;
    public TextView chooseFileButton; // 选择文件按钮
    /**
     * Upload queue and car-info source: index 0 fills the car fields and is the entry each OK
     * request sends; it is removed after every answer that does not stop the queue.
     */
    public ArrayList<LogFileInfo> selectedFiles;
    /**
     * True when opened from a running diagnosis; file choice is then locked and question codes use
     * the 1x range instead of 2x.
     */
    public boolean isDiagnosing;
    public CheckBox consultErrorCheck; // "故障求助"功能check
    public CheckBox specialFunctionCheck; // "特殊功能"功能check
    public CheckBox systemFunctionCheck; // "系统功能"功能check
    public CheckBox otherCheck; // "其他"功能check

    public LinearLayout confirmCheckLayout; // 请确认车厂型号版本布局
    public LinearLayout carInfoLayout; // 请填写车厂型号、版本布局
    public LinearLayout consultErrorLayout; // "故障求助"功能布局
    public LinearLayout othersLayout; // "其他"功能布局
    public LinearLayout feedbackBottomLayout; // 提交日志按钮布局
    public LinearLayout feedbackLayout;
    public LinearLayout upgradeLayout;

    /**
     * Created near the end of onCreate; opened for a new download from the upgrade button, or by
     * refreshUpgradeState when CarIconCache already holds parentSoftPackageId.
     */
    public UploadProgressController downloadDialog; // 下载软件提示框

    public MessageDialog errorDialog;

    public EditText carModelEdit; // 车型edittext
    public EditText carYearEdit; // 年款edittext
    public EditText carSystemEdit; // 系统edittext
    public EditText carFunctionEdit; // 功能edittext
    public EditText systemContactEdit; // "系统功能"联系方式edittext
    public EditText systemProblemEdit; // "系统功能"问题描述edittext
    public EditText othersContactEdit; // "其他"联系方式edittext
    public EditText othersProblemEdit; // "其他"问题描述edittext

    public TextView confirmButton; // 确定选择按钮
    public TextView selectAllButton; // 全选按钮
    public TextView confirmCheckTip; // 请确认车厂型号版本说明文字

    public ListView systemErrorList;
    public ArrayList<String> systemErrorItems;

    public String serialNo;
    /**
     * Starts empty, but onCreate overwrites it with the intent extra, which may be null;
     * CHECK_SOFTWARE_UPDATE resolves it when empty, and the download callbacks match events
     * against it.
     */
    public String parentSoftPackageId = "";

    public View addDataStreamButton;
    public ListView dataStreamList; // 数据流文件列表
    public PhotoGridAdapter imageAdapter;
    public GridView imageGrid;
    /**
     * Final list shared with imageAdapter, so the grid and the packing step always see the same
     * photos; PACKING_LOG compresses each entry before zipping.
     */
    public final ArrayList<PhotoInfo> photoPaths = new ArrayList<>();

    /**
     * currentVersion comes from the local database in refreshSoftwareView and latestVersion from
     * the server in onSuccess; refreshUpgradeState treats an empty value as unknown.
     */
    public String currentVersion = "";
    public String latestVersion = "";

    public String softPackageId;

    public TextView portCurrentVersionText;

    /**
     * Two-digit code set by setFeedbackQuestionCode during submit and sent with each upload of the
     * queue.
     */
    public String questionCode; // 问题类型

    /**
     * Built on submit as "label:value" lines ending in CRLF; the same text goes with every upload
     * of the queue.
     */
    public String problemText; // 问题描述

    public LinearLayout landCarLayout;

    public LinearLayout portCarLayout;

    public GridView portCarIconGrid;

    public GridView landCarIconGrid;

    public TextView landCurrentVersionText;

    public TextView landLatestVersionText;

    public TextView portLatestVersionText;

    public TextView landMakeText;

    public TextView landModelText;

    public TextView landYearText;

    public TextView landVinText;

    public TextView portMakeText;

    public TextView portModelText;

    public TextView portYearText;

    public TextView portVinText;

    /**
     * Both pickers are built lazily and kept, so their arguments are the ones given the first time
     * they open.
     */
    public LogFileSelectDialog fileChooserDialog;

    public SelectLogFileFragment reportFilePickerDialog;

    /**
     * Report files added to the first zip; when null or empty no reports are packed.
     */
    public ArrayList<ReportFileInfo> reportFiles;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When AppUtils.isAudatexLayout returns true an alternate layout is used; every view id
        // looked up below has to exist in both layouts.
        int layoutId = R.layout.send_diagnostic_log;
        if (AppUtils.isAudatexLayout(baseActivity)) {
            layoutId = R.layout.send_diagnostic_log_audatexnew;
        }
        setContentView(layoutId);

        setTitle(com.launch.core.R.string.setting_onekey_feedback_txt);

        // The title bar's right menu returns to the home screen for any action id.
        rightMenuClickListener = new OnViewActionListener() {

            @Override
            public void onAction(int action, View v) {
                goHome();
            }
        };

        // When this GDApplication flag is set, the session control is hidden and MainActivity's
        // self-refresh flag is cleared.
        if (GDApplication.isLanvoria) {
            hideNewSession();
            MainActivity.selfRefreshSession = false;
        }

        Intent intent = getIntent();
        // Always non-null, so later code only has to test isEmpty; it gets the "ListFile" extra's
        // entries when that extra is present.
        selectedFiles = new ArrayList<LogFileInfo>();
        isDiagnosing = false;

        if (intent != null) {
            if (intent.getSerializableExtra("ListFile") != null) {
                selectedFiles.addAll((ArrayList<LogFileInfo>) intent
                        .getSerializableExtra("ListFile"));
            }
            // Defaults to false when the extra is missing, so the file chooser stays usable.
            isDiagnosing = intent.getBooleanExtra("isDiagnosing", false);

            serialNo = intent.getStringExtra("serialNo");
            softPackageId = intent.getStringExtra("softPackageId");
            parentSoftPackageId = intent.getStringExtra("parentSoftPackageId");
        }

        // Registering lets onStateChanged rerun the version check after a login; onDestroy removes
        // the listener again.
        LoginDialog.addListener(this);

        ConfigDbManager configDbManager = ConfigDbManager.getInstance(baseActivity);
        // The breakpoint-resume preference decides which URL key is looked up; a RequestException
        // is only logged, and creation continues.
        boolean enableBreakpointResume = PreferenceHelper.getInstance(baseActivity)
                .getBoolean("enable_breakpointresume", false);
        try {
            configDbManager.getUrlByKey(enableBreakpointResume ? "diagsoft_breakpoint_action"
                    : "downloaddiagsoftws.action");
        } catch (RequestException exception) {
            exception.printStackTrace();
        }

        landCarLayout = findViewById(R.id.layout_car_land);
        portCarLayout = findViewById(R.id.layout_car_port);
        // Picks the landscape or portrait car panel; onConfigurationChanged repeats this after
        // rotation.
        updateCarLayout();

        landCarIconGrid = findViewById(R.id.gd_caricon);
        landCurrentVersionText = findViewById(R.id.tv_current_version);
        landLatestVersionText = findViewById(R.id.tv_lastest_version);

        portCarIconGrid = findViewById(R.id.gd_caricon_port);
        portCurrentVersionText = findViewById(R.id.tv_current_version_port);

        portLatestVersionText = findViewById(R.id.tv_lastest_version_port);

        // Shown each time the screen is created, before the remaining views are bound.
        MessageDetailButtonDialog dialog = new MessageDetailButtonDialog(this);
        dialog.show();

        upgradeLayout = findViewById(R.id.layout_upgrade);
        feedbackLayout = findViewById(R.id.layout_feedback);

        TextView upgradeButton = findViewById(R.id.tv_upgrade);
        upgradeButton.setOnClickListener(this);

        systemErrorList = findViewById(R.id.lv_system_error);
        // The resource choices are copied into a list for SystemErrorAdapter, which also gets a
        // new empty list.
        String[] systemError = getResources().getStringArray(
                R.array.syste_error_choose);
        systemErrorItems = new ArrayList<String>();
        for (String _systemError : systemError) {
            systemErrorItems.add(_systemError);
        }

        SystemErrorAdapter systemErrorAdapter = new SystemErrorAdapter(baseActivity,
                systemErrorItems, new ArrayList<String>());
        systemErrorList.setAdapter(systemErrorAdapter);

        submitButton = findViewById(R.id.btn_submit_log);
        submitButton.setOnClickListener(this);

        uploadProgressBar = findViewById(R.id.pb_feed_back_progressBar);
        uploadProgressText = findViewById(R.id.upload_proportion);

        // Both progress views stay hidden until packing succeeds in onSuccess.
        uploadProgressBar.setVisibility(View.GONE);
        uploadProgressText.setVisibility(View.GONE);

        fileList = findViewById(R.id.list_files);

        // While diagnosing, the files come from the running diagnosis, so the chooser button is
        // hidden and the list disabled.
        fileListAdapter = new LogFileAdapter(baseActivity, selectedFiles,
                isDiagnosing);
        fileList.setAdapter(fileListAdapter);
        chooseFileButton = findViewById(R.id.tv_choose_file);
        chooseFileButton.setOnClickListener(this);
        if (isDiagnosing) {
            chooseFileButton.setVisibility(View.GONE);
            fileList.setEnabled(false);
        }

        // All four type boxes share onCheckedChanged, which keeps at most one of them checked.
        consultErrorCheck = findViewById(R.id.cb_consult_error);
        consultErrorCheck.setOnCheckedChangeListener(this);

        specialFunctionCheck = findViewById(R.id.cb_special_function);
        specialFunctionCheck.setOnCheckedChangeListener(this);

        systemFunctionCheck = findViewById(R.id.cb_system_function);
        systemFunctionCheck.setOnCheckedChangeListener(this);

        otherCheck = findViewById(R.id.cb_other);
        otherCheck.setOnCheckedChangeListener(this);

        confirmCheckLayout = findViewById(R.id.layout_confim_check);
        carInfoLayout = findViewById(R.id.layout_car_info);
        consultErrorLayout = findViewById(R.id.layout_consult_error);
        othersLayout = findViewById(R.id.layout_others);
        feedbackBottomLayout = findViewById(R.id.layout_feedback_bottom);

        // Kept only as a local; for trouble help, special functions and other, submit reads
        // othersContactEdit and othersProblemEdit.
        EditText consultErrorContactEdit = findViewById(R.id.edit_contact_consult_error);
        othersContactEdit = findViewById(R.id.edit_contact_others);
        othersProblemEdit = findViewById(R.id.edit_question_description_others);
        systemContactEdit = findViewById(R.id.edit_contact_system_function);
        systemProblemEdit = findViewById(R.id.edit_question_description_system_function);

        carModelEdit = findViewById(R.id.edit_model);
        carYearEdit = findViewById(R.id.edit_year);
        carSystemEdit = findViewById(R.id.edit_system);
        carFunctionEdit = findViewById(R.id.edit_function);

        confirmButton = findViewById(R.id.tv_confirm);
        confirmButton.setOnClickListener(this);

        selectAllButton = findViewById(R.id.tv_select_all);
        selectAllButton.setOnClickListener(this);

        // When this flag is set, each button gets weight 1, so the two split their row equally.
        if (GDApplication.isOpenHwWebRemoteTech) {
            confirmButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
            selectAllButton.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }

        imageGrid = findViewById(R.id.gd_images);
        imageAdapter = new PhotoGridAdapter(this, photoPaths);
        imageGrid.setAdapter(imageAdapter);
        // Long press and tap on a photo go to helper listeners that receive this activity.
        imageGrid.setOnItemLongClickListener(new DiagnosticPhotoLongClickListener(this));
        imageGrid.setOnItemClickListener(new DiagnosticPhotoItemClickListener(this));

        landMakeText = findViewById(R.id.tv_make);
        landModelText = findViewById(R.id.tv_model);
        landYearText = findViewById(R.id.tv_year);
        landVinText = findViewById(R.id.tv_vin);
        portMakeText = findViewById(R.id.tv_make_port);
        portModelText = findViewById(R.id.tv_model_port);
        portYearText = findViewById(R.id.tv_year_port);
        portVinText = findViewById(R.id.tv_vin_port);

        confirmCheckTip = findViewById(R.id.tv_confirm_check_tip);

        // Needs the edit texts and the make, model, year and VIN views found above, so it must
        // stay after those lookups.
        refreshCarInfoViews();

        // Offline, refreshUpgradeState runs with both versions still empty and shows the feedback
        // panel. Online, a tablet layout or a logged-in user checks the version at once; otherwise
        // the login dialog opens, and onStateChanged runs the check after the login state changes.
        if (!NetworkUtils.isOnline(baseActivity)) {
            refreshUpgradeState();
        } else {
            if (AppUtils.isTabletLayout() || LoginHelper.isLoggedIn(baseActivity)) {
                checkSoftwareVersion();
            } else {
                new LoginDialog(baseActivity).showLoginDialog();
            }
        }

        // The red asterisk between the two string parts marks the car information as required.
        String content = getString(R.string.feedback_carinfo_title_first_part)
                + "<font color='#da251d'><big> * </big></font>"
                + getString(R.string.feedback_carinfo_title_second_part);
        TextView carinfoTitleText = findViewById(R.id.tv_carinfo_title);
        carinfoTitleText.setText(Html.fromHtml(content));

        // Built after the refreshUpgradeState call above; that call cannot reach
        // downloadDialog.show() here, because its branch requires a connection and the offline
        // path is the only one that calls it.
        downloadDialog = new UploadProgressController(this, baseActivity);
        downloadDialog.setCanceledOnTouchOutside(false);
        downloadDialog.setTitleText(getString(R.string.soft_download));

        // When AppUtils asks to hide car info, model and year disappear in both orientations,
        // while make and VIN stay.
        if (AppUtils.isHideCarInfo(baseActivity)) {
            landModelText.setVisibility(View.GONE);
            portModelText.setVisibility(View.GONE);
            landYearText.setVisibility(View.GONE);
            portYearText.setVisibility(View.GONE);
        }

        dataStreamList = findViewById(R.id.lv_add_data_stream);
        dataStreamAdapter = new ReportFileAdapter(baseActivity);
        dataStreamList.setAdapter(dataStreamAdapter);
        // Taps on report file rows go to DialogDismissClickListener, which receives this activity.
        dataStreamList.setOnItemClickListener(new DialogDismissClickListener(
                this));

        addDataStreamButton = findViewById(R.id.btn_add_data_stream);
        addDataStreamButton.setOnClickListener(this);

        // Under the same flag as above, both section titles get weight 1 and full height in their
        // rows.
        if (GDApplication.isOpenHwWebRemoteTech) {
            contentView.findViewById(R.id.tv_choose_file_title)
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            contentView.findViewById(R.id.tv_add_data_stream_title)
                    .setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }

        // When AppUtils asks for it, the whole report-file row is hidden, button included.
        if (AppUtils.isHideDataStream(baseActivity)) {
            findViewById(R.id.ll_add_data_stream).setVisibility(View.GONE);
        }
    }

    /**
     * 刷新车型图标和当前软件版本号
     * 
     */
    public final void refreshSoftwareView() {
        // When the database has no icon for this serial number and package, a placeholder is built
        // whose every name is softPackageId and which is marked not downloaded.
        CarIcon carIcon = DatabaseHelper.getInstance(baseActivity)
                .findCarIcon(serialNo, softPackageId);
        if (carIcon == null) {
            carIcon = new CarIcon();
            carIcon.serialNo = serialNo;
            carIcon.name = softPackageId;
            carIcon.nameZh = softPackageId;
            carIcon.sname = softPackageId;
            carIcon.snameZh = softPackageId;
            carIcon.zhShowName = softPackageId;
            carIcon.softPackageId = softPackageId;
            carIcon.isDownload = Boolean.FALSE;
        } else {
            // A found icon gets its localized display name, and packages AppUtils puts in one
            // group share a single icon name.
            carIcon.initZhShowName(baseActivity);
            if (AppUtils.isJacGroupIcon(baseActivity, carIcon.softPackageId)) {
                carIcon.icon = "icon_jacgroup";
            }
        }

        ArrayList<CarIcon> data = new ArrayList<CarIcon>();
        data.add(carIcon);

        // The non-selectable adapter makes the icon display only; heavyDuty is set to true before
        // any layout.
        NonSelectableGridAdapter nonSelectableGridAdapter = new NonSelectableGridAdapter(
                baseActivity);
        nonSelectableGridAdapter.heavyDuty = true;

        // Column count: 3 by default. Tablets use the saved icon size (default 6), or 3 or 4 in a
        // split window of 33% or 50%. The tablet model flagged in GDApplication keeps 3 columns
        // and gives landCarLayout weight 3. Phones use 5 and small layouts 3.
        int columnNumber = 3;
        if (AppUtils.isTabletLayout()) {
            int iconSize = PreferenceHelper.getInstance(baseActivity).getInt(
                    "lanvoria_icon_size", 6);
            if (GDApplication.isMaximus5) {
                LinearLayout.LayoutParams layoutParams5 = (LinearLayout.LayoutParams) landCarLayout
                        .getLayoutParams();
                layoutParams5.weight = 3f;
                landCarLayout.setLayoutParams(layoutParams5);
            } else if (AppUtils.isSplitLayout(baseActivity)) {
                int windowPct = getWindowPercent();
                switch (windowPct) {
                case 33:
                    columnNumber = 3;
                    break;
                case 50:
                    columnNumber = 4;
                    break;
                default:
                    columnNumber = iconSize;
                    break;
                }
            } else {
                columnNumber = iconSize;
            }

            nonSelectableGridAdapter.updateItemLayout(columnNumber, null);
            // One column's width minus 10: a 1280 wide screen with 6 columns gives 1280 / 6 - 10 =
            // 203 by integer division. The landscape grid is narrowed to that width, so the single
            // icon keeps the size it would have in a full grid.
            int itemWidth = UiUtils.getScreenWidth(baseActivity);
            itemWidth = itemWidth / columnNumber - 10;

            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER_HORIZONTAL;
            layoutParams.topMargin = 10;

            landCarIconGrid.setLayoutParams(layoutParams);
        } else {
            if (AppUtils.isPhoneLayout()) {
                columnNumber = 5;
                nonSelectableGridAdapter.updateItemLayout(columnNumber, null);
            } else if (AppUtils.isSmallLayout(baseActivity)) {
                columnNumber = 3;
                nonSelectableGridAdapter.updateItemLayout(columnNumber, null);
            }
        }

        // One adapter serves both grids; updateCarLayout keeps just one of the two panels visible.
        landCarIconGrid.setAdapter(nonSelectableGridAdapter);
        portCarIconGrid.setAdapter(nonSelectableGridAdapter);

        // The single-item list is assigned after both grids are attached, and notifyDataSetChanged
        // then draws it.
        nonSelectableGridAdapter.items = data;
        nonSelectableGridAdapter.notifyDataSetChanged();

        // Read here for display and later compared in refreshUpgradeState; an empty value there
        // counts as nothing installed.
        currentVersion = DatabaseHelper.getInstance(baseActivity)
                .getSoftVersion(serialNo, softPackageId);

        // Both orientation views get the label plus the version, so a rotation needs no extra
        // refresh.
        m0_2.appendAndSetText(
                new StringBuilder(getString(R.string.current_software_version)),
                currentVersion, landCurrentVersionText);
        m0_2.appendAndSetText(
                new StringBuilder(getString(R.string.current_software_version)),
                currentVersion, portCurrentVersionText);
    }

    /**
     * Fills the car fields from the first selected log; with no selection the model and year
     * inputs are cleared, along with anything typed into them, and every label shows "--".
     */
    public final void refreshCarInfoViews() {
        if (selectedFiles != null && !selectedFiles.isEmpty()) {
            Logger2.debug("msp",
                    "mlogFile: " + selectedFiles.get(0).getDeviceSN());
            String carModel = selectedFiles.get(0).getModel();
            String modelYear = selectedFiles.get(0).getYear();
            String carBrand = selectedFiles.get(0).getVehicleSoftname();

            String vin = selectedFiles.get(0).getVIN();

            // Only non-empty values overwrite the inputs, so text the user typed survives when the
            // log lacks that field.
            if (!StringUtils.isEmpty(carModel)) {
                carModelEdit.setText(carModel);
            }

            if (!StringUtils.isEmpty(modelYear)) {
                carYearEdit.setText(modelYear);
            }

            // Every display label falls back to "--"; an empty VIN, for example, shows the VIN
            // label followed by "--".
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_brand)),
                    StringUtils.isEmpty(carBrand) ? "--" : carBrand,
                    landMakeText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_model)),
                    StringUtils.isEmpty(carModel) ? "--" : carModel,
                    landModelText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_year)),
                    StringUtils.isEmpty(modelYear) ? "--" : modelYear,
                    landYearText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_vin)),
                    StringUtils.isEmpty(vin) ? "--" : vin, landVinText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_brand)),
                    StringUtils.isEmpty(carBrand) ? "--" : carBrand,
                    portMakeText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_model)),
                    StringUtils.isEmpty(carModel) ? "--" : carModel,
                    portModelText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_year)),
                    StringUtils.isEmpty(modelYear) ? "--" : modelYear,
                    portYearText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_vin)),
                    StringUtils.isEmpty(vin) ? "--" : vin, portVinText);
        } else {
            carModelEdit.setText("");
            carYearEdit.setText("");

            landMakeText.setText(getString(R.string.my_customer_car_brand)
                    + "--");
            landModelText.setText(getString(R.string.my_customer_car_model)
                    + "--");
            landYearText.setText(getString(R.string.my_customer_car_year)
                    + "--");
            landVinText.setText(getString(R.string.my_customer_car_vin) + "--");

            portMakeText.setText(getString(R.string.my_customer_car_brand)
                    + "--");
            portModelText.setText(getString(R.string.my_customer_car_model)
                    + "--");
            portYearText.setText(getString(R.string.my_customer_car_year)
                    + "--");
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.my_customer_car_vin)), "--", portVinText);
        }
    }

    /**
     * Chooses between the upgrade panel and the feedback panel. The upgrade panel shows only when
     * latestVersion is known and either nothing is installed while the device is online, or the
     * installed version compares lower; every other case shows the feedback panel.
     */
    public final void refreshUpgradeState() {
        Logger2.info("msp", "currentVersion: " + currentVersion
                + "  lastestVersion: " + latestVersion);
        if (StringUtils.isEmpty(currentVersion)) {
            if (!StringUtils.isEmpty(latestVersion) && NetworkUtils.isOnline(baseActivity)) {
                upgradeLayout.setVisibility(View.VISIBLE);
                feedbackLayout.setVisibility(View.GONE);
            } else {
                upgradeLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if (StringUtils.isEmpty(latestVersion)) {
                upgradeLayout.setVisibility(View.GONE);
                feedbackLayout.setVisibility(View.VISIBLE);
            } else {
                // Versions are compared first by the length of the part before the first dot, then
                // as plain strings. "V10.1" against "V9.5" gives lengths 3 and 2, so the installed
                // one counts as newer. "V9.21" against "V9.30" has equal lengths, and compareTo is
                // negative since '2' < '3', so the upgrade panel appears.
                int compareValue;
                if (currentVersion.equals(latestVersion)) {
                    compareValue = 0;
                } else {
                    String[] currentVersionArray = currentVersion.split("\\.");
                    String[] lastestVersionArray = latestVersion.split("\\.");
                    if (currentVersionArray[0].length() > lastestVersionArray[0]
                            .length()) {
                        compareValue = 1;
                    } else if (currentVersionArray[0].length() < lastestVersionArray[0]
                            .length()) {
                        compareValue = -1;
                    } else {
                        compareValue = currentVersion
                                .compareTo(latestVersion);
                    }
                }

                if (compareValue < 0) {
                    upgradeLayout.setVisibility(View.VISIBLE);
                    feedbackLayout.setVisibility(View.GONE);
                } else {
                    upgradeLayout.setVisibility(View.GONE);
                    feedbackLayout.setVisibility(View.VISIBLE);
                }
            }
        }

        // With no server version the latest-version labels are hidden; otherwise both orientations
        // show it.
        if (StringUtils.isEmpty(latestVersion)) {
            landLatestVersionText.setVisibility(View.GONE);
            portLatestVersionText.setVisibility(View.GONE);
        } else {
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.latest_software_version)), latestVersion,
                    landLatestVersionText);
            m0_2.appendAndSetText(new StringBuilder(
                    getString(R.string.latest_software_version)), latestVersion,
                    portLatestVersionText);
        }

        // When CarIconCache reports parentSoftPackageId and the device is online, downloadListener
        // is attached to the cache and the dialog opens, so the cache's progress events appear in
        // it.
        if (CarIconCache.getInstance(baseActivity).isCached(parentSoftPackageId)
                && NetworkUtils.isOnline(baseActivity)) {
            CarIconCache.getInstance(baseActivity).listener = downloadListener;
            downloadDialog.show();
        }
    }

    @Override
    public final void onStatusUpdate(int messageId, int status) {
        // Any status update re-lays the title buttons and reloads the car icon and installed
        // version.
        layoutTitleRightButtons();
        refreshSoftwareView();
    }

    @Override
    public final Object doInBackground(int requestCode) throws RequestException {
        // Runs the work for one request code and returns its result; unknown codes return null.
        switch (requestCode) {
        case OK:
            LogHistoryRepository logHistoryRepository = new LogHistoryRepository(
                    baseActivity);
            // Chinese is sent upper-cased as "ZH", and every other language as "EN".
            String lang = LocaleUtils.getCurrentLanguage().toUpperCase();

            if (!lang.equalsIgnoreCase("zh")) {
                lang = "EN";
            }

            // Always sends the head of selectedFiles; onSuccess removes it and requests OK again
            // for the next entry.
            return logHistoryRepository.upload(selectedFiles.get(0),
                    problemText, String.valueOf(DEFAULT_FLAG), lang,
                    questionCode);
        case PACKING_LOG:
            ArrayList<File> fileList1 = new ArrayList<File>();
            ArrayList<File> compressFileList = new ArrayList<File>();

            // Each photo is decoded at reduced size, recompressed as JPEG and written to
            // imagecompress/temp<i><name>; the index keeps two photos with the same file name
            // apart.
            if (!(photoPaths == null || photoPaths.isEmpty())) {
                for (int i = 0; i < photoPaths.size(); i++) {
                    String compressPath = PathUtils.joinPath(PathUtils.getRootDir(),
                            "imagecompress")
                            + File.separator
                            + "temp"
                            + i
                            + new File(photoPaths.get(i).getPhotoPath())
                                    .getName();
                    String photoPath = photoPaths.get(i).getPhotoPath();
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(photoPath, options);
                    int outHeight = options.outHeight;
                    int outWidth = options.outWidth;
                    int sampleSize;
                    // Sample size comes from the long side: a 4000x3000 landscape photo gives 4000
                    // / 960 = 4, a 3000x4000 portrait gives 4000 / 600 = 6; square photos, and
                    // those within the limits, stay at 1. The decoder may round a sample size down
                    // to a power of two.
                    if (outWidth > outHeight && outWidth > 960) {
                        sampleSize = outWidth / 960;
                    } else if (outWidth < outHeight && outHeight > 600) {
                        sampleSize = outHeight / 600;
                    } else {
                        sampleSize = 1;
                    }
                    if (sampleSize <= 0) {
                        sampleSize = 1;
                    }
                    options.inSampleSize = sampleSize;
                    options.inJustDecodeBounds = false;
                    // The second decode loads the scaled pixels. It returns null when the file
                    // cannot be decoded; then nothing is written and the photo is left out.
                    Bitmap bitmap = BitmapFactory.decodeFile(photoPath, options);
                    ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
                    if (bitmap != null) {
                        // Lower the JPEG quality until the image is at most 200 KB
                        int quality = 100;
                        while (true) {
                            // compress appends to the stream, so it is reset before each retry.
                            // Size is counted in whole KB by integer division, so 205,000 bytes
                            // counts as 200 and is accepted; at quality 10 the loop stops whatever
                            // the size.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteStream);
                            if (byteStream.toByteArray().length / 1024 <= 200 || quality <= 10) {
                                break;
                            }
                            byteStream.reset();
                            quality -= 10;
                        }
                        // Write errors are only logged; the existence check below decides whether
                        // the photo is packed.
                        File compressFile = new File(compressPath);
                        try {
                            FileOutputStream outputStream = new FileOutputStream(compressFile);
                            try {
                                outputStream.write(byteStream.toByteArray());
                                outputStream.flush();
                            } catch (IOException e) {
                                e.printStackTrace();
                            } finally {
                                try {
                                    outputStream.close();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                        // Frees the bitmap's pixels before the next photo is decoded.
                        bitmap.recycle();
                    }
                    // Only files that exist on disk are added, so a photo that failed at any step
                    // is left out.
                    if (s0_2.fileExists(compressPath)) {
                        compressFileList.add(new File(compressPath));
                    }
                }
            }
            // Order inside the first zip: compressed photos, then report files, then the first
            // log, which is appended in the loop.
            fileList1.addAll(compressFileList);
            if (reportFiles != null && !reportFiles.isEmpty()) {
                for (int i = 0; i < reportFiles.size(); i++) {
                    fileList1.add(new File(reportFiles.get(i).getPath()));
                }
            }
            try {
                for (int i = 0; i < selectedFiles.size(); i++) {
                    SimpleDateFormat sDateFormat = new SimpleDateFormat(
                            "yyyyMMddHHmmss", Locale.ENGLISH);
                    // The zip name joins the device SN, a "<parent>_" part when the log's parent
                    // package is set and differs from its vehicle name, the vehicle name, and the
                    // creation time plus 2 s as yyyyMMddHHmmss. SN "123", vehicle "BENZ", no
                    // parent and a log created at 10:00:00 give "123BENZ", the date, "100002.zip".
                    String parentIdDir = "";
                    if (!TextUtils.isEmpty(selectedFiles.get(i)
                            .getParentSoftPackageId())
                            && !selectedFiles.get(i)
                                    .getVehicleSoftname()
                                    .equals(selectedFiles.get(i)
                                            .getParentSoftPackageId())) {
                        parentIdDir = selectedFiles.get(i)
                                .getParentSoftPackageId()
                                + "_";
                    }
                    // 文件路径 SN带厂商ID
                    String zipFilePath = PathUtils.getLogFilePath()
                            + "/"
                            + selectedFiles.get(i).getDeviceSN()
                            + parentIdDir
                            + selectedFiles.get(i).getVehicleSoftname()
                            + sDateFormat.format(new Date(selectedFiles.get(i)
                                    .getCreateDate() + 2000L)) + ".zip";
                    // 第一个日志与图片、报告文件一起打包
                    if (i == 0) {
                        fileList1.add(new File(selectedFiles.get(i)
                                .getFullFilePath()));
                        ZipUtils.zipFiles(fileList1, new File(zipFilePath));
                    } else {
                        // Later logs are zipped alone from their own path, because only the first
                        // log joins the photos and reports.
                        ZipUtils.zipDirectory(selectedFiles.get(i)
                                .getFullFilePath(), zipFilePath);
                    }
                    // Records the zip on the entry that an OK request later uploads.
                    selectedFiles.get(i).setZipFilePath(zipFilePath);
                }
            } catch (Exception e) {
                // Any exception stops packing the remaining logs and is only logged; entries
                // already done keep their zip path, the others get none.
                e.printStackTrace();
            }

            // The temporary photos are deleted once packed, then the whole imagecompress folder.
            for (int i = 0; i < compressFileList.size(); i++) {
                compressFileList.get(i).delete();
            }

            FileUtils.deleteDir(PathUtils.joinPath(PathUtils.getRootDir(), "imagecompress"));
            // Placeholder result; onSuccess for PACKING_LOG checks the log folder instead of this
            // value.
            return " ";
        case CHECK_SOFTWARE_UPDATE:
            // Language pair for the version query: zh-TW and zh-HK ask in their own variant with
            // English as fallback, other Chinese uses CN for both, and any other language uses
            // itself with English as fallback.
            String language = LocaleUtils.toLanguageParam(LocaleUtils.getLanguage(baseActivity));
            String defaultLanguage = LocaleUtils.toLanguageParam("EN");
            if (LocaleUtils.getLanguage(baseActivity).equalsIgnoreCase("zh")) {
                if (LocaleUtils.getCountry(baseActivity).equalsIgnoreCase("TW")) {
                    language = LocaleUtils.toLanguageParam("TW");
                    defaultLanguage = LocaleUtils.toLanguageParam("EN");
                } else if (LocaleUtils.getCountry(baseActivity).equalsIgnoreCase("HK")) {
                    language = LocaleUtils.toLanguageParam("HK");
                    defaultLanguage = LocaleUtils.toLanguageParam("EN");
                } else {
                    language = LocaleUtils.toLanguageParam("CN");
                    defaultLanguage = language;
                }
            }
            DataSourceService softVersionService = new DataSourceService(baseActivity);
            // When softPackageId is known but no parent was passed, the parent is looked up
            // through AppUtils and then DeviceUtils. The result stays in the field, so
            // refreshUpgradeState and the download callbacks use the same id.
            if (softPackageId != null) {
                if (TextUtils.isEmpty(parentSoftPackageId)) {
                    parentSoftPackageId = AppUtils.getParentSoftPackageId(baseActivity,
                            serialNo, softPackageId);
                    if (TextUtils.isEmpty(parentSoftPackageId)) {
                        parentSoftPackageId = DeviceUtils.getParentPackageId(softPackageId);
                    }
                }
                Logger2.verbose("feedback", "mSoftPackageId=" + softPackageId
                        + "parent=" + parentSoftPackageId);
            }
            // Also runs when softPackageId is null, with parentSoftPackageId sent as it stands.
            return softVersionService.getSoftMaxVersion(serialNo, parentSoftPackageId,
                    language, defaultLanguage);
        default:
            return null;
        }
    }

    @Override
    public void onClick(View view) {
        // Taps that come too close together are ignored for every button.
        if (UiUtils.isFastClick()) {
            return;
        }

        switch (view.getId()) {
        case R.id.btn_submit_log:
            // Submit needs at least one selected log.
            if (selectedFiles == null || selectedFiles.isEmpty()) {
                ToastUtils.showToast(baseActivity,
                        R.string.empty_diaglog_flle);
                return;
            }

            StringBuilder problemBuilder = new StringBuilder();

            // Trouble help, special functions and other share the "others" description and contact
            // fields. onCheckedChanged leaves one box checked at most, so the first checked box of
            // the three picks the question code.
            if (consultErrorCheck.isChecked() || specialFunctionCheck.isChecked() || otherCheck.isChecked()) {
                if (p0_2.isEmpty(othersProblemEdit)) {
                    ToastUtils.showToast(baseActivity,
                            R.string.feedback_question_empty);
                    return;
                }

                if (p0_2.isEmpty(othersContactEdit)) {
                    ToastUtils.showToast(baseActivity,
                            R.string.empty_contact);
                    return;
                }

                if (consultErrorCheck.isChecked()) {
                    setFeedbackQuestionCode(isDiagnosing, FEEDBACK_TROUBLE_SHOOTING);
                } else if (specialFunctionCheck.isChecked()) {
                    setFeedbackQuestionCode(isDiagnosing, FEEDBACK_SPECIAL_FUNCTIONS);
                } else if (otherCheck.isChecked()) {
                    setFeedbackQuestionCode(isDiagnosing, FEEDBACK_OTHER);
                }

                // Builds text such as "<description label>:Engine light\r\n<contact
                // label>:5550100\r\n".
                if (!p0_2.isEmpty(othersProblemEdit)) {
                    problemBuilder.append(getString(R.string.problem_description))
                            .append(":")
                            .append(othersProblemEdit.getText().toString())
                            .append("\r\n");
                }

                if (!p0_2.isEmpty(othersContactEdit)) {
                    problemBuilder.append(getString(R.string.contact))
                            .append(":")
                            .append(othersContactEdit.getText().toString())
                            .append("\r\n");
                }
            } else if (systemFunctionCheck.isChecked()) {
                // System functions needs model, year, system and function, then description, then
                // contact; the first empty one shows its own toast and stops the submit.
                if (p0_2.isEmpty(carModelEdit) || p0_2.isEmpty(carYearEdit) || p0_2.isEmpty(carSystemEdit) || p0_2.isEmpty(carFunctionEdit)) {
                    ToastUtils.showToast(baseActivity,
                            R.string.empty_car_question);
                    return;
                }

                if (p0_2.isEmpty(systemProblemEdit)) {
                    ToastUtils.showToast(baseActivity,
                            R.string.feedback_question_empty);
                    return;
                }

                if (p0_2.isEmpty(systemContactEdit)) {
                    ToastUtils.showToast(baseActivity,
                            R.string.empty_contact);
                    return;
                }

                // Lines are added in the order model, year, system, function, description,
                // contact.
                if (!p0_2.isEmpty(carModelEdit)) {
                    problemBuilder
                            .append(getString(R.string.feed_car_model))
                            .append(":")
                            .append(carModelEdit.getText().toString())
                            .append("\r\n");
                }

                if (!p0_2.isEmpty(carYearEdit)) {
                    problemBuilder.append(getString(R.string.model_year))
                            .append(":")
                            .append(carYearEdit.getText().toString())
                            .append("\r\n");
                }

                if (!p0_2.isEmpty(carSystemEdit)) {
                    problemBuilder
                            .append(getString(R.string.car_system))
                            .append(":")
                            .append(carSystemEdit.getText().toString())
                            .append("\r\n");
                }

                if (!p0_2.isEmpty(carFunctionEdit)) {
                    problemBuilder.append(getString(R.string.car_function))
                            .append(":")
                            .append(carFunctionEdit.getText().toString())
                            .append("\r\n");
                }

                if (!p0_2.isEmpty(systemProblemEdit)) {
                    problemBuilder
                            .append(getString(R.string.problem_description))
                            .append(":")
                            .append(systemProblemEdit.getText().toString())
                            .append("\r\n");
                }

                if (!p0_2.isEmpty(systemContactEdit)) {
                    problemBuilder.append(getString(R.string.contact))
                            .append(":")
                            .append(systemContactEdit.getText().toString())
                            .append("\r\n");
                }

                // The code is set only after every check has passed.
                setFeedbackQuestionCode(isDiagnosing, FEEDBACK_SYSTEM_FUNCTIONS);
            } else {
                // With no type checked, an error toast appears and nothing is sent.
                ToastUtils.showToast(baseActivity, R.string.problem_type_error_tips);
                return;
            }

            problemText = problemBuilder.toString();

            // Packing runs first; its success in onSuccess starts the upload chain, and the
            // loading dialog covers both steps.
            request(PACKING_LOG, false);
            LoadingDialog2.showLoadingWithMessage(baseActivity,
                    getString(R.string.string_loading), true);
            break;
        case R.id.tv_choose_file:
            Bundle bundle = new Bundle();
            bundle.putString("SoftPackageId", softPackageId);
            bundle.putSerializable("SelectedFiles", selectedFiles);
            bundle.putString("serialNo", serialNo);

            // Built once; later opens reuse the arguments from the first one.
            if (fileChooserDialog == null) {
                fileChooserDialog = new LogFileSelectDialog();
                fileChooserDialog.setArguments(bundle);
            }

            fileChooserDialog.show(getSupportFragmentManager(),
                    LogFileSelectDialog.class.getName());
            break;
        case R.id.tv_confirm:
            // Confirming the car needs a selected log; the confirmation prompt is then swapped for
            // the car inputs, and the submit row appears.
            if (selectedFiles == null || selectedFiles.isEmpty()) {
                ToastUtils.showToast(baseActivity,
                        R.string.empty_diaglog_flle);
                return;
            }

            confirmCheckLayout.setVisibility(View.GONE);
            carInfoLayout.setVisibility(View.VISIBLE);
            feedbackBottomLayout.setVisibility(View.VISIBLE);
            break;
        case R.id.tv_select_all:
            // Hides both choice buttons and shows the confirmation tip instead.
            confirmButton.setVisibility(View.GONE);
            selectAllButton.setVisibility(View.GONE);
            confirmCheckTip.setVisibility(View.VISIBLE);
            break;
        case R.id.tv_upgrade:
            // Free space must exceed 200 in FileUtils' unit. If AppUtils requires Wi-Fi for
            // upgrades and the network is not Wi-Fi, a notice appears whose button does nothing
            // more, and no download starts.
            if (FileUtils.getAvailableSpace() > 200) {
                if (AppUtils.isNeedWifiUpgrade(baseActivity) && UiUtils.getNetworkType(baseActivity) != ConnectivityManager.TYPE_WIFI) {
                    BaseDialog dialog = new MessageDialog(baseActivity,
                            R.string.common_title_tips,
                            R.string.upgrade_software_need_wifi_tips, false, false);
                    dialog.setFirstButton(R.string.confirm, true, new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                        }
                    });
                    dialog.show();
                    return;
                }

                // If CarIconCache is already bound to another serial number, the mismatch dialog
                // blocks this download; otherwise the download starts for parentSoftPackageId with
                // downloadListener, and the dialog opens.
                if (!StringUtils.isEmpty(CarIconCache.getInstance(baseActivity).currentSerialNo) &&
                        !serialNo.equals(CarIconCache.getInstance(
                                baseActivity).currentSerialNo)) {
                    showSerialMismatchDialog();
                } else {
                    CarIconCache.getInstance(baseActivity).download(serialNo, parentSoftPackageId,
                            downloadListener);
                    downloadDialog.show();
                }
            } else {
                ToastUtils.showToast(baseActivity,
                        R.string.txt_less_storage_space);
            }
            break;
        case R.id.btn_add_data_stream:
            showReportFilePicker();
            break;
        default:
            break;
        }
    }

    /**
     * Both buttons have empty handlers, and the dialog is shown only while the activity is not
     * finishing.
     */
    public final void showSerialMismatchDialog() {
        BaseDialog dialog = new MessageDialog(this,
                R.string.common_title_tips,
                R.string.onkey_download_tip_other_serial, false);
        dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
        dialog.setSecondButton(R.string.btn_canlce, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });

        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * reportFiles goes into the arguments only when the picker is first built.
     */
    public final void showReportFilePicker() {
        Bundle bundle = new Bundle();

        bundle.putSerializable("SelectedFiles", reportFiles);

        if (reportFilePickerDialog == null) {
            reportFilePickerDialog = new SelectLogFileFragment();
            reportFilePickerDialog.setArguments(bundle);
        }

        // The picker is shown only when it is not added and no fragment with its tag exists, so
        // repeated taps do not stack copies.
        if (!reportFilePickerDialog.isAdded()
                && getFragmentManager().findFragmentByTag(
                        SelectLogFileFragment.class.getName()) == null) {
            reportFilePickerDialog.show(getSupportFragmentManager(),
                    SelectLogFileFragment.class.getName());
        }
    }

    /**
     * Maps a module flag to a two-digit code: the tens digit is 1 while diagnosing and 2
     * afterwards, and the units digit is the flag plus one. System functions while diagnosing
     * gives 13, and other after a diagnosis gives 24. An unknown flag returns without touching
     * questionCode.
     */
    public final void setFeedbackQuestionCode(boolean isDiagnosing,
            int specialFunctionFlag) {
        int code;

        switch (specialFunctionFlag) {
        case FEEDBACK_TROUBLE_SHOOTING:
            code = isDiagnosing ? FEEDBACK_DIAGNOSE_TROUBLE_CODE
                    : FEEDBACK_REVIEW_TROUBLE_CODE;
            break;
        case FEEDBACK_SPECIAL_FUNCTIONS:
            code = isDiagnosing ? FEEDBACK_DIAGNOSE_SPECIAL_CODE
                    : FEEDBACK_REVIEW_SPECIAL_CODE;
            break;
        case FEEDBACK_SYSTEM_FUNCTIONS:
            code = isDiagnosing ? FEEDBACK_DIAGNOSE_SYSTEM_CODE
                    : FEEDBACK_REVIEW_SYSTEM_CODE;
            break;
        case FEEDBACK_OTHER:
            code = isDiagnosing ? FEEDBACK_DIAGNOSE_OTHER_CODE
                    : FEEDBACK_REVIEW_OTHER_CODE;
            break;
        default:
            return;
        }

        questionCode = String.valueOf(code);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Makes the four boxes act like radio buttons: each change clears all boxes and panels,
        // then a checked box is re-checked and its panel shown. CompoundButton does not call back
        // for a button whose own callback is running, so re-checking compoundButton does not loop;
        // clearing another box that was checked calls back with false, which hides the submit row
        // before this call decides.
        consultErrorCheck.setChecked(false);
        systemFunctionCheck.setChecked(false);
        specialFunctionCheck.setChecked(false);
        otherCheck.setChecked(false);

        consultErrorLayout.setVisibility(View.GONE);
        othersLayout.setVisibility(View.GONE);

        carInfoLayout.setVisibility(View.GONE);
        confirmCheckLayout.setVisibility(View.GONE);

        if (isChecked) {
            compoundButton.setChecked(true);
            switch (compoundButton.getId()) {
            // Trouble help, special functions and other share othersLayout; system functions first
            // shows the confirmation prompt and keeps the submit row hidden until tv_confirm is
            // tapped.
            case R.id.cb_consult_error:
                othersLayout.setVisibility(View.VISIBLE);
                feedbackBottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.cb_special_function:
                othersLayout.setVisibility(View.VISIBLE);
                feedbackBottomLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.cb_system_function:
                confirmCheckLayout.setVisibility(View.VISIBLE);
                feedbackBottomLayout.setVisibility(View.GONE);
                break;
            case R.id.cb_other:
                othersLayout.setVisibility(View.VISIBLE);
                feedbackBottomLayout.setVisibility(View.VISIBLE);
                break;
            }
        } else {
            // Unchecking the only checked box leaves no type selected and hides the submit row.
            feedbackBottomLayout.setVisibility(View.GONE);
        }
        // Reports the change to the analytics helper.
        SensorsDataAutoTrackHelper.trackViewOnClick(compoundButton);
    }

    public final void showResultDialog(String message) {
        // Shows the final upload summary; confirming closes the screen.
        errorDialog = new MessageDialog(this,
                getString(R.string.common_title_tips), message, false);
        errorDialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (!isFinishing()) {
            errorDialog.show();
        }
    }

    @Override
    public final void onSuccess(int requestCode, Object result) {
        // Results that arrive after contentView is gone are ignored.
        if (contentView == null) {
            return;
        }

        switch (requestCode) {
        case CHECK_SOFTWARE_UPDATE:
            if (result != null) {
                SoftMaxVersionResponse softMaxVersionResponse = (SoftMaxVersionResponse) result;

                // Code -1 opens the login dialog and returns without refreshing.
                // onStateChanged then runs the check again.
                if (-1 == softMaxVersionResponse.getCode()) {
                    LoadingDialog2.dismissLoading(baseActivity);
                    new LoginDialog(baseActivity).showLoginDialog();
                    return;
                }

                // Only code 0 with a version entry sets latestVersion, and a missing "V" is
                // prefixed, so "10.25" becomes "V10.25".
                if (softMaxVersionResponse.getCode() == 0) {
                    if (softMaxVersionResponse.getSoftMaxVersionByName() != null) {
                        latestVersion = softMaxVersionResponse
                                .getSoftMaxVersionByName().getVersionNo();
                        if (!latestVersion.startsWith("V")) {
                            latestVersion = new StringBuilder("V").append(
                                    latestVersion).toString();
                        }
                    }
                }
            }

            // Runs for every result, null included, so the panels are settled after each check.
            refreshUpgradeState();

            // A 405 response gets its own toast; otherwise an empty latestVersion reports that the
            // check failed.
            if (result != null && (result instanceof BaseResponse2) && ((BaseResponse2) result).getCode() == 405) {
                ToastUtils.showToast(baseActivity, R.string.get_division_info_not_matched);
            } else if (StringUtils.isEmpty(latestVersion)) {
                ToastUtils.showToast(baseActivity, R.string.check_soft_version_failure);
            }

            LoadingDialog2.dismissLoading(baseActivity);
            break;
        case OK:
            if (result != null) {
                BaseResponse2 response = (BaseResponse2) result;
                // 0 and 657 count as success: feedback is marked as sent, and the car model of the
                // uploaded log is reported with usage type 2.
                if (response.getCode() == 0 || response.getCode() == 657) {
                    ReportQueue.getInstance(baseActivity).feedbackSent = true;
                    successCount++;

                    LogFileInfo fileInfo = selectedFiles.get(0);
                    if (fileInfo != null) {
                        UsageReporter.UsageReporterHolder.instance.reportCarModelUse(
                                fileInfo.getDeviceSN(),
                                fileInfo.getVehicleSoftname(), 2);
                    }
                } else if (response.getCode() == 656) {
                    // 656 and -1 count as failures but the queue goes on. 658, 645, 1001 and any
                    // other code delete the log folder, show a dialog and return without removing
                    // the entry; for 658 and 645 confirming closes the screen, and for 1001 it
                    // re-enables submit.
                    failCount++;
                    ToastUtils.showToast(baseActivity,
                            R.string.feedback_error_tips_offline_656);
                } else if (response.getCode() == 658) {
                    LoadingDialog2.dismissLoading(baseActivity);
                    FileUtils.deleteDir(PathUtils.getLogFilePath());

                    BaseDialog dialog = new MessageDialog(this,
                            R.string.common_title_tips,
                            R.string.feedback_error_tips_658, false);
                    dialog.setFirstButton(R.string.btn_confirm, true,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    SendDiagnosticLogActivity1.this.finish();
                                }
                            });

                    if (!isFinishing()) {
                        dialog.show();
                    }

                    return;
                } else if (response.getCode() == 645) {
                    LoadingDialog2.dismissLoading(baseActivity);
                    FileUtils.deleteDir(PathUtils.getLogFilePath());

                    BaseDialog dialog = new MessageDialog(this,
                            R.string.common_title_tips,
                            R.string.feedback_error_tips_645_vehicleType_error,
                            false);
                    dialog.setFirstButton(R.string.btn_confirm, true,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    SendDiagnosticLogActivity1.this.finish();
                                }
                            });

                    if (!isFinishing()) {
                        dialog.show();
                    }

                    return;
                } else if (response.getCode() == 1001) {
                    LoadingDialog2.dismissLoading(baseActivity);
                    FileUtils.deleteDir(PathUtils.getLogFilePath());

                    BaseDialog dialog = new MessageDialog(this,
                            R.string.common_title_tips,
                            R.string.feedback_error_tips_1001_sensitive_words,
                            false);
                    dialog.setFirstButton(R.string.btn_confirm, true,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    submitButton.setEnabled(true);
                                }
                            });

                    if (!isFinishing()) {
                        dialog.show();
                    }

                    return;
                } else if (response.getCode() == -1) {
                    failCount++;
                } else {
                    LoadingDialog2.dismissLoading(baseActivity);
                    FileUtils.deleteDir(PathUtils.getLogFilePath());

                    BaseDialog dialog = new MessageDialog(this,
                            R.string.common_title_tips,
                            R.string.feedback_error_tips_645, false);
                    dialog.setFirstButton(R.string.btn_confirm, true,
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                }
                            });

                    if (!isFinishing()) {
                        dialog.show();
                    }

                    return;
                }

                // Progress counts the entry just answered, which is removed only afterwards: with
                // totalCount 3 and three entries still listed, the first answer shows "1/3".
                uploadProgressText.setText(totalCount
                        - selectedFiles.size() + 1
                        + "/"
                        + totalCount);
                uploadProgressBar.setProgress(totalCount
                        - selectedFiles.size() + 1);
                // The local log is deleted and the head removed, whether the upload counted as
                // success or failure; the next OK request follows while entries remain.
                FileUtils.deleteFile(selectedFiles.get(0)
                        .getFullFilePath());
                if (selectedFiles.size() > 0) {
                    selectedFiles.remove(0);
                }
                fileListAdapter.notifyDataSetChanged();
                if (selectedFiles.size() > 0) {
                    request(OK, false);
                } else {
                    // When the queue is empty the log folder is removed and the summary shows
                    // success and failure counts.
                    LoadingDialog2.dismissLoading(baseActivity);
                    FileUtils.deleteDir(PathUtils.getLogFilePath());
                    String resultInfo = "";
                    // More than one success uses the first summary string, otherwise the second;
                    // both take the same two counts.
                    if (successCount > 1) {
                        resultInfo = getString(
                                R.string.setting_upload_log_offline_tips,
                                successCount, failCount);
                    } else {
                        resultInfo = getString(
                                R.string.setting_upload_log_offline_tips2,
                                successCount, failCount);
                    }
                    resultInfo += "\n\n";
                    resultInfo += getString(R.string.setting_upload_log_tips1);
                    showResultDialog(resultInfo);
                }
            }
            break;
        case PACKING_LOG:
            LoadingDialog2.dismissLoading(baseActivity);
            // Packing is judged by whether the log folder exists; when it is missing, an error
            // toast appears and the screen closes.
            File logFile = new File(PathUtils.getLogFilePath());
            if (!logFile.exists()) {
                ToastUtils.showToastWithGravity(this,
                        R.string.diagnosticLog_create_file_err,
                        Gravity.CENTER);
                finish();
            } else {
                // totalCount fixes the progress maximum, and both counters restart at zero.
                if (selectedFiles.size() > 0) {
                    totalCount = selectedFiles.size();
                } else {
                    totalCount = 0;
                }

                successCount = 0;
                failCount = 0;
                uploadProgressBar.setVisibility(View.VISIBLE);
                uploadProgressText.setVisibility(View.VISIBLE);
                uploadProgressBar.setMax(totalCount);
                uploadProgressText.setText("0/" + totalCount);

                // Submit stays disabled until a failure, a 1001 confirmation, or the screen
                // closing.
                submitButton.setEnabled(false);

                // Starts the upload chain with the first entry; the loading dialog stays up across
                // the chain.
                request(OK, false);
                LoadingDialog2.showLoadingWithMessage(baseActivity,
                        getString(R.string.string_loading), true);
            }
            break;
        default:
            break;
        }
    }

    @Override
    public final void onFailure(int requestCode, int httpStatus, Object requestId) {
        if (contentView == null) {
            return;
        }

        // Any failure hides the loading dialog and progress bar and deletes the log folder before
        // the code-specific handling.
        LoadingDialog2.dismissLoading(baseActivity);
        uploadProgressBar.setVisibility(View.GONE);
        FileUtils.deleteDir(PathUtils.getLogFilePath());

        switch (requestCode) {
        case CHECK_SOFTWARE_UPDATE:
            // A failed version check still settles the panels with whatever versions are known.
            refreshUpgradeState();
            break;
        case OK:
            if (baseActivity != null) {
                // Reports successes and the rest, e.g. totalCount 3 with 1 success shows 1 and 2;
                // submit is enabled again for a retry.
                ToastUtils.showToastText(
                        baseActivity,
                        getString(R.string.setting_upload_log_tips,
                                successCount, totalCount - successCount));
                submitButton.setEnabled(true);
            }
            break;
        default:
            if (baseActivity != null) {
                // Any other code, packing included, gets a generic failure toast.
                ToastUtils.showToast(baseActivity,
                        R.string.setting_upload_log_failure);
            }
            break;
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registers this screen as the photo-picking target while it is in front.
        PhotoSelectLauncher.diagnosticLogActivity = this;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        LoginDialog.removeListener(this);

        // Cleared only if it still points at this instance, so a newer screen's registration
        // survives.
        if (this == PhotoSelectLauncher.diagnosticLogActivity) {
            PhotoSelectLauncher.diagnosticLogActivity = null;
        }

        try {
            // Errors while dismissing are only logged, so destruction continues.
            if (downloadDialog != null && downloadDialog.isShowing()) {
                downloadDialog.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the screen; when any upload failed, a toast warns first.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (failCount > 0) {
                ToastUtils.showToast(baseActivity,
                        R.string.send_diagnosticlog_back);
            }

            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateCarLayout();
    }

    public final void updateCarLayout() {
        // Exactly one car panel is visible, chosen by DeviceUtils.isLandDevice.
        if (DeviceUtils.isLandDevice(baseActivity)) {
            landCarLayout.setVisibility(View.VISIBLE);
            portCarLayout.setVisibility(View.GONE);
        } else {
            landCarLayout.setVisibility(View.GONE);
            portCarLayout.setVisibility(View.VISIBLE);
        }
    }

    public final void checkSoftwareVersion() {
        // Shows the checking message, then requests CHECK_SOFTWARE_UPDATE; onSuccess and onFailure
        // both dismiss the loading dialog.
        LoadingDialog2.showLoadingWithMessage(baseActivity, getString(R.string.check_soft_version), false);
        request(CHECK_SOFTWARE_UPDATE, true);
    }

    /**
     * Updates downloadDialog from download and install events; each handler returns at once when
     * the activity is finishing and reacts only to events for its own package id.
     */
    public final DocViewer downloadListener = new DocViewer() {

        @Override
        public final void onDownloadStart(String softId) {
            if (isFinishing()) {
                return;
            }

            // Download start matches softPackageId, while the other events match
            // parentSoftPackageId; when the two differ, the start event leaves the dialog
            // unchanged.
            if (softId.equals(softPackageId)) {
                downloadDialog.setStatusText(R.string.down_state_1);
                downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                downloadDialog.setStatusTextColor(R.color.downloading);
            }
        }

        @Override
        public final void onInstallStart(String softId) {
            if (isFinishing()) {
                return;
            }

            if (softId.equals(parentSoftPackageId)) {
                downloadDialog.setStatusText(R.string.down_state_7);
                downloadDialog.setStatusTextColor(R.color.installing);
                downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
            }
        }

        @Override
        public final void onInstallProgress(String softId, int progress) {
            if (isFinishing()) {
                return;
            }

            if (softId.equals(parentSoftPackageId)) {
                downloadDialog.setStatusText(R.string.down_state_7);
                downloadDialog.setStatusTextColor(R.color.installing);
                downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_installing);
                downloadDialog.setProgress(progress);
            }
        }

        @Override
        public final void onComplete() {
            if (isFinishing()) {
                return;
            }

            // Swaps the upgrade panel for the feedback panel on the UI thread.
            runOnUiThread(new Runnable() {

                @Override
                public void run() {
                    feedbackLayout.setVisibility(View.VISIBLE);
                    upgradeLayout.setVisibility(View.GONE);
                }
            });
        }

        @Override
        public final void onDownloadProgress(String softId, int status) {
            if (isFinishing()) {
                return;
            }

            if (softId.equals(parentSoftPackageId)) {
                downloadDialog.setStatusText(R.string.down_state_1);
                downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_downloading);
                downloadDialog.setStatusTextColor(R.color.downloading);
                downloadDialog.setProgress(status);
            }
        }

        @Override
        public final void onDownloadFinish(String softId, int resultCode) {
            if (isFinishing()) {
                return;
            }

            if (softId.equals(parentSoftPackageId)) {
                // 0 shows the downloaded status. Other codes mark failure, stop the progress and
                // show the close button; -10 then opens the serial mismatch dialog, 645 a
                // dealer-area message, and anything else a toast naming softPackageId.
                if (resultCode == 0) {
                    downloadDialog.setStatusText(R.string.down_state_2);
                } else {
                    downloadDialog.setStatusText(R.string.down_state_3);
                    downloadDialog.setStatusTextColor(R.color.download_fail);
                    downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);
                    downloadDialog.stopProgress();

                    downloadDialog.showCloseButton();

                    if (resultCode == -10) {
                        showSerialMismatchDialog();
                    } else if (resultCode == 645 && !isFinishing()) {
                        new MessageDialog(baseActivity).showTitleAndMessage(
                                R.string.tab_menu_upgrade,
                                R.string.out_dealer_area);
                    } else {
                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                ToastUtils.showToastText(
                                        baseActivity,
                                        getString(R.string.soft_download_tip,
                                                softPackageId));

                            }
                        });
                    }
                }
            }
        }

        @Override
        public final void onInstallFinish(String softId, final int resultCode) {
            if (isFinishing()) {
                return;
            }

            if (softId.equals(parentSoftPackageId)) {
                downloadDialog.stopProgress();

                // On success "softs_added" is broadcast and the dialog shows installed; then, on
                // the UI thread, the icon and version reload and the feedback panel replaces the
                // upgrade panel before a result dialog.
                if (resultCode == 0) {
                    if (baseActivity != null) {
                        Intent softIntent = new Intent("softs_added");
                        baseActivity.sendBroadcast(softIntent);
                    }

                    downloadDialog.setStatusText(R.string.down_state_4);
                    downloadDialog.setStatusTextColor(R.color.install_success);

                    if (GDApplication.isLanvoria) {
                        downloadDialog
                                .setProgressDrawable(R.drawable.progressbar_mini_lanvoria);
                    } else {
                        downloadDialog.setProgressDrawable(R.drawable.progressbar_mini);
                    }

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            refreshSoftwareView();
                            feedbackLayout.setVisibility(View.VISIBLE);
                            upgradeLayout.setVisibility(View.GONE);

                            // While diagnosing, offer to leave the diagnosis after the update
                            BaseDialog dialog;
                            // While diagnosing, confirming broadcasts com.renvenix.diagnose.exit
                            // and closes this screen, while cancel keeps it open.
                            if (isDiagnosing) {
                                dialog = new MessageDialog(
                                        SendDiagnosticLogActivity1.this,
                                        R.string.common_title_tips,
                                        R.string.feedback_update_success_tip,
                                        false);
                                dialog.setFirstButton(R.string.btn_confirm,
                                        true,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(
                                                    View v) {
                                                Intent intent = new Intent(
                                                        "com.renvenix.diagnose.exit");
                                                baseActivity
                                                        .sendBroadcast(intent);
                                                finish();
                                            }
                                        });
                                dialog.setSecondButton(R.string.btn_canlce,
                                        true, new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                // No dialog is shown if the activity began finishing meanwhile.
                                if (isFinishing()) {
                                    return;
                                }
                            } else {
                                // Outside a diagnosis, a plain success notice with a single
                                // button.
                                dialog = new MessageDialog(
                                        SendDiagnosticLogActivity1.this,
                                        R.string.common_title_tips,
                                        R.string.txt_update_ok, true);
                                dialog.setFirstButton(R.string.btn_confirm, true,
                                        new View.OnClickListener() {

                                            @Override
                                            public void onClick(View v) {
                                            }
                                        });
                                if (isFinishing()) {
                                    return;
                                }
                            }

                            dialog.show();
                        }
                    });
                } else {
                    // A failed install marks the dialog as failed and toasts softPackageId.
                    downloadDialog.setStatusText(R.string.down_state_5);
                    downloadDialog.setStatusTextColor(R.color.download_fail);
                    downloadDialog.setProgressDrawable(R.drawable.progressbar_mini_fail);

                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            ToastUtils.showToastText(baseActivity,
                                    getString(R.string.soft_download_tip,
                                            softPackageId));
                        }
                    });
                }

                // The close button is offered whatever the install result.
                downloadDialog.showCloseButton();
            }
        }

    };

    @Override
    public final void onStateChanged() {
        // Called after the login state changes; reruns the version check while the views exist.
        if (contentView != null) {
            checkSoftwareVersion();
        }
    }

    @Override
    public final void logout() {
    }

    @Override
    public final void onConfirmExit() {
    }

}
