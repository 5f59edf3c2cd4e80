/*
 * Runs the vehicle identification step that comes before diagnosis. It collects a VIN and
 * candidate software package ids from several sources: automatic search, manual entry, barcode or
 * plate scanning, or a vehicle picked in a selection screen. It then decides whether to launch,
 * download or offer a choice of diagnosis software. onStart2 arms a timeout on the inner handler,
 * and either onStatusText or that timeout feeds onCommandResult, which continues through
 * handleAutoSearch or the auto-code search into startDiagnosis and handleDiagnoseResult. The
 * public fields set in onAttach and onActivityCreated are shared by every step and by subclasses,
 * which draw the UI through the abstract methods. Results of started activities come back through
 * onHostActivityResult, keyed by request code.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconFragmentForPublicMenu;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.golo.function.GoloFunctionActivity;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import analytics.AnalyticsHelper;
import app.autosearch.AutoSearchResult;
import app.autosearch.AutoSearchSoftInfo;
import app.cardata.CarIcon;
import app.cert.OnlineCertLogic;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import core.DeviceSession;
import core.JsonParser;
import app.data.db.DatabaseHelper;
import device.DeviceUtils;
import http.ResponseCallback;
import app.diag.CloudDataHelper;
import app.diag.SoftPackageFilter;
import app.diag.VehicleInfo2;
import app.diag.VersionChecker;
import app.diagnose.report.CommonCallback;
import app.diagnose.report.ControlCallback;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diagnose.ui2.ApiRequester;
import app.diagnose.ui2.ApiResultCallback;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.DensoUploadTask;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.dialog.LoadingDialog3;
import app.dialog.MessageDialog;
import app.dialog.VinInputDialog2;
import app.dialog.VinSelectDialog;
import host.ActivityHost;
import host.ActivityResultHandler;
import http.HttpInitializer;
import logging.Logger2;
import app.evralix.EvraLixManager;
import app.evralix.ReportGenerator;
import app.net2.ResultListener;
import prefs.PreferenceHelper;
import app.remote2.DiagSoftRepository;
import request.RequestManager;
import http.HttpClient2;
import app.speech.SpeechCmdController;
import store.VehicleInfoStore;
import app.util.StringJoiner;
import app.vehicle.VinQueryTask;
import aiui.SpeechCommandHandler;
import db.config.ConfigDbManager;
import app.util5.AdasActivationManager;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;

/**
 * Abstract base for identification pages. Subclasses show the state through setVinAccepted,
 * setScanningState, onStateChanged, refreshLayout and onVinNotFound, and take over through
 * launchDiagnosis whenever this class gives up on choosing software itself.
 */
public abstract class BaseDiagnoseFragment extends BaseFragment implements KeyHandler, ControlCallback, ActivityResultHandler {
    /**
     * Created in onAttach from the host activity. handleAutoSearch uses it to resolve merged
     * package ids into one id and a path.
     */
    public PathUtils autoSearchHelper;

    /**
     * Set only by onStatusText and null before that. startDiagnosis and buildAutoCodeBean read its
     * per-package entries to fill in model and year.
     */
    public AutoSearchResult autoSearchResult;//自动搜索的结果

    public static final int DEFAULT_CODE = 0;

    /**
     * Message ids: 8448 is the search timeout, 8449 and 8450 are software download failure and
     * success, and 8457 starts diagnosis by input type. The no-argument Handler binds to the
     * looper of the thread that constructs the fragment.
     */
    public DiagnoseHandler handler = new DiagnoseHandler();

    public DiagnoseView fragmentCallback = null;
    public ActivityHost parentListener = null;
    public VinInputDialog2 vinInputDialog;
    /**
     * Starts empty. It is filled by the search result, the input dialog, the barcode scan or the
     * plate query, and an empty value sends startDiagnosis down its fallback branch.
     */
    public String vin = "";
    public String plate = "";
    public String carBrand = "";//品牌
    public String softPath = "";
    public String marketModel = "";//车型
    public String year = "";//年份
    /**
     * May hold several ids joined by commas when the search finds more than one. handleAutoSearch
     * splits them and lets the user pick one.
     */
    public String packageId = "";//车型id
    public String engine = "";//发动机型号
    public String cylinders;//汽缸数
    public String camshaft;//凸轮轴
    public String displacement;//排量
    /**
     * Latched by the first onEnabledChanged(true). Every later true call is then ignored.
     */
    public boolean callbackHandled = false;
    public VinSelectDialog softListDialog = null;
    public MessageDialog messageDialog;
    /**
     * Copied from CarIcon.areaId in handleAutoSearch or handleDiagnoseResult. It is passed to the
     * brand list as package_area_id when the software is not purchased.
     */
    public String packageAreaId;//软件区域ID
    public boolean autoSearchStarted = false;
    public boolean vinScanPending = false;
    public boolean plateScanPending = false;
    public boolean hasSavedPlate = false;
    /**
     * Default input type unless the arguments carry input_type. It is passed to
     * AppUtils.startDiagnoseByInput by message 8457 and by the mode 60 download path.
     */
    public String inputType = "8";
    /**
     * True between onPause and onResume. showVinInputDialog uses it to decide whether to call
     * showSkip(false).
     */
    public boolean paused = false;
    /**
     * When true, startDiagnosis and handleAutoSearch go straight to VehicleInfoFragment3 instead
     * of the usual vehicle info page.
     */
    public boolean skipVinStep = false;
    /**
     * Set when the fragment bundle carried license_plate, which also overrides diagnoseMode.
     */
    public boolean restoredFromBundle = false;
    /**
     * Set when the plate came from the controller's plateNumber. In startDiagnosis this forces the
     * local vehicle info branch even when a network connection is present.
     */
    public boolean fromSavedPlate = false;
    /**
     * Read from the arguments, or else from the bundle, in onAttach, and overwritten again in
     * onActivityCreated when the bundle carries license_plate. Many branches below depend on
     * specific values of this field.
     */
    public int diagnoseMode = 0;

    /**
     * Read from the serialNo preference in onActivityCreated, and read again after the mode 60
     * login. It is used for license and version lookups.
     */
    public String serialNo = "";
    /**
     * Copied from DiagnoseController in onActivityCreated. It is passed to the auto-code search as
     * 1 or 0, and it skips the model and year backfill in startDiagnosis.
     */
    public boolean dataCollection = false;
    public boolean diagnosisStarted = false;
    /**
     * Brand name of packageId, looked up by showSoftwareUpdateDialog. It is reused in the download
     * failure message of case 8449.
     */
    public String softwareName = "";

    /**
     * True for mode 42 or when AppUtils reports local diagnosis. It is passed to parseVinInfo and
     * to the package list filter.
     */
    public boolean useDefaultMode = false;//是否为当地诊断
    public boolean supportsVinScan = false;
    public boolean hasAutoSearchMode = false;
    /**
     * Set in onAttach for modes 80 and 90.
     */
    public boolean isRemoteMode = false;
    /**
     * True only when the is_mergin_autosearch_id preference is empty and the mode is not 51.
     */
    public boolean allowMergedAutoSearch = true;//支持合并码自动搜索

    public HashMap extraParams = new HashMap<>();
    public LoadingDialog3 loadingDialog;
    /**
     * Created lazily inside the mode 60 login callback.
     */
    public DatabaseHelper softwareLoader;
    /**
     * Set when the software selection screen is opened from a DiagnoseActivity. onDestroyView then
     * releases that activity's wake lock.
     */
    public boolean diagLocked = false;


    /**
     * 获取VIN码和车型软件ID后的处理
     *
     * @param vin
     * @param softids
     */
    @Override
    public final void onCommandResult(String vin, String softids) {
        // Receives every search outcome: onStatusText, the 8448 timeout with empty ids, and mode
        // 70 in onActivityCreated. It returns early when the fragment is detached, because these
        // results can arrive after the page is gone.
        Logger2.info("haizhi", abbi.io.abbisdk.q0_2.concat("getVinByAutoSearch vin:", vin, " softid:", softids));
        if (!isAdded()) {
            return;
        }

        // Cancels the pending timeout so that it cannot call this method a second time with empty
        // ids.
        handler.removeMessages(8448);//取消autosearch超时

        this.vin = vin;
        this.packageId = softids;

        // Mode 41 skips the no-VIN branch and continues into handleAutoSearch below, even with an
        // empty VIN.
        if (DeviceUtils.isEmpty(vin) && diagnoseMode != 41) {//没有获取到VIN
            // Mode 10 without a VIN replaces this page with the public-menu car list in adas mode.
            // carTab is "2,3" when adasType is 0 and "1,3" otherwise, and adasType is passed as
            // passenger or commercial.
            if (diagnoseMode == 10) {
                setVinAccepted(false);
                Bundle mBundle = new Bundle();
                mBundle.putString("typeMode", "adas");
                mBundle.putString("activity_title", getResources().getString(R.string.adas));
                mBundle.putString("publicmenu", "publicmenu");
                ExitNavigator.exitSlotI = 1;
                mBundle.putString("functionCode", "traditional_diagnosis");
                mBundle.putString("carTab", AdasActivationManager.adasType == 0 ? "2,3" : "1,3");
                mBundle.putString("adasType", AdasActivationManager.adasType == 0 ? "passenger" : "commercial");
                // Because the name is null and the flags are 0, popBackStackImmediate pops only
                // the top back stack entry.
                if (getFragmentManager().getBackStackEntryCount() > 0) {//如果栈内有其它的Fragment没有释放，先释放
                    getFragmentManager().popBackStackImmediate(null, 0);
                }
                super.replaceFragment(CarIconFragmentForPublicMenu.class.getName(), mBundle, false);
                fragmentCallback.showLoading();
                return;
            }
            // Mode 51 speaks the failure prompt first and then falls through to the normal no-VIN
            // handling.
            if (diagnoseMode == 51) {
                SpeechCommandHandler.getInstance().speakResource(mContext, R.string.speech_read_vin_failed_tip);
            }
            // Fallback order: auto-search mode opens software selection. Without VIN scanning,
            // remote mode reports the VIN as not found and other modes show manual entry. With VIN
            // scanning supported, nothing is opened here.
            if (hasAutoSearchMode) {
                openSoftwareSelection();
            } else if (!supportsVinScan) {
                if (isRemoteMode) {
                    onVinNotFound();
                    return;
                }
                showVinInputDialog();
            }
            setVinAccepted(false);

        } else {//获取到VIN码
            setVinAccepted(true);
            // With this adaptation and diag type 11, the VIN is handed back through EvraLixManager
            // and no software search runs.
            if (GDApplication.mrAdaptation && EvraLixManager.getInstance(mContext).isDiagType11()) {
                EvraLixManager.getInstance(mContext).finishWithVin(getActivity(), this.vin);
            } else {
                // Modes 41 and 90 use the ids already stored in packageId. Other modes query by
                // VIN and the global plate, and VehicleInfoCallback receives the original softids.
                if (diagnoseMode == 41 || diagnoseMode == 90) {
                    handleAutoSearch();
                } else {
                    DiagnoseController.getInstance().startAutoCodeSearch(getActivity(), this.vin, DiagnoseConstants.LICENSEPLATE, false, dataCollection ? 1 : 0, useDefaultMode, new VehicleInfoCallback(this, softids));
                }
            }
        }
    }


    /**
     * Every case first checks isAdded, because messages can outlive the view. Cases 8448 and 8449
     * read msg.obj, which must be the marker string or an Integer respectively.
     */
    @SuppressWarnings("HandlerLeak")
    public final class DiagnoseHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (!isAdded()) {
                return;
            }

            switch (msg.what) {
                case 8448://自动搜索超时

                    // Only acts on the marker string that onStart2 attaches to message 8448.
                    if ("AUTOSEARCH_TIME_OUT".equals(msg.obj.toString())) {
                        Logger2.info("haizhi", "----AutoSearch已超时------");
                        // The timeout is ignored while the controller's diag type is the input
                        // fragment.
                        if (DiagnoseController.getInstance().isDiagType(DiagnoseController.inputFragmentName)) {
                            return;
                        }
                        // If diagnosis is already running, the controller is updated first. Then
                        // onCommandResult runs with the current VIN and empty ids, so the no-VIN
                        // fallbacks or the VIN search take over.
                        if (MainActivity.diagRunning) {
                            DiagnoseController.getInstance().setDiagRunning();
                        }
                        // 未获取到车辆信息
                        onCommandResult(vin, "");
                    }
                    break;
                case 8449://最大版本下载失败
                    // A value of -200 selects the low-storage message, and any other value shows
                    // the generic download failure message naming softwareName.
                    if (-200 == (int) msg.obj) {
                        showErrorDialog(BaseDiagnoseFragment.this, getString(R.string.txt_less_storage_space));
                    } else {
                        showErrorDialog(BaseDiagnoseFragment.this, getString(R.string.soft_download_tip, softwareName));
                    }
                    break;
                case 8450://最大版本下载成功
                    // With adas1, a license lookup by serial number and package returns the
                    // version at index 0 and the path at index 1. The license is downloaded under
                    // a loading dialog, and DownloadCallbackListener continues from there. Without
                    // a license entry, diagnosis starts after 500 ms.
                    if (GDApplication.adas1) {
                        String[] softVersionInfo = DatabaseHelper.getInstance(mContext).getLicenseInfo(serialNo, packageId);
                        if (softVersionInfo != null) {
                            Logger2.info("haizhi", "开始下载LISENCE sn:" + serialNo + " maxVer:" + softVersionInfo[0] + " path:" + softVersionInfo[1]);
                            loadingDialog = new LoadingDialog3(mContext, false, mContext.getResources().getString(R.string.caricon_loading), false);
                            loadingDialog.show();
                            //下载licene文件
                            DiagSoftRepository diagSoftRepository = new DiagSoftRepository(mContext);
                            diagSoftRepository.downloadNewSoftLicense(0, serialNo, packageId, softVersionInfo[0], null, softVersionInfo[1], new DownloadCallbackListener(BaseDiagnoseFragment.this));
                        } else {
                            delayedStartDiagnosis();
                        }
                    } else {
                        // For mode 60 with MULODO, AUTOSEARCH or EOBDEVI: with neither type 0/1
                        // nor type 2, EOBDEVI is launched. With type 0/1 in manual mode 1, MULODO
                        // starts. Otherwise packageId is cleared and diagnosis restarts by input
                        // type.
                        if (diagnoseMode == 60 && ("MULODO".equalsIgnoreCase(packageId) || "AUTOSEARCH".equalsIgnoreCase(packageId)
                                || "EOBDEVI".equalsIgnoreCase(packageId))) {
                            if (!EvraLixManager.getInstance(mContext).isDiagType0Or1() && !EvraLixManager.getInstance(mContext).isDiagType2()) {
                                AppUtils.launchSoftware(getActivity(), "EOBDEVI", "0");
                                return;
                            }
                            if (EvraLixManager.getInstance(mContext).isDiagType0Or1() && EvraLixManager.sManualMode == 1) {
                                startMulodoDiagnosis(BaseDiagnoseFragment.this);
                                return;
                            }
                            packageId = "";
                            AppUtils.startDiagnoseByInput(getActivity(), inputType, diagnoseMode);
                        } else {
                            delayedStartDiagnosis();
                        }
                    }

                    break;
                case 8457:
                    // Posted 500 ms after onActivityCreated in most modes, and again by the mode
                    // 60 and 70 paths.
                    AppUtils.startDiagnoseByInput(getActivity(), inputType, diagnoseMode);
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Runs after onAttach has set fragmentCallback and diagnoseMode, and depends on both. Mode 41
     * marks a direct entry, while every other mode switches the controller into auto-diagnose.
     */
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (diagnoseMode == 41) {
            DiagnoseController.getInstance().directEntry = true;
        } else {
            DiagnoseController.getInstance().setAutoDiagnose(true);
        }

        fragmentCallback.setKeyListener(this);
        fragmentCallback.setControlListener(this);
        dataCollection = DiagnoseController.getInstance().dataCollection;

        //设置标题
        int titleResId = AppUtils.isEuropeanRegion(mContext) || GDApplication.throttle ? R.string.auto_detect : GDApplication.maxHdEdition ? R.string.max_hd_vin : (GDApplication.maxEdition && !GDApplication.throttle) ? R.string.max_vin : diagnoseMode == 60 ? R.string.verify_vehicle_vin_code : R.string.intelligent_identification_vehicles;
        setTitle(titleResId);
        setBottomMenuVisibility(false);

        //清空上次诊断信息
        DiagnoseController.getInstance().clearDiagInfo();
        //获取车牌号
        Bundle bundle = getBundle();
        // A bundle plate takes priority and also resets diagnoseMode. Otherwise the controller's
        // pending plate is taken once and then cleared, so a later entry does not reuse it.
        if (null != bundle && bundle.containsKey("license_plate")) {
            DiagnoseConstants.LICENSEPLATE = bundle.getString("license_plate");
            this.diagnoseMode = bundle.getInt("diagnose_mode");
            Logger2.info("XEE", abbi.io.abbisdk.b0_2.builderOf("VIN 纠错 车牌:").append(DiagnoseConstants.LICENSEPLATE).append(" model:").append(this.diagnoseMode).toString());
            restoredFromBundle = true;
        } else {
            if (!DeviceUtils.isEmpty(DiagnoseController.getInstance().plateNumber)) {
                DiagnoseConstants.LICENSEPLATE = DiagnoseController.getInstance().plateNumber;
                DiagnoseController.getInstance().plateNumber = "";

                Logger2.info("XEE", abbi.io.abbisdk.b0_2.builderOf("进入智能诊断 车牌是:").append(DiagnoseConstants.LICENSEPLATE).toString());
                fromSavedPlate = true;
            }
        }

        if (diagnoseMode == 51) {
            //播放智能诊断
            SpeechCommandHandler.getInstance().speakResource(mContext, R.string.speech_start_ai_diagnose);
        }

        //获取机器的序列号
        serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");

        if (diagnoseMode == 60) {
            // Mode 60 logs in first. An empty serial number turns any result into -5, which shows
            // the no-connector error. Any other non-zero result stops silently. Only 0 continues
            // on to choose software by diag type.
            EvraLixManager.getInstance(mContext).startLogin(new CommonCallback() {
                @Override
                public void onResult(int value) {
                    serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
                    Logger2.info("haizhi", abbi.io.abbisdk.j0_2.builderOf("----------车型软件刷新结束-----onResult:", value, " serialNumber:").append(serialNo).toString());
                    if (TextUtils.isEmpty(serialNo)) {
                        value = -5;
                    }

                    EvraLixManager.getInstance(mContext).clearLoginState();
                    if (value == -5) {
                        showErrorDialog(BaseDiagnoseFragment.this, getString(R.string.txt_no_connector));
                        return;
                    }
                    if (value != 0) {
                        return;
                    }
                    Logger2.info("haizhi", "----------车型软件刷新结束-----");
                    if (softwareLoader == null) {
                        softwareLoader = DatabaseHelper.getInstance(mContext);
                    }
                    // With none of types 0/1, 2, 11, 13 or 14, EOBDEVI is chosen. It launches when
                    // AppUtils.isDownloadNeeded(activity, false) returns true or its icon is
                    // marked as downloaded, and otherwise the update dialog asks to download it.
                    if (!EvraLixManager.getInstance(mContext).isDiagType0Or1() && !EvraLixManager.getInstance(mContext).isDiagType2() && !EvraLixManager.getInstance(mContext).isDiagType11() && !EvraLixManager.getInstance(mContext).isDiagType13() && !EvraLixManager.getInstance(mContext).isDiagType14()) {
                        //无权限进入时，进行默认诊断
                        packageId = "EOBDEVI";
                        if (AppUtils.isDownloadNeeded(getActivity(), false) || softwareLoader.findCarIcon("EOBDEVI").isDownload) {
                            AppUtils.launchSoftware(getActivity(), "EOBDEVI", "0");
                            return;
                        }
                        showSoftwareUpdateDialog();
                    } else if (!EvraLixManager.getInstance(mContext).isDiagType0Or1() || EvraLixManager.sManualMode != 1) {
                        CarIcon eobdevo = softwareLoader.findCarIcon("AUTOSEARCH");
                        if (eobdevo.isDownload) {
                            //autosearch软件存在，执行自动搜索
                            handler.sendEmptyMessageDelayed(8457, 500L);
                            return;
                        }
                        packageId = "AUTOSEARCH";
                        showSoftwareUpdateDialog();
                    } else {
                        // Manual type 0/1 uses MULODO. If it is installed under the RESET/MULODO
                        // path, the version check runs on a new thread: result 0 offers the newer
                        // version, and any other result starts MULODO. Otherwise the downloaded
                        // flag decides between starting MULODO and offering a download.
                        packageId = "MULODO";
                        FragmentActivity activity = getActivity();
                        String accountKey = AppUtils.getAccountKey(activity);
                        StringBuilder builder = new StringBuilder().append(PathUtils.getPathFor(activity, accountKey));
                        String separator = File.separator;
                        if (AppUtils.isSoftDownloaded(activity, accountKey, "MULODO", StringJoiner.join(builder, separator, "RESET", separator, "MULODO"), false)) {
                            //先检查升级
                            VersionChecker runnable = new VersionChecker(mContext, serialNo, new Handler(), new ResponseCallback() {
                                @Override
                                public void onResult(int result, Object datas) {
                                    if (result == 0) {//存在最新的，先下载
                                        Logger2.info("haizhi", "需要下载最新的:MULODO");
                                        showSoftwareUpdateDialog();
                                    } else {//没有最新的，直接启动
                                        startMulodoDiagnosis(BaseDiagnoseFragment.this);
                                    }
                                }
                            });
                            new Thread(runnable).start();
                            return;
                        }
                        if (softwareLoader.findCarIcon("MULODO").isDownload) {
                            startMulodoDiagnosis(BaseDiagnoseFragment.this);
                            return;
                        }
                        showSoftwareUpdateDialog();
                    }
                }
            });
        } else if (diagnoseMode == 70) {
            ((BaseActivity) getActivity()).hideTitleLeftLayout();
            // Mode 70 takes the package id and VIN from ReportGenerator, and keeps the VIN only
            // when VehicleInfoStore accepts it. A package id goes to onCommandResult. Without one,
            // a VIN starts the VIN flow, and otherwise message 8457 follows after 500 ms.
            packageId = ReportGenerator.getInstance().softPackageId;
            String orderVin = ReportGenerator.getInstance().vin;
            if (!TextUtils.isEmpty(orderVin) && VehicleInfoStore.isVinValid(orderVin)) {
                vin = ReportGenerator.getInstance().vin;
                DiagnoseConstants.VIN_CODE = this.vin;
                setVinAccepted(true);

            }
            if (!DeviceUtils.isEmpty(packageId)) {
                onCommandResult(vin, packageId);
            } else {
                if (!TextUtils.isEmpty(vin)) {
                    AppUtils.startVinDiagnose(getActivity(), vin, this.diagnoseMode);
                } else {
                    handler.sendEmptyMessageDelayed(8457, 500L);
                }

            }
        } else {
            // Every mode except 50 and 41 gets the home button in the title bar.
            if (diagnoseMode != 50 && diagnoseMode != 41) {
                resetTitleRightMenu(new int[]{R.drawable.select_right_top_btn_home});
            }
            handler.sendEmptyMessageDelayed(8457, 500L);
        }

        // Special car types get cancel and local diagnosis buttons. rightBottomClickEvent handles
        // them as index 0 and index 1.
        if (DiagnoseController.isSpecialCarType(diagnoseMode)) {
            resetBottomRightMenu(new int[]{R.string.common_cancel, com.launch.core.R.string.personal_infomation_local_diagnose});
        }
        // Logs the final mode, which may have been overwritten from the bundle, together with the
        // data-collection flag.
        Logger2.error("haizhi", abbi.io.abbisdk.b0_2.builderOf("--进入智能诊断 传递的类型是---").append(diagnoseMode).append("  是否数据采集:").append(dataCollection).toString());
    }


    /**
     * 设置VIN码的UI的刷新等操作
     *
     * @param flag
     */
    public abstract void setVinAccepted(boolean flag);

    /**
     * Called with true while a search or software resolution is in progress, and with false when
     * that work ends.
     */
    public abstract void setScanningState(boolean flag);

    /**
     * Receives true only from onEnabledChanged(false) and onBusyChanged(false). Every other path
     * in this class passes false.
     */
    public abstract void launchDiagnosis(boolean flag);

    /**
     * 启动诊断
     */
    public static void startDiagnosis(BaseDiagnoseFragment fragment, boolean onStart) {

        // Static, and takes the fragment explicitly. A fragment that is no longer added makes this
        // a no-op, which also covers the runs delayed by 500 ms.
        if (fragment.isAdded())
        {

            if (null != fragment.messageDialog) {
                fragment.messageDialog.dismiss();
            }

            // Both a package id and a VIN are needed to route into diagnosis. Otherwise the else
            // branch falls back to VIN-not-found handling or software selection.
            if (!DeviceUtils.isEmpty(fragment.packageId) && !DeviceUtils.isEmpty(fragment.vin)) {//有车型
                //统计 start diagnose
                Context context = fragment.mContext;
                // Exceptions while filling the properties are only logged, so the StartDiagnosis
                // event is sent even with a partial property set.
                JSONObject properties = AnalyticsHelper.buildDeviceProperties("diagnostic_car_model", "oem_model", "model_year", "car_type", "VIN_code");
                try {
                    properties.put("VIN_code", fragment.vin);
                    properties.put("diagnostic_car_model", fragment.carBrand);
                    properties.put("oem_model", fragment.marketModel);
                    properties.put("model_year", fragment.year);
                    properties.put("diagnosis_type", AnalyticsHelper.getDiagnosticType());
                    properties.put("diagnosis_subcategory", AnalyticsHelper.buildCarInfo(context, fragment.packageId));
                } catch (Exception e) {
                    Logger2.error("SensorsDataUtils", Log.getStackTraceString(e));
                }
                Logger2.info("haizhi", "uploadStartDiagnoseData:" + properties);
                AnalyticsHelper.trackEventWithProps("StartDiagnosis", properties);


                // Only the first search entry whose id matches packageId is used. Missing model
                // and year are filled from it, and if either was filled and a VIN exists, the
                // combined record is saved through uploadVehicleInfo.
                if (!fragment.dataCollection && null != fragment.autoSearchResult && fragment.autoSearchResult.getAutoSearchSoftInfoArrayList().size() > 0) {

                    for (AutoSearchSoftInfo info : fragment.autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                        if (info.getSoftID().equalsIgnoreCase(fragment.packageId)) {
                            //记录已获取车型信息
                            boolean uploadFlag = false;
                            if (DeviceUtils.isEmpty(fragment.marketModel)) {
                                fragment.marketModel = info.getModel();
                                uploadFlag = true;
                            }
                            if (DeviceUtils.isEmpty(fragment.year)) {
                                fragment.year = info.getYear();
                                uploadFlag = true;
                            }

                            if (uploadFlag && !DeviceUtils.isEmpty(fragment.vin)) {
                                //将其写到数据库，上传时使用
                                Logger2.info("XEE", abbi.io.abbisdk.b0_2.builderOf("力洋没有返回车型或年款 但是AutoSearch返回了，更新一下VIN数据库：").append(fragment.vin).append(" m_PackageID:").append(fragment.packageId).append(" ").append(fragment.plate).append(" m_Brand:").append(fragment.carBrand).append(" ").append(fragment.marketModel).append(" ").append(fragment.year).toString());
                                fragment.uploadVehicleInfo();
                            }
                            break;
                        }
                    }
                }

                int mode = fragment.diagnoseMode;
                // Mode 13 requests data for the VIN and package, and DialogCallback continues from
                // there. Mode 51 speaks the prompt, prepares the speech command data and goes to
                // the purchase check with code 0.
                if (mode == 13) {
                    ApiRequester apiRequester = ApiRequester.getInstance(fragment.mContext);
                    FragmentActivity activity = fragment.getActivity();
                    String softId = fragment.packageId;
                    DialogCallback callback = new DialogCallback(fragment);
                    apiRequester.requestData(fragment.vin, softId, new ApiResultCallback(apiRequester, activity, softId, callback));
                } else if (mode == 51) {
                    //播放开启AI智能诊断
                    SpeechCommandHandler.getInstance().speakResource(fragment.mContext, R.string.speech_start_ai_diag);
                    SpeechCmdController.getInstance().initAutoDiagnoseData(fragment.mContext, fragment.packageId);

                    fragment.handleDiagnoseResult(0);
                } else {
                    Bundle bundle;
                    Class fragmentClass;
                    // The local branch needs either no connection or a saved plate, together with
                    // a mode outside 9, 41, 10, 50 and 60 and no online restriction. For example,
                    // mode 0 while offline and unrestricted takes the local branch, while mode 41
                    // always takes the else branch.
                    if ((!AppUtils.isConnected(fragment.mContext) || fragment.fromSavedPlate) && fragment.diagnoseMode != 9
                            && fragment.diagnoseMode != 41 && fragment.diagnoseMode != 10 &&
                            !AppUtils.isOnlineRestricted(fragment.mContext) && fragment.diagnoseMode != 50 && fragment.diagnoseMode != 60) {
                        // Mode 70 and HD_AUTOSEARCH skip the vehicle info page and go to the
                        // purchase check with code 1.
                        if (fragment.diagnoseMode == 70 || "HD_AUTOSEARCH".equalsIgnoreCase(fragment.packageId)) {
                            fragment.handleDiagnoseResult(1);
                            return;
                        }
                        // ECUAID without a brand uses its id as the brand, so the page has a name
                        // to show. The report series later blanks this value.
                        if ("ECUAID".equalsIgnoreCase(fragment.packageId) && DeviceUtils.isEmpty(fragment.carBrand)) {
                            fragment.carBrand = "ECUAID";
                        }
                        bundle = new Bundle();
                        bundle.putString("vin", fragment.vin);
                        bundle.putString("plate", fragment.plate);
                        bundle.putString("carBrand", fragment.carBrand);
                        bundle.putString("market_car_model", fragment.marketModel);
                        bundle.putString("year", fragment.year);
                        bundle.putString("engine", fragment.engine);
                        bundle.putString("displacement", fragment.displacement);
                        bundle.putString("cylinders", fragment.cylinders);
                        bundle.putString("camshaft", fragment.camshaft);
                        bundle.putString("autoCode", fragment.packageId);
                        bundle.putInt("diagnose_mode", fragment.diagnoseMode);

                        // The package id travels in the controller's pending bundle, not in
                        // fragment arguments, because the page is added with a null bundle.
                        if (fragment.skipVinStep) {
                            DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment3.class.getName();
                            DiagnoseController.getInstance().pendingBundle.putString("autoCode", fragment.packageId);
                            fragment.deleteAndAddFragment(VehicleInfoFragment3.class.getName(), null);
                            return;
                        }
                        //重置诊断报告并设置车辆信息
                        DiagnoseController controller = DiagnoseController.getInstance();
                        // Resets the report before the vehicle info page: system data is cleared,
                        // cloud upload is disabled, a report is created if missing, and type CCC
                        // and the package id are set. The series is the brand, or else the series
                        // name looked up from the id, or else the id itself. ECUAID is stored as
                        // an empty series.
                        String softId = fragment.packageId;
                        String brand = fragment.carBrand;
                        DiagnoseProcessInfoUtil.getInstance().clearAllSystemData();
                        CloudDataHelper.getInstance(controller.context).setUploadEnabled(false);
                        if (controller.reportInfo == null) {
                            controller.reportInfo = controller.getOrCreateReport();
                        }
                        controller.reportInfo.setReport_type("CCC");
                        controller.reportInfo.setPackageId(softId);
                        String carSeries = softId;
                        // The assignment inside the condition replaces an empty brand with the
                        // looked-up series name before the test.
                        if (!DeviceUtils.isEmpty(brand) || !TextUtils.isEmpty(brand = AppUtils.getCarSeriesName(controller.context, softId))) {
                            carSeries = brand;
                        }
                        controller.reportInfo.setCar_series("ECUAID".equals(carSeries) ? "" : carSeries);
                        controller.setDiagFinished(false);
                        controller.resetReportTime();

                        // Mode 30 does not open a page here. It queries the health manager,
                        // records the VIN and plate in the report, and uploads on a new thread,
                        // and EngineInfoCallback handles the result.
                        if (30 == fragment.diagnoseMode) {
                            DensoHealthManager.getInstance(fragment.mContext).acListener = new FeedbackDialog(fragment);
                            DensoHealthManager.instance.queryEngineInfo(fragment.vin);
                            controller.onVinReceived(fragment.vin);
                            controller.reportInfo.setPlate(DiagnoseConstants.LICENSEPLATE);
                            DensoHealthManager manager = DensoHealthManager.instance;
                            new Thread(new DensoUploadTask(manager, fragment.packageId, fragment.mContext, new EngineInfoCallback(fragment))).start();
                            return;
                        }
                        // Remote mode checks that the car package is installed. If it is not, the
                        // unsupported dialog appears, and its confirm button calls
                        // launchDiagnosis(false). If it is, the flag is set and the purchase check
                        // runs with code 47.
                        if (fragment.isRemoteMode) {
                            CarIcon carIcon = DatabaseHelper.getInstance(fragment.mContext).findCarIcon(fragment.packageId);
                            if (!AppUtils.isCarInstalled(fragment.mContext, carIcon)) {
                                fragment.showUnsupportedVehicleDialog();
                                return;
                            }
                            DiagnoseController.getInstance().setTuvNordeMex(true);
                            fragment.handleDiagnoseResult(47);
                            return;
                        }
                        // tenantSwitchTwo selects the Euro variant of the vehicle info page.
                        fragmentClass = GDApplication.tenantSwitchTwo ? VehicleInfoEuroFragment.class : VehicleInfoFragment.class;
                    } else {
                        // Mode 10 initialises the HTTP, request, session, parser and config
                        // singletons, then stores the library path for this serial number, package
                        // and local version in DiagnoseConstants. The purchase check then uses
                        // code 10 if that path exists and 1 otherwise.
                        if (fragment.diagnoseMode == 10) {
                            Context appContext = fragment.mContext;
                            HttpInitializer.init(appContext);
                            RequestManager.init(appContext);
                            HttpClient2.init(appContext);
                            DeviceSession.getInstance();
                            JsonParser.getInstance();
                            ConfigDbManager.getInstance(appContext);
                            String softId = fragment.packageId;
                            fragment.handleDiagnoseResult(PathUtils.isPathExists(DiagnoseConstants.DIAGNOSE_LIB_PATH = new PathUtils(appContext)
                                    .getDiagnoseLibPath(appContext, PreferenceHelper.getInstance(appContext).getString("serialNo"), softId, AppUtils.getLocalVersion(appContext, softId)))
                                    ? 10 : 1);
                            return;
                        }
                        // Callers that pass onStart as true hand control straight to the subclass.
                        if (onStart) {
                            fragment.launchDiagnosis(false);
                            return;
                        }
                        DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment.class.getName();
                        // The && binds tighter than the ||, so every mode except 50 and 60, and
                        // any mode while mrDiagnosing is set, goes to the purchase check: 9 in
                        // general, and 1 for mode 41.
                        if (fragment.diagnoseMode != 60 && fragment.diagnoseMode != 50 || DiagnoseController.getInstance().mrDiagnosing) {
                            if (fragment.diagnoseMode != 41) {
                                fragment.handleDiagnoseResult(9);
                                return;
                            }
                            fragment.handleDiagnoseResult(1);
                            return;
                        }
                        // Mode 60 is decided by diag type. Type 2 uses code 47, local diag mode
                        // uses 9, type 13 opens the report page and uses 5, and type 14 uses 1.
                        // Any other type does nothing.
                        if (fragment.diagnoseMode == 60) {
                            if (EvraLixManager.getInstance(fragment.mContext).isDiagType2()) {
                                fragment.handleDiagnoseResult(47);
                                return;
                            }
                            if (EvraLixManager.getInstance(fragment.mContext).localDiagMode) {
                                fragment.handleDiagnoseResult(9);
                                return;
                            }
                            if (EvraLixManager.getInstance(fragment.mContext).isDiagType13()) {
                                fragment.deleteAndAddFragment(MrReportFragment.class.getName(), fragment.bundle);
                                fragment.handleDiagnoseResult(5);
                                return;
                            }
                            if (!EvraLixManager.getInstance(fragment.mContext).isDiagType14()) {
                                return;
                            }
                            Logger2.info("haizhi", "MR 启动智能诊断 ");
                            fragment.handleDiagnoseResult(1);
                            return;
                        }
                        // Only mode 50 with mrDiagnosing cleared reaches this point, because every
                        // mode 60 path above returns. It gets the vehicle info page with a minimal
                        // bundle.
                        bundle = new Bundle();
                        bundle.putString("vin", fragment.vin);
                        bundle.putString("plate", fragment.plate);
                        bundle.putString("autoCode", fragment.packageId);
                        bundle.putInt("diagnose_mode", fragment.diagnoseMode);
                        fragmentClass = VehicleInfoFragment.class;
                    }
                    fragment.deleteAndAddFragment(fragmentClass.getName(), bundle);
                }
            } else {
                // Precedence: the fallback runs when auto-search mode is off and either the VIN is
                // empty, or data collection is off and the mode is outside 50, 60 and 70. For
                // example, a VIN with data collection on but no package opens software selection.
                if ((DeviceUtils.isEmpty(fragment.vin) || (!DiagnoseController.getInstance().dataCollection && fragment.diagnoseMode != 50 && fragment.diagnoseMode != 60 && fragment.diagnoseMode != 70)) && !fragment.hasAutoSearchMode) {
                    fragment.onVinNotFound();
                } else {//启动软件选择界面
                    fragment.openSoftwareSelection();
                }
            }
        }

    }

    /**
     * Waits 500 ms on a new Handler bound to the calling thread's looper. No reference to it is
     * kept, so the posted run cannot be removed later, and startDiagnosis itself skips detached
     * fragments.
     */
    public final void delayedStartDiagnosis() {
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                startDiagnosis(BaseDiagnoseFragment.this, false);
            }
        }, 500L);
    }



    /**
     * 没有读到VIN码的处理，主要是在UI上处理
     */
    public abstract void onVinNotFound();

    /**
     * Hook called just before a VIN from input, scan or plate query is accepted. It does nothing
     * by default.
     */
    public void onVinPreparing() {
    }

    //提示车辆不支持弹框
    public final void showUnsupportedVehicleDialog() {
        if (!isAdded()) {//为防止在Fragment已经被释放后回调造成的崩溃
            return;
        }

        // Only the confirm button does anything, and it hands control to the subclass through
        // launchDiagnosis(false).
        DialogManager.getInstance().showDialogTitled(mContext,
                mContext.getResources().getString(R.string.func_not_support_vehicle),
                R.string.dialog_title_default,
                R.string.button_ok,
                false,
                new DialogManager.DialogButtonListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public void onConfirm() {
                        launchDiagnosis(false);
                    }
                });
    }


    /**
     * 打开软件选择界面
     */
    public final void openSoftwareSelection() {
        Intent intent;
        // With the launcher app, an explicit MAIN/LAUNCHER component is targeted. Otherwise
        // GoloFunctionActivity opens and an enclosing DiagnoseActivity is marked inactive.
        if (AppUtils.useLauncherApp()) {
            ComponentName component = new ComponentName(AppUtils.getLauncherPackage(mContext), GDApplication.diagActivityClassName);
            intent = new Intent("android.intent.action.MAIN");
            intent.addCategory("android.intent.category.LAUNCHER");
            intent.setComponent(component);
        } else {
            intent = new Intent(mContext, GoloFunctionActivity.class);
            if (getActivity() instanceof DiagnoseActivity) {
                diagLocked = true;
                ((DiagnoseActivity) getActivity()).sessionActive = false;
            }
        }
        // setAction replaces the MAIN action set above, so both intents carry the selection
        // action. The result returns under request 4866 to onHostActivityResult through the
        // activity host.
        intent.setAction("ACTION_SELECT_DATA_SOFT");//表示该intent是一个要求选择车型的intent
        getActivity().startActivityForResult(intent, 4866);
    }

    //手动输入VIN提示框
    public final void showVinInputDialog() {
        if (null != vinInputDialog) {//为防止不断新建，先释放之前的对话框
            vinInputDialog.dismissDialog();
            vinInputDialog = null;
        }

        String title = getString(R.string.vin_input);
        // The anonymous dialog wires its three outcomes into this fragment: dismissal, an entered
        // VIN, and a barcode scan request.
        vinInputDialog = new VinInputDialog2(mContext, title) {
            @Override
            public void onDismissed() {
                // On dismissal, diag type 11 passes the current VIN to EvraLixManager. Otherwise
                // data collection hands over to the subclass, and any other mode resolves
                // packageId through handleAutoSearch.
                if (GDApplication.mrAdaptation && EvraLixManager.getInstance(context).isDiagType11()) {
                    EvraLixManager.getInstance(context).finishWithVin(getActivity(), vin);
                    return;
                }
                if (dataCollection) {
                    launchDiagnosis(false);
                } else {
                    handleAutoSearch();
                }
                if (null != vinInputDialog) {
                    vinInputDialog = null;
                }
            }

            @Override
            public void onVinResult(String vinCode) {
                // An entered VIN goes through the same steps as a scanned one: the hook, the
                // global VIN, the UI update, then a VIN-based diagnosis start.
                vin = vinCode;

                if (GDApplication.mrAdaptation && EvraLixManager.getInstance(context).isDiagType11()) {
                    EvraLixManager.getInstance(context).finishWithVin(getActivity(), vin);
                } else {
                    onVinPreparing();
                    DiagnoseConstants.VIN_CODE = vin;
                    setVinAccepted(true);
                    AppUtils.startVinDiagnose(getActivity(), vin, diagnoseMode);

                    if (null != vinInputDialog) {
                        vinInputDialog = null;
                    }
                }
            }

            @Override
            public void onScanClick() {
                // Request 4865 delivers the scanned code to onHostActivityResult, so the input
                // dialog closes once the scanner has started. If the scanner cannot start, a
                // download tip appears, and its button closes the input dialog through the
                // callback with result 0.
                if (DeviceUtils.tryStartScan(getActivity(), 4865, 0)) {
                    dismissDialog();
                } else {
                    CommonCallback callback = new CommonCallback() {
                        @Override
                        public void onResult(int result) {
                            if (result == 0) {
                                if (null != vinInputDialog) {
                                    vinInputDialog.dismissDialog();
                                }
                            }
                        }
                    };
                    AppUtils.showDownloadTip(getActivity(), getActivity().getString(R.string.vin_scanapk), (dialog, which) -> callback.onResult(0));
                }


            }
        };
        vinInputDialog.applyButtonTheme(2);

        // Modes 60 and 70 turn off the scan button.
        if (diagnoseMode == 60 || diagnoseMode == 70) {
            vinInputDialog.scanEnabled = false;
        }

        // Skip is hidden unless the page is paused outside multi-window. onResume hides it again.
        if (!paused || isMultiWindow) {
            vinInputDialog.showSkip(false);
        }

        // Registers again as the result handler, so that scan results for request 4865 reach this
        // fragment.
        if (null != parentListener) {
            parentListener.setActivityResultHandler(this);
        }
    }


    /**
     * A case that ends with break falls through to onVinNotFound at the end. This happens for
     * request 4866 cancelled without auto-search mode, and for request 4865 in remote mode with no
     * VIN. The OK paths read data.getExtras(), so they expect a non-null Intent.
     */
    @Override
    public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle resultBundle;
        switch (requestCode) {
            case 4866:// 获取到软件结果
                if (resultCode == Activity.RESULT_OK) {
                    resultBundle = data.getExtras();
                    if (resultBundle != null) {
                        // The picked package replaces any searched one, and carname_zh becomes the
                        // brand.
                        packageId = resultBundle.getString("softpackageid");
                        carBrand = resultBundle.getString("carname_zh");

                        Logger2.info("haizhi", abbi.io.abbisdk.b0_2.builderOf("选择车型信息 m_PackageID:").append(packageId).append("  all:").append(resultBundle).toString());

                        // Without VIN scanning and auto-search, diagnosis simply starts after 500
                        // ms with the picked package.
                        if (!supportsVinScan && !hasAutoSearchMode) {
                            delayedStartDiagnosis();
                            return;
                        }

                        // Remote mode launches the picked package with "47" if it is installed,
                        // and otherwise shows the unsupported dialog.
                        if (isRemoteMode) {
                            CarIcon carIcon = DatabaseHelper.getInstance(mContext).findCarIcon(packageId);
                            if (!AppUtils.isCarInstalled(mContext, carIcon)) {
                                showUnsupportedVehicleDialog();
                                return;
                            } else {
                                DiagnoseController.getInstance().setTuvNordeMex(true);
                                AppUtils.launchSoftware(getActivity(), packageId, "47");
                                return;
                            }
                        }

                        // Turns off auto-diagnose before launching, because the package was picked
                        // by hand.
                        DiagnoseController.getInstance().setAutoDiagnose(false);
                        AppUtils.launchSoftware(getActivity(), packageId, "0");
                    }
                    return;
                } else if (hasAutoSearchMode) {/*点击进入车型界面再次重新返回时*/
                    launchDiagnosis(false);
                    return;
                }
                break;

            case 4865://扫描VIN条码结果
                // Only an OK result replaces vin. A cancelled scan keeps any VIN that was already
                // known, and that VIN then continues below.
                if (resultCode == Activity.RESULT_OK) {
                    resultBundle = data.getExtras();
                    if (null != resultBundle) {
                        String scanVin = resultBundle.getString("result");
                        vin = scanVin;
                    }
                }
                // The input dialog was dismissed when the scan started, so only the reference is
                // dropped here.
                if (null != vinInputDialog) {
                    vinInputDialog = null;
                }

                // A known VIN is stored in the vin_list history before the VIN flow starts.
                if (!DeviceUtils.isEmpty(vin)) {
                    onVinPreparing();
                    AppUtils.recordVin(mContext, vin, "vin_list");
                    setVinAccepted(true);
                    DiagnoseConstants.VIN_CODE = vin;
                    AppUtils.startVinDiagnose(getActivity(), vin, diagnoseMode);
                    return;
                }
                // Remote mode has no manual entry and breaks out to onVinNotFound. Other modes
                // reopen the input dialog.
                if (isRemoteMode) {
                    break;
                }
                //没有VIN码，走手动输入
                showVinInputDialog();
                return;
            case 4867://扫描车牌结果：用车牌查询VIN
                // A valid plate becomes the global plate, along with its picture path, and a VIN
                // is queried for it. On failure a toast appears if VIN scanning is supported, then
                // onVinNotFound runs. On success the returned VIN follows the usual VIN flow.
                if (resultCode == Activity.RESULT_OK) {//获取到车牌
                    resultBundle = data.getExtras();
                    if (null != resultBundle) {
                        plate = resultBundle.getString("result");
                        if (DeviceUtils.isValidText(plate)) {//输入的车牌合法
                            DiagnoseConstants.LICENSEPLATE = plate;
                            DiagnoseConstants.LICENSEPLATE_PIC_PATH = resultBundle.getString("resultPath");
                            VinQueryTask lisenceVinTask = new VinQueryTask(mContext);
                            lisenceVinTask.queryVin(plate, 0, new ResultListener() {
                                @Override
                                public void onResult(int resultCode) {
                                    if (supportsVinScan) {
                                        ToastUtils.showStringRes(mContext, R.string.identify_failed);
                                    }
                                    onVinNotFound();
                                }

                                @Override
                                public void onData(Bundle bundle) {
                                    onVinPreparing();
                                    vin = bundle.getString("vin");
                                    setVinAccepted(true);
                                    DiagnoseConstants.VIN_CODE = vin;
                                    AppUtils.startVinDiagnose(getActivity(), vin, diagnoseMode);
                                }
                            });
                            lisenceVinTask.directReturn = true;
                            return;
                        } else {
                            // An invalid plate is cleared and only a toast is shown. The user
                            // stays on this page.
                            plate = "";//清空无效车牌
                            ToastUtils.showText(mContext, mContext.getString(R.string.input_plate_number_tip));
                        }
                    }
                }
                return;
            default:
                return;
        }
        onVinNotFound();
    }

    /**
     * Removes any earlier timeout first, so only one is ever pending. The timeout is 60000 ms
     * while online certification is in progress or heavy-duty detection applies, and 30000 ms
     * otherwise.
     */
    @Override
    public final void onStart2() {
        handler.removeMessages(8448);
        Message msg = new Message();
        msg.what = 8448;
        msg.obj = "AUTOSEARCH_TIME_OUT";
        int timeOut = OnlineCertLogic.getInstance().inProgress || SoftPackageFilter.isHeavyDutyDetect() ? 60 * 1000 : 30 * 1000;
        Logger2.info("haizhi", abbi.io.abbisdk.h0_2.concat("AutoSearch超时时间:", timeOut));
        handler.sendMessageDelayed(msg, timeOut);
    }

    /**
     * The host must implement DiagnoseView, or attaching throws. ActivityHost is optional, and a
     * failure there is only logged. diagnose_mode in the arguments takes precedence over the
     * bundle. The flags below are derived from the mode: for example, mode 42 turns on
     * useDefaultMode, and modes 80 and 90 turn on isRemoteMode.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        try {
            fragmentCallback = (DiagnoseView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        try {
            parentListener = (ActivityHost) activity;
            if (null != parentListener) {
                parentListener.setActivityResultHandler(this);
            }

        } catch (Exception e) {
            Logger2.error("XEE", abbi.io.abbisdk.a0_2.concat("BaseDiagnoseFragment infaceFragmentParent Error:", e));
        }

        if (getArguments() != null && getArguments().getString("input_type") != null) {
            inputType = getArguments().getString("input_type");
        }
        if (getArguments() != null && getArguments().containsKey("diagnose_mode")) {
            diagnoseMode = getArguments().getInt("diagnose_mode");
        } else if (null != getBundle() && getBundle().containsKey("diagnose_mode")) {
            diagnoseMode = getBundle().getInt("diagnose_mode");
        }
        useDefaultMode = diagnoseMode == 42 || AppUtils.isLocalDiagnose(mContext);
        if (80 == diagnoseMode || 90 == diagnoseMode) {
            isRemoteMode = true;
        }

        autoSearchHelper = new PathUtils(activity);
        // VIN scanning needs both the global switch and a special car type. Auto-search mode needs
        // a special car type while diagnosis is not locked.
        supportsVinScan = GDApplication.vinScanEnabled && DiagnoseController.isSpecialCarType(diagnoseMode);
        hasAutoSearchMode = !AppUtils.isDiagLocked() && DiagnoseController.isSpecialCarType(diagnoseMode);

        // A stored merged auto-search id turns merging off. Mode 51 turns it off unconditionally.
        allowMergedAutoSearch = TextUtils.isEmpty(NetworkUtils.getStringPref(activity, "is_mergin_autosearch_id", ""));
        if (diagnoseMode == 51) {//ai不支持合并码自动搜索
            allowMergedAutoSearch = false;
        }
    }

    /**
     * Releases the wake lock only in the case where openSoftwareSelection set diagLocked. Any open
     * dialogs are closed, and the control listener is removed so the host stops routing control
     * events to this view.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (diagLocked && getActivity() instanceof DiagnoseActivity) {
            ((DiagnoseActivity) getActivity()).wakeLock.release();
        }

        DiagnoseController.getInstance().setAutoDiagnose(false);
        if (null != vinInputDialog) {
            vinInputDialog.dismissDialog();
        }
        if (null != softListDialog) {
            softListDialog.dismiss();
        }

        if (null != messageDialog) {
            messageDialog.dismiss();
        }

        if (null != fragmentCallback) {
            fragmentCallback.setControlListener(null);
        }
    }

    /**
     * Multi-window size changes only refresh the layout. The percentage is logged but not
     * otherwise used.
     */
    @Override
    public final void onMultiWindowChange(int windowPercent, int windowHeight) {
        Logger2.info("haizhi", abbi.io.abbisdk.h0_2.concat("BaseAI windowPercent:", windowPercent));
        refreshLayout();
    }

    /**
     * The brand name is looked up before any branch, because the dialog text and the 8449 failure
     * message use it. A Wi-Fi requirement with a network type other than 1 shows an update dialog.
     * Chain software shows only a tip. Any other case runs the download decision at once, without
     * a dialog.
     */
    public final void showSoftwareUpdateDialog() {//提示软件未下载，可选择立即升级或稍后
        softwareName = DatabaseHelper.getInstance(mContext).getCarBrand(mContext, packageId);
        MessageDialog updateTip;

        if (AppUtils.needWifiForUpgrade(mContext) && (NetworkUtils.getNetworkType(mContext) != 1)) {
            updateTip = new MessageDialog(mContext) {
                @Override
                public void onFirstClick(View v) {
                    // Wi-Fi is checked again on click, because the network can change while the
                    // dialog is open. Returning before super.onFirstClick keeps the dialog on
                    // screen.
                    if (AppUtils.needWifiForUpgrade(context) && (NetworkUtils.getNetworkType(context) != 1)) {
                        ToastUtils.showStringRes(context, R.string.upgrade_software_need_wifi_tips);
                        return;
                    }
                    super.onFirstClick(v);

                    softwareName = DatabaseHelper.getInstance(context).getCarBrand(context, packageId);
                    // If this package is already downloading, no second download starts. Special
                    // car types retry the start after 500 ms, and other modes show the running
                    // progress.
                    if (DeviceUtils.normalizeSoftId(packageId).equals(DiagnoseController.getInstance().downloadingSoftId)) {
                        Logger2.info("XEE", abbi.io.abbisdk.m0_2.appendToString(abbi.io.abbisdk.b0_2.builderOf("AI正在下载:"), packageId, "不再新开下载线程"));
                        DiagnoseController.getInstance().downloadIdle = false;
                        if (DiagnoseController.isSpecialCarType(diagnoseMode)) {
                            delayedStartDiagnosis();
                        } else {
                            DiagnoseController.getInstance().showDownloadProgress(new ReportCallback(BaseDiagnoseFragment.this), false);
                        }
                    } else if (!NetworkUtils.isNetworkConnected(context) || !LoginHelper.isLoggedIn(context)) {
                        delayedStartDiagnosis();
                    } else {
                        // A package in the controller's software list only shows the download tip,
                        // cancels the timeout and hands over to the subclass. Any other package
                        // opens the download dialog, whose last argument is true for special car
                        // types and mode 40.
                        if (DiagnoseController.getInstance().isInSoftwareList(DeviceUtils.normalizeSoftId(packageId))) {
                            AppUtils.showDownloadTip(getActivity(), packageId, null);
                            handler.removeMessages(8448);
                            launchDiagnosis(false);
                        } else {
                            DiagnoseController.getInstance().showDownloadDialog(context, PreferenceHelper.getInstance(context).getString("serialNo"),
                                    DeviceUtils.normalizeSoftId(packageId), new ReportCallback(BaseDiagnoseFragment.this), DiagnoseController.isSpecialCarType(diagnoseMode) || diagnoseMode == 40);
                        }
                    }
                }

                @Override
                public void onSecondClick(View v) {
                    super.onSecondClick(v);
                    // Choosing later still tries to start diagnosis after 500 ms.
                    delayedStartDiagnosis();
                }
            };
            updateTip.setTitle(R.string.remind_update_title);
            updateTip.setMessage(mContext.getString(R.string.soft_not_download_tip, softwareName));
            updateTip.setSecondButton(R.string.remind_update_button_later, true, null);
            updateTip.setFirstButton(R.string.remind_update_button_now, true, null);
            updateTip.applyButtonTheme(2);
            updateTip.setCancelable(false);
        } else {
            // Outside chain software this runs the same decision as the Wi-Fi dialog's first
            // button, without asking first.
            if (!AppUtils.isChainSoftware(mContext)) {
                if (DeviceUtils.normalizeSoftId(packageId).equals(DiagnoseController.getInstance().downloadingSoftId)) {
                    Logger2.info("XEE", abbi.io.abbisdk.m0_2.appendToString(abbi.io.abbisdk.b0_2.builderOf("AI正在下载:"), packageId, "不再新开下载线程"));
                    DiagnoseController.getInstance().downloadIdle = false;
                    if (DiagnoseController.isSpecialCarType(diagnoseMode)) {
                        delayedStartDiagnosis();
                    } else {
                        DiagnoseController.getInstance().showDownloadProgress(new ReportCallback(BaseDiagnoseFragment.this), false);
                    }
                } else if (!NetworkUtils.isNetworkConnected(mContext) || !LoginHelper.isLoggedIn(mContext)) {
                    delayedStartDiagnosis();
                } else {
                    if (DiagnoseController.getInstance().isInSoftwareList(DeviceUtils.normalizeSoftId(packageId))) {
                        AppUtils.showDownloadTip(getActivity(), packageId, null);
                        handler.removeMessages(8448);
                        launchDiagnosis(false);
                    } else {
                        DiagnoseController.getInstance().showDownloadDialog(mContext, PreferenceHelper.getInstance(mContext).getString("serialNo"),
                                DeviceUtils.normalizeSoftId(packageId), new ReportCallback(BaseDiagnoseFragment.this), DiagnoseController.isSpecialCarType(diagnoseMode) || diagnoseMode == 40);
                    }
                }
                return;
            }
            // Chain software only shows a one-button tip, and no download starts.
            updateTip = new ChainTipDialog(mContext);
            updateTip.setTitle(R.string.common_title_tips);
            updateTip.setMessage(R.string.soft_not_download_chain);
            updateTip.setSecondButton(R.string.confirm, true, null);
        }
        updateTip.show();
    }


    /**
     * 检查车系是否购买
     *
     * @param resultCode
     */
    public final void handleDiagnoseResult(int resultCode) {
        // AppUtils.checkPurchase maps the requested code to a decision: 1 launches through the
        // subclass, and 2 means the package is not purchased. Any other value leaves the page
        // unchanged here.
        int requestResult = AppUtils.checkPurchase(getActivity(), "", packageId, resultCode);
        switch (requestResult) {
            case 1: { // 直接放行
                launchDiagnosis(false);
                break;
            }
            case 2: {//未购买
                // The area id is looked up from the package's car icon only if no earlier step
                // stored it.
                if (TextUtils.isEmpty(packageAreaId)) {
                    CarIcon carIcon = DatabaseHelper.getInstance(mContext).findCarIcon(packageId);
                    packageAreaId = carIcon.areaId;
                }

                Logger2.info("haizhi", abbi.io.abbisdk.b0_2.builderOf("未购买:").append(packageAreaId).toString());
                // Any earlier dialog is closed first, so only one message dialog is ever
                // referenced.
                if (null != messageDialog) {
                    messageDialog.dismiss();
                    messageDialog = null;
                }

                messageDialog = new MessageDialog(getActivity(), getString(R.string.dialog_title_default), getString(R.string.did_not_purchase_this_car_software), false);
                messageDialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        // Confirming abandons this diagnosis: the timeout is cancelled, the
                        // controller state and pending bundle are cleared, and auto-diagnose is
                        // switched off.
                        messageDialog.dismiss();
                        //跳转区域界面
                        handler.removeMessages(8448);
                        DiagnoseController.getInstance().clearDiagState();
                        DiagnoseController.getInstance().pendingBundle = null;
                        DiagnoseController.getInstance().setAutoDiagnose(false);
                        // The diagnosis ends here: a plate's health check ends with it, and a brand
                        // list that an earlier diagnosis left open gives way to a new one.
                        if (30 == diagnoseMode) {
                            DensoHealthManager.getInstance(mContext).clearState();
                        }
                        if (getActivity().getParent() instanceof MainActivity) {
                            ((MainActivity) getActivity().getParent()).closeChildActivity(CarIconActivity.class);
                        }
                        // Passes the area id found above to the brand list as package_area_id.
                        AppUtils.startPage(getActivity(), CarIconActivity.class, new Intent().putExtra("package_area_id", packageAreaId));
                        // The diagnosis page closes behind the brand list.
                        DiagnoseController.getInstance().exitDiagnose(getActivity());
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                //设置点击Dialog其他位置不消失
                messageDialog.setCancelable(false);
                // Together with the line above, the only way out is the confirm button.
                messageDialog.setCanceledOnTouchOutside(false);
                messageDialog.show();
                break;
            }
            default:
                break;
        }
    }


    /**
     * Static helper that replaces any current message dialog with a non-cancelable error dialog.
     * Its only button is wired to DismissClickListener for the same fragment.
     */
    public static void showErrorDialog(BaseDiagnoseFragment fragment, String strError) {
        if (null != fragment.messageDialog) {
            fragment.messageDialog.dismiss();
            fragment.messageDialog = null;
        }
        fragment.messageDialog = new MessageDialog(fragment.getActivity(), fragment.getString(R.string.dialog_title_default), strError, true);
        fragment.messageDialog.setFirstButton(R.string.btn_confirm, false, new DismissClickListener(fragment));
        //设置点击Dialog其他位置不消失
        fragment.messageDialog.setCancelable(false);
        fragment.messageDialog.show();
    }



    /*刷新标题界面*/
    public abstract void refreshLayout();

    /** Hides the VIN / plate select panel of pages that have one; the others have none to hide. */
    public void hideSelectLayout() {
    }

    /**
     * The first true is latched, and every later true is ignored. False cancels the timeout and
     * hands over with true. onStateChanged receives the latched flag: for example, true, then
     * true, then false gives onStateChanged(true), nothing, then launchDiagnosis(true) and
     * onStateChanged(true).
     */
    @Override
    public final void onEnabledChanged(final boolean enabled) {
        if (callbackHandled && enabled) {
            return;
        }

        if (enabled) {
            callbackHandled = true;
        } else {
            handler.removeMessages(8448);
            launchDiagnosis(true);
        }

        onStateChanged(callbackHandled);
    }

    /**
     * Busy only updates the scanning UI. When busy ends, the timeout is cancelled and the subclass
     * takes over with true.
     */
    @Override
    public final void onBusyChanged(boolean busy) {
        if (busy) {
            setScanningState(true);
        } else {
            setScanningState(false);
            handler.removeMessages(8448);
            launchDiagnosis(true);
        }
    }

    /**
     * Never consumes key events passed through KeyHandler. Back is handled in onKeyDown instead.
     */
    @Override
    public final boolean onKeyEvent(KeyEvent event) {
        return false;
    }

    public abstract void onStateChanged(boolean flag);

    @Override
    public final long getHandlerId() {
        return 0L;
    }


    @Override
    public final void onBack() {
    }

    /**
     * Parses the search text into a result, publishes its VIN, keeps only the ids that appear in
     * the device's diagnosis package list, and passes both on to onCommandResult.
     */
    @Override
    public final void onStatusText(String text) {
        autoSearchResult = DeviceUtils.parseVinInfo(text, useDefaultMode);
        DiagnoseConstants.VIN_CODE = autoSearchResult.getVin();
        String softIds = SoftPackageFilter.getDeviceSoftWareDiagPackageList(mContext, autoSearchResult.getSoftIds(), useDefaultMode);/*AutoSearch返回结果*/
        onCommandResult(autoSearchResult.getVin(), softIds);
    }


    /**
     * Only a real orientation change, tracked through the inherited screen_switch, triggers a
     * relayout.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.screen_switch != newConfig.orientation) {
            this.screen_switch = newConfig.orientation;
            refreshLayout();
        }

    }

    /**
     * Consumes only the back key-down event, which asks for exit confirmation using the current
     * exitSlotG.
     */
    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            showExitConfirmDialog(R.string.dialog_diagnose_exit, ExitNavigator.exitSlotG);
            return true;
        }

        return false;
    }


    /*退出界面提示*/
    public final void showExitConfirmDialog(int strResId, final int index) {
        // No only closes the dialog. Yes runs confirmExitDiagnose with the given slot index before
        // closing it.
        messageDialog = new MessageDialog(getActivity(), strResId);
        messageDialog.applyButtonTheme(2);
        messageDialog.setSecondButton(R.string.no, false, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                messageDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        messageDialog.setFirstButton(R.string.yes, true, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                confirmExitDiagnose(index);
                messageDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        messageDialog.show();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Read by showVinInputDialog to decide whether to hide the skip button.
        paused = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The layout is refreshed and skip is hidden again on every resume, before paused is
        // cleared.
        refreshLayout();

        if (vinInputDialog != null) {
            vinInputDialog.showSkip(false);
        }
        paused = false;

    }

    @Override
    public void rightBottomClickEvent(int whichButton, View buttonView) {
        super.rightBottomClickEvent(whichButton, buttonView);
        // Index 0 cancels using the current exitSlotG. Index 1 switches to local diagnosis by
        // storing 4.
        switch (whichButton) {
            case 0://取消诊断
                showExitConfirmDialog(R.string.dialog_diagnose_exit, ExitNavigator.exitSlotG);
                break;
            case 1://本地诊断
                showExitConfirmDialog(R.string.change_to_local_diagnose, 4);
                break;
        }
    }

    /*确定进行切换诊断方式*/
    public final void confirmExitDiagnose(int index) {
        ((DiagnoseActivity) mContext).resetTordaNix();
        // The index is stored for ExitNavigator, the controller is marked running, the timeout is
        // cancelled, and diagnosisStarted is set. Remote mode first asks the controller to return
        // to the previous activity, and launches through the subclass only if that returns false.
        ExitNavigator.exitSlotG = index;
        DiagnoseController.getInstance().setDiagRunning();
        handler.removeMessages(8448);
        diagnosisStarted = true;
        if (!isRemoteMode || !DiagnoseController.getInstance().returnToPreviousActivity()) {
            launchDiagnosis(false);
        }
    }

    /*自动搜索完成后继续诊断*/
    public final void continueDiagnosis() {
        // With a VIN, startDiagnosis runs after 500 ms. Without one, the timeout is cancelled and
        // the subclass takes over.
        if (!DeviceUtils.isEmpty(vin)) {
            delayedStartDiagnosis();
        } else {
            handler.removeMessages(8448);
            launchDiagnosis(false);
        }
    }

    /*扫描车牌*/
    public final void startPlateScan() {
        // The result arrives as request 4867. If the scanner cannot start, a download tip for the
        // plate scanner is shown instead.
        if (!DeviceUtils.tryStartScan(getActivity(), 4867, 1)) {
            AppUtils.showDownloadTip(getActivity(), getActivity().getString(R.string.license_plate_scanapk), null);
        }
    }

    /*根据自动搜索结果选择车型软件*/
    public final void handleAutoSearch() {
        // Auto-diagnose is switched off even when the fragment is already detached.
        DiagnoseController.getInstance().setAutoDiagnose(false);

        if (!isAdded()) {
            return;
        }

        if (skipVinStep) {
            setScanningState(true);
            DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment3.class.getName();
            deleteAndAddFragment(VehicleInfoFragment3.class.getName(), null);
        } else {
            // Without a package, scanning stops and startDiagnosis runs its fallback branch after
            // 500 ms.
            if (DeviceUtils.isEmpty(packageId)) {
                setScanningState(false);
                delayedStartDiagnosis();
            } else {
                setScanningState(true);
                if (DiagnoseController.isSpecialCarType(diagnoseMode)) {
                    //从能够合并到一起的ID集合中找到可用的适配ID
                    String[] infos = autoSearchHelper.resolveSoftPackage(serialNo, packageId, vin);
                    packageId = infos[0];
                    if (!TextUtils.isEmpty(infos[1])) {
                        softPath = infos[1];
                        if ("ECUAID".equalsIgnoreCase(packageId)) {
                            carBrand = softPath;
                        }
                    }
                }
                // Several ids open a choice dialog, and CarSelectListener continues with the
                // selected package. For example, "a,,B" yields entries for A and B, because empty
                // parts are skipped and ids are upper-cased. For special car types ECUAID gets a
                // synthetic entry marked as downloaded instead of a database icon.
                if (!DeviceUtils.isEmpty(packageId) && packageId.contains(",")) {
                    String[] multiIds = packageId.split(",");
                    final CarSelectListener listener = new CarSelectListener(this);
                    if (null != multiIds) {
                        ArrayList<CarIcon> carIconList = new ArrayList<CarIcon>();
                        for (String multiId : multiIds) {
                            if (!DeviceUtils.isEmpty(multiId)) {
                                String softId = multiId.toUpperCase();
                                CarIcon carIcon;
                                if (DiagnoseController.isSpecialCarType(diagnoseMode) && multiId.equalsIgnoreCase("ECUAID")) {
                                    carIcon = new CarIcon();
                                    carIcon.name = mContext.getResources().getString(R.string.other_name);
                                    carIcon.nameZh = mContext.getResources().getString(R.string.other_name);
                                    carIcon.softPackageId = softId;
                                    carIcon.isDownload = Boolean.TRUE;
                                } else {
                                    carIcon = DatabaseHelper.getInstance(mContext).findCarIcon(softId);
                                }
                                carIconList.add(carIcon);
                            }
                        }
                        // Any earlier list dialog is closed before the new one replaces it.
                        if (null != softListDialog) {
                            softListDialog.dismiss();
                        }
                        softListDialog = new VinSelectDialog(mContext, carIconList, listener);
                        softListDialog.setCancelable(false);
                        softListDialog.show();
                    }
                } else {
                    // A single id fills the brand (except for ECUAID) and the area id from its
                    // icon. It then continues if the software is downloaded, and offers the update
                    // dialog otherwise.
                    CarIcon carIcon = DatabaseHelper.getInstance(mContext).findCarIcon(packageId);
                    if (DeviceUtils.isEmpty(carBrand) && !"ECUAID".equalsIgnoreCase(packageId)) {
                        carBrand = carIcon.getDisplayName(mContext);
                    }
                    packageAreaId = carIcon.areaId;
                    if (carIcon.isDownload) {
                        continueDiagnosis();
                    } else {
                        showSoftwareUpdateDialog();
                    }
                }
            }
        }
    }

    public final void uploadVehicleInfo() {
        // Saves only when a VIN exists, storing every identification field currently held by the
        // fragment in VehicleInfoStore.
        if (!DeviceUtils.isEmpty(vin)) {
            VehicleInfo2 vehicleInfo = new VehicleInfo2();
            vehicleInfo.setVin(vin);
            vehicleInfo.setPlate(plate);
            vehicleInfo.setPackage_id(packageId);
            vehicleInfo.setModel(marketModel);
            vehicleInfo.setYear(year);
            vehicleInfo.setCar_brand(carBrand);
            vehicleInfo.setEngine(engine);
            vehicleInfo.setCylinders(cylinders);
            vehicleInfo.setCamshaft(camshaft);
            vehicleInfo.setDisplacement(displacement);
            VehicleInfoStore.getInstance(mContext).save(vehicleInfo);
        }
    }

    public static void startMulodoDiagnosis(BaseDiagnoseFragment AutocodeFragment) {
        // Clears the global auto-diagnose flag before launching MULODO with "0".
        DiagnoseConstants.isAutoDiagnose = false;
        AppUtils.launchSoftware(AutocodeFragment.getActivity(), "MULODO", "0");
    }


    /*根据自动搜索结果组装车型信息*/
    public static AutoCodeBean buildAutoCodeBean(BaseDiagnoseFragment fragment, String autoCode) {
        // Model and year come from the first search entry matching autoCode, compared
        // case-insensitively. Without a search result only the code and the database brand are
        // set.
        AutoCodeBean autoCodeBean = new AutoCodeBean();
        autoCodeBean.setAutoCode(autoCode);
        if (null != fragment.autoSearchResult) {
            for (AutoSearchSoftInfo searchInfo : fragment.autoSearchResult.getAutoSearchSoftInfoArrayList()) {
                if (autoCode.equalsIgnoreCase(searchInfo.getSoftID())) {//model,year
                    autoCodeBean.setCarModel(searchInfo.getModel());
                    autoCodeBean.setYear(searchInfo.getYear());
                    break;
                }
            }
        }
        autoCodeBean.setCarBrand(DatabaseHelper.getInstance(fragment.mContext).getCarBrand(fragment.mContext, autoCode));
        return autoCodeBean;
    }
}
