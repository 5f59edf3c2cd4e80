/*
 * Lets the user confirm a VIN or plate and pick brand, model and year from a parceled vehicle
 * list. It then launches diagnosis software, a diagnose panel, a repair record screen, a history
 * report or a data-collection permission flow. onActivityCreated registers the fragment with its
 * host and calls initViews, which inflates a layout variant, wires listeners and restores fields
 * from the controller's pending bundle. Clicks pass validateVehicleInfo, then confirmSelection
 * settles the package code and hands off to doDiagnostic or the download check. Activity results
 * for codes 4871 and 4866 return through onHostActivityResult, and every path shares the mutable
 * vehicle fields.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.data.CommonModelActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.module.cloud.model.AutoCodeBean;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import app.util.AppHelper;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.SoftDownloadHelper;
import app.diagnose4.DensoHealthManager;
import app.diagnose4.DensoUploadTask;
import app.diagnose4.DiagnoseController;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diag.VehicleDiagnoseHelper;
import app.diag.VehicleInfo2;
import app.mine.DataCollectInstructionFragment;
import app.common.LoginHelper;
import device.DeviceUtils;
import http.ResponseCallback;
import logging.Logger2;
import host.ActivityHost;
import host.ActivityResultHandler;
import dravolia.SpeechCmdResult;
import app.data.db.DatabaseHelper;
import prefs.PreferenceHelper;
import app.vehicle.HistoryQueryTask;
import app.vehicle.LogPermissionTask;
import app.vehicle.PlateImageTask;
import app.vehicle.VehicleModelQueryTask;
import app.cardata.CarIcon;
import app.report8.ReportPagerAdapter;
import app.model3.DiagSystemStatusResponse;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import app.dialog.SpinnerPopup;
import app.dialog.VinSelectDialog;
import app.diagnose.ui2.ApiRequester;
import app.diagnose.ui2.PrintOptionCallback;
import app.common.toast.ToastUtils;
import app.secondhand.SecondHandCarDialog;
import app.secondhand.SecondHandCarFeature;
import store.VehicleInfoStore;
import app.diagnose.dialog.DrawerController;
import app.evralix.EvraLixManager;
import request.RequestManager;
import http.HttpInitializer;
import http.HttpClient2;
import core.JsonParser;
import core.DeviceSession;
import db.config.ConfigDbManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class VehicleInfoFragment3 extends BaseFragment implements View.OnClickListener,
		ActivityResultHandler, KeyHandler {
	public static final int DEFAULT_CODE = 0;
	/**
	 * These references are reassigned on every initViews call, because each call inflates a fresh
	 * rootView.
	 */
	public TextView brandIconView, modelIconView, yearIconView;
	public TextView diagnoseTextView,scanHistoryTextView,quickDiagTextView;
	public TextView plateInfoTextView;
	public ImageView cameraButton;
	public TextView vinInfoTextView;

	public TextView vinCheckTextView;
	public TextView yearSpinnerView;
	public TextView brandSpinnerView;
	public TextView modelSpinnerView;
	public LinearLayout vinLayout;
	public LinearLayout vinCheckLayout;
	public Button vinConfirmButton;
	public ImageView correctIconView;
	public TextView correctedTextView;
	public Button vinCheckButton;
	public View quickDiagnoseView;
	public View diagnoseButton, repairRecordView, secondHandCarView;

	public LinearLayout diagBtnsLayout;
	public LinearLayout healthDiagBtnsLayout;
	public LinearLayout activeBtnsLayout;
	public Button otherDiagButton;
	public LinearLayout plateLayout;
	public View healthCenterView;
	public TextView healthApplicableSearchView;

	/**
	 * They start as empty strings. initViews copies bundle values only into fields that are still
	 * blank, so values set earlier survive a rebuild.
	 */
	public String vin = "";
	public String plate = "";
	public String brand = "", defaultBrand = "";

	public String model = "";
	public String year = "";
	public String displacement = "";
	public String gearBox = "";
	/**
	 * autoCode holds the software package id and may be a comma-separated list, which
	 * confirmSelection turns into a picker dialog.
	 */
	public String diagCarModel = "", autoCode;
	public String carVender;
	public View rootView;
	public ViewPager pager = null;
	/**
	 * Holds the candidate vehicles from the bundle key vehicles_list and stays null when that key
	 * is absent. When it is null, validateVehicleInfo accepts without copying details, and
	 * refreshSpinners must not be reached.
	 */
	public ArrayList<AutoCodeBean> autoCodeList;
	public SpinnerPopup spinnerPopup;
	/**
	 * Placeholder shown by a spinner that has several choices and no valid pick; onAttach builds
	 * it with getString.
	 */
	public String selectHint;

	/**
	 * Distinct values offered by the three spinners. The contains checks in initViews keep them
	 * free of duplicates when initViews runs again after a configuration change. refreshSpinners
	 * narrows the model and year lists to the chosen brand.
	 */
	public final ArrayList<String> brandList = new ArrayList<String>();
	public final ArrayList<String> modelList = new ArrayList<String>();
	public final ArrayList<String> yearList = new ArrayList<String>();

	public ActivityHost parentListener = null;
	/**
	 * Set when the VIN confirm button is pressed, so a later initViews call with a pending bundle
	 * re-applies the confirmed layout instead of showing the check panel again.
	 */
	public boolean vinCorrected = false;
	public DiagnoseView fragmentListener = null;
	/**
	 * Read from the arguments in onAttach and possibly replaced from the pending bundle in
	 * initViews. doDiagnostic, goBack and diagnoseFlow all branch on it.
	 */
	public int diagnoseMode = 0;
	/**
	 * Copied from the controller's manualNordeMex flag. When true and outside the diagnose flow,
	 * diagnose and repair-record clicks go through requestDataCollectPermission instead of opening
	 * directly.
	 */
	public boolean dataCollection = false;

	/**
	 * Both are set from the controller's scanPlateDiag flag in onActivityCreated. healthCenter
	 * decides which button panel initViews wires, and healthMode drives the automatic
	 * dealNewUIDeansoLogic path.
	 */
	public boolean healthCenter = false;
	public boolean healthMode = false;
	public boolean densoDemo = false;
	/**
	 * All three must be true for validateVehicleInfo to pass. initViews and refreshSpinners set
	 * them from list sizes, and spinner picks set them directly.
	 */
	public boolean brandValid = false, modelValid = false, yearValid = false;
	public Bundle fragmentBundle;
	/**
	 * True for modes 9, 10, 13, 50 and 60 and computed at the end of initViews. When it is true,
	 * doDiagnostic branches on the mode and ignores the click option.
	 */
	public boolean diagnoseFlow = false;

	/**
	 * collectResponse is forwarded to the instruction page. collectDialogShown stops
	 * openCollectPermission from starting that page twice, until the 4871 result clears it.
	 */
	public DiagSystemStatusResponse collectResponse = null;
	public boolean collectDialogShown = false;
	/**
	 * Only one message dialog is kept; each builder dismisses the previous one before replacing
	 * it.
	 */
	public MessageDialog infoDialog;

	public DialogManager exitDialog;
	/**
	 * The package picker from confirmSelection; it is dismissed before a new one is built and when
	 * an item is chosen.
	 */
	public VinSelectDialog itemDialog = null;
	@Override
	public final long getHandlerId() {
		return 0L;
	}

	@Override
	public final void onBack() {

	}
	@Override
	public void onResume() {
		super.onResume();
	}
	/**
	 * Returns false, so the KeyHandler hook never consumes keys; back handling lives in onKeyDown.
	 */
	@Override
	public final boolean onKeyEvent(KeyEvent event) {
		return false;
	}

	/**
	 * Receives results because onActivityCreated, the camera click and openCollectPermission
	 * register this fragment as the host's result handler. Unknown request codes are ignored.
	 */
	@Override
	public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case 4871: // data collection permission page
				// Clears the guard set by openCollectPermission for any result, so the instruction
				// page can open again.
				collectDialogShown = false;
				// A non-zero type extra makes useDefault true. For type 2, the controller's status
				// code becomes 2 and checkPurchaseAndOpen(true, 1) launches the default software.
				if (resultCode == Activity.RESULT_OK && data.hasExtra("type")) {
					DiagnoseController.getInstance().diagStatusCode = data.getIntExtra("type", 0);
					checkPurchaseAndOpen(data.getIntExtra("type", 0) != 0, 1);
				}
				break;
			case 4866: // plate scan
				if (resultCode == Activity.RESULT_OK) {
					Bundle bundle = data.getExtras();
					if (bundle != null) {
						plate = bundle.getString("result");
						// A valid plate is stored in the shared DiagnoseConstants fields with its
						// image path, submitted with PlateImageTask and shown. An invalid one is
						// cleared and a hint toast is shown.
						if (DeviceUtils.isPlateNumberValid(plate)) {
							DiagnoseConstants.LICENSEPLATE = plate;
							DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
							new PlateImageTask(getActivity()).submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
							plateInfoTextView.setText(plate);
						} else {
							plate = "";
							ToastUtils.showMessage(mContext, mContext.getString(R.string.input_plate_number_tip));
						}
					}
				}
				break;
		}
	}
	/**
	 * Called with option 0 for diagnose, 1 for repair record and 2 for quick diagnose. It settles
	 * autoCode to a single package before any download or launch happens.
	 */
	public final void confirmSelection(final int option) {
		Logger2.debug("haizhi", "确认选择信息 DIAGNOSE_MODE:" + diagnoseMode + " AutoCode:" + autoCode +
				" m_Brand:" + brand + " m_Model:" + model + " m_Diag_car_model:" + diagCarModel + " m_Year:" + year + " m_GearBox:" + gearBox +
				" m_Displacement:" + displacement + " m_CarVender:" + carVender + " m_PackageID:" + autoCode);
		// For special car types other than ECUAID, PathUtils maps the serial number, package and
		// VIN to a package in brands[0] and an optional default brand in brands[1]. If the new
		// package is ECUAID, the brand field takes that default.
		if (!"ECUAID".equalsIgnoreCase(autoCode) && DiagnoseController.isSpecialCarType(diagnoseMode)) {
			PathUtils pathUtils = new PathUtils(mContext);
			String serialno = PreferenceHelper.getInstance(mContext).get("serialNo");
			String[] brands = pathUtils.matchAutoCode(serialno, autoCode, vin);
			autoCode = brands[0];
			if (!TextUtils.isEmpty(brands[1])) {
				defaultBrand = brands[1];
				if ("ECUAID".equalsIgnoreCase(autoCode)) {
					brand = defaultBrand;
				}
			}
		}

		// A blank or single code goes straight to the download check; a comma list needs the user
		// to choose one package first.
		if (DeviceUtils.isBlank(autoCode) || !autoCode.contains(",")) {
			CarIcon carIcon = DatabaseHelper.getInstance(mContext).getCarIcon(autoCode);
			if (carIcon.isDownload) {
				doDiagnostic(option);
			} else {
				checkSoftwareDownload(true);
			}
		} else {
			String[] strs = autoCode.split(",");
			// Picking an entry overwrites autoCode with that package, so doDiagnostic or the
			// download sees the chosen single id rather than the list.
			AdapterView.OnItemClickListener listener = (parent, view, position, id) -> {
				if (itemDialog != null)
					itemDialog.dismiss();
				CarIcon carIcon = (CarIcon) parent.getItemAtPosition(position);
				autoCode = carIcon.softPackageId;
				if ("ECUAID".equalsIgnoreCase(autoCode)) {
					brand = defaultBrand;
				}
				if (carIcon.isDownload) {
					doDiagnostic(option);
				} else {
					checkSoftwareDownload(true);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			};
			if (strs != null) {
				ArrayList<CarIcon> cars = new ArrayList<CarIcon>();
				// Example: ABC,ECUAID yields two entries, the database icon for ABC and a
				// synthetic Other entry marked downloaded, so choosing Other skips the download
				// check. Blank pieces, as from a trailing comma, are dropped.
				for (String s : strs) {
					if (DeviceUtils.isBlank(s))
						continue;
					if (s.equalsIgnoreCase("ECUAID")) {
						CarIcon carIcon = new CarIcon();
						carIcon.name = mContext.getResources().getString(R.string.other_name);
						carIcon.nameZh = mContext.getResources().getString(R.string.other_name);
						carIcon.softPackageId = s;
						carIcon.isDownload = true;
						cars.add(carIcon);
					} else {
						cars.add(DatabaseHelper.getInstance(mContext).getCarIcon(s.toUpperCase()));
					}

				}

				if (itemDialog != null)
					itemDialog.dismiss();

				itemDialog = new VinSelectDialog(mContext, cars, listener);
				// Not cancelable, so the dialog closes only through a pick or a later
				// confirmSelection call.
				itemDialog.setCancelable(false);
				itemDialog.show();
			}

		}
	}

	/**
	 * When diagnoseFlow is set, the branch depends only on diagnoseMode and option is ignored.
	 * Otherwise option picks diagnose (0), repair record (1) or quick report (2). Modes outside
	 * the listed cases do nothing.
	 */
	public final void doDiagnostic(final int option) {
		if (diagnoseFlow) {
			// Recorded in the controller before branching; modes 13, 50 and 60 overwrite it with
			// this fragment's name.
			DiagnoseController.getInstance().currentFragmentName = AutoDiagnoseFragment.class.getName();
			switch (diagnoseMode) {
				case 9: {
					checkPurchaseAndOpen(false, 9);
				}
				break;
				case 10: {
					// Mode 10 first touches the request, HTTP, parser, session and config
					// singletons, then stores the diagnose library path in DiagnoseConstants. The
					// open flag is 10 when that path is valid and 1 otherwise.
					RequestManager.init(mContext);
					HttpInitializer.init(mContext);
					HttpClient2.init(mContext);
					Objects.requireNonNull(JsonParser.getInstance());
					Objects.requireNonNull(DeviceSession.getInstance());
					ConfigDbManager.getInstance(mContext);
					int library = PathUtils.isLibPathValid(
							DiagnoseConstants.DIAGNOSE_LIB_PATH = new PathUtils(mContext)
									.getDiagLibPath(mContext,
											PreferenceHelper.getInstance(mContext).get("serialNo"),
											autoCode,
											AppUtils.getSoftVersion(mContext, autoCode))) ? 10 : 1;
					checkPurchaseAndOpen(false, library);
				}
				break;
				case 13: {
					// Mode 13 hands the VIN and package to ApiRequester with a PrintOptionCallback
					// wrapping a ReloadCallback for this fragment, then continues into the mode 50
					// steps.
					ApiRequester requester = ApiRequester.getInstance(mContext);
					FragmentActivity activity = getActivity();
					requester.requestData(vin, autoCode, new PrintOptionCallback(requester, activity, autoCode, new ReloadCallback(this)));
				}
				// 13 continues with the same handling as 50
				case 50:
					DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment3.class.getName();
					// While the controller waits for a remote session, the software opens with
					// flag 9. Otherwise this fragment is replaced by DiagnosePanel with VIN,
					// plate, package and mode.
					if (DiagnoseController.getInstance().waitingRemote) {
						checkPurchaseAndOpen(false, 9);
					} else {
						Bundle extra = new Bundle();
						extra.putString("vin", vin);
						extra.putString("plate", plate);
						extra.putString("autoCode", autoCode);
						extra.putInt("diagnose_mode", diagnoseMode);
						deleteAndAddFragment(DiagnosePanel.class.getName(), extra);
					}
					break;
				case 60:
					DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment3.class.getName();
					// Mode 60 opens with flag 47 when EvraLixManager reports isDiagType2;
					// otherwise it goes to DiagnosePanel with the same extras as mode 50.
					if (EvraLixManager.getInstance(mContext).isDiagType2()) {
						checkPurchaseAndOpen(false, 47);
					} else {
						Bundle extra = new Bundle();
						extra.putString("vin", vin);
						extra.putString("plate", plate);
						extra.putString("autoCode", autoCode);
						extra.putInt("diagnose_mode", diagnoseMode);
						deleteAndAddFragment(DiagnosePanel.class.getName(), extra);
					}
					break;
			}
		} else {
			if (option == 0) {
				// Data-collection mode asks for permission with fault type 0 instead of launching;
				// the normal path opens the software with flag 1.
				if (dataCollection) {
					requestDataCollectPermission(0);
				}
				else {
					checkPurchaseAndOpen(false, 1);
				}
			} else if (option == 1) {
				if (dataCollection) {
					requestDataCollectPermission(1);
				} else {
					// Saves the current selection to VehicleInfoStore, then opens
					// CommonModelActivity hosting RepairRecordFragment with the vehicle fields and
					// package id in the extras.
					saveVehicleInfo();
					Bundle bundle = new Bundle();
					bundle.putString("vin", vin);
					bundle.putString("plate", plate);
					bundle.putString("brand", brand);
					bundle.putString("model", model);
					bundle.putString("year", year);
					bundle.putString("package_id", autoCode);
					bundle.putString("fragmentName", RepairRecordFragment.class.getName());
					Intent intent = new Intent(mContext, CommonModelActivity.class);
					intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
					intent.putExtras(bundle);
					getActivity().startActivity(intent);
				}
			} else if (option == 2) {
				// ECUAID has no history lookup and opens with flag 1. Other packages query history
				// by VIN and submit a vehicle report from the loaded records.
				if ("ECUAID".equals(autoCode)) {
					checkPurchaseAndOpen(false, 1);
				} else {
					new HistoryQueryTask(mContext).queryHistory(vin, new HistoryQueryTask.HistoryListener() {
						@Override
						public void onHistoryLoaded(List historys) {
							VehicleDiagnoseHelper.submitVehicleReport(getActivity(), vin, brand, year, historys, autoCode);
						}

						@Override
						public void onHistoryError(int status) {
							// Status -1 shows a network toast. Status 0 falls back to a simulated
							// diagnose click, which re-enters onClick and confirmSelection(0). Any
							// other status is ignored.
							if (status == -1) {
								ToastUtils.showMessageRes(mContext, R.string.common_network_unavailable);
							} else if (status == 0) {
								diagnoseButton.performClick();
							}
						}
					});
				}
			}
		}
	}

	/**
	 * Starts or follows the download of the current package. needOpen is passed to
	 * SoftDownloadHelper, and false is used only from the health upload callback.
	 */
	public final void checkSoftwareDownload(final boolean needOpen) {
		// Chain builds get an information dialog here and nothing else happens.
		if (AppUtils.isChainVersion(mContext)) {
			SimpleConfirmDialog dialog = new SimpleConfirmDialog(mContext);
			dialog.setTitle(R.string.common_title_tips);
			dialog.setMessage(R.string.soft_not_download_chain);
			dialog.setSecondButton(R.string.confirm, true, null);
			dialog.show();
			return;
		}
		DatabaseHelper.getInstance(mContext).refreshDownloadState(mContext, autoCode);

		// the same package is already downloading: only show its progress
		if (DeviceUtils.safeString(autoCode).equals(DiagnoseController.getInstance().downloadingSoftId)) {
			Logger2.debug("XEE", "正在下载" + autoCode + "不再新开下载线程");
			DiagnoseController.getInstance().showProgressDialog();
			return;
		}
		if (healthMode) {
			showOtherDiagButton();
		}
		new SoftDownloadHelper(getActivity(), DeviceUtils.safeString(autoCode)).checkAndDownload(needOpen);
	}

	/**
	 * Unregisters from the host first, so no further results or keys are routed here. Modes 50, 60
	 * and 70 close the DiagnoseActivity and notify state 5. Every other mode returns to the home
	 * page, clearing the controller's diagnose state when no diagnosis is in progress.
	 */
	public final void goBack() {
		if (parentListener != null)
			parentListener.setActivityResultHandler(null);
		if (fragmentListener != null)
			fragmentListener.setKeyListener(null);
		if (diagnoseMode != 50 && diagnoseMode != 60 && diagnoseMode != 70) {
			if (DiagnoseController.getInstance().isInDiagnose(DiagnoseController.diagnoseState)) {
				VehicleDiagnoseHelper.returnToHomePage(getActivity(), true);
			} else {
				DiagnoseController.getInstance().clearDiagState();
				VehicleDiagnoseHelper.returnToHomePage(getActivity(), false);
			}
			return;
		}
		((DiagnoseActivity) getActivity()).setExitRequested(true);
		((DiagnoseActivity) getActivity()).closeDiagnose();
		DiagnoseController.getInstance().notifyState(5, "");
	}

	/**
	 * Reads diagnose_mode from the arguments, which initViews may later replace from the pending
	 * bundle, and builds the spinner placeholder text.
	 */
	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
        if (getArguments() != null && getArguments().containsKey("diagnose_mode"))
			diagnoseMode = getArguments().getInt("diagnose_mode");
		selectHint = "---" + getString(R.string.btn_select) + "---";
		DrawerController.getInstance().initDrawerLayout(getActivity());
	}
	/**
	 * The host casts throw when the activity lacks either interface. The exception is logged, and
	 * any listener not yet assigned stays null, which the later null checks on both listeners
	 * handle. initViews relies on pager, which onCreateFragmentView set earlier.
	 */
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The flags are copied from the controller before initViews, which reads them to choose
		// buttons and icons.
		dataCollection = DiagnoseController.getInstance().manualNordeMex;
		healthMode = healthCenter = DiagnoseController.getInstance().scanPlateDiag;

		try {
			parentListener = (ActivityHost) getActivity();
			if (parentListener != null)
				parentListener.setActivityResultHandler(this);

			fragmentListener = (DiagnoseView) getActivity();
			if (fragmentListener != null)
				fragmentListener.setKeyListener(this);
		} catch (Exception e) {
			Logger2.info("XEE", "infaceFragmentParent Error:" + e);
		}

        VehicleDiagnoseHelper.isLicensePlateAutoDetectEnabled(mContext);

		resetTitleRightMenu(new int[]{
				R.drawable.select_right_top_btn_home
		});
		setTitle(R.string.Historical_records_title_txt);
		setBottomMenuVisibility(false);
		initViews();

		Objects.requireNonNull(DiagnoseController.getInstance());

		if (GDApplication.useThemeBackground) {
			setBackGround(R.attr.some_page_of_background_theme);
		}

		// The Euro bottom menu lists history, then diagnose, matching tags 0 and 1 in
		// rightBottomClickEvent.
		if (GDApplication.isEuro) {
			resetBottomRightMenu(new int[]{
					R.string.history, R.string.tab_menu_diagnose
			});
		}

	}

	/**
	 * The spinner popup is anchored to a view that initViews is about to replace, so it is
	 * dismissed before the full rebuild.
	 */
	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if (spinnerPopup != null) {
			spinnerPopup.dismiss();
		}
		initViews();
	}

	/**
	 * Clears the listener that initViews gave DensoHealthManager, so the manager no longer calls
	 * into this fragment after its views are gone.
	 */
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Objects.requireNonNull(DiagnoseController.getInstance());
		if (exitDialog != null) {
			exitDialog.dismissDialog();
		}
		if (healthCenter) {
			DensoHealthManager.getInstance(mContext).acListener = null;
		}
	}

	/**
	 * Back key-down events are always consumed. Outside a diagnosis this calls goBack; inside one
	 * it shows an exit confirmation, replacing any earlier dialog.
	 */
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (!MainActivity.inDiagnose) {
				goBack();
			} else {
				if (exitDialog != null) {
					exitDialog.dismissDialog();
				}
				exitDialog = new DialogManager();
				exitDialog.showDialog(mContext, R.string.btn_confirm, R.string.btn_canlce,
						R.string.dialog_diagnose_exit, true, new DialogManager.DialogButtonListener() {
					@Override
					public void onConfirm() {
						// Checks isAdded because the confirm handler may run after the fragment
						// was removed. A remote diagnosis is ended through notifyState(3). A local
						// one clears the controller state and pending bundle and exits only when a
						// host activity is set.
						if (isAdded()) {
							if (DiagnoseController.getInstance().remoteDiagnosing) {
								DiagnoseController.getInstance().notifyState(3, null);
							} else {
								DiagnoseController controller = DiagnoseController.getInstance();
								if (controller.hostActivity != null) {
									controller.clearDiagState();
									controller.pendingBundle = null;
									controller.hostActivity.exitDiagnose(false);
								}
							}
						}
					}

					@Override
					public void onCancel() {}
				});
			}
			return true;
		}
		return false;
	}

	/**
	 * Fails when any of the three flags is false, with an optional toast. With a list, each bean
	 * whose brand and model match case-insensitively copies displacement, gearbox, diagnose model,
	 * package and vendor. Year is not compared, so the last match wins. Example: two matching
	 * beans for 2019 and 2020 leave the fields of whichever comes later.
	 */
	public final boolean validateVehicleInfo(boolean showToast) {
		if (!brandValid || !modelValid || !yearValid) {
			if (showToast) {
				ToastUtils.showErrorRes(getActivity(), R.string.check_vehicle_info_first);
			}
			return false;
		}else if (autoCodeList == null){
			return true;
		}

		for (AutoCodeBean autoCodeBean : autoCodeList) {
			if (model.equalsIgnoreCase(autoCodeBean.getCarModel()) &&
					brand.equalsIgnoreCase(autoCodeBean.getCarBrand())) {
				displacement = autoCodeBean.getDisplacement();
				gearBox = autoCodeBean.getGearBox();
				diagCarModel = autoCodeBean.getDiagCarModel();
				autoCode = autoCodeBean.getAutoCode();
				carVender = autoCodeBean.getCarVender();
				Logger2.debug("haizhi", "变更信息AutoCode:" + autoCode + " m_Brand:" + brand + " m_Model:" + model +
						" m_Diag_car_model:" + diagCarModel + " m_Year:" + year + " m_GearBox:" + gearBox +
						" m_Displacement:" + displacement + " m_CarVender:" + carVender + " m_PackageID:" + autoCode);
			}
		}
		return true;
	}

	/**
	 * A package that is not downloaded diverts to the download check, and nothing is saved or
	 * launched. Otherwise the selection is saved. With several candidates, a model query (request
	 * 101) is sent only when the network is up and the user is logged in.
	 */
	public final void checkPurchaseAndOpen(boolean useDefault, int openFlag) {
		CarIcon car = DatabaseHelper.getInstance(mContext).getCarIcon(autoCode);
		if (!car.isDownload) {
			checkSoftwareDownload(true);
			return;
		}
		saveVehicleInfo();
		if (autoCodeList != null && autoCodeList.size() > 1) {
			VehicleModelQueryTask queryTask = new VehicleModelQueryTask(mContext);
			queryTask.vin = vin;
			queryTask.marketCarModel = model;
			queryTask.year = year;
			queryTask.carVendor = carVender;
			if (NetworkUtils.isNetworkAvailable(queryTask.context) && LoginHelper.isLoggedIn(queryTask.context))
				queryTask.sendRequest(101, true);
		}
		// In health mode with AI result code 6, 7 or 8, an upload runs on a new thread behind a
		// loading dialog, and this method returns without launching. Callback tag 0 leads to
		// checkSoftwareDownload(false); any other tag leads to dealAIResultForNewUI.
		if (healthMode) {
			int aiResCode = DensoHealthManager.instance.aiResultCode;
			if (aiResCode == 6 || aiResCode == 7 || aiResCode == 8) {
				LoadingDialog.showLoading(mContext);
				DensoHealthManager manager = DensoHealthManager.instance;
				ResponseCallback callback = new ResponseCallback() {
					@Override
					public void onResult(int tag, Object arg) {
						LoadingDialog.dismissCurrent(mContext);
						if (tag == 0) {
							checkSoftwareDownload(false);
						} else {
							DensoHealthManager.instance.dealAIResultForNewUI(getActivity(), autoCode, vin);
						}
					}
				};
				new Thread(new DensoUploadTask(manager, autoCode, mContext, callback)).start();
				return;
			}
		}

		// useDefault chooses the default-software launcher, and openFlag reaches only
		// launchSoftware. A return value of 2 shows the not-purchased dialog with the package's
		// area id.
		int surplus = useDefault ? AppUtils.launchDefaultSoftware(getActivity(), autoCode, "")
				: AppUtils.launchSoftware(getActivity(), "", autoCode, openFlag);
		if (surplus == 2) {
			Logger2.debug("haizhi", "该软件未购买 AreaId：" + car.areaId);
			showNotPurchasedDialog(getString(R.string.did_not_purchase_this_car_software), car.areaId);
		}
	}

	/**
	 * Rebuilds everything on each call from onActivityCreated and onConfigurationChanged: a
	 * product-specific layout, view lookups and listeners, then state from the pending bundle.
	 * Order matters: activeBtnsLayout and the health views must be set before the bundle branch
	 * toggles them, and diagnoseFlow is computed last from the final diagnoseMode.
	 */
	public final void initViews() {

		// The Euro layout branch overwrites this name with VehicleInfoEuroFragment.
		DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment.class.getName();
		LayoutInflater flater = getActivity().getLayoutInflater();
		if (GDApplication.isPadX23Series) {
			rootView = GDApplication.isOurAuto
					? flater.inflate(R.layout.fragment_vehicles_list_info_ourauto,
					null)
					: flater.inflate(R.layout.fragment_vehicles_list_info_padx23,
					null);
		} else if (GDApplication.isLanvoria) {
			rootView = flater.inflate(GDApplication.isLanvoria2023 ? R.layout.fragment_vehicles_list_mm5
					: R.layout.fragment_vehicles_list_lanvoria, null);
			if (GDApplication.isLanvoriaAiStyle) {
				rootView.findViewById(R.id.btn_diagnose).setBackgroundResource(
					R.drawable.home_page_diag);
				rootView.findViewById(R.id.btn_repair_record).setBackgroundResource(R.drawable.ai_repaire_history_icon);
				View quickDiagBtn = rootView.findViewById(R.id.btn_quick_diagnose);
				((View) quickDiagBtn.getParent()).setVisibility(View.GONE);
				((View) rootView.findViewById(R.id.btn_diagnose).getParent()).setBackgroundResource(
					AppUtils.getAttrResId(mContext, R.attr.backgroud_homepage_item));
				((View) rootView.findViewById(R.id.btn_repair_record).getParent()).setBackgroundResource(
					AppUtils.getAttrResId(mContext, R.attr.backgroud_homepage_item));
			} else if (GDApplication.isLanvoria2023){
				// The drawable is looked up by name at runtime. getIdentifier returns 0 when it is
				// absent, and then the button backgrounds are left unchanged.
				String diag_tabStr = "lanvoria2023_caricon_bg_selector";
				int diag_tabId= mContext.getResources().getIdentifier(diag_tabStr, "drawable", mContext.getPackageName());
				if(diag_tabId != 0){
					rootView.findViewById(R.id.btn_diagnose).setBackgroundResource(diag_tabId);
					rootView.findViewById(R.id.btn_quick_diagnose).setBackgroundResource(diag_tabId);
					rootView.findViewById(R.id.btn_repair_record).setBackgroundResource(diag_tabId);
				}
			}
		} else if (GDApplication.isHdPro) {
			rootView = flater.inflate(R.layout.fragment_vehicles_list_info_hdpro,
					null);
		} else if (GDApplication.isEuro) {
			rootView = flater.inflate(R.layout.fragment_vehicles_list_euro, null);
			DiagnoseController.getInstance().currentFragmentName = VehicleInfoEuroFragment.class.getName();
		} else {
			rootView = flater.inflate(R.layout.fragment_vehicles_list_info, null);
		}

		correctIconView = rootView.findViewById(R.id.image_correct_icon);
		cameraButton = rootView.findViewById(R.id.btn_camera);
		cameraButton.setOnClickListener(this);
		vinInfoTextView = rootView.findViewById(R.id.tv_vin_info);
		// vinLayout is found only on HdPro, and every setPadding on it is guarded by the same
		// check.
		if (GDApplication.isHdPro) {
			vinLayout = rootView.findViewById(R.id.ll_vin);
		}

		vinCheckTextView = rootView.findViewById(R.id.tv_vin_info_for_check);
		plateInfoTextView = rootView.findViewById(R.id.tv_plate_info);

		yearSpinnerView = rootView.findViewById(R.id.tv_spinner_year);
		brandSpinnerView = rootView.findViewById(R.id.tv_spinner_brand);
		modelSpinnerView = rootView.findViewById(R.id.tv_spinner_model);

		vinConfirmButton = rootView.findViewById(R.id.btn_vin_confirm);
		vinConfirmButton.setOnClickListener(this);

		vinCheckButton = rootView.findViewById(R.id.btn_vin_check);
		vinCheckButton.setOnClickListener(this);

		if (!GDApplication.isPadX23Series) {
			vinCheckButton.setBackground(AppUtils.getVinCheckBackground(mContext));
		}

		// For HdPro this replaces the background set just above.
		if (GDApplication.isHdPro) {
			vinCheckButton.setBackground(AppUtils.getHdProVinCheckBackground(mContext));
		}

		correctedTextView = rootView.findViewById(R.id.tv_correted);

		brandIconView = rootView.findViewById(R.id.tv_brand_icon);
		modelIconView = (TextView) rootView.findViewById(R.id.tv_model_icon);
		yearIconView = (TextView) rootView.findViewById(R.id.tv_year_icon);
		brandSpinnerView.setOnClickListener(this);
		modelSpinnerView.setOnClickListener(this);
		yearSpinnerView.setOnClickListener(this);
		plateLayout = rootView.findViewById(R.id.view_plate);
		vinCheckLayout = rootView.findViewById(R.id.view_check_vin_info_and_btns);
		diagBtnsLayout = rootView.findViewById(R.id.view_diag_btns);
		// activeBtnsLayout is the panel shown once the VIN is accepted: the normal diagnose
		// buttons, or the health panel when healthCenter is set.
		activeBtnsLayout = diagBtnsLayout;
		if (healthCenter) {
			
			healthCenterView = rootView.findViewById(R.id.btn_health_center);
			healthApplicableSearchView = rootView.findViewById(R.id.btn_health_applicable_vehicle_search);
			//Health Center btns
			diagBtnsLayout.setVisibility(View.GONE);
			healthDiagBtnsLayout=rootView.findViewById(R.id.view_health_diag_btns);
			healthDiagBtnsLayout.setVisibility(View.VISIBLE);
			activeBtnsLayout=healthDiagBtnsLayout;
			// Registers this fragment with DensoHealthManager; onDestroyView clears it again.
			DensoHealthManager.getInstance(mContext).acListener=new FragmentCallback(this);
			healthDiagBtnsLayout.findViewById(R.id.view_btn1).setOnClickListener(new ConfirmClickListener3(this));
			healthDiagBtnsLayout.findViewById(R.id.view_btn2).setOnClickListener(new LoginGateClickListener(this));
			healthDiagBtnsLayout.findViewById(R.id.view_btn3).setOnClickListener(new UploadClickListener(this));
			healthDiagBtnsLayout.findViewById(R.id.view_btn4).setOnClickListener(new ConfirmClickListener4(this));
			// Not every layout contains the health center view, so its wiring here is
			// null-checked.
			if (healthCenterView != null) {
				healthCenterView.setVisibility(View.VISIBLE);
				healthCenterView.findViewById(R.id.btn_health_center_image)
						.setOnClickListener(new PowerTestClickListener(this));

				healthApplicableSearchView.setOnClickListener(new NextStepClickListener(this));
			}
			DensoHealthManager.instance.bindHelpButtons(healthDiagBtnsLayout);
		}

		if (DiagnoseController.isSpecialCarType(diagnoseMode)) {
			quickDiagnoseView = rootView.findViewById(R.id.btn_quick_diagnose);
			quickDiagnoseView.setVisibility(View.GONE);
		}
		diagnoseButton = rootView.findViewById(R.id.btn_diagnose);

		diagnoseButton.setOnClickListener(this);
		repairRecordView = rootView.findViewById(R.id.btn_repair_record);
		repairRecordView.setOnClickListener(this);
		secondHandCarView = rootView.findViewById(R.id.second_hand_car);
		// The second-hand entry is shown whenever the feature is on, but it is clickable only
		// outside data-collection mode.
		secondHandCarView.setVisibility(SecondHandCarFeature.isFeatureEnabled() ? View.VISIBLE : View.GONE);
		if (SecondHandCarFeature.isFeatureEnabled() && !dataCollection) {
			secondHandCarView.setOnClickListener(this);
		}
        ArrayList<View> list = new ArrayList<View>();
		// pager is assigned in onCreateFragmentView, so that callback must have run before
		// initViews.
		ReportPagerAdapter reportPagerAdapter = abbi.io.abbisdk.a0_2.addPageAndNewAdapter(list, rootView, list);
		pager.setAdapter(reportPagerAdapter);

        if (AppUtils.isPlateInputEnabled())
			plateLayout.setVisibility(View.VISIBLE);
		if (GDApplication.useThemeBackground) {
			diagnoseButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.home_page_item_bg));
			repairRecordView.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.home_page_item_bg));
		}

		if (GDApplication.useCompactTextPadding) {
			diagnoseTextView = rootView.findViewById(R.id.tv_diagnose);
			scanHistoryTextView = (TextView) rootView.findViewById(R.id.tv_scan_history);
			quickDiagTextView = (TextView) rootView.findViewById(R.id.tv_quick_diag);
			int padding = (int) mContext.getResources().getDimension(R.dimen.dp_15);
			diagnoseTextView.setPadding(padding, 0, padding, padding);
			scanHistoryTextView.setPadding(padding, 0, padding, padding);
			quickDiagTextView.setPadding(padding, 0, padding, padding);
		}

		if (dataCollection) {
			ImageView btnDiagnoseImage = rootView.findViewById(R.id.image_diagnose);
			ImageView btnScanHistoryImage = rootView.findViewById(R.id.image_scan_history);
			diagnoseTextView = rootView.findViewById(R.id.tv_diagnose);
			scanHistoryTextView = (TextView) rootView.findViewById(R.id.tv_scan_history);
			if (btnDiagnoseImage != null && btnScanHistoryImage != null && diagnoseTextView != null && scanHistoryTextView != null) {
				btnDiagnoseImage.setImageResource(R.drawable.data_collect_model);
				btnScanHistoryImage.setImageResource(R.drawable.ui_collect_icon);
				diagnoseTextView.setText(getString(R.string.data_collection_1));
				scanHistoryTextView.setText(getString(R.string.data_collection_2));
			}
		}
		if (AppUtils.isTopdon(mContext) || AppUtils.isTopdonVariant(mContext)) {
			ImageView btnDiagnoseImage = rootView.findViewById(R.id.image_diagnose);
			ImageView btnScanHistoryImage = rootView.findViewById(R.id.image_scan_history);
			ImageView btnQuickDiagImage = rootView.findViewById(R.id.image_quick_diag);
			diagnoseTextView = rootView.findViewById(R.id.tv_diagnose);
			scanHistoryTextView = (TextView) rootView.findViewById(R.id.tv_scan_history);
			quickDiagTextView = (TextView) rootView.findViewById(R.id.tv_quick_diag);
			if (btnDiagnoseImage != null && btnScanHistoryImage != null && diagnoseTextView != null && scanHistoryTextView != null) {
                btnDiagnoseImage.setImageResource(R.drawable.ai_diag_btn_topdon);
                btnScanHistoryImage.setImageResource(R.drawable.ai_diag_repair_topdon);
				diagnoseTextView.setTextColor(getResources().getColor(R.color.white));
				scanHistoryTextView.setTextColor(getResources().getColor(R.color.white));
				quickDiagTextView.setTextColor(getResources().getColor(R.color.white));
			}
		}

		if (AppUtils.isAiDiagStyle(mContext)) {
			ImageView btnDiagnoseImage = rootView.findViewById(R.id.image_diagnose);
			btnDiagnoseImage.setImageResource(R.drawable.ai_diag_btn);
		}
		// A RED value in the red_ai_progrees preference swaps the diagnose image for a drawable
		// resolved by name.
		if("RED".equals(PreferenceHelper.getInstance(mContext).getString("red_ai_progrees",""))){
			ImageView btnDiagnoseImage = rootView.findViewById(R.id.image_diagnose);
			if(btnDiagnoseImage!=null){
				String diag_tabStr = "ai_diag_icon_green";
				int diag_tabId= mContext.getResources().getIdentifier(diag_tabStr, "drawable", mContext.getPackageName());
				btnDiagnoseImage.setImageResource(diag_tabId);
			}
		}
		// Brand-only products hide the model and year rows and mark them valid, so validation
		// depends on the brand alone.
		if (AppUtils.isBrandOnlySelection(mContext)){
			((View)modelSpinnerView.getParent()).setVisibility(View.GONE);
			((View)yearSpinnerView.getParent()).setVisibility(View.GONE);
			modelValid = yearValid = true;
		}
		// The pending bundle left in the controller carries the vehicle data and names one entry
		// case: demo, corrected VIN or direct plate scan, checked in that order. Without a bundle,
		// the fields and lists keep their current values.
		fragmentBundle = DiagnoseController.getInstance().pendingBundle;
		if (fragmentBundle != null) {
			if (fragmentBundle.containsKey("diagnose_mode"))
				diagnoseMode = fragmentBundle.getInt("diagnose_mode");
			densoDemo = fragmentBundle.containsKey("isDensoDemo");
			// Demo entry hides the VIN check panel and shows the buttons at once, taking the plate
			// from the bundle.
			if (densoDemo) {
				vinCheckLayout.setVisibility(View.GONE);
				activeBtnsLayout.setVisibility(View.VISIBLE);
				plate = fragmentBundle.getString("plate");
				Logger2.debug("XEE", "电装DEMO演示 DIAGNOSE_MODE：" + diagnoseMode);
			} else if (fragmentBundle.containsKey("corrected")) {
				// A corrected-VIN entry shows the corrected label and icon and hides the check
				// panel.
				correctedTextView.setVisibility(View.VISIBLE);
				vinCheckLayout.setVisibility(View.GONE);
				correctIconView.setVisibility(View.VISIBLE);
				if (GDApplication.isHdPro) {
					vinLayout.setPadding(80, 0, 0, 0);
				}

				if (healthCenter && !healthMode) {
					activeBtnsLayout.setVisibility(View.VISIBLE);
					healthCenterView.setVisibility(View.VISIBLE);
					healthApplicableSearchView.setVisibility(View.VISIBLE);
				}

				Logger2.debug("XEE", "VIN 矫正之后进来的  DIAGNOSE_MODE：" + diagnoseMode);
			} else if (fragmentBundle.containsKey("isScanPlateIN")) {
				Logger2.debug("XEE", "扫描车牌直接进入的 ");
				// A direct plate-scan entry clears the controller's plate number and leaves only
				// the VIN check panel, hiding the buttons and the camera.
				DiagnoseController.getInstance().plateNumber = "";

				activeBtnsLayout.setVisibility(View.GONE);
				if (healthCenterView != null) {
					healthCenterView.setVisibility(View.GONE);
				}
				cameraButton.setVisibility(View.INVISIBLE);
				vinCheckLayout.setVisibility(View.VISIBLE);

			}

			// Re-applies the accepted-VIN layout after a rebuild when the confirm button was
			// pressed earlier.
			if (vinCorrected) {
				vinCheckLayout.setVisibility(View.GONE);
				correctIconView.setVisibility(View.VISIBLE);
				if (GDApplication.isHdPro) {
					vinLayout.setPadding(80, 0, 0, 0);
				}

				activeBtnsLayout.setVisibility(View.VISIBLE);
				if (healthCenterView != null)
					healthCenterView.setVisibility(View.VISIBLE);
			}

			// The VIN is always taken from the bundle. Other fields are filled only when blank, so
			// a user's spinner picks survive a configuration change.
			vin = fragmentBundle.getString("vin");
			if (DeviceUtils.isBlank(autoCode))
				autoCode = fragmentBundle.getString("autoCode");
			if (DeviceUtils.isBlank(plate))
				plate = fragmentBundle.getString("plate");
			if (DeviceUtils.isBlank(brand))
				brand = fragmentBundle.getString("carBrand");
			if (DeviceUtils.isBlank(model))
				model = fragmentBundle.getString("market_car_model");
			if (DeviceUtils.isBlank(year))
				year = fragmentBundle.getString("year");
			if (DeviceUtils.isBlank(carVender))
				carVender = fragmentBundle.getString("carVender");
			if (DeviceUtils.isBlank(diagCarModel))
				diagCarModel = fragmentBundle.getString("diag_car_model");
			if (DeviceUtils.isBlank(gearBox))
				gearBox = fragmentBundle.getString("gearBox");
			if (DeviceUtils.isBlank(displacement))
				displacement = fragmentBundle.getString("displacement");
			if (!TextUtils.isEmpty(plate)) {
				cameraButton.setVisibility(View.INVISIBLE);
			}
			vinInfoTextView.setText(vin);
			vinCheckTextView.setText(vin);
			plateInfoTextView.setText(plate);
			autoCodeList = fragmentBundle
					.getParcelableArrayList("vehicles_list");

			if (autoCodeList != null) {
				Logger2.debug("XEE", " VehiclesInfoCheckFragment initData:" + autoCode + " size:" + autoCodeList.size()+" m_CarVender" +carVender);
				// Beans with a blank package are skipped, and each distinct brand, model and year
				// is added once.
				for (AutoCodeBean autoCodeBean : autoCodeList) {
					if (DeviceUtils.isBlank(autoCodeBean.getAutoCode()))
						continue;
					if (!brandList.contains(autoCodeBean.getCarBrand()))
						brandList.add(autoCodeBean.getCarBrand());
					if (!modelList.contains(autoCodeBean.getCarModel()))
						modelList.add(autoCodeBean.getCarModel());
					if (!yearList.contains(autoCodeBean.getYear()))
						yearList.add(autoCodeBean.getYear());
				}
			}
			updateSpinnerArrow(brandSpinnerView, brandList);
			updateSpinnerArrow(modelSpinnerView, modelList);
			updateSpinnerArrow(yearSpinnerView, yearList);

			// A list of zero or one entry makes the field valid. With more entries, the earlier
			// flag is kept and the hint is shown when it is false. Invalid fields are then
			// cleared. Example: three brands with brandValid false leave brand empty and the hint
			// visible.
			brandValid = updateSpinnerText(brandSpinnerView, brand,
					brandIconView, brandList.size(), brandValid);
			modelValid = updateSpinnerText(modelSpinnerView, model,
					modelIconView, modelList.size(), modelValid);
			yearValid = updateSpinnerText(yearSpinnerView, year,
					yearIconView, yearList.size(), yearValid);

			brand = brandValid ? brand : "";
			model = modelValid ? model : "";
			year = yearValid ? year : "";
		}

		// The VIN is written to the shared DiagnoseConstants field on every rebuild, even without
		// a bundle.
		DiagnoseConstants.VIN_CODE = vin;
		vinInfoTextView.setText(vin);
		vinCheckTextView.setText(vin);
		plateInfoTextView.setText(plate);
		if (healthCenter) {
			DensoHealthManager.instance.queryEngineInfo(vin);
		}

		diagnoseFlow = diagnoseMode == 9
				|| diagnoseMode == 10
				|| diagnoseMode == 13
				|| diagnoseMode == 50
				|| diagnoseMode == 60;

		// In the diagnose flow, the normal buttons are hidden and only the other-diagnose button
		// remains; it forwards to the diagnose button.
		if (diagnoseFlow) {
			diagBtnsLayout.setVisibility(View.GONE);
			showOtherDiagButton();
		}
		if (healthMode)
			dealNewUIDeansoLogic();
		Logger2.info("haizhi", "--进入智能诊断车型检查界面  传递的类型是---" + diagnoseMode +
				"  是否数据采集:" + dataCollection + " packageID:" + autoCode);
	}

	/**
	 * Automatic health-mode path: it hides the health views and button panel and acts only when
	 * the VIN check panel is already gone. A valid selection starts confirmSelection(0); otherwise
	 * the other-diagnose button is shown.
	 */
	public final void dealNewUIDeansoLogic() {
		Logger2.debug("haizhi", "--------dealNewUIDeansoLogic------");
		healthCenterView.setVisibility(View.GONE);
		activeBtnsLayout.setVisibility(View.GONE);
		healthApplicableSearchView.setVisibility(View.GONE);
		if (vinCheckLayout.getVisibility() == View.GONE) {
			if (validateVehicleInfo(false)) {
				confirmSelection(0);
			} else {
				showOtherDiagButton();
			}
		}
	}

	/**
	 * Every branch that passes reaches the tracking call at the end. Validation failures return
	 * early, so they track the view themselves first.
	 */
	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
			case R.id.btn_vin_confirm:
				// Accepting the VIN shows the confirmed icon. Health mode then runs the automatic
				// path; otherwise the button panel appears and vinCorrected is set for later
				// rebuilds.
				vinCheckLayout.setVisibility(View.GONE);
				correctIconView.setVisibility(View.VISIBLE);
				if (healthMode) {
					dealNewUIDeansoLogic();
				} else {
					activeBtnsLayout.setVisibility(View.VISIBLE);
					if (GDApplication.isHdPro) {
						vinLayout.setPadding(80, 0, 0, 0);
					}

					vinCorrected = true;
					if (healthCenterView != null) {
						healthCenterView.setVisibility(View.VISIBLE);
					}
				}
				break;
			case R.id.btn_vin_check:
				// VIN check replaces this fragment with AutoDiagnoseFragment, passing plate and
				// mode.
				DiagnoseController.getInstance().currentFragmentName = AutoDiagnoseFragment.class.getName();
				Bundle bundle = new Bundle();
				bundle.putString("license_plate", plate);
				bundle.putInt("diagnose_mode", diagnoseMode);
				deleteAndAddFragment(AutoDiagnoseFragment.class.getName(), bundle);
				break;
			case R.id.btn_camera:
				// Re-registers as the result handler, because goBack or the not-purchased dialog
				// may have cleared it, and the scan result comes back as 4866. A false return
				// means the scanner could not start, and an install tip is shown.
				if (parentListener != null)
					parentListener.setActivityResultHandler(this);
				if (!DeviceUtils.startPlateScan(getActivity(), 4866, 1)) {
					AppUtils.showInstallApkTip(getActivity(), getActivity().getString(R.string.license_plate_scanapk), null);
				}
				break;
			case R.id.btn_diagnose:
				if (!validateVehicleInfo(true)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				confirmSelection(0);
				break;
			case R.id.btn_quick_diagnose:
				if (!validateVehicleInfo(true)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				confirmSelection(2);
				break;
			case R.id.btn_other_diag:
				// Other-diagnose forwards to the diagnose button, which runs its own validation.
				diagnoseButton.performClick();
				break;
			case R.id.btn_repair_record:
				if (!validateVehicleInfo(true)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				confirmSelection(1);
				break;

			case R.id.second_hand_car:
				if (!validateVehicleInfo(true)) {
					SensorsDataAutoTrackHelper.trackViewOnClick(v);
					return;
				}
				// The dialog needs an activity, so a detached fragment does nothing here.
				FragmentActivity activity = getActivity();
				if (activity == null) {
					break;
				}
				new SecondHandCarDialog(activity, vin, year).show();
				break;

			case R.id.tv_spinner_brand:
				// Each spinner opens a fresh popup sized to the spinner's width and stored in
				// spinnerPopup, which onConfigurationChanged dismisses.
				spinnerPopup = new SpinnerPopup(mContext);
				spinnerPopup.listWidth = brandSpinnerView.getWidth();
				spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						try {
							if (position >= 0) {
								// Any pick marks the brand valid. Only a different brand refreshes
								// the dependent model and year lists, which may reset model and
								// year.
								brandValid = true;
								if (!brand.equalsIgnoreCase(brandList.get(position))) {
									brand = brandList.get(position);
									brandSpinnerView.setText(brand);
									refreshSpinners(VehicleInfoFragment3.this);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
					}
				};
				spinnerPopup.show(brandSpinnerView, brandList);
				break;

			case R.id.tv_spinner_model:
				spinnerPopup = new SpinnerPopup(mContext);
				spinnerPopup.listWidth = modelSpinnerView.getWidth();
				spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						try {
							if (position >= 0) {
								// Model and year picks do not touch the other lists.
								model = modelList.get(position);
								modelSpinnerView.setText(model);
								modelValid = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
					}
				};
				spinnerPopup.show(modelSpinnerView, modelList);
				break;

			case R.id.tv_spinner_year:
				spinnerPopup = new SpinnerPopup(mContext);
				spinnerPopup.listWidth = yearSpinnerView.getWidth();
				spinnerPopup.itemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
						try {
							if (position >= 0) {
								year = yearList.get(position);
								yearSpinnerView.setText(year);
								yearValid = true;
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
						SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
					}
				};

				spinnerPopup.show(yearSpinnerView, yearList);
				break;
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	/**
	 * Inflates only the pager shell; initViews, run later from onActivityCreated, builds the
	 * content. PadX23 products other than OurAuto show an extra bottom margin.
	 */
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater,
									 ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
        pager = view.findViewById(R.id.pager);
        if (GDApplication.isPadX23Series && !GDApplication.isOurAuto) {
			View v = view.findViewById(R.id.view_bottom_margin);
			v.setVisibility(View.VISIBLE);
		}
		return view;
	}

	/**
	 * faultType is 0 for diagnose and 1 for repair record and is sent as fileType faultType + 1
	 * with request 4897. The package must be downloaded and the network up; otherwise this starts
	 * the download or shows a toast.
	 */
	public final void requestDataCollectPermission(final int faultType) {
		CarIcon car = DatabaseHelper.getInstance(mContext).getCarIcon(autoCode);
		if (car.isDownload) {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				collectResponse = null;
				LogPermissionTask requestTask = new LogPermissionTask(mContext);
				requestTask.resultListener = new LogPermissionTask.ResultListener() {
					@Override
					public void onSuccess2(DiagSystemStatusResponse response) {
						collectResponse = response;
						int resultCode = response.getCode();
						Logger2.debug("haizhi", "resultCode = " + resultCode);
						// Code 10000 opens the instruction page directly, and 10007 asks first
						// with a dialog whose confirm carries the same type. Any other code shows
						// a notice with no area id, so its confirm only dismisses.
						if (10000 == resultCode) {
							openCollectPermission(VehicleInfoFragment3.this, faultType);
						} else if (10007 == resultCode) {
							String message = getString(R.string.allow_collect_tip);
							int type = faultType;
							if (infoDialog != null) {
								infoDialog.dismiss();
								infoDialog = null;
							}
							infoDialog = new MessageDialog(getActivity(),
									getString(R.string.dialog_title_default), message, true);
							infoDialog.setFirstButton(R.string.btn_confirm, false, new DialogButtonListener(VehicleInfoFragment3.this, type));
							infoDialog.setSecondButton(R.string.cancel, false, new DismissDialogClickListener(VehicleInfoFragment3.this));
							infoDialog.show();
						} else {
							showNotPurchasedDialog(
									getString(R.string.not_allow_collect_tip),
									null);
						}
					}

					@Override
					public void onFailed() {
						ToastUtils.showError(mContext, mContext.getString(R.string.common_network_error));
					}
				};
				requestTask.softwareId = autoCode;
				requestTask.carBrand = brand;
				requestTask.carModel = model;
				requestTask.carYear = year;
				requestTask.fileType = faultType + 1;
				requestTask.request(4897, true);
			} else {
				ToastUtils.showError(mContext, mContext.getString(R.string.network));
			}
		} else {
			checkSoftwareDownload(true);
		}
	}



	/**
	 * Does nothing without an activity or while the page is already open. The page starts through
	 * the activity's startActivityForResult, so the fragment re-registers as the host's result
	 * handler to receive code 4871.
	 */
	public static void openCollectPermission(VehicleInfoFragment3 vehicleInfo, int type) {
		if(vehicleInfo.getActivity() != null) {
			if (vehicleInfo.collectDialogShown)
				return;
			vehicleInfo.collectDialogShown = true;
			Bundle extra = new Bundle();
			extra.putString("fragmentName", DataCollectInstructionFragment.class.getName());
			extra.putString("title", vehicleInfo.mContext.getString(R.string.operation_instructions));
			extra.putInt("type", type);
			extra.putSerializable("dataCollectIsAllowResponse", vehicleInfo.collectResponse);
			Intent intent = new Intent(vehicleInfo.mContext, MineModelActivity.class);
			intent.putExtras(extra);
			vehicleInfo.getActivity().startActivityForResult(intent, 4871);

			if (vehicleInfo.parentListener != null)
				vehicleInfo.parentListener.setActivityResultHandler(vehicleInfo);
		}
	}

	/**
	 * Rebuilds the model and year lists from beans of the selected brand, so autoCodeList must be
	 * non-null. Each list ends in one of three states: one entry is auto-selected and valid,
	 * several show the hint and are invalid, none is valid with an empty value. Example: brand A
	 * with models X and Y and year 2020 gives a model hint and 2020 filled in.
	 */
	public static void refreshSpinners(VehicleInfoFragment3 vehicleInfo) {
		vehicleInfo.modelList.clear();
		vehicleInfo.yearList.clear();
		for (AutoCodeBean codeBean : vehicleInfo.autoCodeList) {
			if (!vehicleInfo.modelList.contains(codeBean.getCarModel())
					&& vehicleInfo.brand.equalsIgnoreCase(codeBean.getCarBrand())) {
				vehicleInfo.modelList.add(codeBean.getCarModel());
			}
			if (!vehicleInfo.yearList.contains(codeBean.getYear())
					&& vehicleInfo.brand.equalsIgnoreCase(codeBean.getCarBrand())) {
				vehicleInfo.yearList.add(codeBean.getYear());
			}
		}

		if (vehicleInfo.modelList.size() > 0) {
			if (vehicleInfo.modelList.size() == 1) {
				vehicleInfo.modelValid = true;
				vehicleInfo.model = vehicleInfo.modelList.get(0);
				vehicleInfo.modelSpinnerView.setText(vehicleInfo.model);
				vehicleInfo.modelIconView.setVisibility(View.GONE);
			} else {
				vehicleInfo.modelValid = false;
				vehicleInfo.model = "";
				vehicleInfo.modelSpinnerView.setText(vehicleInfo.selectHint);
				vehicleInfo.modelIconView.setVisibility(View.VISIBLE);
			}
		} else {
			vehicleInfo.modelValid = true;
			vehicleInfo.modelIconView.setVisibility(View.GONE);
			vehicleInfo.model = "";
			vehicleInfo.modelSpinnerView.setText("");
		}
		vehicleInfo.updateSpinnerArrow(vehicleInfo.modelSpinnerView, vehicleInfo.modelList);

		if (vehicleInfo.yearList.size() > 0) {
			if (vehicleInfo.yearList.size() == 1) {
				vehicleInfo.yearValid = true;
				vehicleInfo.year = vehicleInfo.yearList.get(0);
				vehicleInfo.yearSpinnerView.setText(vehicleInfo.year);
				vehicleInfo.yearIconView.setVisibility(View.GONE);
			} else {
				vehicleInfo.yearValid = false;
				vehicleInfo.year = "";
				vehicleInfo.yearSpinnerView.setText(vehicleInfo.selectHint);
				vehicleInfo.yearIconView.setVisibility(View.VISIBLE);
			}
		} else {
			vehicleInfo.yearIconView.setVisibility(View.GONE);
			vehicleInfo.yearValid = true;
			vehicleInfo.year = "";
			vehicleInfo.yearSpinnerView.setText("");
		}
		vehicleInfo.updateSpinnerArrow(vehicleInfo.yearSpinnerView,
				vehicleInfo.yearList);
	}

	/**
	 * Confirm always dismisses the dialog. Only with a non-empty area id and a MainActivity parent
	 * does it clear the controller state, unregister this fragment, destroy the current activity
	 * in the group and open CarIconActivity for that area.
	 */
	public final void showNotPurchasedDialog(String message, final String areaId) {

		if (infoDialog != null) {
			infoDialog.dismiss();
			infoDialog = null;
		}

		infoDialog = new MessageDialog(getActivity(),
				getString(R.string.dialog_title_default),
				message, true);
		infoDialog.setFirstButton(R.string.btn_confirm, false, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				infoDialog.dismiss();
				// open the car brand page for the purchase area
				if (!TextUtils.isEmpty(areaId) && getActivity() != null
						&& getActivity().getParent() != null
						&& getActivity().getParent() instanceof MainActivity) {
					DiagnoseController.getInstance().clearDiagState();
					DiagnoseController.getInstance().pendingBundle = null;
					Objects.requireNonNull(DiagnoseController.getInstance());
					if (parentListener != null)
						parentListener.setActivityResultHandler(null);

					if (fragmentListener != null)
						fragmentListener.setKeyListener(null);

					// The parent is used as an ActivityGroup, and the current activity is
					// destroyed under its simple class name as id.
					ActivityGroup mainAct = (MainActivity) getActivity().getParent();
					mainAct.getLocalActivityManager()
							.destroyActivity(getActivity().getClass().getSimpleName(), true);

					AppUtils.startActivityInGroup(mainAct, CarIconActivity.class,
							new Intent().putExtra("package_area_id", areaId));
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});

		infoDialog.show();
	}

	/**
	 * The button is looked up in the current rootView each time, so it also works after initViews
	 * replaces the layout.
	 */
	public final void showOtherDiagButton() {
		otherDiagButton = rootView.findViewById(R.id.btn_other_diag);
		otherDiagButton.setOnClickListener(this);
		otherDiagButton.setVisibility(View.VISIBLE);
	}

	/**
	 * Tag 1 means no arrow and no click listener; tag 2 means an arrow and this fragment as
	 * listener. Fewer than two items always sets tag 1. Two or more restore the arrow only when
	 * the tag is 1, so an untagged view keeps whatever initViews set. Example: refreshSpinners
	 * shrinking models to one sets tag 1, and growing back to three sets tag 2.
	 */
	public final void updateSpinnerArrow(TextView textView, ArrayList<String> items) {
		if (items.size() < 2) {
			Drawable arrowDrawable = null;
			textView.setCompoundDrawables(null, /* left */
					null, /* top */
					arrowDrawable, /* right */
					null); /* bottom */
			textView.setOnClickListener(null);

			textView.setTag(1);
		} else if (textView.getTag() == null
				|| ((Integer) textView.getTag() != 1)) {
			return;
		} else {
			Drawable arrowDrawable = mContext.getResources()
					.getDrawable(com.launch.core.R.drawable.lanvoria_arrow_down);
            arrowDrawable.setBounds(0, 0, arrowDrawable.getMinimumWidth(),
					arrowDrawable.getMinimumHeight());
			textView.setCompoundDrawables(null, /* left */
					null, /* top */
					arrowDrawable, /* right */
					null); /* bottom */

			textView.setOnClickListener(this);

			textView.setTag(2);
		}
	}

	/**
	 * With more than one option, the stored flag is kept and the hint replaces the text when it is
	 * false. With zero or one option, the text is shown as is and the result is true. Example:
	 * size 3 with valid false shows the hint and returns false, while size 1 returns true.
	 */
	public final boolean updateSpinnerText(TextView spinnerTv, String text,
									  TextView iconTv, int size, boolean valid) {
        if (size > 1) {
			if (!valid) {
				text = selectHint;
			}
			spinnerTv.setText(text);
			iconTv.setVisibility(View.VISIBLE);
		} else {
			spinnerTv.setText(text);
			valid = true;
		}

		return valid;
	}
	public final void saveVehicleInfo() {
		Bundle bundle = new Bundle();
		bundle.putString("autoCode", autoCode);
		bundle.putString("market_car_model", model);
		bundle.putString("year", year);
		bundle.putString("displacement", displacement);
		bundle.putString("gearBox", gearBox);
		bundle.putString("carVender", carVender);
		bundle.putString("carBrand", brand);
		bundle.putString("diag_car_model", diagCarModel);
		bundle.putString("plate", plate);
		bundle.putString("vin", vin);


		// Writes the current vehicle fields and the data-collection flag to VehicleInfoStore. It
		// is called from checkPurchaseAndOpen and the repair-record path, so the store reflects
		// the selection at that point.
		VehicleInfo2 vehicleInfo = new VehicleInfo2();
		vehicleInfo.setVin(vin);
		vehicleInfo.setPlate(plate);
		vehicleInfo.setPackage_id(autoCode);
		vehicleInfo.setModel(model);
		vehicleInfo.setYear(year);
		vehicleInfo.setCar_brand(brand);
		vehicleInfo.setDiagnose_model(diagCarModel);
		vehicleInfo.setVender(carVender);
		vehicleInfo.setDisplacement(displacement);
		vehicleInfo.setTrans(gearBox);
		vehicleInfo.setDataCollection(dataCollection);
		VehicleInfoStore.getInstance(mContext).save(vehicleInfo);
	}

	@Override
	public final void rightBottomClickEvent(int tag, View v) {
		super.rightBottomClickEvent(tag, v);
		// Tags 0 and 1 follow the Euro bottom menu order set in onActivityCreated: history opens
		// the repair record, then diagnose.
		switch (tag) {
			case 0:
				repairRecordView.performClick();
				break;
			case 1:
				diagnoseButton.performClick();
				break;
		}

	}

	/**
	 * Result 0 means the command was carried out or is unknown, and result 1 means it was refused
	 * with a message shown. Commands 0 and 1 apply only while the button panel is hidden; 2 and 3
	 * apply only while it is visible.
	 */
	@Override
	public final SpeechCmdResult speechCMD(int cmdId) {
		SpeechCmdResult cmdResult = new SpeechCmdResult();
		cmdResult.setResult(0);
		switch (cmdId) {
			case 0:
				if (activeBtnsLayout.getVisibility() == View.GONE) {
					onClick(vinConfirmButton);
					return cmdResult;
				} else {
					AppHelper.getInstance().showResourceMessage(R.string.speech_has_confirm_vin);
				}
				break;
			case 1:
				if (activeBtnsLayout.getVisibility() == View.GONE) {
					onClick(vinCheckButton);
					return cmdResult;
				} else {
					AppHelper.getInstance().showResourceMessage(R.string.speech_vin_has_corrected_vin);
				}
				break;
			case 2:
				if (activeBtnsLayout.getVisibility() == View.VISIBLE) {
					onClick(diagnoseButton);
					return cmdResult;
				} else {
					AppHelper.getInstance().showResourceMessage(R.string.speech_do_this_before_check);
				}
				break;
			case 3:
				if (activeBtnsLayout.getVisibility() == View.VISIBLE) {
					onClick(repairRecordView);
					return cmdResult;
				} else {
					AppHelper.getInstance().showResourceMessage(R.string.speech_do_this_before_check);
				}
				break;
			default:
				return cmdResult;
		}
		// Reached only when a known command was refused.
		cmdResult.setResult(1);

		return cmdResult;
	}

}
