/*
 * Runs an unattended diagnosis in the background. It reads the launch parameters from
 * DiagnoseController and gets a VIN from those parameters, an auto-search result, a typed entry,
 * an external broadcast or a scan. It then narrows the soft IDs to one, downloads and installs
 * that soft when it is missing, and launches it. Each stage is reported through sendDiagStatus or
 * broadcastDiagStatus. Download and install callbacks are routed through messageHandler, so their
 * effects run on the looper of the thread that created the fragment. Every exit goes through
 * finishWithCode, which tears down the receiver, listeners and dialog before passing the exit code
 * to DiagnoseController.
 */
package app.diagnose.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.cardata.CarIcon;
import app.common.LoginHelper;
import app.data.db.DatabaseHelper;
import app.diag.SoftPackageFilter;
import app.diag.VehicleInfo2;
import app.diagnose4.DiagnoseController;
import app.diagnose.report.ControlCallback;
import app.diagnose.report.DiagnoseView;
import app.dialog.VinInputDialog2;
import app.dialog.VinSelectDialog;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.autosearch.AutoSearchResult;
import app.autosearch.AutoSearchSoftInfo;
import download.DocViewer;
import host.ActivityHost;
import host.ActivityResultHandler;
import logging.Logger2;
import device.DeviceUtils;
import store.VehicleInfoStore;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoBackgroundDiagnoseFragment extends BaseFragment
        implements ControlCallback, ActivityResultHandler {
    public static final int DEFAULT_CODE = 0;

    /**
     * Vehicle data gathered during the run; an empty string means "not known yet", as tested with
     * DeviceUtils.isEmpty.
     */
    public String vin = "";
    public String plate = "";
    public String brand = "";
    public String model = "";
    public String year = "";
    /**
     * Holds either a single soft ID or a comma-separated list of candidates; handleSoftIds splits
     * a list and continues only once a single ID is left.
     */
    public String softId = "";
    public DiagnoseView parentCallback = null;
    /**
     * Set once, by the first onEnabledChanged(true); startDiagnose picks its status message from
     * it.
     */
    public boolean deviceConnected = false;
    /**
     * Makes startConnect send its "start connecting" status only on the first call;
     * onEnabledChanged also reads it to decide whether to post the delayed status.
     */
    public boolean connectStarted = false;
    public ActivityHost parentFragment = null;
    public boolean receiverRegistered = false;
    public VinInputDialog2 vinInputDialog;
    /**
     * Read from the "diagnose_mode" argument in onAttach; only the value 50 sets autoMode, which
     * replaces user prompts with status reports.
     */
    public int diagnoseMode = 0;
    public boolean autoMode = false;

    /**
     * Set by onStatusText; updateVehicleInfo uses it to fill in model, year and brand that are
     * still empty.
     */
    public AutoSearchResult autoSearchInfo;

    public VinSelectDialog softSelectDialog = null;
    /**
     * Split candidate list, kept so that the index in an X431_SELECT_DIAG_SOFT broadcast can be
     * mapped back to a soft ID.
     */
    public String[] softNames;

    /**
     * Branches on softId. An empty value finishes with code 1. A comma list is either reported as
     * display names (auto mode) or offered in a selection dialog. A single ID saves the vehicle
     * info and then launches the soft if it is installed, or downloads it if not. For example,
     * "A,B" in auto mode sends status 3 carrying "nameA,nameB".
     */
    public static void handleSoftIds(AutoBackgroundDiagnoseFragment fragment) {
        if (DeviceUtils.isEmpty(fragment.softId)) {
            fragment.finishWithCode(1);
            return;
        }
        if (fragment.softId.contains(",")) {

            // Several candidate softs: report them in auto mode, otherwise let the user pick one
            fragment.softNames = fragment.softId.split(",");
            if (fragment.autoMode) {
                String softNameList = "";
                if (fragment.softNames != null && fragment.softNames.length > 0) {
                    // Appends a comma after every name except the last, so three IDs give
                    // "n1,n2,n3".
                    for (int i = 0; i < fragment.softNames.length; i++) {
                        if (i == fragment.softNames.length - 1)
                            softNameList += DatabaseHelper.getInstance(fragment.mContext).getCarIcon(fragment.softNames[i]).getDisplayName(fragment.mContext);
                        else
                            softNameList += DatabaseHelper.getInstance(fragment.mContext).getCarIcon(fragment.softNames[i]).getDisplayName(fragment.mContext) + ",";
                    }
                }
                DiagnoseController.getInstance().sendDiagStatus(3, 0, softNameList);
            } else {
                ListItemClickHandler clickHandler = new ListItemClickHandler(fragment);
                String[] items = fragment.softNames;
                // Returns without building a dialog when the fragment is no longer attached.
                if (items == null || !fragment.isAdded())
                    return;
                ArrayList<CarIcon> list = new ArrayList<CarIcon>();
                for (String item : items) {
                    // Empty entries, such as the middle one in "A,,B", are skipped; the remaining
                    // IDs are upper-cased before the database lookup.
                    if (DeviceUtils.isEmpty(item)) {
                        continue;
                    }
                    final String sid = item.toUpperCase();
                    CarIcon carIcon = DatabaseHelper.getInstance(fragment.mContext).getCarIcon(sid);
                    list.add(carIcon);
                }
                // Dismisses any earlier dialog so only one selection dialog is open; the new one
                // is not cancelable, so a choice has to be made through it.
                if (fragment.softSelectDialog != null)
                    fragment.softSelectDialog.dismiss();
                fragment.softSelectDialog = new VinSelectDialog(fragment.mContext, list, clickHandler);
                fragment.softSelectDialog.setCancelable(false);
                fragment.softSelectDialog.show();
            }

        } else {
            // Vehicle info is saved and status 4 is sent before launching or downloading.
            fragment.updateVehicleInfo();
            CarIcon car = DatabaseHelper.getInstance(fragment.mContext).getCarIcon(fragment.softId);
            // Boolean.TRUE.equals treats a null isDownload as not downloaded, which leads to the
            // download path.
            if (Boolean.TRUE.equals(car.isDownload)) {
                fragment.startDiagnose();
            } else {
                fragment.downloadSoft();
            }
        }
    }

    /**
     * Receives a VIN and soft ID, either from onStatusText or with empty values from the 30-second
     * timeout. It cancels the pending timeout so it cannot fire after a real result, then stores
     * both values. Without a VIN, auto mode reports status 7 with an input prompt and other modes
     * open the VIN dialog. With a VIN, the vehicle is looked up through searchCarByVin.
     */
    @Override
    public void onCommandResult(String vinCode, String softId) {
        Logger2.info("autodiag", "getVinByAutoSearch vin:" + vinCode + " softid:" + softId);
        messageHandler.removeMessages(8448);
        this.softId = softId;
        this.vin = vinCode;
        if (DeviceUtils.isEmpty(vin)) {
            if (autoMode) {
                DiagnoseController.getInstance().sendDiagStatus(7, 0, mContext.getString(R.string.input_vin_tip));
            } else {
                showVinInput();
            }
            return;
        }
        DiagnoseController.getInstance().searchCarByVin(getActivity(), vin, new CarInfoCallback(this,false));
    }

    /**
     * Starts auto search, passing the VIN when one is known; the status is sent only before the
     * first connection attempt.
     */
    public void startConnect() {
        if (!connectStarted)
            DiagnoseController.getInstance().sendDiagStatus(0, 0, "开始连接设备");
        connectStarted = true;
        if (DeviceUtils.isEmpty(vin))
            AppUtils.startAutoSearch(getActivity(), "8", 0);
        else
            AppUtils.startAutoSearchWithVin(getActivity(), vin, 0);
    }

    @Override
    public long getHandlerId() {
        return 0;
    }

    /**
     * Last progress value forwarded; the download and install progress callbacks share it to drop
     * repeated values.
     */
    public int lastProgress;
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message message) {
            if (!isAdded())
                return;
            switch (message.what) {
                // Posted by onStart2 after 30 s. It stops any remote diagnosis, then continues
                // with an empty VIN and soft ID, which leads to the VIN dialog or status 7.
                case 8448:
                    if (MainActivity.remoteDiagnose)
                        DiagnoseController.getInstance().stopRemoteDiagnose();
                    onCommandResult("", "");
                    break;
                case 8449:
                    // A download result of -200 finishes with 10; any other download failure, and
                    // install failures (sent without obj), finish with 7.
                    if (message.obj instanceof Integer && -200 == (Integer) message.obj)
                        finishWithCode(10);
                    else
                        finishWithCode(7);
                    break;
                // Install succeeded, so the soft is launched right away.
                case 8450:
                    DiagnoseController.getInstance().broadcastDiagStatus(2, 1, "车型软件安装成功", 100, 100);
                    startDiagnose();
                    break;
                case 8451:
                    DiagnoseController.getInstance().broadcastDiagStatus(1, 1, "车型软件下载成功", 100, 100);
                    break;
                case 8452:
                    // obj is always an int here, because only onDownloadProgress and
                    // onInstallProgress send these messages.
                    DiagnoseController.getInstance().broadcastDiagStatus(1, 0, "车型软件下载中", (Integer) message.obj, 100);
                    break;
                case 8453:
                    DiagnoseController.getInstance().broadcastDiagStatus(2, 0, "正在安装车型软件", (Integer) message.obj, 100);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * The host activity must implement DiagnoseView, otherwise attaching fails with
     * ClassCastException. ActivityHost is optional: a failed cast is only logged. When the cast
     * succeeds, this fragment is registered so that the scan result reaches onHostActivityResult.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            parentCallback = (DiagnoseView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
        }
        try {
            parentFragment = (ActivityHost) activity;
            if (null != parentFragment) {
                parentFragment.setActivityResultHandler(this);
            }
        } catch (Exception e) {
            Logger2.error("XEE", "BaseDiagnoseFragment infaceFragmentParent Error:" + e);
        }
        if (getArguments() != null) {
            if (getArguments().containsKey("diagnose_mode")) {
                diagnoseMode = getArguments().getInt("diagnose_mode");
                if (50 == diagnoseMode)
                    autoMode = true;
            }
        }
        Logger2.info("autodiag", "AutoBackgroundDiagnoseFragment" + " diag_mode:" + diagnoseMode);
    }

    @Override
    public boolean onKeyEvent(KeyEvent keyEvent) {
        return false;
    }

    /**
     * Lets an outside party choose a soft, supply a VIN or cancel, using the actions registered in
     * onActivityCreated.
     */
    public final BroadcastReceiver softReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            Logger2.debug("autodiag", " receive action: " + action);
            if (!isAdded())
                return;
            if (action.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
                // A missing extra defaults to index 0. An index of -1 means no choice and finishes
                // with 5. An index outside softNames is ignored. A valid index re-enters
                // handleSoftIds with that single ID.
                int selectedIndex = intent.getIntExtra("select_item", 0);
                if (-1 == selectedIndex) {
                    finishWithCode(5);
                    return;
                }
                if (isAdded()) {
                    if (null != softNames && selectedIndex < softNames.length) {
                        String softName = softNames[selectedIndex];
                        Logger2.info("autodiag", "收到选择的软件：" + softName);
                        softId = softName;
                        handleSoftIds(AutoBackgroundDiagnoseFragment.this);
                    }
                }
            } else if (action.equalsIgnoreCase("X431_CANCEL_DIAGNOSE")) {
                Logger2.info("autodiag", "收到终止诊断的命令");
                // The default exit code is 5; the "userCancle" extra raises it to 100.
                int exitCode = 5;
                if (intent.getBooleanExtra("userCancle", false))
                    exitCode = 100;
                if (MainActivity.remoteDiagnose) {
                    DiagnoseController.getInstance().stopRemoteDiagnose();
                    // In remote diagnosis with pending remote tasks and a working network, the
                    // fragment stays open instead of finishing.
                    if (DiagnoseController.getInstance().remoteTasks.size() != 0) {
                        if (NetworkUtils.isNetworkAvailable(mContext)) return;
                    }
                }
                finishWithCode(exitCode);
            } else if (action.equalsIgnoreCase("X431_GET_DIAG_VIN")) {
                vin = intent.getStringExtra("input_vin");
                // A VIN that fails AppUtils.isValidVin ends the run with code 11.
                if (AppUtils.isValidVin(mContext, vin)) {
                    startConnect();
                } else {
                    finishWithCode(11);
                }
            }
        }
    };

    /**
     * Replaces any open VIN dialog. A typed VIN starts the connection. Scan starts request 4867,
     * whose result arrives in onHostActivityResult. If the scanner cannot start, or the dialog is
     * dismissed, the run finishes with code 1.
     */
    public void showVinInput() {
        if (vinInputDialog != null) {
            vinInputDialog.dismissDialog();
            vinInputDialog = null;
        }
        vinInputDialog = new VinInputDialog2(mContext, getString(R.string.vin_input)) {
            @Override
            public void onVinResult(String inputValue) {
                vin = inputValue;
                startConnect();
                if (vinInputDialog != null)
                    vinInputDialog = null;
            }

            @Override
            public void onScanClick() {
                if (DeviceUtils.startVinScan(getActivity(), 4867, 0)) {
                    dismissDialog();
                } else {
                    AppUtils.showTipDialog(getActivity(), getActivity().getString(R.string.vin_scanapk), null);
                    finishWithCode(1);
                }
            }

            @Override
            public void onDismissed() {
                finishWithCode(1);
            }
        };
        vinInputDialog.applyButtonTheme(2);
        vinInputDialog.showSkip(false);
    }

    /**
     * Starts the flow. It turns on auto diagnose and registers the receiver, setting the flag so
     * releaseResources knows to unregister it. It then reads the parameters: index 0 is the VIN, 1
     * the plate and 3 the soft list, which is filtered through SoftPackageFilter. An empty VIN
     * starts auto search; otherwise the vehicle is looked up by VIN right away.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DiagnoseController.getInstance().setAutoDiagnose(true);
        IntentFilter filter = new IntentFilter();
        filter.addAction("X431_SELECT_DIAG_SOFT");
        filter.addAction("X431_GET_DIAG_VIN");
        filter.addAction("X431_CANCEL_DIAGNOSE");
        ContextCompat.registerReceiver(mContext, softReceiver, filter, ContextCompat.RECEIVER_EXPORTED);
        receiverRegistered = true;
        parentCallback.setControlListener(this);

        String[] values = DiagnoseController.getInstance().getApkParams();
        vin = values[0];
        plate = values[1];
        softId = values[3];
        softId = SoftPackageFilter.getDeviceSoftWareDiagPackageList(mContext, values[3], false);
        DiagnoseConstants.LICENSEPLATE = values[1];
        if (DeviceUtils.isEmpty(vin)) {
            Logger2.info("autodiag", "vin为空，去AUTOSEARCH读取VIN");
            startConnect();
        } else {
            DiagnoseController.getInstance().sendDiagStatus(4, 0, "正在识别车型");
            DiagnoseController.getInstance().searchCarByVin(getActivity(), vin, new CarInfoCallback(this,true));
        }
    }

    @Override
    public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_viewpager, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseResources();
    }

    /**
     * Can be called twice, from finishWithCode and then onDestroyView. The receiver flag is
     * cleared first, so the second call skips unregistering, and an exception from unregistering
     * is only printed.
     */
    public void releaseResources() {
        DiagnoseController.getInstance().setAutoDiagnose(false);
        if (parentCallback != null) {
            parentCallback.setControlListener(null);
            parentCallback.setKeyListener(null);
        }
        if (parentFragment != null)
            parentFragment.setActivityResultHandler(null);
        if (receiverRegistered) {
            receiverRegistered = false;
            try {
                mContext.unregisterReceiver(softReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (null != softSelectDialog && softSelectDialog.isShowing())
            softSelectDialog.dismiss();
    }

    /**
     * Releases resources before reporting, so no further broadcast or result callback reaches the
     * fragment after the exit code is handed over.
     */
    public void finishWithCode(int exitCode) {
        releaseResources();
        DiagnoseController.getInstance().finishForResult(exitCode, "");
    }

    /**
     * The first enable reports a successful connection. If startConnect never ran, the "starting
     * diagnosis" status follows 1 s later, unless the fragment has been detached by then. A
     * disable finishes with code 4.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (enabled) {
            if (!deviceConnected) {
                DiagnoseController.getInstance().sendDiagStatus(0, 1, "设备连接成功");
                deviceConnected = true;
                if (!connectStarted) {
                    new Handler().postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (!isAdded())
                                return;
                            DiagnoseController.getInstance().sendDiagStatus(5, 0, "启动诊断，请稍等");
                        }
                    }, 1000);
                }
            }
        } else {
            finishWithCode(4);
        }
    }

    /**
     * Publishes the VIN globally before launching. A launch result of 1 finishes with 2 and a
     * result of 2 finishes with 9; any other value leaves the fragment running.
     */
    public void startDiagnose() {
        if (deviceConnected)
            DiagnoseController.getInstance().sendDiagStatus(5, 0, "启动诊断，请稍等");
        else
            DiagnoseController.getInstance().sendDiagStatus(0, 0, "开始连接设备");
        DiagnoseConstants.VIN_CODE = vin;
        int ret = AppUtils.launchDiagnoseSoft(getActivity(), softId, "5");
        if (1 == ret) {
            finishWithCode(2);
        } else if (2 == ret) {
            finishWithCode(9);
        }
    }

    /**
     * Sends an initial status with progress -1. Without a network or a logged-in user, it finishes
     * with 7 before requesting anything. All callback outcomes are posted to messageHandler
     * instead of being acted on directly.
     */
    public void downloadSoft() {
        DiagnoseController.getInstance().broadcastDiagStatus(1, 0, "车型软件未下载，开始下载,请稍等", -1, 100);
        if (!NetworkUtils.isNetworkAvailable(mContext)) {
            finishWithCode(7);
            return;
        }
        if (!LoginHelper.isLoggedIn(mContext)) {
            finishWithCode(7);
            return;
        }
        DiagnoseController controller = DiagnoseController.getInstance();
        controller.downloadSoft(getActivity(), AppUtils.getSerialNo(mContext), softId, new DocViewer() {

            @Override
            public void onCancelled() {
                isAdded();
            }

            @Override
            public void onInstallStarted(String id) {

            }

            @Override
            public void onDownloadStarted(String id) {

            }

            @Override
            public void onInstallFinished(String id, int status) {
                if (!isAdded())
                    return;
                // Status 0 leads to message 8450, which launches the soft; any other status leads
                // to 8449 without obj, which finishes with 7.
                messageHandler.sendEmptyMessage(status == 0 ? 8450 : 8449);
            }

            @Override
            public void onDownloadFinished(String id, int progress) {
                if (!isAdded())
                    return;
                // A non-zero download result goes to 8449 as obj (-200 gives exit 10, anything
                // else 7); zero only reports success while the install is awaited.
                if (progress != 0) {
                    Message msg = new Message();
                    msg.what = 8449;
                    msg.obj = progress;
                    messageHandler.sendMessage(msg);
                } else
                    messageHandler.sendEmptyMessage(8451);
            }

            @Override
            public void onDownloadProgress(String id, int progress) {
                // Only changed values are forwarded; Message.obtain takes a message from the pool
                // with its target already set.
                if (progress != lastProgress) {
                    Message msg = Message.obtain(messageHandler);
                    msg.what = 8452;
                    msg.obj = progress;
                    msg.sendToTarget();
                    lastProgress = progress;
                }
            }

            @Override
            public void onInstallProgress(String id, int progress) {
                if (progress != lastProgress) {
                    Message msg = Message.obtain(messageHandler);
                    msg.what = 8453;
                    msg.obj = progress;
                    msg.sendToTarget();
                    lastProgress = progress;
                }
            }

        }, true);
    }

    /**
     * Fills model, year and brand only when still empty, taking them from the auto-search entry
     * whose soft ID matches softId ignoring case. It then saves the vehicle record and sends
     * status 4/1 as JSON. The VIN is always included; brand, model, year and plate are included
     * only in auto mode or when reportVehicleDetail is set.
     */
    public void updateVehicleInfo() {
        if (autoSearchInfo != null) {
            if (autoSearchInfo.getAutoSearchSoftInfoArrayList().size() > 0) {
                for (AutoSearchSoftInfo autoSearchSoftInfo : autoSearchInfo.getAutoSearchSoftInfoArrayList()) {
                    if (autoSearchSoftInfo.getSoftID().equalsIgnoreCase(softId)) {
                        if (DeviceUtils.isEmpty(model))
                            model = autoSearchSoftInfo.getModel();
                        if (DeviceUtils.isEmpty(year))
                            year = autoSearchSoftInfo.getYear();
                        if (DeviceUtils.isEmpty(brand))
                            brand = DatabaseHelper.getInstance(mContext).getBrandName(softId);
                        break;
                    }
                }
            }
        }
        VehicleInfo2 vehicleInfo = new VehicleInfo2();
        vehicleInfo.setVin(vin);
        vehicleInfo.setPackage_id(softId);
        vehicleInfo.setModel(model);
        vehicleInfo.setYear(year);
        vehicleInfo.setCar_brand(brand);
        Logger2.info("autodiag", "车辆信息界面更新VIN库：" + DiagnoseConstants.VIN_CODE + " packageid:" + softId + "  model" + vehicleInfo.getModel() + "  year" + vehicleInfo.getYear() + " brand:" + brand);
        VehicleInfoStore.getInstance(mContext).save(vehicleInfo);
        try {
            JSONObject jo = new JSONObject();
            jo.put("vin", vin);
            if (autoMode || GDApplication.reportVehicleDetail) {
                // An empty brand is replaced by the soft ID, so brand "" with softId "X" is sent
                // as "X".
                jo.put("brand", DeviceUtils.isEmpty(brand) ? softId : brand);
                jo.put("model", model);
                jo.put("year", year);
                jo.put("plate", plate);
            }
            DiagnoseController.getInstance().sendDiagStatus(4, 1, jo.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMessage2(String msg) {
    }

    @Override
    public void onBusyChanged(boolean busy) {
    }

    /**
     * Handles only request 4867, the VIN scan started from the dialog. A canceled scan keeps the
     * previous vin, so a non-empty earlier VIN is still used. An empty VIN reopens the dialog; a
     * non-empty one is saved to history, published and used to connect.
     */
    @Override
    public void onHostActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 4867) {
            if (resultCode == Activity.RESULT_OK) {
                Bundle extras = data.getExtras();
                if (null != extras) {
                    vin = extras.getString("result");
                }
            }

            if (vinInputDialog != null) {
                vinInputDialog = null;
            }

            if (!DeviceUtils.isEmpty(vin)) {
                AppUtils.saveInputHistory(mContext, vin, "vin_list");
                DiagnoseConstants.VIN_CODE = vin;
                startConnect();
            } else {
                showVinInput();
            }
        }
    }

    @Override
    public void onStart2() {
        // Without an auto-search result in time, continue with an empty VIN
        Message msg = new Message();
        // The 30 000 ms timeout is removed in onCommandResult, so it fires only if no result
        // arrives first.
        msg.what = 8448;
        messageHandler.sendMessageDelayed(msg, 30000);
    }

    /**
     * Parses the auto-search text and keeps it for updateVehicleInfo. It publishes the VIN and
     * filters the reported soft IDs through SoftPackageFilter before handing both to
     * onCommandResult.
     */
    @Override
    public void onStatusText(String text) {
        autoSearchInfo = DeviceUtils.parseVinInfo(text, false);

        DiagnoseConstants.VIN_CODE = autoSearchInfo.getVin();
        onCommandResult(autoSearchInfo.getVin(),
                SoftPackageFilter.getDeviceSoftWareDiagPackageList(mContext, autoSearchInfo.getSoftIds(), false));
    }

}
