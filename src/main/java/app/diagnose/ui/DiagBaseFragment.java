/*
 * Base fragment for diagnosis screens. In onActivityCreated it fills the vehicle fields from the
 * fragment bundle, or, when there is no bundle, from the controller's current report. It copies
 * VIN, model and year into DiagnoseConstants, fills an empty brand from a downloaded car icon, and
 * saves the vehicle record. Download results reach it through a DocViewer placed on the shared
 * DiagnoseController's download dialog, which posts 8705 or 8704 to downloadHandler; the handler
 * reloads softVersion and shows a confirm dialog. The back key exits at once, or asks first while
 * MainActivity.isDiagnosing is set, and onDestroyView dismisses both dialogs.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.cardata.CarIcon;
import app.data.db.DatabaseHelper;
import app.diag.VehicleDiagnoseHelper;
import app.diag.VehicleInfo2;
import app.diagnose.dialog.DrawerController;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ExitNavigator;
import app.dialog.DownloadProgressDialog;
import app.dialog.MessageDialog;
import host.ActivityHost;
import download.DocViewer;
import prefs.PreferenceHelper;
import store.VehicleInfoStore;
import logging.Logger2;
import app.util5.AppUtils;
import app.util5.DialogManager;
import util.runtime.CarInfo;
import device.DeviceUtils;

/**
 * 诊断框架fragment基类
 */
public abstract class DiagBaseFragment extends BaseFragment implements KeyHandler{
    /**
     * 车辆VIN相关信息
     */
    public String vin = "";
    public String plate = "";
    public String carBrand = "";
    /**
     * Has no default, so it stays null until the bundle or the current report supplies it; it is
     * the key for the icon lookup, the purchase checks and the soft version lookup.
     */
    public String packageId;
    public String model = "";
    public String year = "";
    /**
     * Default for diagnoseMode; it is only replaced when the bundle carries "diagnose_mode".
     */
    public static final int defaultCode = 0;

    /**
     * 车辆动力系统相关信息
     */
    public String engine;
    public String displacement;
    public String cylinders;
    public String camshaft;
    /**
     * Rebuilt in every onActivityCreated from displacement, cylinders and camshaft, each joined
     * with a space.
     */
    public String engineSpec = "";

    /**
     * Set in onAttach by casting the host activity; registering this fragment on it as key
     * listener routes key presses to onKeyDown.
     */
    public DiagnoseView callback = null;
    /**
     * 诊断类型
     */
    public int diagnoseMode = defaultCode;

    /**
     * Reloaded from the database on every download message, so the dialog text shows the version
     * present after the download.
     */
    public String softVersion = "";

    /**
     * 车系名称 是否是中文
     */
    public boolean useSeriesName = true;

    /**
     * Only its result handler is touched here: it is cleared before leaving so no pending wait
     * dialog stays tied to this fragment.
     */
    public ActivityHost currentTask = null;

    /**
     * 处理软件下载结果
     */
    public Handler downloadHandler = new Handler() {

        // Handles the two codes that the download callback posts; any other code still refreshes
        // softVersion but shows nothing.
        @Override
        public final void handleMessage(Message msg) {
            // Messages can arrive after the fragment is detached, and getString and mContext need
            // an attached fragment, so late messages are dropped.
            if (!isAdded()) {
                return;
            }
            // The version is keyed by the stored "serialNo" preference plus packageId.
            softVersion = DatabaseHelper.getInstance(mContext).getSoftVersion(PreferenceHelper.getInstance(mContext).getString("serialNo"),packageId);
            switch (msg.what) {
                // 下载成功
                case 8705:
                    // On success the brand and the VIN record are refreshed first; the null area
                    // id makes the dialog's confirm button only dismiss it.
                    refreshCarSeries();
                    showConfirmDialog(getString(R.string.soft_download_ok_tip,
                            softVersion), null);
                    break;
                // 下载失败
                case 8704:
                    showConfirmDialog(getString(R.string.soft_download_tip,
                            softVersion), null);
                    break;
            }
        }

    };
    /**
     * Replaced on every back press during diagnosis; the old one is dismissed first so dialogs do
     * not stack.
     */
    public DialogManager diagnoseExitDialog;

    /**
     * 对当前诊断软件的购买状态进行判断
     */
    public final void checkPurchase(boolean vinPurchase) {
        // When the software is not yet downloaded, the purchase state is not checked at all;
        // instead the download dialog is shown with a result callback attached.
        DiagnoseController diagnoseController =
                DiagnoseController.getInstance();
        if (diagnoseController.softDownloaded) {
            int result;

            // The VIN path uses checkVinPurchase; the other path passes an empty string and 1 to
            // checkPurchaseState.
            if (vinPurchase) {
                result = AppUtils.checkVinPurchase(getActivity(), packageId, "");
            } else {
                result = AppUtils.checkPurchaseState(getActivity(), "", packageId, 1);
            }
            // 如果购买类型为未购买，提示前往购买
            if (result == 2) {
                // Only result 2 counts as unpurchased; any other result shows nothing. The
                // package's areaId is passed on so the dialog's confirm button can open the car
                // icon screen for that area.
                Logger2.info("alex", "该软件未购买 AreaId："+ DatabaseHelper.getInstance(mContext).getSoftPackage(packageId).areaId);
                showConfirmDialog(getString(R.string.did_not_purchase_this_car_software),DatabaseHelper.getInstance(mContext).getSoftPackage(packageId).areaId);
            }
        } else {
            // 提示下载
            showDownloadProgress(true);
        }
    }

    /**
     * 上传VIN信息
     */
    public final void uploadVinInfo() {
        // 当前界面会用到车辆信息，更新此VIN对应信息为最新数据
        VehicleInfo2 vehicleInfo = new VehicleInfo2();
        // Copies the current fields as they are; any of them may still be null or empty at this
        // point.
        vehicleInfo.setVin(vin);
        vehicleInfo.setPlate(plate);
        vehicleInfo.setPackage_id(packageId);
        vehicleInfo.setModel(model);
        vehicleInfo.setYear(year);
        vehicleInfo.setCar_brand(carBrand);
        Logger2.info("XEE", "车辆信息界面更新VIN库："+vin+" "+packageId+" "+plate+" "+carBrand+" "+model + " "+ year);
        // Saves the record built above; refreshCarSeries and onActivityCreated both end here after
        // the brand is settled.
        VehicleInfoStore.getInstance(mContext).saveVehicleInfo(vehicleInfo);
    }

    /**
     * 设置下载结果回调，并按需显示下载软件提示
     */
    public final void showDownloadProgress(final boolean promptOnDismiss) {
        // The callback is not tied to a single call: it stays on the controller until another
        // fragment installs its own.
        DiagnoseController diagnoseController = DiagnoseController.getInstance();
        DocViewer downloadDocViewer = new DocViewer() {

            @Override
            public final void onDownloadStart() {
            }

            @Override
            public final void onDownloadFinish(String name, int result) {
                // Same guard as the handler, because download callbacks can outlive this fragment.
                if (!isAdded()) {
                    return;
                }
                // 下载软件成功后设置为已购买状态,更新页面显示
                if (result == 0) {
                    // Result 0 means success and posts 8705; any other result posts 8704.
                    downloadHandler
                            .sendEmptyMessage(8705);
                } else {
                    // 下载软件失败弹出提示框
                    downloadHandler
                            .sendEmptyMessage(8704);
                }
            }

            @Override
            public final void onDownloadStatus(String name, int result) {
                if (!isAdded()) {
                    return;
                }
                // Status updates only report failures. If a failing status and a failing finish
                // both arrive, showConfirmDialog replaces the first dialog rather than stacking a
                // second one.
                if (result != 0) {
                    downloadHandler
                            .sendEmptyMessage(8704);
                }
            }
        };
        // 等待下载，并设置下载结果回调，并提示用户下载
        DownloadProgressDialog downloadDialog = diagnoseController.downloadDialog;
        // With no dialog on the controller nothing is registered, so no result message will ever
        // reach downloadHandler.
        if (downloadDialog != null) {
            // Marks the controller as waiting and swaps in this fragment's callback;
            // promptOnDismiss is turned off while it waits.
            diagnoseController.waitingDownload = true;
            diagnoseController.downloadCallback = downloadDocViewer;
            downloadDialog.promptOnDismiss = false;
            // onActivityCreated passes false to register the callback without showing anything;
            // checkPurchase passes true to show the dialog to the user.
            if (promptOnDismiss) {
                downloadDialog.show();
            }
        }

    }

    /**
     * Fills carBrand only when it is empty, only from an icon whose isDownload is set, and never
     * for the "ECUAID" package. useSeriesName picks the Chinese show name or the localized name.
     * The VIN record is saved in every case.
     */
    public void refreshCarSeries() {
        // 更新车标
        String id = PreferenceHelper.getInstance(mContext).getString(
                "serialNo");
        CarIcon icon = DatabaseHelper.getInstance(mContext)
                .getCarIcon(id, packageId);
        if (icon != null && icon.isDownload && !"ECUAID".equals(packageId)) {
            // 更新车系
            if (DeviceUtils.isEmpty(carBrand)) {
                carBrand = useSeriesName ? icon
                        .getZhShowName(mContext) : icon
                        .localizeName();
            }
        }
        // 根据车系维护vin库
        uploadVinInfo();
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // The key listener, title menu, bottom menu and download callback are set before the
        // vehicle fields are loaded.
        super.onActivityCreated(savedInstanceState);
        if (callback!=null) {
            callback.setKeyListener(this);
        }
        resetTitleRightMenu(new int[] { R.drawable.select_right_top_btn_home });
        setBottomMenuVisibility(false);
        // Registers the download callback silently, so a download that finishes while this screen
        // is open is still reported.
        showDownloadProgress(false);

        // 是否使用车系名称
        DiagnoseController.getInstance();
        // Read before the brand lookup below, which picks the icon name from it.
        useSeriesName = AppUtils.isUseSeriesName();
        // 如果传递了bundle参数，则以传递的参数显示
        Bundle bundle = getBundle();
        // With a bundle, every field comes from it, and a missing key gives null. diagnoseMode
        // keeps its old value unless "diagnose_mode" is present.
        if (bundle != null) {
            vin = bundle.getString("vin");
            plate = bundle.getString("plate");
            model = bundle.getString("market_car_model");
            carBrand = bundle.getString("carBrand");
            year = bundle.getString("year");
            engine = bundle.getString("engine");
            displacement = bundle.getString("displacement");
            cylinders = bundle.getString("cylinders");
            camshaft = bundle.getString("camshaft");
            packageId = bundle.getString("autoCode");
            if (bundle.containsKey("diagnose_mode")) {
                diagnoseMode = bundle.getInt("diagnose_mode");
            }
        } else {
            // 如果有auto诊断保存的数据，则显示
            DiagnoseController diagnoseController = DiagnoseController.getInstance();
            CarInfo info = diagnoseController.getCurrentReport();
            // With no bundle and no report, the fields keep their current values.
            if (info != null) {
                vin = info.getVin();
                plate = info.getPlate();
                model = info.getModel();
                year = info.getYear();
                engine = info.getEngine();
                displacement = info.getDisplacement();
                cylinders = info.getCylinders();
                camshaft = info.getCamshaft();
                carBrand = info.getCar_series();
                packageId = info.getPackageId();
            }
        }

        // Whatever plate came from the bundle or the report, it is always replaced by
        // DiagnoseConstants.LICENSEPLATE.
        plate = DiagnoseConstants.LICENSEPLATE;

        // 更新设备级别的车辆信息
        DiagnoseConstants.VIN_CODE = vin;
        // These are static fields, so they keep these values after this fragment is gone, until
        // the next fragment writes them again.
        DiagnoseConstants.MARKET_CAR_MODEL = model;
        DiagnoseConstants.RECORD_YEAR = year;


        // 引擎参数信息
        engineSpec = "";
        // Example: displacement "2.0L", cylinders "4" and camshaft "DOHC" give "2.0L 4 DOHC". Only
        // cylinders "4" gives "4 " with a trailing space, and all three empty gives "".
        if (!DeviceUtils.isEmpty(displacement)) {
            engineSpec = displacement + " ";
        }

        if (!DeviceUtils.isEmpty(cylinders)) {
            engineSpec += cylinders + " ";
        }

        if (!DeviceUtils.isEmpty(camshaft)) {
            engineSpec += camshaft;
        }

        // 更新车标、车系、VIN对应信息等
        DiagnoseController.getInstance().currentFragmentName = DiagBaseFragment.class.getName();

        // 更新车标
        String id = PreferenceHelper.getInstance(mContext).getString(
                "serialNo");
        // Repeats refreshCarSeries' icon rule; the brand is only filled when the bundle or the
        // report left it empty.
        CarIcon icon = DatabaseHelper.getInstance(mContext)
                .getCarIcon(id, packageId);
        if (icon != null && icon.isDownload && !"ECUAID".equals(packageId)) {
            // 更新车系
            if (DeviceUtils.isEmpty(carBrand)) {
                carBrand = useSeriesName ? icon
                    .getZhShowName(mContext) : icon
                    .localizeName();
            }
        }
        // Saves the VIN record with the final brand and with the plate taken from
        // DiagnoseConstants.
        uploadVinInfo();
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // The drawer is set up before the cast, so it runs even when the cast then fails.
            DrawerController.getInstance().initDrawerLayout(getActivity());
            // The host activity must implement DiagnoseView; otherwise the ClassCastException is
            // rethrown with the activity in its message.
            callback = (DiagnoseView) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
        }
    }

    @Override
    public final void onBack() {
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only a back key press on ACTION_DOWN is handled; every other key returns false so the
        // caller can go on handling it.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            // When no diagnosis is running, the screen exits at once without a dialog.
            if (!MainActivity.isDiagnosing) {
                // 取消数据流和命令的等待弹窗
                if (currentTask != null) {
                    // The key listener and the result handler are detached before leaving, so this
                    // fragment gets no more callbacks.
                    currentTask.setActivityResultHandler(null);
                }
                if (callback!=null) {
                    callback.setKeyListener(null);
                }
                // The default diagnosis type goes back to the home page. Otherwise mode 70 ends
                // the AI diagnosis through DiagnoseActivity and finishes with result 5, and any
                // other mode uses ExitNavigator.
                if ((DiagnoseController.getInstance()).isDiagType(DiagnoseController.defaultFragmentName)) {
                    VehicleDiagnoseHelper.returnToHomePage(getActivity(), true);
                } else {
                    if (diagnoseMode == 70) {
                        (DiagnoseController.getInstance()).pendingBundle = null;
                        ((DiagnoseActivity)getActivity()).setExiting(true);
                        ((DiagnoseActivity)getActivity()).finishAiDiagnose();
                        (DiagnoseController.getInstance()).finishForResult(5, "");
                    } else {
                        ExitNavigator.exitAiDiagnosis(getActivity(), ExitNavigator.exitSlotG);
                    }
                }
                // The back key is consumed on this path and on the dialog path alike.
                return true;
            } else {
                // While diagnosing, exiting needs confirmation; the dialog's cancel button does
                // nothing.
                if (diagnoseExitDialog != null) {
                    diagnoseExitDialog.dismissDialog();
                }
                diagnoseExitDialog = new DialogManager();
                diagnoseExitDialog.showDialog(mContext, R.string.btn_confirm,
                        R.string.btn_canlce,
                        R.string.dialog_diagnose_exit, true,
                        new DialogManager.DialogButtonListener() {

                            @Override
                            public final void onConfirm() {
                                if (!isAdded()) {
                                    return;
                                }
                                // In autoCode mode the controller finishes with result 3.
                                // Otherwise the diagnosis state is cleared and the exit runs only
                                // if the controller has a current activity.
                                if ((DiagnoseController.getInstance()).autoCodeMode) {
                                    DiagnoseController.getInstance()
                                            .finishForResult(
                                                    3,
                                                    null);
                                } else {
                                    DiagnoseController diagnoseController = DiagnoseController
                                            .getInstance();
                                    if (diagnoseController.currentActivity != null) {
                                        diagnoseController.clearDiagState();
                                        diagnoseController.pendingBundle = null;
                                        diagnoseController.currentActivity.exitDiagnose(false);
                                    }
                                }
                            }

                            @Override
                            public final void onCancel() {

                            }
                        });
            }
            return true;
        }
        return false;
    }

    /**
     * Only one confirm dialog lives at a time, since any previous one is dismissed. With a null or
     * empty packageAreaId, or when the activity is not hosted inside MainActivity, confirm only
     * dismisses.
     */
    public final void showConfirmDialog(String content, final String packageAreaId) {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
        confirmDialog = new MessageDialog(
                getActivity(),
                getString(R.string.dialog_title_default),
                content,
                true);
        confirmDialog.setFirstButton(R.string.btn_confirm, false,
                new View.OnClickListener() {

                    @Override
                    @SensorsDataInstrumented
                    public final void onClick(View v) {
                        confirmDialog.dismiss();
                        if (!TextUtils.isEmpty(packageAreaId)
                                && getActivity() != null
                                && getActivity().getParent() != null
                                && getActivity().getParent() instanceof MainActivity) {
                            // The diagnosis state and pending bundle are cleared and the listeners
                            // detached before this activity is destroyed, so nothing calls back
                            // into it.
                            DiagnoseController.getInstance().clearDiagState();
                            DiagnoseController.getInstance().pendingBundle = null;
                            DiagnoseController.getInstance();
                            if (currentTask != null) {
                                // 取消数据流和命令的等待弹窗
                                currentTask.setActivityResultHandler(null);
                            }
                            if (callback != null) {
                                callback.setKeyListener(null);
                            }
                            MainActivity mainActivity = (MainActivity) getActivity()
                                    .getParent();
                            // The embedded activity is destroyed through the parent's
                            // LocalActivityManager, using its simple class name as id; then the
                            // car icon screen opens with the area id.
                            mainActivity
                                    .getLocalActivityManager()
                                    .destroyActivity(
                                            getActivity().getClass()
                                                    .getSimpleName(), true);
                            // 跳入车标界面
                            AppUtils.goActivity(mainActivity, CarIconActivity.class,
                                    new Intent().putExtra("package_area_id",
                                            packageAreaId));
                        }
                        // Records the click for analytics after the button's own work.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
        confirmDialog.show();
    }

    @Override
    public void onMultiWindowChange(int percentage, int smallPercentage) {
        // Only the window percentage is stored and passed on through onScreenChanged;
        // smallPercentage is not used.
        Logger2.debug("alex",
                "---v onMultiWindowChange:" + isMultiWindow + " windowPercent:" + percentage);
        this.windowPercent = percentage;
        onScreenChanged();
    }

    @Override
    public void inOrOutWindow(boolean enterWindow) {
        super.inOrOutWindow(enterWindow);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // screen_switch holds the last orientation seen, so onScreenChanged runs only when the
        // orientation really changes and not on other configuration changes.
        if (screen_switch != newConfig.orientation) {
            screen_switch = newConfig.orientation;
            onScreenChanged();
        }
    }

    /**
     * Does nothing here; subclasses override it to relayout after an orientation or multi-window
     * change.
     */
    public void onScreenChanged() {

    }

    public MessageDialog confirmDialog;

    /**
     * Sends the current vehicle fields plus a target fragment name to CommonModelActivity. The
     * flags start it in a new task and reuse an instance already on top.
     */
    public final void openCommonModel() {
        // 跳转常用车型界面
        Bundle bundle = new Bundle();
        bundle.putString("vin", vin);
        bundle.putString("plate", plate);
        bundle.putString("brand", carBrand);
        bundle.putString("model", model);
        bundle.putString("year", year);
        bundle.putString("package_id", packageId);
        bundle.putString("fragmentName", RepairRecordFragment.class
                .getName());
        Intent intent = new Intent(mContext, CommonModelActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtras(bundle);
        getActivity().startActivity(intent);
    }

    @Override
    public final void onDestroyView() {
        // Both dialogs are dismissed with the view so they do not outlive it; diagnoseExitDialog
        // keeps its reference.
        super.onDestroyView();
        DiagnoseController.getInstance();
        if (diagnoseExitDialog != null) {
            diagnoseExitDialog.dismissDialog();
        }
        if (confirmDialog != null) {
            confirmDialog.dismiss();
            confirmDialog = null;
        }
    }


}
