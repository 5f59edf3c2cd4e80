/*
 * Handles taps and long presses on the vehicle icons of a CarIconFragmentForAll. It keeps no state
 * of its own and reads and changes that fragment's fields directly. A tap is routed by the
 * fragment's mode flags and the key of the current page. The routes are a purchase tip for MT_ or
 * BMS in edit mode, opening or entering the common-list editor on page 4, toggling
 * multi-selection, or the normal path. The normal path prepares preferences, flash reports and a
 * registration step before handing the icon back to the fragment. A long press builds a localized
 * delete message that names merged child or parent packages and gives it to a dialog helper.
 */
package com.renvenix.x431pro.activity.diagnose;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.n0_2;
import abbi.io.abbisdk.o0_2;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import app.report2.EcuFileUtils;
import report.ErpInputWatcher;
import app.report2.ErpLoginDialog;
import app.report2.FlashCallback;
import app.report2.FlashReport;
import app.report2.ReportGenerator;
import app.report2.VdsRegisterTask;

import app.cardata.CarIcon;
import app.common.AppConfig;
import app.diagnose.ui2.CarIconRefreshTask;
import app.diagnose.ui2.DeferredDiagnoseTask;
import app.common.toast.ToastUtils;
import app.dialog.DialogHelper;
import app.dialog.InputDialog;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.diagnose4.DiagnoseController;
import app.diagnose.ui2.MineOpenClickListener;
import app.diagnose.ui2.SoftIdRegistry;
import app.model2.ServerConfig;
import app.util2.LocaleUtils;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.login.LoginDialog;

import prefs.PreferenceHelper;
import logging.Logger2;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;
import app.util5.ThirdPartyDataUtil;

/**
 * Implements both listener interfaces so one instance, holding only the fragment reference, can
 * serve both gestures of an AdapterView.
 */
public final class CarIconItemListener implements AdapterView.OnItemLongClickListener, AdapterView.OnItemClickListener {
    
    /**
     * The owning fragment, set once in the constructor. Every branch below reads its flags and
     * writes its selection state, adapters and bottom menu.
     */
    public final CarIconFragmentForAll carIconFragment;

    /**
     * A remote session in progress, or a required network that is down, stops the tap with a toast
     * before any fragment state changes. Otherwise the tapped view and position are recorded and
     * exactly one branch runs, tested in this order: edit-mode purchase tip, page-4 add tile,
     * page-4 remove tile, selection toggle, then the normal path.
     */
    @Override
    public final void onItemClick(AdapterView<?> itemView, View grid, int position, long id) {
        if (MainActivity.isRemoteDiagnosing) {
            ToastUtils.showToast(carIconFragment.getActivity(), R.string.remotediag_wait_for_other);
        } else if (AppUtils.requiresNetwork(carIconFragment.mContext) && !NetworkUtils.isNetworkAvailable(carIconFragment.mContext)) {
            ToastUtils.showMessage(carIconFragment.mContext, R.string.common_network_unavailable);
        } else {
            // Stored before branching, so the fragment knows which list and position the tap came
            // from even when a branch returns early.
            carIconFragment.currentAdapterView = itemView;
            carIconFragment.currentTab = position;
            CarIcon carIcon = (CarIcon) itemView.getItemAtPosition(position);
            // Example: in edit mode BMS gives idx 2 and MT_ gives idx 1. Any other package skips
            // this branch and falls through to the page checks.
            if (carIconFragment.editMode && ("MT_".equals(carIcon.softPackageId) || "BMS".equals(carIcon.softPackageId))) {
                int idx = 2;
                if (!"BMS".equals(carIcon.softPackageId)) {
                    idx = 1;
                }
                carIconFragment.showPurchaseTip(idx);
            } else if (carIconFragment.pageViews.keyAt(carIconFragment.getCurrentPageIndex()) == 4 && "Commonly_used_add".equals(carIcon.softPackageId)) {
                if (!carIconFragment.diagnosisStarted) {
                    // Sets a refresh flag before leaving for the selection screen. The key depends
                    // on commonlyMode, so the two flags are tracked separately.
                    PreferenceHelper.getInstance(carIconFragment.mContext).putBoolean(carIconFragment.commonlyMode ? "refresh_diagnostics_add" : "refresh_diagnostics", true);
                    Intent intent = new Intent(carIconFragment.getActivity(), CommonlyUsedSelectActivity.class);
                    intent.putExtra("CommonlyUsed", "CommonlyUsed");
                    // The guard_theft and newEnergy extras pass the fragment's current category as
                    // marker strings whose value equals their key.
                    if (carIconFragment.isGuardTheft) {
                        intent.putExtra("guard_theft", "guard_theft");
                    }
                    if (carIconFragment.isNewEnergy) {
                        Logger2.debug("yhx", "here====");
                        intent.putExtra("newEnergy", "newEnergy");
                    }
                    carIconFragment.getActivity().startActivity(intent);
                }
            } else if (carIconFragment.pageViews.keyAt(carIconFragment.getCurrentPageIndex()) == 4 && "Commonly_used_remove".equals(carIcon.softPackageId)) {
                if (!carIconFragment.diagnosisStarted) {
                    // Setting diagnosisStarted puts page 4 into removal mode. Later taps on page 4
                    // then reach the selection branch instead of the normal path, and a second tap
                    // on this tile does nothing.
                    carIconFragment.diagnosisStarted = true;
                    // Every selection on the current page is cleared so removal starts empty. The
                    // first item's isChosenOne flag mirrors whether anything is selected.
                    List<CarIcon> carList = (List) carIconFragment.getDataList().get(carIconFragment.pageViews.keyAt(carIconFragment.getCurrentPageIndex()));
                    for (int i = 0; i < carList.size(); i++) {
                        carList.get(i).isChoice = false;
                    }
                    if (carList.size() > 0) {
                        carList.get(0).isChosenOne = false;
                    }
                    // The bottom menu appears with button 2 disabled until something is selected.
                    // Button 0 is decided by the scan below.
                    carIconFragment.page4Adapter.setEditMode(true);
                    carIconFragment.setBottomMenuVisibility(true);
                    carIconFragment.resetBottomRightEnable(2, false);
                    // enable the delete button only if a removable item exists
                    boolean flag = false;
                    List<CarIcon> adapterList = carIconFragment.page4Adapter.items;
                    if (adapterList != null && !adapterList.isEmpty()) {
                        for (int i2 = 0; i2 < adapterList.size(); i2++) {
                            // An item counts as removable unless its id is DEMO (any case), ECUAID
                            // or one of the two tiles, and the first one found ends the scan.
                            // Example: a page holding DEMO, the add tile and the remove tile
                            // leaves flag false, so button 0 stays disabled.
                            if (!"DEMO".equalsIgnoreCase(((CarIcon) ((List) carIconFragment.getDataList().get(4)).get(i2)).softPackageId) && !"ECUAID".equals(((CarIcon) ((List) carIconFragment.getDataList().get(4)).get(i2)).softPackageId) && !"Commonly_used_add".equals(((CarIcon) ((List) carIconFragment.getDataList().get(4)).get(i2)).softPackageId) && !"Commonly_used_remove".equals(((CarIcon) ((List) carIconFragment.getDataList().get(4)).get(i2)).softPackageId)) {
                                flag = true;
                                break;
                            }
                        }
                    }
                    carIconFragment.resetBottomRightEnable(0, flag);
                }
            } else if (carIconFragment.commonlyMode || (carIconFragment.diagnosisStarted && carIconFragment.pageViews.keyAt(carIconFragment.getCurrentPageIndex()) == 4)) {
                // In removal mode DEMO and ECUAID cannot be picked, so the tap is ignored without
                // touching any state.
                if (carIconFragment.diagnosisStarted && ("DEMO".equalsIgnoreCase(carIcon.softPackageId) || "ECUAID".equalsIgnoreCase(carIcon.softPackageId))) {
                    return;
                }
                List<CarIcon> carList = (List) carIconFragment.getDataList().get(carIconFragment.pageViews.keyAt(carIconFragment.getCurrentPageIndex()));
                // The list whose flags are updated is chosen per case: page key 16 uses
                // getCurrentCarList(), and new-energy commonly used mode uses data list 20. The
                // later assignment wins when both apply.
                if (carIconFragment.pageViews.keyAt(carIconFragment.getCurrentPageIndex()) == 16) {
                    carList = carIconFragment.getCurrentCarList();
                }
                if (carIconFragment.isNewEnergy && carIconFragment.commonlyMode) {
                    carList = (List) carIconFragment.getDataList().get(20);
                }
                if (carIcon.isChoice) {
                    carIcon.isChoice = false;
                    // selectedCars is keyed by softPackageId, so a package is held at most once.
                    // Removing the last entry clears the marker and disables button 2.
                    carIconFragment.selectedCars.remove(carIcon.softPackageId);
                    if (carIconFragment.selectedCars.size() == 0) {
                        carList.get(0).isChosenOne = false;
                        carIconFragment.resetBottomRightEnable(2, false);
                    }
                } else {
                    carIcon.isChoice = true;
                    carIconFragment.selectedCars.put(carIcon.softPackageId, carIcon);
                    if (carIconFragment.selectedCars.size() > 0) {
                        carList.get(0).isChosenOne = true;
                        carIconFragment.resetBottomRightEnable(2, true);
                    }
                }
                if (carList != null) {
                    // Counts selected items plus the two tiles. If the count covers the whole
                    // list, button 0 becomes a checked Unselect toggle, otherwise an unchecked
                    // Select toggle. Example: 5 items made of 2 tiles and 3 selected icons give t
                    // = 5, so everything counts as selected.
                    int t = 0;
                    for (int i3 = 0; i3 < carList.size(); i3++) {
                        if (carList.get(i3).isChoice || "Commonly_used_add".equals(carList.get(i3).softPackageId) || "Commonly_used_remove".equals(carList.get(i3).softPackageId)) {
                            t++;
                        }
                    }
                    if (t == carList.size()) {
                        carIconFragment.setBottomRightCheck(0, true);
                        carIconFragment.resetBottomRightViewText(0, R.string.common_unselect);
                    } else {
                        carIconFragment.resetBottomRightViewText(0, R.string.common_select);
                        carIconFragment.setBottomRightCheck(0, false);
                    }
                }
                // Removal mode refreshes the page-4 adapter directly, while commonly used mode
                // refreshes whichever adapter is current.
                if (carIconFragment.diagnosisStarted) {
                    carIconFragment.page4Adapter.notifyDataSetChanged();
                } else {
                    carIconFragment.notifyCurrentAdapter();
                }
            } else {
                // Normal path. The icon is added to the recent list except in learn and playback
                // modes.
                if (!carIconFragment.isLearnMode && !carIconFragment.isPlaybackMode) {
                    carIconFragment.carDataManager.addRecentItem(carIcon, carIcon.serialNo, true);
                }
                // The shared serialNo preference is filled from heavydutySerialNo for HEAVYDUTY
                // areas and from carSerialNo for any other area, and the area flag is saved beside
                // it. The flash reports and the registration below read serialNo, so this must
                // come first.
                if (carIcon.areaId.equalsIgnoreCase("HEAVYDUTY")) {
                    carIconFragment.heavydutySerialNo = PreferenceHelper.getInstance(carIconFragment.getActivity()).getString("heavydutySerialNo", "");
                    PreferenceHelper.getInstance(carIconFragment.mContext).putBoolean("is_select_heavyduty_area", true);
                    PreferenceHelper.getInstance(carIconFragment.getActivity()).putString("serialNo", carIconFragment.heavydutySerialNo);
                } else {
                    carIconFragment.carSerialNo = PreferenceHelper.getInstance(carIconFragment.getActivity()).getString("carSerialNo", "");
                    PreferenceHelper.getInstance(carIconFragment.mContext).putBoolean("is_select_heavyduty_area", false);
                    PreferenceHelper.getInstance(carIconFragment.getActivity()).putString("serialNo", carIconFragment.carSerialNo);
                }
                // Clearing the cached JSON keeps third-party data from an earlier selection from
                // carrying over when AppUtils asks for a reset.
                if (AppUtils.shouldResetThirdPartyData(carIconFragment.mContext)) {
                    ThirdPartyDataUtil.cachedJson = "";
                }
                // Flash-capable devices and brands get two fresh FlashReport objects, one with the
                // flash titles and one with the offline titles, and authentication runs before the
                // fragment is involved. This branch does not call onCarIconClick.
                if (EcuFileUtils.isSupportedDevice(carIconFragment.mContext) && EcuFileUtils.checkBrandSupport(carIconFragment.mContext, carIcon.softPackageId)) {
                    // ServerConfig.init runs before ServerConfig.regionType is read further down.
                    ServerConfig.init(carIcon.softPackageId, carIconFragment.mContext);
                    Context mContext = carIconFragment.mContext;
                    String vehiclePath = carIcon.softPackageId;
                    // Both reports take the serialNo written above, the device and vehicle
                    // software versions and a brand code derived from the package path. The
                    // LinkedHashMap assigned last replaces the first process map, so flash steps
                    // keep their insertion order.
                    ReportGenerator.flashReportInfo = new FlashReport();
                    ReportGenerator.flashReportInfo.setReportFlashProcess(new HashMap<>());
                    ReportGenerator.flashReportInfo.setReportDeviceSerialNo(PreferenceHelper.getInstance(mContext).getString("serialNo"));
                    ReportGenerator.flashReportInfo.setReportTitle(mContext.getResources().getString(R.string.chery_flash_report_title));
                    ReportGenerator.flashReportInfo.setReportDeviceVersion(AppUtils.getDeviceVersion(mContext));
                    ReportGenerator.flashReportInfo.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(mContext, vehiclePath));
                    ReportGenerator.flashReportInfo.setReportTestItem(mContext.getResources().getString(R.string.chery_flash_test_function));
                    ReportGenerator.flashReportInfo.setReportFlashProcess(new LinkedHashMap<>());
                    ReportGenerator.flashReportInfo.setBrand(EcuFileUtils.getBrandCode(vehiclePath));
                    ReportGenerator.lastFlashReport = new FlashReport();
                    ReportGenerator.lastFlashReport.setReportFlashProcess(new HashMap<>());
                    ReportGenerator.lastFlashReport.setReportDeviceSerialNo(PreferenceHelper.getInstance(mContext).getString("serialNo"));
                    ReportGenerator.lastFlashReport.setReportTitle(mContext.getResources().getString(R.string.chery_flash_offline_report_title));
                    ReportGenerator.lastFlashReport.setReportDeviceVersion(AppUtils.getDeviceVersion(mContext));
                    ReportGenerator.lastFlashReport.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(mContext, vehiclePath));
                    ReportGenerator.lastFlashReport.setReportTestItem(mContext.getResources().getString(R.string.chery_flash_offline_test_function));
                    ReportGenerator.lastFlashReport.setReportFlashProcess(new LinkedHashMap<>());
                    ReportGenerator.lastFlashReport.setBrand(EcuFileUtils.getBrandCode(vehiclePath));
                    // A details file left by an earlier report is deleted and the reference
                    // cleared, so the new session starts without old details.
                    if (!(ReportGenerator.reportDetails == null || TextUtils.isEmpty(ReportGenerator.reportDetails.getDiagDetailsPath()))) {
                        File file = new File(ReportGenerator.reportDetails.getDiagDetailsPath());
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    ReportGenerator.reportDetails = null;
                    // Authentication needs both a login and a network. If either is missing, the
                    // result flag is stored as false and a tip names the cause; a missing network
                    // takes precedence when both fail.
                    if (!LoginDialog.isLoggedIn(carIconFragment.mContext) || !NetworkUtils.isNetworkAvailable(carIconFragment.mContext)) {
                        String errorStr;
                        if (!NetworkUtils.isNetworkAvailable(carIconFragment.mContext)) {
                            errorStr = carIconFragment.getString(R.string.chery_vds_authenticate_net_error);
                        } else {
                            errorStr = carIconFragment.getString(R.string.chery_vds_authenticate_not_login_error);
                        }
                        PreferenceHelper.getInstance(carIconFragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                        carIconFragment.bluetoothHelper.showConfirmDialog(carIconFragment.mContext, carIconFragment.getString(R.string.common_title_tips), errorStr);
                    } else if (o0_2.isSettingEmpty(carIconFragment.mContext, "ERP_SERVICE_STATION_CODE_LOGIN")) {
                        PreferenceHelper.getInstance(carIconFragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                        VdsRegisterTask vdsRegisterTask = carIconFragment.bluetoothHelper;
                        Context context = carIconFragment.mContext;
                        String title = carIconFragment.getString(R.string.common_title_tips);
                        String tips = carIconFragment.getString(R.string.chery_vds_authenticate_not_input_erp);
                        if (!PreferenceHelper.getInstance(context).getBoolean("CHERY_IS_SHOW_ERP_NOT_LOGIN_TIPS", true)) {
                            FlashCallback callback = vdsRegisterTask.callback;
                            if (callback != null) {
                                callback.onPrepared(true);
                            }
                        } else {
                            // ask for the service station code before registering
                            View tipsLayout = LayoutInflater.from(vdsRegisterTask.context).inflate(R.layout.layout_show_me_tips, null);
                            InputDialog inputDialog = new ErpLoginDialog(vdsRegisterTask, context, title, tipsLayout, context);
                            tipsLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                            View contentView = inputDialog.rootView;
                            if (contentView != null && contentView instanceof LinearLayout) {
                                ((LinearLayout) contentView).addView(tipsLayout);
                            }
                            if (inputDialog.messageView2 != null) {
                                inputDialog.messageView2.setVisibility(View.VISIBLE);
                                inputDialog.messageView2.setText(tips);
                            }
                            // The code field takes at most 5 characters and uses visible-password
                            // text, which stops the keyboard from offering suggestions.
                            inputDialog.inputField.setFilters(new InputFilter[]{new InputFilter.LengthFilter(5)});
                            inputDialog.inputField.setHint(R.string.chery_erp_input_hint);
                            inputDialog.inputField.addTextChangedListener(new ErpInputWatcher());
                            inputDialog.inputField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                            inputDialog.showInputDialog(false);
                        }
                    } else {
                        // Picks the dealer code for the vehicle category and falls back to the
                        // login service station code when that category's setting is empty.
                        // Example: regionType 2 with an empty COMMERCIAL_CAR_ERP uses
                        // ERP_SERVICE_STATION_CODE_LOGIN. Any other regionType leaves the code
                        // empty.
                        String dealerCode = "";
                        int regionType = ServerConfig.regionType;
                        // 1: passenger car, 2: commercial car, 3: new energy car
                        if (regionType == 1) {
                            if (!o0_2.isSettingEmpty(carIconFragment.mContext, "PASSENGER_CAR_ERP")) {
                                dealerCode = PreferenceHelper.getInstance(carIconFragment.mContext).getString("PASSENGER_CAR_ERP");
                            } else {
                                dealerCode = PreferenceHelper.getInstance(carIconFragment.mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN");
                            }
                        } else if (regionType == 2) {
                            if (!o0_2.isSettingEmpty(carIconFragment.mContext, "COMMERCIAL_CAR_ERP")) {
                                dealerCode = PreferenceHelper.getInstance(carIconFragment.mContext).getString("COMMERCIAL_CAR_ERP");
                            } else {
                                dealerCode = PreferenceHelper.getInstance(carIconFragment.mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN");
                            }
                        } else if (regionType == 3) {
                            if (!o0_2.isSettingEmpty(carIconFragment.mContext, "NEW_ENERGY_CAR_ERP")) {
                                dealerCode = PreferenceHelper.getInstance(carIconFragment.mContext).getString("NEW_ENERGY_CAR_ERP");
                            } else {
                                dealerCode = PreferenceHelper.getInstance(carIconFragment.mContext).getString("ERP_SERVICE_STATION_CODE_LOGIN");
                            }
                        }
                        // Registration runs on the fragment's VdsRegisterTask with the current
                        // serial number and dealer code. A loading dialog covers the wait.
                        VdsRegisterTask vdsRegisterTask = carIconFragment.bluetoothHelper;
                        vdsRegisterTask.serialNo = PreferenceHelper.getInstance(carIconFragment.mContext).getString("serialNo");
                        vdsRegisterTask.dealerCode = dealerCode;
                        vdsRegisterTask.start(100);
                        LoadingDialog.showLoadingRes(carIconFragment.mContext, R.string.chery_vds_registerting);
                    }
                } else {
                    // Non-flash path. On supported devices the authentication flag is reset to
                    // false, so a result from an earlier flash-capable selection does not carry
                    // over.
                    if (EcuFileUtils.isSupportedDevice(carIconFragment.mContext)) {
                        PreferenceHelper.getInstance(carIconFragment.mContext).putBoolean("CHERY_AUTHENTICATE_RESULT", false);
                    }
                    // When the profile check is enabled for this region and the profile is
                    // incomplete, a dialog stops the tap; its confirm button is handled by
                    // MineOpenClickListener. DEMO and EOBD2 are exempt.
                    if (AppUtils.isUserInfoCheckEnabled(carIconFragment.mContext) && AppUtils.isUserInfoCheckRegion() && AppConfig.userInfoIncomplete && !"DEMO".equalsIgnoreCase(carIcon.softPackageId) && !"EOBD2".equalsIgnoreCase(carIcon.softPackageId)) {
                        CarIconFragmentForAll carIconFragment2 = carIconFragment;
                        MessageDialog mDialog = new MessageDialog(carIconFragment.mContext, (int) R.string.dialog_title_default, (int) R.string.user_info_incomplete_tip, false);
                        mDialog.setFirstButton(R.string.btn_confirm, true, new MineOpenClickListener(carIconFragment2));
                        mDialog.show();
                    } else {
                        // Every check passed, so the tapped icon is handed to the fragment's
                        // static onCarIconClick.
                        CarIconFragmentForAll.onCarIconClick(carIconFragment, itemView, position, carIcon);
                    }
                }
            }
        }
    }

    public CarIconItemListener(CarIconFragmentForAll carIconFragment2) {
        this.carIconFragment = carIconFragment2;
    }

    /**
     * Offers deletion only outside the selection modes, never for the two tiles or MT_, and only
     * when no network is required. The result is always true, so the long press is consumed even
     * when no dialog is shown.
     */
    @Override
    public final boolean onItemLongClick(AdapterView<?> itemView, View view, int position, long id) {
        String itemName;
        CarIcon car = (CarIcon) itemView.getItemAtPosition(position);
        if (!this.carIconFragment.commonlyMode && (!this.carIconFragment.diagnosisStarted || this.carIconFragment.pageViews.keyAt(this.carIconFragment.getCurrentPageIndex()) != 4) && !"Commonly_used_add".equals(car.softPackageId) && !"Commonly_used_remove".equals(car.softPackageId) && !AppUtils.requiresNetwork(this.carIconFragment.mContext) && !"MT_".equals(car.softPackageId)) {
            RelativeLayout mainLayout = view.findViewById(R.id.caricon);
            // Nothing is offered while page key 29 holds a view.
            if (((View) this.carIconFragment.pageViews.get(29, null)) == null) {
                // For a merged child only an informational message is shown, and no deletion
                // helper is created. It names the icon found through the soft id from the asset
                // file; if that icon is missing, nothing is shown.
                if (AppUtils.isMergedChild(car.softPackageId, car.vehiclePath)) {
                    String softIdFromAssetFile = AppUtils.getSoftIdFromAssetFile(car.serialNo, car.vehiclePath, car.areaId);
                    CarIcon childCarIcon = this.carIconFragment.carDataManager.findCarIcon(car.serialNo, softIdFromAssetFile);
                    if (childCarIcon != null) {
                        String car_name;
                        // Chinese locales use the Chinese display name, other locales the
                        // localized name.
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            car_name = childCarIcon.getZhShowName(this.carIconFragment.mContext);
                        } else {
                            car_name = childCarIcon.localizeName();
                        }
                        // The new-energy suffix is appended when the soft id is in extraSoftIds,
                        // or when it starts with EV_ and the name lacks the suffix. Example: EV_X
                        // named Foo becomes Foo plus the suffix, while a name already containing
                        // it stays as it is unless the id is registered. The same rule is applied
                        // again below.
                        if (!(SoftIdRegistry.extraSoftIds.get(softIdFromAssetFile) == null && (!softIdFromAssetFile.startsWith("EV_") || car_name.contains(this.carIconFragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                            car_name = n0_2.appendStringResToString(this.carIconFragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(car_name));
                        }
                        String message = String.format(this.carIconFragment.getString(R.string.delete_merge_child_tip), new Object[]{car_name});
                        MessageDialog messageDialog = new MessageDialog(this.carIconFragment.mContext);
                        if (GDApplication.adas1) {
                            messageDialog.setTitleStyle(0);
                        }
                        messageDialog.showMessage(this.carIconFragment.mContext.getResources().getString(R.string.dialog_title_default), message);
                    }
                } else {
                    // For a parent, the merged child ids decide the dialog. With children, the
                    // message lists them and a CarIconRefreshTask holding the child list and the
                    // icon drives the confirm dialog. Without children, a plain delete prompt uses
                    // a DeferredDiagnoseTask.
                    List<String> mergeCars = AppUtils.getMergedSoftIds(car.vehiclePath, car.softPackageId);
                    ArrayList<String> mergeDiagIdList = (ArrayList<String>) mergeCars;
                    if (!mergeDiagIdList.isEmpty()) {
                        StringBuffer mergeCarNames = new StringBuffer();
                        for (int m = 0; m < mergeDiagIdList.size(); m++) {
                            CarIcon child_car = this.carIconFragment.carDataManager.findCarIcon(car.serialNo, mergeDiagIdList.get(m));
                            if (child_car != null) {
                                if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                                    itemName = child_car.getZhShowName(this.carIconFragment.mContext);
                                } else {
                                    itemName = child_car.localizeName();
                                }
                                if (!StringUtils.isEmpty(itemName)) {
                                    if (!(SoftIdRegistry.extraSoftIds.get(mergeDiagIdList.get(m)) == null && (!mergeDiagIdList.get(m).startsWith("EV_") || itemName.contains(this.carIconFragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                                        itemName = n0_2.appendStringResToString(this.carIconFragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(itemName));
                                    }
                                    // Each found child's name is followed by a separator, and the
                                    // last index gets a full stop instead, in Chinese or ASCII
                                    // punctuation. Example: children A, B and C give "A,B,C." in
                                    // English.
                                    int flag = mergeDiagIdList.size() - 1;
                                    mergeCarNames.append(itemName);
                                    mergeCarNames.append(AppUtils.isChineseLocale() ? m != flag ? "、" : "。" : m != flag ? "," : ".");
                                }
                            } else if (m == mergeDiagIdList.size() - 1 && m != 0) {
                                // replace the trailing separator with a full stop
                                if (mergeCarNames.length() > 0) {
                                    // Applies when the last child id has no icon. The separator
                                    // left by the previous child becomes a full stop. The m != 0
                                    // test skips a list of one child, where nothing was appended.
                                    mergeCarNames.replace(mergeCarNames.length() - 1, mergeCarNames.length(), "");
                                    mergeCarNames.append(AppUtils.isChineseLocale() ? "。" : ".");
                                }
                            }
                        }
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            itemName = car.getZhShowName(this.carIconFragment.mContext);
                        } else {
                            itemName = car.localizeName();
                        }
                        if (!(SoftIdRegistry.extraSoftIds.get(car.softPackageId) == null && (!car.softPackageId.startsWith("EV_") || itemName.contains(this.carIconFragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                            itemName = n0_2.appendStringResToString(this.carIconFragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(itemName));
                        }
                        // The message joins the first tip naming the parent, the list of children,
                        // and the second tip, which receives the parent name twice.
                        String message = d0_2.concat(String.format(this.carIconFragment.getString(R.string.delete_merge_parent_tip1), new Object[]{itemName}) + " " + mergeCarNames, String.format(this.carIconFragment.getString(R.string.delete_merge_parent_tip2), itemName, itemName));
                        DialogHelper deletePopup = new CarIconRefreshTask(this.carIconFragment, mergeCars, car);
                        Context context = this.carIconFragment.mContext;
                        deletePopup.showConfirmDialog(context, mainLayout, context.getResources().getString(R.string.dialog_title_default), message);
                        // When adas1 is set and LEARN_DIAG is enabled, the dialog is dismissed
                        // straight after being shown.
                        if (GDApplication.adas1 && DiagnoseController.getInstance().isFunctionEnabled("LEARN_DIAG")) {
                            deletePopup.dismissDialog();
                        }
                    } else {
                        if (LocaleUtils.getLanguage().equalsIgnoreCase("zh")) {
                            itemName = car.getZhShowName(this.carIconFragment.mContext);
                        } else {
                            itemName = car.localizeName();
                        }
                        if (!(SoftIdRegistry.extraSoftIds.get(car.softPackageId) == null && (!car.softPackageId.startsWith("EV_") || itemName.contains(this.carIconFragment.mContext.getString(R.string.diagnose_new_energy_text))))) {
                            itemName = n0_2.appendStringResToString(this.carIconFragment.mContext, R.string.diagnose_new_energy_text, b0_2.builderOf(itemName));
                        }
                        String message = String.format(this.carIconFragment.getString(R.string.dialog_content_delthissoftfile), new Object[]{itemName});
                        DialogHelper deletePopup = new DeferredDiagnoseTask(this.carIconFragment, car);
                        Context context = this.carIconFragment.mContext;
                        deletePopup.showConfirmDialog(context, mainLayout, context.getResources().getString(R.string.dialog_title_default), message);
                        if (GDApplication.adas1 && DiagnoseController.getInstance().isFunctionEnabled("LEARN_DIAG")) {
                            deletePopup.dismissDialog();
                        }
                    }
                }
            }
        }
        return true;
    }
}
