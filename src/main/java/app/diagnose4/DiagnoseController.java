package app.diagnose4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseInfo;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.CloudData;
import com.renvenix.x431pro.module.hirepurchase.HirePurchaseHelper;

import java.io.File;
import java.util.ArrayList;

import app.common.toast.ToastUtils;
import app.diag.DiagRecord;
import app.diagnose.report.BundleCallback;
import app.data.model.SoftInfo;
import app.diagnose.report.CommonCallback;
import app.dialog.DownloadProgressDialog;
import app.dialog.MessageDialog;
import app.download.DownloadTaskInfo;
import app.listener2.StatusListener;
import app.net2.ResultListener;
import http.RequestException;
import http.ResponseCallback;
import app.util5.AppUtils;
import app.upgrade.Md5Verifier;
import app.upgrade.UpgradeDownloadFragment;
import app.vehicle.VehicleModelQueryTask;
import callback.DiagnoseScanCallback;
import callback.StringCallback;
import download.DownloadCallback;
import download.DownloadManager2;
import download.DownloadParam;
import download.ProductCallback;
import logging.Logger2;
import obd.report.CarSoftInfo;
import obd.report.DataStreamResponse;
import plate.PlateScanActivity;
import prefs.PreferenceHelper;
import record.DiagnoseRecord;
import org.apache.http.Header;
import util.runtime.CarInfo;
import download.DocViewer;
import io.reactivex.Observable;
import sytevex.FirmwareDownloader;

/**
 * The diagnosis session of the program, one for the whole process. The home tiles and the
 * vehicle lists ask it to start a diagnosis module (enterDiagModule, launchDiagnose...); it runs
 * the licence and purchase checks (DiagnoseCheckCallback, then HirePurchaseHelper.checkPurchase,
 * which must answer false), then opens DiagnoseActivity, which registers itself here while it
 * lives. Between the screens it holds the session state: the module type, the vehicle of the
 * report (diagReport), the software being diagnosed, the plate, the pending start bundle and the
 * flags of the automatic (third-party) diagnosis, whose progress it broadcasts as
 * X431_DIAG_STATUS.
 */
public class DiagnoseController {

    // ---- diagnosis module types (values of diagnoseType) ----
    /** Traditional diagnosis: brand, model and software chosen by hand. */
    public static final String defaultFragmentName = "TRADITION_DIAG";
    /** Smart diagnosis: the vehicle is found from its VIN. */
    public static final String diagnoseFragmentName = "SMART_DIAG";
    /** Special functions (resets) of the vehicle software. */
    public static final String dataStreamFragmentName = "SPECIAL_FUNCTION_DIAG";
    /** Online (ECU) programming. */
    public static final String faultCodeFragmentName = "ONLINE_PROGRAM";
    public static final String onlineProgrammingFragmentName = faultCodeFragmentName;
    /** Diagnosis history (reports of earlier diagnoses). */
    public static final String remoteFragmentName = "HISTORY_DIAG";
    public static final String onlineFragmentName = remoteFragmentName;
    public static final String historyModule = remoteFragmentName;
    /** Diagnosis from a VIN typed in by the user. */
    public static final String inputFragmentName = "INPUT_DIAG";
    public static final String launchInputDiag = inputFragmentName;
    /** Smart diagnosis started from a car icon. */
    public static final String iconFragmentName = "ICON_DIAG";
    public static final String DIAG_TYPE_ICON = iconFragmentName;
    /** Diagnosis picked from the report list of a VIN. */
    public static final String reportListFragmentName = "REPORT_LIST_DIAG";
    public static final String bmsFragmentName = "BMS_DIAG";
    public static final String hdResetFragmentName = "HD_RESET";
    public static final String hdProgramFragmentName = "HD_ONLINE_PROGRAM";
    public static final String calibrationFragmentName = "CALIBRATION_DIAG";
    /** Smart diagnosis of heavy-duty vehicles. */
    public static final String tradiDiagFragmentName = "HD_SMART_DIAG";
    /** Multi-system VIN check. */
    public static final String msvinFragmentName = "MSVIN_DIAG";
    public static final String publicMenuFragmentName = "PUBLIC_MENU_DIAG";
    public static final String smartSearchFragmentName = "SMART_SEARCH_DIAG";
    public static final String smartSearchAppKey = "SMART_SEARCH_APP";
    /** The modules whose reports are not printed: the special-function diagnosis. */
    public static final String SPECIAL_DIAG_TYPE = dataStreamFragmentName;
    public static final String TYPE_INSURANCE = "INSURANCE_DIAG";
    /** Plate given to a diagnosis started without one. */
    public static final String defaultPlate = "";

    // ---- states of the session (currentState) ----
    public static final int STATE_IDLE = 0;
    public static final int STATE_SELECT_CAR = 1;
    public static final int STATE_IN_DIAGNOSE = 2;
    public static final int diagnoseState = STATE_IN_DIAGNOSE;

    /** Diagnose modes (diagnose_mode) of the third-party and VIN-check flows. */
    public static boolean isSpecialCarType(int diagnoseMode) {
        return diagnoseMode == 50 || diagnoseMode == 60 || diagnoseMode == 70;
    }

    public static DiagnoseController instance;

    public static synchronized DiagnoseController getInstance() {
        if (instance == null) {
            instance = new DiagnoseController();
        }
        return instance;
    }

    /** Told of the state of the session (notifyState); every method has an empty default. */
    public interface DiagnoseListener {
        default void onStateChanged(int state, String message) {
        }
    }

    // ---- the screens ----
    /** The running DiagnoseActivity (null while none); the three names are the same activity. */
    public DiagnoseActivity currentActivity;
    public DiagnoseActivity activity;
    public DiagnoseActivity hostActivity;
    /** The activity a diagnosis was last started from, and the one to return to. */
    public Activity diagActivity;
    public Activity lastActivity;
    public Context context;

    // ---- the session ----
    public String diagnoseType = "";
    public int currentState = STATE_IDLE;
    public String currentFragmentName = "";
    public String fragmentName = "";
    /** Bundle of the vehicle software to start (select_version) while DiagnoseActivity opens. */
    public Bundle pendingBundle;
    public Bundle lastPendingHomeParams;
    public boolean pendingFlag;
    /** Extras of the module start, kept until the checks have passed. */
    public Intent pendingIntent;
    /** Hears 0 when the diagnosis asked for by queryVehicleAndEnter is opened. */
    private CommonCallback startCallback;
    public String plate = "";
    public String plateNumber = "";
    /** The vehicle of the report being built. */
    public CarInfo diagReport;
    /** The vehicle software being diagnosed. */
    public CarSoftInfo carSoftInfo;
    public boolean marketModelKnown;
    public boolean yearKnown;
    public int diagStatusCode;
    public int hdMode;
    public String diagSoftId = "";
    public String diagSoftName = "";
    public String diagVersion = "";
    public Object diagVehicle;
    public final ArrayList<Object> diagSystems = new ArrayList<>();
    public String sessionId = "";
    public String sessionName = "";
    public String sessionPath = "";
    public Object sessionData;
    public final ArrayList<Object> sessionList = new ArrayList<>();
    public final ArrayList<Object> remoteTasks = new ArrayList<>();
    public final ArrayList<Object> arSystemData = new ArrayList<>();

    // ---- flags ----
    public boolean autoDiagnose;
    public boolean autoCodeMode;
    public boolean directEntry;
    public boolean collectingData;
    public boolean dataCollection;
    public boolean manualNordeMex;
    public boolean tuvNordeMex;
    public boolean diagInited;
    public boolean diagReady;
    public boolean diagnoseRunning;
    public boolean diagnosing;
    public boolean isConnecting;
    public boolean insuranceMode;
    public boolean mrDiagnosing;
    public boolean remoteDiagnosing;
    public boolean scanPlateDiag;
    public boolean silentMode;
    public boolean softDownloaded;
    public boolean waitingRemote;
    public boolean stopped;
    public boolean diagFinished;
    public long reportStartTime;

    // ---- report ----
    public DiagRecord diagRecord;
    public DiagnoseRecord reportRecord;
    public CarInfo reportInfo;
    public ArrayList<CloudData> cloudDataList;
    public ArrayList<DataStreamResponse> dataStreamGroups = new ArrayList<>();
    public String reportJson;

    // ---- listeners ----
    public DiagnoseListener listener;
    public DiagnoseScanCallback diagnosticListener;

    // ---- download of a vehicle software ----
    public DownloadProgressDialog downloadDialog;
    public boolean downloadDialogShowing;
    public DocViewer downloadListener;
    public DocViewer downloadCallback;
    public boolean waitingDownload;
    public boolean downloadIdle = true;
    public String downloadingSoftId = "";
    /** The engine of the running download of startSoftDownload (a skip stops it). */
    public DownloadManager2 softEngine;

    // ================= starting a diagnosis =================

    /**
     * Starts a diagnosis module of the given type (a home tile). A running diagnosis of another
     * type must be ended first. The extras travel to DiagnoseActivity once the checks pass;
     * diagnoseMode goes along as "diagnose_mode".
     */
    public void enterDiagModule(Activity activity, String type, int diagnoseMode, Intent extras) {
        if (activity == null) {
            return;
        }
        if (isDiagnosing() && !isDiagType(type)) {
            showExitConfirm(activity);
            return;
        }
        if (!AppUtils.checkDeviceReady(activity)) {
            return;
        }
        diagnoseType = type;
        pendingIntent = extras;
        enterWithRegionChoice(activity, 0, 0, diagnoseMode);
    }

    public void enterDiagByName(Activity activity, String type) {
        enterDiagModule(activity, type, 0, null);
    }

    /**
     * Starts the smart diagnosis (VIN). launchMode 1 first asks for the plate through the scanner
     * with requestCode, whose result comes back to the activity; 0 starts at once.
     */
    public void launchDiagnose(Activity activity, int launchMode, int requestCode, int diagnoseMode) {
        if (activity == null) {
            return;
        }
        if (isDiagnosing() && !isDiagType(diagnoseFragmentName)) {
            showExitConfirm(activity);
            return;
        }
        if (!AppUtils.checkDeviceReady(activity)) {
            return;
        }
        if (launchMode == 1 && requestCode != 0) {
            scanLicensePlate(activity, requestCode);
            return;
        }
        diagnoseType = diagnoseFragmentName;
        enterWithRegionChoice(activity, launchMode, requestCode, diagnoseMode);
    }

    public void startDiagnose(Activity activity, int launchMode, int requestCode, int diagnoseMode) {
        launchDiagnose(activity, launchMode, requestCode, diagnoseMode);
    }

    /** The auto-connect start of the home page: the smart diagnosis in its default mode. */
    public void startDiagnoseDefault(Activity activity) {
        launchDiagnose(activity, 0, 0, 0);
    }

    /**
     * Runs the checks of a diagnosis start; DiagnoseCheckCallback then asks the hire-purchase
     * check, and resolveDiagEntry opens the diagnosis only when that answers false.
     */
    public void enterWithRegionChoice(Activity activity, int launchMode, int requestCode, int diagnoseMode) {
        startCallback = null;
        checkDiagnoseAllowed(activity, new DiagnoseCheckCallback(this, activity, launchMode, requestCode, diagnoseMode));
    }

    /**
     * The licence of the connector: the services' answer for it (HirePurchaseHelper.refresh) is
     * fetched off the main thread; a discontinued or locked connector may not diagnose, and the
     * callback is then never called.
     */
    public void checkDiagnoseAllowed(Activity activity, ResponseCallback callback) {
        Context app = activity.getApplicationContext();
        new Thread(() -> {
            HirePurchaseHelper.refresh(app);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (AppUtils.isDiagnoseDiscontinued(activity) || AppUtils.isDiagLocked()) {
                    ToastUtils.show(activity, R.string.diagnose_not_allowed);
                    return;
                }
                callback.onResult(0, null);
            });
        }, "diagnose-check").start();
    }

    /**
     * Opens DiagnoseActivity with the pending extras once every check has passed. Inside the
     * shell (MainActivity) it becomes the shell's page; otherwise it is started on its own,
     * for a result when launchMode is 1.
     */
    public static void resolveDiagEntry(DiagnoseController controller, Activity activity, int launchMode,
                                        int requestCode, int diagnoseMode) {
        Intent intent = new Intent();
        if (controller.pendingIntent != null && controller.pendingIntent.getExtras() != null) {
            intent.putExtras(controller.pendingIntent.getExtras());
        }
        controller.pendingIntent = null;
        if (!intent.hasExtra("diagnose_mode")) {
            intent.putExtra("diagnose_mode", diagnoseMode);
        }
        intent.putExtra("diagnose_type", controller.diagnoseType);
        if (!TextUtils.isEmpty(controller.plateNumber)) {
            intent.putExtra("license_plate", controller.plateNumber);
        }
        controller.diagActivity = activity;
        controller.lastActivity = activity;
        controller.context = activity.getApplicationContext();
        controller.currentState = STATE_SELECT_CAR;
        if (activity.getParent() instanceof MainActivity) {
            ((MainActivity) activity.getParent()).startChildActivity(DiagnoseActivity.class, intent);
        } else if (activity instanceof MainActivity) {
            ((MainActivity) activity).startChildActivity(DiagnoseActivity.class, intent);
        } else {
            intent.setClass(activity, DiagnoseActivity.class);
            if (launchMode == 1 && requestCode != 0) {
                activity.startActivityForResult(intent, requestCode);
            } else {
                activity.startActivity(intent);
            }
        }
        if (controller.startCallback != null) {
            CommonCallback started = controller.startCallback;
            controller.startCallback = null;
            started.onResult(0);
        }
    }

    /** Starts the diagnosis of the vehicle software in the bundle (softpackageid, versionlist...). */
    public void setSelectVersion(Bundle bundle) {
        pendingBundle = bundle;
        if (currentActivity != null && bundle != null) {
            currentActivity.startSelectVersion(bundle);
        }
    }

    /** The car icon (brand) list of the module in the intent's "diagnose_flag". */
    public void showIconFragment(Intent intent) {
        String type = intent.getStringExtra("diagnose_flag");
        if (!TextUtils.isEmpty(type)) {
            diagnoseType = type;
        }
        if (currentActivity != null) {
            currentActivity.showCarIconFragment(intent.getExtras());
        } else if (diagActivity != null) {
            pendingIntent = intent;
            resolveDiagEntry(this, diagActivity, 0, 0, intent.getIntExtra("diagnose_mode", 0));
        }
    }

    /** Intent of the AI diagnosis of the car icon at carIconIndex. */
    public Intent buildDiagIntent(String flag, int carIconIndex) {
        Intent intent = new Intent();
        intent.putExtra("diagnose_flag", flag);
        intent.putExtra("car_icon_index", carIconIndex);
        intent.putExtra("diagnose_type", diagnoseType);
        return intent;
    }

    /** Smart diagnosis in diagnoseMode with a plate already known (scanned). */
    public void startWithPlate(Activity activity, String plate, int diagnoseMode, Intent extras) {
        plateNumber = plate == null ? "" : plate;
        DiagnoseConstants.LICENSEPLATE = plateNumber;
        Intent intent = extras == null ? new Intent() : extras;
        intent.putExtra("license_plate", plateNumber);
        intent.putExtra("diagnose_mode", diagnoseMode);
        enterDiagModule(activity, diagnoseFragmentName, diagnoseMode, intent);
    }

    public void startWithoutPlate(Activity activity, String plate, int diagnoseMode, Intent extras) {
        startWithPlate(activity, plate, diagnoseMode, extras);
    }

    /** Smart diagnosis of the vehicle of a plate; the callback hears 0 once it is started. */
    public void queryVehicleAndEnter(Activity activity, String plate, int diagnoseMode, CommonCallback callback) {
        Intent intent = new Intent();
        intent.putExtra("diagnose_mode", diagnoseMode);
        startWithPlate(activity, plate, diagnoseMode, intent);
        if (callback != null && pendingIntent == intent) {
            startCallback = callback;
        }
    }

    /** Picks the connector when there are two (car and heavy-duty); the callback gets its serial. */
    public void chooseSerialNo(Context context, StringCallback callback) {
        pickSerialNo(context, callback::onValue);
    }

    /** Asks which connector the function is for, then hands its serial to the callback. */
    public void startRemoteCheck(Context context, app.diagnose.report.ValueCallback2 callback) {
        pickSerialNo(context, callback::onValue);
    }

    /** The serial of the only connector, or the one the user picks; it becomes "serialNo". */
    public void pickSerialNo(Context context, java.util.function.Consumer<String> result) {
        PreferenceHelper prefs = PreferenceHelper.getInstance(context);
        String car = prefs.getString("carSerialNo");
        String heavy = prefs.getString("heavydutySerialNo");
        if (TextUtils.isEmpty(car) || TextUtils.isEmpty(heavy) || car.equals(heavy)) {
            result.accept(TextUtils.isEmpty(car) ? heavy : car);
            return;
        }
        new android.app.AlertDialog.Builder(context)
                .setTitle(R.string.vehicle_type_tip)
                .setItems(new String[]{context.getString(R.string.passenger_vehicle),
                        context.getString(R.string.heavy_duty_vehicle)}, (dialog, which) -> {
                    String serial = which == 0 ? car : heavy;
                    prefs.putString("serialNo", serial);
                    result.accept(serial);
                })
                .show();
    }

    // ================= VIN search =================

    /**
     * Looks the VIN up (auto code, model, year...) and hands the result bundle to the callback.
     * queryType 1 is the data collection query.
     */
    public void startAutoCodeSearch(Activity activity, String vin, String plate, boolean showLoading,
                                    int queryType, boolean useDefault, BundleCallback callback) {
        startAutoCodeSearchFlag(activity, vin, plate, showLoading, queryType, callback);
    }

    public void startAutoCodeSearchFlag(Context context, String vin, String plate, boolean showLoading,
                                        int queryType, final BundleCallback callback) {
        VehicleModelQueryTask task = new VehicleModelQueryTask(context);
        task.vin = vin == null ? "" : vin;
        task.plate = plate == null ? "" : plate;
        task.queryType = queryType;
        task.resultListener = new ResultListener() {
            @Override
            public void onResult(int result) {
                if (callback != null) {
                    callback.onFailed();
                }
            }

            @Override
            public void onData(Bundle data) {
                if (data != null) {
                    updateAutoSearchResult(data, data.getString("autoCode"));
                }
                if (callback != null) {
                    callback.onSuccess(data);
                }
            }
        };
        task.sendRequest(100, showLoading);
    }

    public void searchCarByVin(Context context, String vin, BundleCallback callback) {
        startAutoCodeSearchFlag(context, vin, "", true, 0, callback);
    }

    /** Copies the vehicle found for a VIN into the report. */
    public void updateAutoSearchResult(Bundle result, String softId) {
        if (result == null) {
            return;
        }
        CarInfo report = getOrCreateReport();
        if (!TextUtils.isEmpty(softId)) {
            report.setPackageId(softId);
        }
        String model = result.getString("market_car_model");
        if (!TextUtils.isEmpty(model)) {
            report.setModel(model);
            marketModelKnown = true;
        }
        String year = result.getString("year");
        if (!TextUtils.isEmpty(year)) {
            report.setYear(year);
            yearKnown = true;
        }
        String brand = result.getString("carBrand");
        if (!TextUtils.isEmpty(brand)) {
            report.setCar_series(brand);
        }
        String vin = result.getString("vin");
        if (!TextUtils.isEmpty(vin)) {
            report.setVin(vin);
        }
    }

    /** Remembers which software a VIN is diagnosed with. */
    public void updateVinDatabase(String vin, String softPackageId) {
        if (TextUtils.isEmpty(vin) || TextUtils.isEmpty(softPackageId) || context == null) {
            return;
        }
        PreferenceHelper.getInstance(context).putString("vin_soft_" + vin, softPackageId);
        getOrCreateReport().setPackageId(softPackageId);
    }

    /** A VIN read from the vehicle (or typed in) becomes the VIN of the report. */
    public void onVinReceived(String vin) {
        if (TextUtils.isEmpty(vin)) {
            return;
        }
        DiagnoseConstants.VIN_CODE = vin;
        if (diagReport != null) {
            diagReport.setVin(vin);
        }
    }

    // ================= state =================

    public boolean isDiagType(String type) {
        return !TextUtils.isEmpty(type) && type.equalsIgnoreCase(diagnoseType);
    }

    public boolean isDiagnoseType(String type) {
        return isDiagType(type);
    }

    public boolean isFunctionEnabled(String type) {
        return isDiagType(type);
    }

    public boolean isCarIconFragment() {
        return isDiagType(iconFragmentName) || isDiagType(DIAG_TYPE_ICON);
    }

    public boolean isCurrentState(int state) {
        return currentState == state;
    }

    public boolean isInDiagnose(int state) {
        return currentState == state;
    }

    /** Tells the listener and the third-party caller the state of the session. */
    public void dispatchState() {
        notifyState(currentState, "");
    }

    public void notifyState(int state, String message) {
        if (listener != null) {
            listener.onStateChanged(state, message);
        }
        sendDiagStatus(state, 0, message == null ? "" : message);
    }

    /** A diagnosis is open (connected or running the vehicle software). */
    public boolean isDiagnosing() {
        return diagnosing || diagnoseRunning || currentActivity != null;
    }

    public boolean isDiagnoseInProgress() {
        return isDiagnosing();
    }

    public boolean isRunning() {
        return diagnoseRunning;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    /** Ends the running flag of the diagnosis (the vehicle software has stopped). */
    public void setDiagRunning() {
        diagnoseRunning = false;
        MainActivity.diagRunning = false;
        MainActivity.diagnoseRunning = false;
    }

    public void setAutoDiagnose(boolean autoDiagnose) {
        this.autoDiagnose = autoDiagnose;
        DiagnoseConstants.isAutoDiagnose = autoDiagnose;
    }

    public void setTuvNordeMex(boolean tuvNordeMex) {
        this.tuvNordeMex = tuvNordeMex;
    }

    public boolean isTuvAutoDiag() {
        return tuvNordeMex && autoDiagnose;
    }

    public void setDiagFinished(boolean finished) {
        diagFinished = finished;
    }

    public boolean isSingleMode() {
        return !remoteDiagnosing && !MainActivity.isRemoteDiagnose;
    }

    public boolean isDemoMode() {
        CarSoftInfo soft = getCurrentVehicleConfig();
        return soft != null && isDemoPackage(soft.getSoftPackageid());
    }

    /** Demo software: the package id begins with DEMO. */
    public boolean isDemoPackage(String packageId) {
        return packageId != null && packageId.toUpperCase().startsWith("DEMO");
    }

    public boolean isRemoteDiag() {
        return remoteDiagnosing || MainActivity.isRemoteDiagnose;
    }

    public boolean isRemoteDiagnose() {
        return isRemoteDiag();
    }

    public boolean isRemoteHost() {
        return MainActivity.isRemoteTech;
    }

    public boolean isRemoteCarUser() {
        return isRemoteDiag() && !MainActivity.isRemoteTech;
    }

    public boolean isBottomLeftTextEnabled() {
        return currentActivity != null && !currentActivity.hideTitleBar;
    }

    /** The first fragment shown by a module start. */
    public void onFragmentStart() {
        diagInited = true;
    }

    // ================= the software and the vehicle =================

    public CarInfo getCurrentReport() {
        return diagReport;
    }

    public CarInfo getCarInfo() {
        return diagReport;
    }

    public CarInfo getCurrentCarInfo() {
        return diagReport;
    }

    public CarInfo getDiagCarInfo() {
        return diagReport;
    }

    public CarInfo getOrCreateReport() {
        if (diagReport == null) {
            diagReport = new CarInfo();
            reportStartTime = System.currentTimeMillis();
        }
        return diagReport;
    }

    public void resetCarInfo() {
        diagReport = null;
        marketModelKnown = false;
        yearKnown = false;
    }

    /** The software of the running diagnosis (soft id, version, serial, status...). */
    public CarSoftInfo getCurrentVehicleConfig() {
        if (currentActivity != null) {
            return currentActivity.getCarSoftInfo();
        }
        return carSoftInfo;
    }

    public CarSoftInfo getDiagnoseStatus() {
        return getCurrentVehicleConfig();
    }

    /** The software of a remote diagnosis: the running one while a remote session is on, else none. */
    public CarSoftInfo getRemoteInfo() {
        return isRemoteDiag() ? getCurrentVehicleConfig() : null;
    }

    public CarSoftInfo getVersionInfo() {
        return getCurrentVehicleConfig();
    }

    public CarSoftInfo getCurrentCarSoft() {
        return getCurrentVehicleConfig();
    }

    public CarSoftInfo getCurrentSoftInfo() {
        return getCurrentVehicleConfig();
    }

    public CarSoftInfo getDeviceInfo() {
        return getCurrentVehicleConfig();
    }

    public DiagnoseInfo getDiagnoseInfo() {
        return DiagnoseInfo.getInstance();
    }

    /** Re-reads the diagnose info of the running software. */
    public void refreshDiagnoseInfo() {
        if (currentActivity != null) {
            carSoftInfo = currentActivity.getCarSoftInfo();
        }
    }

    /** The mileage read from the vehicle is shown on the diagnosis screen. */
    public void refreshMileage() {
        updateLayout();
    }

    /** "brand model year" of the report, for the title of the bottom bar. */
    public String getDisplayStrings() {
        if (diagReport == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (String part : new String[]{diagReport.getCar_series(), diagReport.getModel(), diagReport.getYear()}) {
            if (!TextUtils.isEmpty(part)) {
                if (sb.length() > 0) {
                    sb.append(' ');
                }
                sb.append(part);
            }
        }
        return sb.toString();
    }

    /** Engine and displacement of the report, for the report header. */
    public String getEngineSummary() {
        if (diagReport == null) {
            return "";
        }
        String engine = diagReport.getEngine() == null ? "" : diagReport.getEngine();
        String displacement = diagReport.getDisplacement() == null ? "" : diagReport.getDisplacement();
        return (engine + " " + displacement).trim();
    }

    /** VIN, plate, diagnosis type (none set here) and software id of the current diagnosis, in that order. */
    public String[] getApkParams() {
        String vin = diagReport != null && !TextUtils.isEmpty(diagReport.getVin()) ? diagReport.getVin()
                : (DiagnoseConstants.VIN_CODE == null ? "" : DiagnoseConstants.VIN_CODE);
        CarSoftInfo soft = getCurrentVehicleConfig();
        String softId = soft != null && soft.getSoftPackageid() != null ? soft.getSoftPackageid() : "";
        String plate = DiagnoseConstants.LICENSEPLATE == null ? "" : DiagnoseConstants.LICENSEPLATE;
        return new String[]{vin, plate, "", softId};
    }

    /** The software path of the running diagnosis is read again (after a copy or an update). */
    public void refreshDiagPath() {
        CarSoftInfo soft = getCurrentVehicleConfig();
        if (soft != null && context != null) {
            DiagnoseConstants.DIAGNOSE_CURRENT_PATH = AppUtils.getCarPath(context) + File.separator
                    + soft.getSoftPackageid() + File.separator + AppUtils.getLocalVersion(context, soft.getSoftPackageid());
        }
    }

    /** The vehicle of the report goes to the diagnosis screen as its title. */
    public void sendVehicleInfo() {
        if (currentActivity != null) {
            currentActivity.updateTitle(getDisplayStrings());
        }
    }

    public void showDiagTitle(String key) {
        if (currentActivity == null || TextUtils.isEmpty(key)) {
            return;
        }
        int id = currentActivity.getResources().getIdentifier(key, "string", currentActivity.getPackageName());
        currentActivity.updateTitle(id != 0 ? currentActivity.getString(id) : key);
    }

    /** Redraws the left panel of the diagnosis screen (window size changed). */
    public void updateLayout() {
        if (currentActivity != null) {
            currentActivity.refreshDiagnoseView();
        }
    }

    // ================= the third-party (automatic) diagnosis =================

    /** X431_DIAG_STATUS: type of step, its status and a message. */
    public void sendDiagStatus(int type, int status, String message) {
        Context c = context != null ? context : (currentActivity != null ? currentActivity : null);
        if (c == null) {
            return;
        }
        Intent intent = new Intent("X431_DIAG_STATUS");
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("message", message);
        c.sendBroadcast(intent);
    }

    /** X431_DIAG_STATUS with the progress current of total. */
    public void broadcastDiagStatus(int type, int status, String message, int current, int total) {
        Context c = context != null ? context : currentActivity;
        if (c == null) {
            return;
        }
        Intent intent = new Intent("X431_DIAG_STATUS");
        intent.putExtra("type", type);
        intent.putExtra("status", status);
        intent.putExtra("message", message);
        intent.putExtra("current_point", current);
        intent.putExtra("total_count", total);
        c.sendBroadcast(intent);
    }

    /**
     * Ends the diagnosis and returns the result to the app that asked for it (result code and
     * message), then closes the diagnosis screen.
     */
    public void finishForResult(int code, String message) {
        DiagnoseActivity a = currentActivity;
        Intent data = new Intent();
        data.putExtra("result_code", code);
        data.putExtra("result_msg", message == null ? "" : message);
        Context c = context != null ? context : a;
        if (c != null) {
            Intent broadcast = new Intent("X431_DIAG_RESULT");
            broadcast.putExtras(data);
            c.sendBroadcast(broadcast);
        }
        autoCodeMode = false;
        setAutoDiagnose(false);
        if (a != null) {
            a.setResult(code == 0 ? Activity.RESULT_OK : Activity.RESULT_CANCELED, data);
            a.exitDiagnose(code);
        }
    }

    /** The diagnosis is over: the vehicle software has stopped and the report end time is set. */
    public void markDiagEnd() {
        diagnoseRunning = false;
        diagnosing = false;
        if (reportRecord != null) {
            reportRecord.setDiag_end_time(System.currentTimeMillis() / 1000L);
        }
    }

    public void resetReportTime() {
        reportStartTime = System.currentTimeMillis();
    }

    /** Stores the report of the session: the record is written as JSON into the report folder. */
    public void saveReport() {
        if (context == null || diagReport == null) {
            return;
        }
        File dir = new File(context.getFilesDir(), "diag_reports");
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        String json = reportJson != null ? reportJson : new com.google.gson.Gson().toJson(diagReport);
        File file = new File(dir, "report_" + reportStartTime + ".json");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            out.write(json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            Logger2.error("DiagnoseController", "report not saved: ", e.getMessage());
        }
    }

    /** A report made without diagnosis (I/M readiness): soft id, brand and data. */
    public void saveOfflineReport(String softId, String carBrand, String data) {
        CarInfo report = getOrCreateReport();
        report.setPackageId(softId);
        report.setCar_series(carBrand);
        reportJson = data;
        saveReport();
    }

    public void uploadReport() {
        saveReport();
        sendDiagStatus(6, 1, "");
    }

    // ================= remote diagnosis =================

    public void stopRemoteDiagnose() {
        remoteDiagnosing = false;
        waitingRemote = false;
        remoteTasks.clear();
        MainActivity.isRemoteDiagnose = false;
        MainActivity.remoteDiagnose = false;
    }

    /** Ends the remote session; a local diagnosis is left as it is. */
    public void stopOrEndRemote() {
        boolean wasRemote = isRemoteDiag();
        stopRemoteDiagnose();
        if (wasRemote && currentActivity != null) {
            currentActivity.finishDiagnose(1);
        }
    }

    /** The remote technician leaves; the user goes on diagnosing locally. */
    public void switchToOnlineService() {
        stopRemoteDiagnose();
        if (currentActivity != null) {
            currentActivity.showTab(0);
        }
    }

    /** Goes back to the activity the diagnosis was started from; false when there is none. */
    public boolean returnToPreviousActivity() {
        Activity back = lastActivity;
        if (back == null || back.isFinishing() || currentActivity == null) {
            return false;
        }
        currentActivity.exitDiagnose(false);
        return true;
    }

    // ================= ending a diagnosis =================

    /**
     * Asks whether to end the running diagnosis before another module starts; confirming exits it.
     */
    public void showExitConfirm(Activity activity) {
        if (activity == null) {
            return;
        }
        MessageDialog dialog = new MessageDialog(activity, R.string.dialog_title_default, R.string.dialog_diagnose_exit, true);
        dialog.setFirstButton(R.string.btn_confirm, true, (View v) -> exitDiagnose(activity));
        dialog.setSecondButton(R.string.btn_canlce, true, null);
        dialog.show();
    }

    /** Ends the running diagnosis and closes its screen. */
    public void exitDiagnose(Activity from) {
        if (currentActivity != null) {
            currentActivity.exitDiagnose(false);
        } else {
            clearDiagState();
        }
    }

    public void stopDiagnose() {
        if (currentActivity != null) {
            currentActivity.stopDiagnose();
        }
        setDiagRunning();
    }

    public void finishDiagnose() {
        if (currentActivity != null) {
            currentActivity.finishDiagnose(0);
        }
    }

    /** Leaves the diagnosis for the screen of the given class. */
    public void exitAndOpen(Activity from, Class<?> target, Intent extras) {
        DiagnoseActivity running = currentActivity;
        clearDiagState();
        pendingBundle = null;
        if (running != null) {
            running.exitDiagnose(false);
        }
        if (from != null && target != null) {
            Activity host = from.getParent() instanceof MainActivity ? from.getParent() : from;
            if (host instanceof MainActivity) {
                ((MainActivity) host).startChildActivity(target, extras);
            } else {
                AppUtils.startActivity(from, target, extras);
            }
        }
    }

    /**
     * Removes the fragment with this tag (class name) from the activity. The screen in the
     * diagnosis page stays: a screen of the vehicle software is only ever replaced by the next
     * one, which may be of the same class (a menu after a menu).
     */
    public void removeFragment(FragmentActivity activity, String tag) {
        if (activity == null) {
            return;
        }
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(tag);
        if (fragment != null && fragment.getId() == R.id.layout_fragment_contanier
                && fragment == fm.findFragmentById(R.id.layout_fragment_contanier)) {
            return;
        }
        if (fragment != null) {
            fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Deletes the loaded vehicle libraries (the copy made for the diagnosis) of the activity. */
    public static void clearLibs(Activity activity) {
        if (activity == null) {
            return;
        }
        File libs = new File(activity.getFilesDir(), "diag_libs");
        File[] files = libs.listFiles();
        if (files != null) {
            for (File f : files) {
                f.delete();
            }
        }
    }

    /** Clears the vehicle of the last diagnosis before a new one. */
    public void clearDiagInfo() {
        resetCarInfo();
        carSoftInfo = null;
        reportRecord = null;
        reportInfo = null;
        reportJson = null;
        cloudDataList = null;
        dataStreamGroups.clear();
        arSystemData.clear();
        DiagnoseConstants.VIN_CODE = "";
    }

    /** The session is over: type, state and flags go back to idle. */
    public void clearDiagState() {
        diagnoseType = "";
        currentState = STATE_IDLE;
        currentFragmentName = "";
        diagnosing = false;
        diagnoseRunning = false;
        isConnecting = false;
        autoDiagnose = false;
        autoCodeMode = false;
        directEntry = false;
        collectingData = false;
        diagInited = false;
        MainActivity.isDiagnosing = false;
        MainActivity.isInDiagnose = false;
        MainActivity.isDiagMode = false;
    }

    public void clearDiagnose() {
        clearDiagInfo();
        clearDiagState();
    }

    public void resetDiagnoseState() {
        clearDiagState();
    }

    public void reset() {
        clearDiagnose();
        pendingBundle = null;
        pendingIntent = null;
        plateNumber = "";
        plate = "";
    }

    public void clearSession() {
        sessionId = "";
        sessionName = "";
        sessionPath = "";
        sessionData = null;
        sessionList.clear();
    }

    // ================= plate =================

    /**
     * Opens the plate recogniser; the plate comes back to the activity with requestCode as the
     * extras "result" (the plate number) and "resultPath" (its photo).
     */
    public void scanLicensePlate(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, PlateScanActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The plate chosen on the first screen is kept for the smart diagnosis. */
    public void showProgressDialog() {
        if (currentActivity != null) {
            app.dialog.LoadingDialog.showLoading(currentActivity);
        }
    }

    // ================= download of a vehicle software =================

    public boolean isSoftDownloaded(String softId) {
        return context != null && AppUtils.isSoftDownloaded(context, softId);
    }

    /** The software is in the connector's software list (purchased for it). */
    public boolean isInSoftwareList(String softId) {
        return context != null && AppUtils.isPackagePurchased(context, softId);
    }

    /**
     * The download of a vehicle software: one already on the connector's folder is reported at
     * once (onSuccess 0); otherwise the progress dialog stays open for the download of the upgrade
     * part (DownloadStateListener drives it) and the listener is told when it ends (onSuccess with
     * the code, 0 installed). Cancelable lets Back close the dialog; a skip (the dialog closed and
     * the skip confirmed) before the install, also while the software list is asked for, stops
     * this download and no other, nothing is installed, and the listener goes on (onCancel, then
     * onRetry).
     */
    public void showDownloadDialog(Context context, String serialNo, String softId, DocViewer listener, boolean cancelable) {
        this.context = context.getApplicationContext();
        if (AppUtils.isSoftDownloaded(context, softId)) {
            waitingDownload = false;
            downloadCallback = null;
            if (listener != null) {
                listener.onSuccess(softId, 0);
                listener.onStateChange(softId, 0);
            }
            return;
        }
        downloadingSoftId = softId;
        downloadIdle = false;
        downloadListener = listener;
        downloadDialog = new DiagDownloadDialog(this, context, new DocViewer() {
            @Override
            public void onCancel() {
                downloadingSoftId = "";
                downloadIdle = true;
                waitingDownload = false;
                downloadCallback = null;
                if (softEngine != null) {
                    softEngine.cancel();
                }
                listener.onCancel();
                listener.onRetry();
            }
        });
        downloadDialog.setCancelable(cancelable);
        downloadDialog.show();
        startSoftDownload(context, serialNo, softId, new DownloadStateListener(this, listener));
    }

    /**
     * Downloads the package the connector's software list offers, as the upgrade page does; state
     * hears the progress (onProgress, then onFinish for the downloading look), the install
     * (onStart) and the end: onSuccess with its code (0 installed, -1 failed), then onWarning
     * (after the install) or onError. The transfer starts, and a software list without the software
     * ends it, only while it is still the download that the dialog shows (not skipped while the
     * software list was asked for).
     */
    public void startSoftDownload(Context context, String serialNo, String softId, StatusListener state) {
        Context app = context.getApplicationContext();
        Handler main = new Handler(Looper.getMainLooper());
        DownloadProgressDialog shown = downloadDialog;
        softEngine = null;
        new Thread(() -> {
            SoftInfo soft = null;
            FirmwareDownloader softs = new FirmwareDownloader(app, null);
            softs.start();
            softs.serial = serialNo;
            try {
                soft = FirmwareDownloader.findSoft(softs.fetchLatestSofts(), softId);
            } catch (RequestException e) {
                Logger2.log("DiagnoseController", "no software list: " + e.getMessage());
            }
            if (soft == null) {
                main.post(() -> {
                    if (shown == downloadDialog && softId.equals(downloadingSoftId)) {
                        state.onSuccess(softId, -1);
                        state.onError(softId, -1);
                    }
                });
                return;
            }
            SoftInfo found = soft;
            DownloadManager2 engine = new DownloadManager2(1);
            engine.callback = new DownloadCallback() {
                @Override
                public void onDownloadProgress(String fileName, int downloadedSize, int totalSize) {
                    main.post(() -> {
                        state.onProgress(softId, totalSize > 0 ? (int) (downloadedSize * 100L / totalSize) : 0);
                        state.onFinish(softId);
                    });
                }

                @Override
                public void onDownloadSuccess(String fileName, String outFullPath, Header[] headers, DownloadParam done) {
                    main.post(() -> state.onStart(softId));
                    DownloadTaskInfo file = new DownloadTaskInfo();
                    file.setDownloadParam(done);
                    file.setFilePath(outFullPath);
                    file.setHeaders(headers);
                    boolean installed = !"fail".equals(Observable.create(new Md5Verifier(null, file)).blockingFirst())
                            && UpgradeDownloadFragment.install(app, serialNo, softId, found.getVersionNo(), found.getVersionDetailId(), outFullPath);
                    new File(outFullPath).delete();
                    main.post(() -> {
                        state.onSuccess(softId, installed ? 0 : -1);
                        state.onWarning(softId, installed ? 0 : -1);
                    });
                }

                @Override
                public void onDownloadFailed(String id, String reason) {
                    main.post(() -> {
                        state.onSuccess(softId, -1);
                        state.onError(softId, -1);
                    });
                }
            };
            DownloadParam param = UpgradeDownloadFragment.toParam(app, serialNo, found.getCdnAllURL(), found.getUrl(), found.getFileName(),
                    softId, found.getVersionNo(), found.getMd5(), softId, found.getVersionDetailId());
            main.post(() -> {
                if (shown == downloadDialog && softId.equals(downloadingSoftId)) {
                    softEngine = engine;
                    engine.download(param);
                }
            });
        }, "soft-download").start();
    }

    /** Shows the progress of the running download to a new listener. */
    public void showDownloadProgress(DocViewer listener, boolean cancelable) {
        downloadListener = listener;
        if (downloadDialog != null && !downloadIdle) {
            downloadDialog.setCancelable(cancelable);
            downloadDialog.show();
        } else if (listener != null && !TextUtils.isEmpty(downloadingSoftId)) {
            listener.onSuccess(downloadingSoftId, 0);
        }
    }

    public void downloadSoft(Activity activity, String softId, ProductCallback callback) {
        if (AppUtils.isSoftDownloaded(activity, softId)) {
            softDownloaded = true;
            callback.onDownloadResult(softId, 0);
            callback.onUnzipResult(softId, 0);
        } else {
            callback.onDownloadResult(softId, -1);
        }
    }

    public void downloadSoft(Activity activity, String serialNo, String softId, DocViewer listener, boolean cancelable) {
        waitingDownload = true;
        downloadCallback = listener;
        showDownloadDialog(activity, serialNo, softId, listener, cancelable);
    }
}
