package com.renvenix.x431pro.activity.diagnose;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.PowerManager;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.renvenix.diagnosemodule.DiagnoseBusiness;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FuncMultiProgressUtil;
import com.renvenix.diagnosemodule.bean.FuncMultiProgressData.FunctionBasicBean;
import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.utils.AndroidToLan;
import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.NormalWebActivity;
import com.renvenix.x431pro.activity.diagnose.assist.CarGeniusDiagnoseEdgeLogic;
import com.renvenix.x431pro.activity.diagnose.assist.EasyDiagnoseEncryptionAuthenticatedEdgeLogic;
import com.renvenix.x431pro.activity.diagnose.assist.Smartbox30WifiFreChangeDiagnoseEdgeLogic;
import com.renvenix.x431pro.activity.diagnose.mainEngineReceiveSend.CanAnalyzerFragment;
import com.renvenix.x431pro.activity.login.LoginActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import app.common.KeyListenerHost;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.diagnose.report.ControlCallback;
import app.diagnose.report.DataStreamView;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diagnose.report.TextCallback;
import app.diagnose.ui.AutoDiagnoseFragment;
import app.diagnose.ui2.DiagnoseEdgeCallback;
import app.diagnose.ui2.SortNoComparator;
import app.diagnose4.DiagnoseController;
import app.diagnose4.VehicleInfoCallback;
import app.dialog.DisconnectObdDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.mine.ReportDetailFragment;
import app.report8.SystemListAdapter;
import app.util5.AppUtils;
import app.util5.PrintHelper;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import obd.report.CarSoftInfo;
import obd.report.OtherUserInfo;
import prefs.PreferenceHelper;
import settings.DiagnoseSettings;

/**
 * Host of every diagnosis screen. It is started by DiagnoseController once the checks of a
 * module start have passed and registers itself there while it lives. It shows the first screen
 * of the module (the brand list, the smart diagnosis...) and, once a vehicle software is chosen
 * (the "select_version" bundle), connects to the connector through DiagnoseDeviceConnectManager,
 * runs the edge checks of the diagnose module and starts the vehicle software in the diagnose
 * service. From then on it is the link between the screens and the software:
 * <ul>
 * <li>to the service (serviceMessenger): MSG_START_DIAGNOSE (path, language, serial, soft id,
 * vin, FunType), MSG_STOP_DIAGNOSE, MSG_FEEDBACK (the "type" of the command and its "data" bytes, the
 * answer of a screen, e.g. "82"), MSG_SYSTEM_COMMAND ("cmd", "data"), MSG_RAW_DATA ("channel",
 * "data") and the messages other screens build (30 raw, 57 device setting);</li>
 * <li>from the service (messenger, replies): MSG_SHOW_FRAGMENT ("fragment" class name, "args"
 * bundle, "back_stack"), MSG_UPDATE (a bundle for the screen's DataStreamView.onExtras, or
 * "diagnose_data": a battery function's frame for FuncMultiProgressUtil),
 * MSG_SHOW_MESSAGE ("title", "message", "type"), MSG_DIAGNOSE_STATE ("state": 0 connecting,
 * 1 running, 2 stopped), MSG_AUTOSEARCH_RESULT ("text", the VIN the automatic search read and the
 * software for it, for the waiting page's ControlCallback.onStatusText), MSG_VEHICLE_INFO ("vin", the
 * VIN the vehicle software read, for the session's report), MSG_DISCONNECTED and
 * MSG_EXIT; 16 comes from the screens (feedback and
 * IM: "type" 1 or 2).</li>
 * </ul>
 * The service is found by its action (ACTION_DIAGNOSE_SERVICE) in this package.
 */
public class DiagnoseActivity extends BaseActivity implements DiagnoseView, KeyListenerHost, ActivityHost {

    public static final String ACTION_DIAGNOSE_SERVICE = "com.renvenix.diagnose.action.DIAGNOSE_SERVICE";

    // to the diagnose service
    public static final int MSG_START_DIAGNOSE = 10;
    public static final int MSG_STOP_DIAGNOSE = 11;
    public static final int MSG_FEEDBACK = 20;
    public static final int MSG_SYSTEM_COMMAND = 21;
    public static final int MSG_RAW_DATA = 22;
    public static final int MSG_LINK_MODE_STATUS = 23;
    // from the diagnose service
    public static final int MSG_SHOW_FRAGMENT = 1;
    public static final int MSG_UPDATE = 2;
    public static final int MSG_SHOW_MESSAGE = 3;
    public static final int MSG_DIAGNOSE_STATE = 4;
    public static final int MSG_AUTOSEARCH_RESULT = 5;
    public static final int MSG_VEHICLE_INFO = 6;
    public static final int MSG_DISCONNECTED = 7;
    public static final int MSG_EXIT = 8;
    // from the screens
    public static final int MSG_FEEDBACK_DIALOG = 16;
    /** The answer of a screen that goes back one level ("82"). */
    public static final byte[] BACK_FEEDBACK = {0, 0, (byte) 0xFF, (byte) 0xFF};

    public static final int REQUEST_LOGIN = 6270;

    /** The running diagnosis screen; the three names are the same activity. */
    public static DiagnoseActivity instance;
    public static DiagnoseActivity diagnoseChannel;
    /** The fragment that speaks with the vehicle software; the names are the same fragment. */
    public static DiagnoseFragment diagnoseFragment;
    public static DiagnoseFragment fragment;
    public static DiagnoseFragment currentFragment;

    /**
     * Answer of a login or a confirm dialog. The host calls onConfirm or onCancel; each of the
     * other pairs (success/failure, selection/init, help/tip) is a name for the same two answers,
     * so a callback overrides the pair it names.
     */
    public interface DiagnoseCallback {
        default void onConfirm() {
            onSuccess();
        }

        default void onCancel() {
            onFailure();
        }

        default void onSuccess() {
            onSelectionConfirmed();
        }

        default void onFailure() {
            onInitRequested();
        }

        default void onSelectionConfirmed() {
            onHelpClick();
        }

        default void onInitRequested() {
            onLoginTipClick();
        }

        default void onHelpClick() {
        }

        default void onLoginTipClick() {
        }
    }

    /** The two buttons of a confirm dialog of the vehicle software. */
    public interface ActionCallback {
        void onConfirm();

        void onCancel();
    }

    /** Result of a login check (checkLoginState). */
    public interface DiagnoseListener {
        void onSuccess();

        void onFailure();
    }

    // ---- contexts (all this activity) ----
    public Context activityContext;
    public Context appContext;
    public Context mContext;
    public DiagnoseActivity hostActivity;

    // ---- the software being diagnosed ----
    public CarSoftInfo carSoftInfo = new CarSoftInfo();
    public String softPackageId = "";
    public String vin = "";
    public String diagnosePath = "";
    public String diagnoseLanguage = "";
    /** The function the software is started for ("FunType", e.g. {FunType=10} the OBD pin check). */
    public String funType = "";
    public DiagnoseEdgeParameters diagnoseEdgeParameters;
    public DiagnoseDeviceConnectManager diagnoseLauncher;
    public DiagnoseDeviceConnectManager connectManager;
    public Object connectedDevice;
    public boolean disconnected;

    // ---- the link to the diagnose service ----
    public Messenger serviceMessenger;
    public final Handler uiHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            handleUiMessage(msg);
        }
    };
    public final Messenger messenger = new Messenger(uiHandler);
    public boolean serviceBound;
    public final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            serviceMessenger = new Messenger(service);
            onServiceReady();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            serviceMessenger = null;
            handleDeviceDisconnect();
        }
    };

    // ---- the screens ----
    public KeyHandler keyHandler;
    public KeyListenerHost.OnKeyDownListener onBackListener;
    public DataStreamView dataStreamListener;
    public ControlCallback controlCallback;
    public TextCallback textCallback;
    public Fragment imReadinessFragment;
    public OtherUserInfo otherUserInfo;
    public int currentTab;
    public boolean loading;
    public boolean scanning;
    public boolean interactive = true;
    public boolean remoteCarUser;
    public final ArrayList<String> logs = new ArrayList<>();
    public ArrayList diagnoseList;
    /** Settings of the vehicle software, given by the diagnose service when it has any. */
    public DiagnoseSettings diagnoseSettings;

    // ---- views ----
    public View leftDataPanel;
    public View leftDataView;
    public ListView leftDataList;
    public LinearLayout funMenuLayout;
    public SystemListAdapter leftDataAdapter;
    public Dialog softSelectDialog;
    public MessageDialog messageDialog;
    public DisconnectObdDialog disconnectObdDialog;

    // ---- state ----
    public boolean resumed;
    /** The screen is in front (resumed); the float window shows only then. */
    public boolean inForeground;
    public boolean sessionActive;
    /** The vehicle software reported itself running (connected) since it was last started. */
    public boolean softwareRunning;
    public boolean isExiting;
    public boolean feedbackHandled;
    public boolean hideTitleBar;
    public boolean hideBottomWhenEmpty;
    public boolean hideEmptyBottom;
    public PowerManager.WakeLock wakeLock;
    public DiagnoseCallback loginCallback;
    public DiagnoseListener loginListener;
    /** The page (the brand list...) that gets this screen's activity results. */
    public ActivityResultHandler activityResultHandler;

    /** The diagnosis is ended from another screen (a dialog of the shop, a message...). */
    public final BroadcastReceiver diagnoseReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.renvenix.diagnose.exit".equals(action)) {
                exitDiagnose(false);
            } else if ("startDiagnoseWithoutSelectVersion".equals(action)) {
                startSelectVersion(intent.getExtras());
            }
        }
    };

    @Override
    public int getLayoutType() {
        return 1;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diagnose);
        instance = this;
        diagnoseChannel = this;
        activityContext = this;
        mContext = this;
        hostActivity = this;
        appContext = getApplicationContext();
        leftDataPanel = findViewById(R.id.diagnose_left_panel);
        leftDataView = leftDataPanel;
        leftDataList = findViewById(R.id.diagnose_left_list);
        funMenuLayout = findViewById(R.id.diagnose_fun_menu);

        connectManager = new DiagnoseDeviceConnectManager(this);
        diagnoseLauncher = connectManager;
        // The diagnose module's helpers answer the vehicle software through this screen.
        DiagnoseBusiness.setFeedbackSender(this::sendCommand);

        DiagnoseController controller = DiagnoseController.getInstance();
        controller.currentActivity = this;
        controller.activity = this;
        controller.hostActivity = this;
        controller.context = appContext;
        MainActivity.isInDiagnose = true;
        MainActivity.isDiagMode = true;
        sessionActive = true;

        PowerManager pm = (PowerManager) getSystemService(Context.POWER_SERVICE);
        if (pm != null) {
            wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "diagnose:session");
            wakeLock.acquire(4 * 60 * 60 * 1000L);
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvenix.diagnose.exit");
        filter.addAction("startDiagnoseWithoutSelectVersion");
        ContextCompat.registerReceiver(this, diagnoseReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        handleStartIntent(getIntent());
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handleStartIntent(intent);
    }

    /**
     * What the intent asks for: a vehicle software to diagnose (the "select_version" or
     * "sytevex_softinfo" bundle, or the "softPackageId" of AppUtils), else the first screen of the
     * module in DiagnoseController.diagnoseType.
     */
    public void handleStartIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        String type = intent.getStringExtra("diagnose_type");
        if (!TextUtils.isEmpty(type)) {
            DiagnoseController.getInstance().diagnoseType = type;
        }
        Bundle version = intent.getBundleExtra("select_version");
        if (version == null) {
            version = intent.getBundleExtra("sytevex_softinfo");
        }
        if (version == null) {
            version = intent.getBundleExtra("write_vin");
        }
        if (version == null && DiagnoseController.getInstance().pendingBundle != null) {
            version = DiagnoseController.getInstance().pendingBundle;
        }
        // The OBD pin check passes the software's bundle itself as the extras.
        if (version == null && intent.hasExtra("startDiagnose")) {
            version = intent.getExtras();
        }
        if (version == null && !TextUtils.isEmpty(intent.getStringExtra(AppUtils.EXTRA_SOFT_PACKAGE_ID))) {
            version = new Bundle();
            version.putString("softpackageid", intent.getStringExtra(AppUtils.EXTRA_SOFT_PACKAGE_ID));
            version.putString("vin", intent.getStringExtra(AppUtils.EXTRA_VIN));
        }
        if (version != null) {
            startSelectVersion(version);
            return;
        }
        // The CAN analyzer speaks with the connector without a vehicle software.
        if (intent.hasExtra("can_analyzer")) {
            Object extra = intent.getExtras().get("can_analyzer");
            Bundle args = extra instanceof Bundle ? (Bundle) extra
                    : extra instanceof Intent && ((Intent) extra).getExtras() != null ? ((Intent) extra).getExtras() : new Bundle();
            DiagnoseConstants.isCanAnalyzer = true;
            carSoftInfo.setSerialNum(AppUtils.getSerialNo(this));
            openFragment(CanAnalyzerFragment.class.getName(), args, false);
            bindDiagnoseService();
            return;
        }
        // A report of the report list, shown in this host.
        if (intent.hasExtra("roxie_report_diag")) {
            openFragment(ReportDetailFragment.class.getName(), intent.getBundleExtra("roxie_report_diag"), false);
            return;
        }
        if (getSupportFragmentManager().findFragmentById(R.id.layout_fragment_contanier) == null) {
            showFirstFragment(intent.getExtras());
        }
    }

    /**
     * The first screen of the module: the smart diagnosis for the VIN modules, the reset software
     * grid for the special functions, the history for the history module, else the brands.
     */
    public void showFirstFragment(Bundle extras) {
        DiagnoseController controller = DiagnoseController.getInstance();
        Bundle args = extras == null ? new Bundle() : new Bundle(extras);
        if (controller.isDiagType(DiagnoseController.diagnoseFragmentName)
                || controller.isDiagType(DiagnoseController.inputFragmentName)
                || controller.isDiagType(DiagnoseController.tradiDiagFragmentName)
                || controller.isDiagType(DiagnoseController.msvinFragmentName)) {
            controller.currentFragmentName = AutoDiagnoseFragment.class.getName();
            openFragment(AutoDiagnoseFragment.class.getName(), args, false);
        } else if (controller.isDiagType(DiagnoseController.dataStreamFragmentName)) {
            // ResetFragment2 is the page the app names CarIconFragmentForReset
            controller.currentState = DiagnoseController.STATE_SELECT_CAR;
            openFragment("app.diagnose.ui2.ResetFragment2", args, false);
        } else if (controller.isDiagType(DiagnoseController.historyModule)) {
            // the diagnosis history (HistoryFragment2 names itself the module's page)
            openFragment("app.history2.HistoryFragment2", args, false);
        } else {
            showCarIconFragment(args);
        }
        controller.onFragmentStart();
    }

    /** The brand (car icon) list of the module. */
    public void showCarIconFragment(Bundle extras) {
        DiagnoseController.getInstance().currentState = DiagnoseController.STATE_SELECT_CAR;
        openFragment(CarIconFragmentForAll.class.getName(), extras == null ? new Bundle() : extras, false);
    }

    /**
     * Starts the diagnosis of the vehicle software in the bundle: "softpackageid" (the folder of
     * the software under the connector's vehicle path), "versionlist" or the newest version folder,
     * "vin" and "language".
     */
    public void startSelectVersion(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        DiagnoseController controller = DiagnoseController.getInstance();
        controller.pendingBundle = null;
        String softId = bundle.getString("softpackageid");
        if (TextUtils.isEmpty(softId)) {
            softId = bundle.getString("softPackageId");
        }
        if (TextUtils.isEmpty(softId)) {
            return;
        }
        softPackageId = softId;
        funType = bundle.getString("FunType", "");
        if (!TextUtils.isEmpty(bundle.getString("vin"))) {
            vin = bundle.getString("vin");
        }
        String serialNo = AppUtils.getSerialNo(this);
        // The version chosen on the software page (SoftwareDetailFragment) wins over the newest one.
        String version = bundle.getString("version");
        if (TextUtils.isEmpty(version)) {
            version = AppUtils.getLocalVersion(this, softId);
        }
        if (TextUtils.isEmpty(version)) {
            ToastUtils.show(this, R.string.diagnose_soft_not_found);
            return;
        }
        diagnosePath = AppUtils.getCarPath(this) + File.separator + softId + File.separator + version;
        diagnoseLanguage = TextUtils.isEmpty(bundle.getString("language"))
                ? AndroidToLan.toLan(AppUtils.getLanguage(this)) : bundle.getString("language");
        carSoftInfo.setSerialNum(serialNo);
        carSoftInfo.setSoftPackageid(softId);
        carSoftInfo.setSoftVersion(version);
        carSoftInfo.setCarSoftName(bundle.getString("carname", softId));
        carSoftInfo.setLanguage(diagnoseLanguage);
        carSoftInfo.setDiagnoseStatue(0);
        controller.carSoftInfo = carSoftInfo;
        controller.getOrCreateReport().setPackageId(softId);
        controller.getOrCreateReport().setSerialNo(serialNo);
        controller.getOrCreateReport().setSoftVersion(version);
        controller.getOrCreateReport().setApkVersion(AppUtils.getAppVersion(this));
        if (!TextUtils.isEmpty(vin)) {
            controller.getOrCreateReport().setVin(vin);
        }
        controller.currentState = DiagnoseController.STATE_IN_DIAGNOSE;
        DiagnoseConstants.DIAGNOSE_CURRENT_PATH = diagnosePath;
        DiagnoseConstants.DIAGNOSE_LIB_PATH = diagnosePath;
        DiagnoseConstants.DIAGNOSE_LANGUAGE = diagnoseLanguage;
        diagnoseEdgeParameters = new DiagnoseEdgeParameters(serialNo, diagnosePath, diagnoseLanguage);
        connectManager.startDiagnose(diagnosePath, diagnoseLanguage, false);
    }

    /**
     * The connector is there: the edge checks of the diagnose module run in order (highest sortNo
     * first); the last one that passes starts the vehicle software (DiagnoseEdgeCallback).
     */
    public void runEdgeChecks(String path, String language) {
        ArrayList<IDiagnoseEdgeLogic> logics = new ArrayList<>();
        IDiagnoseEdgeLogic[] all = {new EasyDiagnoseEncryptionAuthenticatedEdgeLogic(),
                new Smartbox30WifiFreChangeDiagnoseEdgeLogic(), new CarGeniusDiagnoseEdgeLogic()};
        DiagnoseEdgeCallback callback = new DiagnoseEdgeCallback(this, path, language);
        for (IDiagnoseEdgeLogic logic : all) {
            // a check decides from the parameters (the serial number...) whether it applies
            logic.diagnoseInit(this, diagnoseEdgeParameters, callback);
            if (!logic.isForbidden()) {
                logics.add(logic);
            }
        }
        if (logics.isEmpty()) {
            startDiagnose(path, language);
            return;
        }
        Collections.sort(logics, new SortNoComparator());
        for (int i = 0; i < logics.size(); i++) {
            if (i > 0) {
                logics.get(i - 1).setNext(logics.get(i));
            }
        }
        logics.get(0).diagnoseStart();
    }

    /** Starts the vehicle software at path in the diagnose service. */
    public void startDiagnose(String path, String language) {
        Bundle data = new Bundle();
        data.putString("path", path);
        data.putString("language", language);
        data.putString("serialNo", carSoftInfo.getSerialNum());
        data.putString("softPackageId", softPackageId);
        data.putString("vin", vin);
        data.putString("FunType", funType);
        Message msg = Message.obtain(null, MSG_START_DIAGNOSE);
        msg.setData(data);
        sendServiceMessage(msg);
        if (controlCallback != null) {
            controlCallback.onStart2();
        }
        DiagnoseController controller = DiagnoseController.getInstance();
        controller.diagnosing = true;
        controller.diagnoseRunning = true;
        MainActivity.isDiagnosing = true;
        MainActivity.diagnoseRunning = true;
        MainActivity.diagRunning = true;
        carSoftInfo.setDiagnoseStatue(1);
        softwareRunning = false;
    }

    /** Stops the vehicle software. */
    public void stopDiagnose() {
        sendServiceMessage(Message.obtain(null, MSG_STOP_DIAGNOSE));
        carSoftInfo.setDiagnoseStatue(0);
        DiagnoseController.getInstance().setDiagRunning();
        DiagnoseController.getInstance().diagnosing = false;
        MainActivity.isDiagnosing = false;
    }

    // ================= the link =================

    /** Binds the diagnose service; onServiceReady follows. */
    public void bindDiagnoseService() {
        if (serviceMessenger != null) {
            onServiceReady();
            return;
        }
        Intent intent = new Intent(ACTION_DIAGNOSE_SERVICE);
        intent.setPackage(getPackageName());
        serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        if (!serviceBound) {
            Logger2.warn("DiagnoseActivity", "no diagnose service");
            connectManager.onConnectFailed();
        }
    }

    public void onServiceReady() {
        connectManager.onConnected(carSoftInfo.getSerialNum());
    }

    /** Sends a message to the diagnose service, with this activity's messenger for the replies. */
    public void sendServiceMessage(Message msg) {
        if (msg.replyTo == null) {
            msg.replyTo = messenger;
        }
        if (serviceMessenger == null) {
            Logger2.warn("DiagnoseActivity", "diagnose service not connected, message dropped: " + msg.what);
            return;
        }
        try {
            serviceMessenger.send(msg);
        } catch (RemoteException e) {
            Logger2.error("DiagnoseActivity", "diagnose service gone: ", e.getMessage());
            handleDeviceDisconnect();
        }
    }

    /** The answer of a screen to the vehicle software: its command type and data bytes. */
    public void sendCommand(String type, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        bundle.putByteArray("data", data == null ? new byte[0] : data);
        Message msg = Message.obtain(null, MSG_FEEDBACK);
        msg.setData(bundle);
        sendServiceMessage(msg);
    }

    /** A command given as a number (a menu of the title bar, 45568 + index), no data. */
    public void sendCommand(int command, byte[] data) {
        sendCommand(Integer.toHexString(command), data);
    }

    public void sendData(String type, byte[] data) {
        sendCommand(type, data);
    }

    public void sendDiagnoseFeedback(String type, byte[] data) {
        sendCommand(type, data);
    }

    @Override
    public void sendBytes(String type, byte[] data) {
        sendCommand(type, data);
    }

    /** Selects a system of the left list (command 2 with the system id). */
    public void sendSystemCommand(int command, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", command);
        bundle.putByteArray("data", data == null ? new byte[0] : data);
        Message msg = Message.obtain(null, MSG_SYSTEM_COMMAND);
        msg.setData(bundle);
        sendServiceMessage(msg);
    }

    /** The button of a feedback dialog of the software: 0 confirm, 1 cancel. */
    public void feedbackDialogClickCmd(int button) {
        sendCommand("82", new byte[]{0, 0, 1, (byte) button});
    }

    public DiagnoseActivity getUIDataBusiness() {
        return this;
    }

    /** A message for this screen from a fragment or a dialog. */
    public void postUiMessage(Message msg) {
        uiHandler.sendMessage(msg);
    }

    /** Messages of the diagnose service and of the screens. */
    public void handleUiMessage(Message msg) {
        Bundle data = msg.getData();
        switch (msg.what) {
            case MSG_SHOW_FRAGMENT:
                openFragment(data.getString("fragment"), data.getBundle("args"), data.getBoolean("back_stack", true));
                break;
            case MSG_UPDATE:
                if (data.containsKey("diagnose_data")) {
                    // a frame of a battery function, for the battery page that listens
                    FuncMultiProgressUtil.getInstance().updateDiagnoseData((FunctionBasicBean) data.getSerializable("diagnose_data"));
                } else if (dataStreamListener != null && data.containsKey("ActiveTestList")) {
                    // new values of the live data items on the screen, with its buttons
                    dataStreamListener.onDataStreamButtons((ArrayList) data.getSerializable("ActiveTestList"),
                            (ArrayList) data.getSerializable("ActiveTestButton"));
                } else if (dataStreamListener != null) {
                    dataStreamListener.onExtras(data);
                }
                break;
            case MSG_SHOW_MESSAGE:
                showMessage(data.getString("title"), data.getString("message"), data.getInt("type"));
                break;
            case MSG_DIAGNOSE_STATE:
                onDiagnoseState(data.getInt("state"));
                break;
            case MSG_AUTOSEARCH_RESULT:
                if (controlCallback != null) {
                    controlCallback.onStatusText(data.getString("text"));
                }
                break;
            case MSG_VEHICLE_INFO:
                new VehicleInfoCallback(DiagnoseController.getInstance()).setVin(data.getString("vin"));
                break;
            case MSG_DISCONNECTED:
                handleDeviceDisconnect();
                break;
            case MSG_EXIT:
                exitDiagnose(false);
                break;
            case MSG_FEEDBACK_DIALOG:
                if (data.getInt("type") == 1 && !feedbackHandled) {
                    feedbackHandled = true;
                    showMessage(getString(R.string.diagnose_feedback_title), getString(R.string.diagnose_feedback_message), 0);
                }
                break;
            default:
                Logger2.debug("DiagnoseActivity", "message " + msg.what);
                break;
        }
    }

    /** State of the vehicle software: 0 connecting, 1 running, 2 stopped. */
    public void onDiagnoseState(int state) {
        DiagnoseController controller = DiagnoseController.getInstance();
        if (state == 1) {
            softwareRunning = true;
            carSoftInfo.setDiagnoseStatue(1);
            controller.diagnoseRunning = true;
            MainActivity.diagnoseRunning = true;
        } else if (state == 2) {
            carSoftInfo.setDiagnoseStatue(0);
            controller.setDiagRunning();
        }
        if (controlCallback != null) {
            controlCallback.onBusyChanged(state == 0);
        }
    }

    // ================= the connector =================

    public void onDeviceReady(String serialNo, String deviceName) {
        disconnected = false;
        DiagnoseConstants.driviceConnStatus = true;
        connectedDevice = deviceName;
        if (controlCallback != null) {
            controlCallback.onEnabledChanged(true);
        }
        // The CAN analyser speaks with the connector itself: there is no vehicle software to start.
        if (DiagnoseConstants.isCanAnalyzer) {
            return;
        }
        runEdgeChecks(diagnosePath, diagnoseLanguage);
    }

    public void setConnectedDevice(Object device) {
        connectedDevice = device;
        DiagnoseConstants.driviceConnStatus = device != null;
    }

    /** Drops the link to the service; a new start binds it again. */
    public void resetConnection() {
        if (serviceBound) {
            try {
                unbindService(serviceConnection);
            } catch (IllegalArgumentException ignored) {
                // not bound any more
            }
            serviceBound = false;
        }
        serviceMessenger = null;
        DiagnoseConstants.driviceConnStatus = false;
    }

    /**
     * The connector is lost while diagnosing: the user is told and may leave. Not reached while
     * the software starts, it is a failed connect: the user may retry or change the link mode.
     */
    public void handleDeviceDisconnect() {
        DiagnoseConstants.driviceConnStatus = false;
        if (isExiting || isFinishing()) {
            return;
        }
        if (!softwareRunning) {
            connectManager.onConnectFailed();
            return;
        }
        if (disconnectObdDialog == null && carSoftInfo.getDiagnoseStatue() == 1) {
            disconnectObdDialog = new DisconnectObdDialog(this) {
            };
            disconnectObdDialog.show();
        }
    }

    public void onDisconnectConfirmed() {
        stopDiagnose();
        resetConnection();
    }

    public void onRemoteOptionSelected() {
        if (disconnectObdDialog != null) {
            disconnectObdDialog = null;
        }
    }

    /** Leaves the diagnosis page after the connector was lost. */
    public void leaveDiagnosePage() {
        exitDiagnose(false);
    }

    public void clearDiagnoseState() {
        carSoftInfo.setDiagnoseStatue(0);
        DiagnoseController.getInstance().setDiagRunning();
    }

    public void setDisconnected(boolean disconnected) {
        this.disconnected = disconnected;
    }

    /** Redraws the left panel (systems) after the window or the data changed. */
    public void refreshDiagnoseView() {
        if (leftDataList != null && leftDataAdapter != null && leftDataList.getAdapter() != leftDataAdapter) {
            leftDataList.setAdapter(leftDataAdapter);
        }
        if (leftDataAdapter != null) {
            leftDataAdapter.notifyDataSetChanged();
        }
    }

    // ================= the software info =================

    public CarSoftInfo getCarSoftInfo() {
        return carSoftInfo;
    }

    public CarSoftInfo getSoftInfo() {
        return carSoftInfo;
    }

    public CarSoftInfo getDiagnoseParam() {
        return carSoftInfo;
    }

    public CarSoftInfo getDiagnoseStatusInfo() {
        return carSoftInfo;
    }

    public CarSoftInfo getDiagnoseContext() {
        return carSoftInfo;
    }

    public CarSoftInfo getDiagnoseInfo() {
        return carSoftInfo;
    }

    public CarSoftInfo getCurrentDevice() {
        return carSoftInfo;
    }

    @Override
    public CarSoftInfo getDiagInfo() {
        return carSoftInfo;
    }

    @Override
    public void setConfig(CarSoftInfo diagInfo) {
        if (diagInfo != null) {
            carSoftInfo = diagInfo;
            DiagnoseController.getInstance().carSoftInfo = diagInfo;
        }
    }

    public DiagnoseFragment getCurrentFragment() {
        return currentFragment;
    }

    public DiagnoseFragment getRemoteDialogHelper() {
        return currentFragment;
    }

    // ================= the screens =================

    /** Shows the fragment of the class; with addToBackStack the one before comes back on Back. */
    public void openFragment(String className, Bundle args, boolean addToBackStack) {
        if (TextUtils.isEmpty(className) || isFinishing()) {
            return;
        }
        Fragment f = Fragment.instantiate(this, className, args);
        replaceFragment(f, className, addToBackStack);
    }

    @Override
    public void replaceFragment(Fragment f, String tag, boolean addToBackStack) {
        if (f instanceof DiagnoseFragment) {
            diagnoseFragment = (DiagnoseFragment) f;
            fragment = diagnoseFragment;
            currentFragment = diagnoseFragment;
        }
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.replace(R.id.layout_fragment_contanier, f, tag);
        if (addToBackStack) {
            ft.addToBackStack(tag);
        }
        ft.commitAllowingStateLoss();
        DiagnoseController.getInstance().currentFragmentName = tag;
    }

    /** Tab 0 is the first screen: every screen above it is closed. */
    @Override
    public void showTab(int tab) {
        currentTab = tab;
        FragmentManager fm = getSupportFragmentManager();
        if (tab == 0 && fm.getBackStackEntryCount() > 0) {
            fm.popBackStack(fm.getBackStackEntryAt(0).getId(), FragmentManager.POP_BACK_STACK_INCLUSIVE);
        } else if (tab == 0) {
            // a page that replaced the first one with no back-stack entry (the brand list's software page)
            showFirstFragment(getIntent().getExtras());
        }
    }

    public void setCurrentTab(int tab) {
        showTab(tab);
    }

    public void showPage(int page) {
        showTab(page);
    }

    @Override
    public int getCurrentTab() {
        return currentTab;
    }

    public void updateTitle(String title) {
        setTitleMiddle(title);
    }

    @Override
    public void setLoading(boolean isLoading) {
        loading = isLoading;
        if (isLoading) {
            LoadingDialog.showLoading(this);
        } else {
            LoadingDialog.dismissCurrent(this);
        }
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public void showLoading() {
        setLoading(true);
    }

    @Override
    public boolean isScanning() {
        return scanning;
    }

    /**
     * A message of the software or of a screen. Without text, type 5 is the Back of a screen,
     * which goes to the vehicle software.
     */
    @Override
    public void showMessage(String title, String message, int type) {
        // The answer of a menu given as text (title is its type): 17 the row in decimal, 3 hex bytes.
        if ((type == 17 || type == 3) && !TextUtils.isEmpty(title) && !TextUtils.isEmpty(message)) {
            sendCommand(title, type == 3 ? ByteHexHelper.hexStringToBytes(message)
                    : ByteHexHelper.intToTwoHexBytes(Integer.parseInt(message.trim())));
            return;
        }
        if (TextUtils.isEmpty(message)) {
            if (type == 5) {
                sendCommand("82", BACK_FEEDBACK);
            }
            return;
        }
        if (messageDialog != null) {
            messageDialog.dismiss();
        }
        messageDialog = TextUtils.isEmpty(title) ? new MessageDialog(this, message)
                : new MessageDialog(this, title, message, true);
        messageDialog.setFirstButton(R.string.btn_confirm, true, null);
        messageDialog.show();
    }

    @Override
    public void showDialog(String title, String message, int count, int type) {
        showMessage(title, message, type);
    }

    @Override
    public void showNotice(String title, String message) {
        showMessage(title, message, 0);
    }

    @Override
    public void showError(String code, String title) {
        showMessage(title, code, 0);
    }

    @Override
    public void clearScreen() {
        if (messageDialog != null) {
            messageDialog.dismiss();
            messageDialog = null;
        }
        LoadingDialog.dismissCurrent(this);
    }

    /** A screen has finished drawing: the loading dialog goes. */
    @Override
    public void finishScreen() {
        setLoading(false);
    }

    @Override
    public void refresh() {
        refreshDiagnoseView();
    }

    @Override
    public void onRawData(int channel, byte[] data) {
        Bundle bundle = new Bundle();
        bundle.putInt("channel", channel);
        bundle.putByteArray("data", data);
        Message msg = Message.obtain(null, MSG_RAW_DATA);
        msg.setData(bundle);
        sendServiceMessage(msg);
    }

    @Override
    public OtherUserInfo getSession() {
        return otherUserInfo;
    }

    @Override
    public DiagnoseSettings getSettings() {
        return diagnoseSettings;
    }

    @Override
    public void setDataStreamListener(DataStreamView listener) {
        dataStreamListener = listener;
    }

    @Override
    public void setListener(DataStreamView listener) {
        dataStreamListener = listener;
    }

    @Override
    public void setKeyListener(KeyHandler handler) {
        keyHandler = handler;
    }

    @Override
    public void setKeyListener(KeyListenerHost.OnKeyDownListener listener) {
        onBackListener = listener;
    }

    @Override
    public void setTextListener(TextCallback listener) {
        textCallback = listener;
    }

    @Override
    public void setControlListener(ControlCallback listener) {
        controlCallback = listener;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void updateList(ArrayList list) {
        diagnoseList = list;
        if (dataStreamListener != null) {
            dataStreamListener.onPlainList(list);
        }
    }

    /**
     * The print action of a screen's title bar (DiagnoseBaseFragment.onPrintClick): the screen's
     * text, with its web view when it has one, is saved as a PDF report and printed.
     */
    @Override
    public void loadWebPage(String content, WebView webView) {
        PrintHelper.captureViewToPdf(this, content, webView, carSoftInfo, null);
    }

    @Override
    public void addLog(int code, String message, String data) {
        logs.add(code + " " + message + " " + data);
        Logger2.debug("DiagnoseActivity", code + " " + message + " " + data);
    }

    public int getScreenWidth() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    @Override
    public int getWidthLimit() {
        return getContentWidth();
    }

    @Override
    public boolean hasSystemStatusView() {
        return leftDataPanel != null && leftDataPanel.getVisibility() == View.VISIBLE;
    }

    public void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public void setRemoteCarUser(boolean remoteCarUser) {
        this.remoteCarUser = remoteCarUser;
    }

    /** The help of a fault code, opened from the help address with its online arguments. */
    public void openOnlineHelp(String type, String helpId, String dtcVersion, String softId, String language, boolean inDialog) {
        String base = PreferenceHelper.getInstance(this).getString("online_help_url");
        if (TextUtils.isEmpty(base)) {
            ToastUtils.show(this, R.string.common_network_unavailable);
            setInteractive(true);
            return;
        }
        String url = base + (base.contains("?") ? "&" : "?") + "type=" + type + "&help_id=" + helpId
                + "&dtc_ver=" + dtcVersion + "&spid=" + softId + "&lang=" + language.replace("\"", "");
        NormalWebActivity.startWebPageCompat(this, url, getString(R.string.onlinehelp_title));
    }

    /** The TordaNix flow is left: its state goes back to the start. */
    public void resetTordaNix() {
        DiagnoseController.getInstance().pendingBundle = null;
        DiagnoseController.getInstance().currentFragmentName = "";
        showTab(0);
    }

    // ================= login =================

    /** Runs the callback once the user is logged in, asking for a login when needed. */
    public void requestLogin(DiagnoseCallback callback) {
        if (LoginHelper.isLoggedIn(this)) {
            callback.onConfirm();
            return;
        }
        loginCallback = callback;
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    public void checkLoginState(DiagnoseListener listener) {
        if (LoginHelper.isLoggedIn(this)) {
            listener.onSuccess();
            return;
        }
        loginListener = listener;
        startActivityForResult(new Intent(this, LoginActivity.class), REQUEST_LOGIN);
    }

    @Override
    public void setActivityResultHandler(ActivityResultHandler handler) {
        activityResultHandler = handler;
    }

    @Override
    public void releaseActivityResultHandler(long handlerId) {
        if (activityResultHandler != null && activityResultHandler.getHandlerId() == handlerId) {
            activityResultHandler = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultHandler != null) {
            activityResultHandler.onHostActivityResult(requestCode, resultCode, data);
        }
        if (requestCode == REQUEST_LOGIN) {
            boolean loggedIn = LoginHelper.isLoggedIn(this);
            if (loginCallback != null) {
                DiagnoseCallback callback = loginCallback;
                loginCallback = null;
                if (loggedIn) {
                    callback.onConfirm();
                } else {
                    callback.onCancel();
                }
            }
            if (loginListener != null) {
                DiagnoseListener listener = loginListener;
                loginListener = null;
                if (loggedIn) {
                    listener.onSuccess();
                } else {
                    listener.onFailure();
                }
            }
        }
    }

    // ================= keys =================

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (!interactive) {
            return true;
        }
        if (onBackListener != null && onBackListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyHandler != null && keyHandler.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && getSupportFragmentManager().getBackStackEntryCount() == 0) {
            exitDiagnose(carSoftInfo.getDiagnoseStatue() == 1);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // ================= ending =================

    public void setExitFlag(boolean exiting) {
        isExiting = exiting;
    }

    public void setExitRequested(boolean exiting) {
        isExiting = exiting;
    }

    public void setExiting(boolean exiting) {
        isExiting = exiting;
    }

    /** Ends the diagnosis (code 0 normal, 1 remote stopped...) and closes this screen. */
    public void finishDiagnose(int code) {
        exitDiagnose(code);
    }

    public void finishAiDiagnose() {
        exitDiagnose(false);
    }

    public void closeDiagnose() {
        exitDiagnose(false);
    }

    /** Ends the diagnosis with a result code (0 normal, 1 stopped by the remote side...). */
    public void exitDiagnose(int code) {
        Logger2.info("DiagnoseActivity", "exit, code " + code);
        exitDiagnose(false);
    }

    /** An edge check failed (the reason is in its own dialog): the diagnosis ends. */
    public void exitDiagnose(String reason) {
        if (!TextUtils.isEmpty(reason)) {
            Logger2.info("DiagnoseActivity", "exit: " + reason);
        }
        exitDiagnose(false);
    }

    /**
     * Ends the diagnosis; with confirm the user is asked first. The vehicle software stops, the
     * link is dropped, the session is cleared and the screen goes: inside the shell the page is
     * destroyed and the home page shows, alone the activity finishes.
     */
    public void exitDiagnose(boolean confirm) {
        if (confirm) {
            DiagnoseController.getInstance().showExitConfirm(this);
            return;
        }
        isExiting = true;
        if (carSoftInfo.getDiagnoseStatue() == 1) {
            stopDiagnose();
        }
        resetConnection();
        DiagnoseConstants.isCanAnalyzer = false;
        DiagnoseController controller = DiagnoseController.getInstance();
        controller.clearDiagState();
        controller.pendingBundle = null;
        Activity parent = getParent();
        if (parent instanceof MainActivity) {
            ((MainActivity) parent).closeChildActivity(DiagnoseActivity.class);
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        inForeground = true;
        DiagnoseController.getInstance().currentActivity = this;
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        inForeground = false;
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(diagnoseReceiver);
        } catch (IllegalArgumentException ignored) {
            // never registered
        }
        resetConnection();
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
        DiagnoseController controller = DiagnoseController.getInstance();
        if (controller.currentActivity == this) {
            controller.currentActivity = null;
            controller.activity = null;
            controller.hostActivity = null;
        }
        if (instance == this) {
            DiagnoseBusiness.setFeedbackSender(null);
            instance = null;
            diagnoseChannel = null;
            diagnoseFragment = null;
            fragment = null;
            currentFragment = null;
        }
        MainActivity.isInDiagnose = false;
        MainActivity.isDiagMode = false;
        sessionActive = false;
        super.onDestroy();
    }
}
