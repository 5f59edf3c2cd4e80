/*
 * Shows the recognised vehicle's VIN, brand, model, year, engine and plate inside a one-page
 * ViewPager, and sends the diagnose, report, quick-diagnose, plate-scan and second-hand buttons to
 * their flows. onActivityCreated registers the fragment as the host's result handler and copies
 * two mode flags from DiagnoseController before calling onScreenChanged. onScreenChanged inflates
 * a layout chosen by UI mode, rebinds the view fields and fills them from inherited vehicle
 * fields, and it runs again on orientation and multi-window changes and on resumes. Results come
 * back through onHostActivityResult: request 4866 carries a scanned plate, and request 4867
 * carries the choice from the data-collection instructions, which then calls checkPurchase.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.h0_2;
import abbi.io.abbisdk.m0_2;
import app.common.toast.ToastUtils;
import device.DeviceUtils;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose4.DiagnoseController;
import app.diagnose4.DensoHealthManager;
import app.dialog.MessageDialog;
import logging.Logger2;
import app.mine.DataCollectInstructionFragment;
import app.model3.DiagSystemStatusResponse;
import prefs.PreferenceHelper;
import app.report8.ReportPagerAdapter;
import app.secondhand.SecondHandCarDialog;
import app.secondhand.SecondHandCarFeature;
import host.ActivityHost;
import host.ActivityResultHandler;
import speech.SpeechHandler;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.vehicle.HistoryQueryTask;
import app.vehicle.IniInfoTask;
import app.vehicle.LogPermissionTask;
import app.vehicle.PlateImageTask;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as click listener for its own buttons, as SpeechHandler so voice commands replay those
 * clicks, and as ActivityResultHandler so onHostActivityResult can receive activity results.
 */
public class VehicleInfoFragment extends DiagBaseFragment implements View.OnClickListener, SpeechHandler, ActivityResultHandler {
	/**
	 * Replaced on every onScreenChanged, so the view fields below refer to views of the most
	 * recently inflated layout.
	 */
	public View rootView;
	public ViewPager viewPager = null;
	public View diagnoseButton;
	public View repairRecordButton;
	public TextView vinInfoView;
	public TextView plateInfoView;
	public TextView modeInfoView;
	public TextView yearInfoView;
	public TextView engineInfoView;
	public TextView engineSizeView;
	/**
	 * Cleared just before a resume that should not rebuild the page (a plate scan result, or
	 * creation in multi-window mode), so the next onResume skips onScreenChanged once; onResume
	 * then sets it back to true.
	 */
	public boolean firstResume = true;
	public View quickDiagnoseButton;

	public LinearLayout scanPlateButton;

	/** 诊断信息显示区域 */
	public TextView diagInfoView;

	public TextView brandInfoView;
	public TextView diagInfoText;

	/**
	 * 是否开启数采诊断标志
	 */
	public boolean dataCollectEnabled = false;
	
	/**
	 * Copied from DiagnoseController.scanPlateDiag; when true, the normal button row is hidden,
	 * the health buttons are wired, and engine info is queried after each rebuild.
	 */
	public boolean healthDiagEnabled = false;
	public View healthCenterButton;
	public TextView healthApplicableButton;

	public TextView diagnoseTextView;
	public TextView scanHistoryTextView;
	public TextView quickDiagTextView;

	/**
	 * Serves as the handler id and as the default for the "type" result extra; a returned type
	 * equal to it makes checkPurchase receive false.
	 */
	public static final int DEFAULT_CODE = 0;

	@Override
	public final long getHandlerId() {
		return DEFAULT_CODE;
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only the pager is created here; its page is inflated later in onScreenChanged, because
		// the layout choice depends on flags that are set in onActivityCreated.
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);

		viewPager = view.findViewById(R.id.pager);
		if (GDApplication.isPadxPro && !GDApplication.useAltInfoLayout) {
			view.findViewById(R.id.view_bottom_margin).setVisibility(View.VISIBLE);
		}
		return view;
	}

	@Override
	public final void onScreenChanged() {
		// Picks the layout in three branches (series-name history view, max-VIN UI without
		// throttle, everything else), then wires health buttons and applies theme overrides in
		// order, so a later override wins over an earlier one for the same view.
		LayoutInflater inflater = getActivity().getLayoutInflater();
		int layout = 0 ;
		if (useSeriesName) {
			setTitle(R.string.Historical_records_title_txt);
			// This branch binds the plate views, and the plate row follows the plate-scan setting.
			layout = GDApplication.isPadxPro ? R.layout.fragment_vehicles_info_pax23 : R.layout.fragment_vehicles_info;
			rootView = inflater.inflate(layout, null);
			plateInfoView = rootView.findViewById(R.id.tv_plate_info);
			View view_plate = rootView.findViewById(R.id.view_plate);
			scanPlateButton = rootView.findViewById(R.id.btn_scan_plate);
			if (view_plate != null) {
				view_plate.setVisibility(Logger2.isPlateScanEnabled() ? View.VISIBLE : View.GONE);
			}
		} else if (GDApplication.isMaxVinUi && !GDApplication.isThrottle) {
			if (GDApplication.isMm5Ui) {
				if (isMultiWindow ) {
					rootView = inflater.inflate(R.layout.fragment_vehicles_info_mm5_multi, null);
				}else {
					rootView = inflater.inflate(R.layout.fragment_vehicles_info_mm5, null);
				}
			}else{
				rootView = inflater.inflate(R.layout.fragment_vehicles_info_lanvoria, null);
				// Each label exists as a normal and a multi-window text view in this layout, and
				// exactly one of each pair is shown.
				rootView.findViewById(R.id.tv_diagnose_multi).setVisibility(isMultiWindow ? View.VISIBLE : View.GONE);
				rootView.findViewById(R.id.tv_diagnose).setVisibility(isMultiWindow ? View.GONE : View.VISIBLE);
				rootView.findViewById(R.id.tv_scan_history_multi).setVisibility(isMultiWindow ? View.VISIBLE : View.GONE);
				rootView.findViewById(R.id.tv_scan_history).setVisibility(isMultiWindow ? View.GONE : View.VISIBLE);
				rootView.findViewById(R.id.tv_quick_diagnose_multi).setVisibility(isMultiWindow ? View.VISIBLE : View.GONE);
				rootView.findViewById(R.id.tv_quick_diagnose).setVisibility(isMultiWindow ? View.GONE : View.VISIBLE);
			}
			engineInfoView = rootView.findViewById(R.id.tv_engine_info);
			engineSizeView = rootView.findViewById(R.id.tv_engine_size_info);
			diagInfoText = rootView.findViewById(R.id.tv_diag_info);
			diagInfoText.setMovementMethod(new ScrollingMovementMethod());

			setTitle(GDApplication.isHdVinUi ? R.string.max_vin_hd_result : R.string.max_vin_result);
			if (NetworkUtils.isCompactScreen()) {
				// RelativeLayout.LayoutParams takes pixels, so on compact screens the three icons
				// get a fixed 150 by 150 pixel size.
				rootView.findViewById(R.id.image_diagnose).setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
				rootView.findViewById(R.id.image_scan_history).setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
				rootView.findViewById(R.id.image_quick_diag).setLayoutParams(new RelativeLayout.LayoutParams(150, 150));
			}
		} else {
			setTitle(R.string.intelligent_recognition_result);
			
			if (GDApplication.isThrottle) {
				// For example, a multi-window split at 50 percent uses the multi layout, while 60
				// percent or a full window uses the normal throttle layout.
				layout = isMultiWindow && windowPercent < 60 ? R.layout.fragment_vehicles_info_throttle_multi : R.layout.fragment_vehicles_info_throttle;
				rootView = inflater.inflate(layout, null);
			} else {
			if (GDApplication.useAltInfoLayout) {
				layout = R.layout.fragment_vehicles_info_ourauto;
				rootView = inflater.inflate(layout, null);
			} else if (GDApplication.isTenantSwitchTwo) {
				layout = R.layout.fragment_vehicles_info_us;
				rootView = inflater.inflate(layout, null);
			} else {
				layout = isMultiWindow && windowPercent < 60 ? R.layout.fragment_vehicles_info_us_multiwindow : R.layout.fragment_vehicles_info_us;				rootView = inflater.inflate(layout, null);
				diagInfoView = rootView.findViewById(R.id.tv_diag_info);
			}
			}
			// Every layout reaching this line must contain tv_diag_info, tv_diagnose,
			// tv_scan_history and tv_quick_diag, because the calls below are not null-checked.
			diagInfoText = rootView.findViewById(R.id.tv_diag_info);
			diagInfoText.setMovementMethod(new ScrollingMovementMethod());
			engineInfoView = rootView.findViewById(R.id.tv_engine_info);
			engineSizeView = rootView.findViewById(R.id.tv_engine_size_info);

			diagnoseTextView = rootView.findViewById(R.id.tv_diagnose);
			scanHistoryTextView = rootView.findViewById(R.id.tv_scan_history);
			quickDiagTextView = rootView.findViewById(R.id.tv_quick_diag);
			if (GDApplication.useBlueButtonText) {
				diagnoseTextView.setTextColor(getResources().getColor(R.color.textcolr_002c77));
				diagnoseTextView.setText(getString(R.string.magnei_local_diagnose));
				scanHistoryTextView.setTextColor(getResources().getColor(R.color.textcolr_002c77));
				quickDiagTextView.setTextColor(getResources().getColor(R.color.textcolr_002c77));
			}

		}

		// Health mode hides the regular diagnose button row when the layout has one and shows the
		// health button row instead.
		if (healthDiagEnabled) {
			if (rootView.findViewById(R.id.view_diag_btns) != null) {
				rootView.findViewById(R.id.view_diag_btns).setVisibility(View.GONE);
			}
			healthCenterButton = rootView.findViewById(R.id.btn_health_center);
			healthApplicableButton = rootView.findViewById(R.id.btn_health_applicable_vehicle_search);
			// 初始化健康诊断按钮
			final LinearLayout healthDiagBtnsV = rootView.findViewById(R.id.view_health_diag_btns);
			if (healthDiagBtnsV != null) {
				healthDiagBtnsV.setVisibility(View.VISIBLE);
				// The manager is a shared singleton, so each rebuild replaces its listener with a
				// new callback bound to this fragment.
				DensoHealthManager.getInstance(mContext).acListener = new HealthDiagCallback(this);
				// 创建按钮事件
				healthDiagBtnsV.findViewById(R.id.view_btn1).setOnClickListener(new ConfirmClickListener(this));
				// 创建按钮事件
				healthDiagBtnsV.findViewById(R.id.view_btn2).setOnClickListener(new ConfirmClickListener2(this));
				// 创建按钮事件
				healthDiagBtnsV.findViewById(R.id.view_btn3).setOnClickListener(new ReportClickListener(this));
				// Each of the four health buttons gets its own listener object holding a reference
				// to this fragment.
				healthDiagBtnsV.findViewById(R.id.view_btn4).setOnClickListener(new ActionClickListener2(this));

				if (healthCenterButton != null) {
					healthCenterButton.setVisibility(View.VISIBLE);
					healthCenterButton.findViewById(R.id.btn_health_center_image).setOnClickListener(new StartScanClickListener(this));
				}

				// 查询适用车型按钮
				if (healthApplicableButton != null) {
					healthApplicableButton.setOnClickListener(new DismissClickListener2(this));

				}
				// 初始化帮助按钮

				DensoHealthManager healthDiagManager = DensoHealthManager.instance;
				// Reads the static instance field directly; getInstance(mContext) was already
				// called earlier in this block.
				healthDiagManager.bindHelpButtons(healthDiagBtnsV);
			}
		}

		vinInfoView = rootView.findViewById(R.id.tv_vin_info);
		brandInfoView = rootView.findViewById(R.id.tv_brand_info);
		modeInfoView = rootView.findViewById(R.id.tv_mode_info);
		yearInfoView = rootView.findViewById(R.id.tv_year_info);
		// VIN-only mode hides the parent rows of the model, year and engine fields, so labels
		// disappear along with their values; the engine rows are optional per layout.
		if (AppUtils.isVinOnlyMode(mContext)) {
			((View) modeInfoView.getParent()).setVisibility(View.GONE);
			((View) yearInfoView.getParent()).setVisibility(View.GONE);
			if (engineInfoView != null) {
				((View) engineInfoView.getParent()).setVisibility(View.GONE);
			}
			if (engineSizeView != null) {
				((View) engineSizeView.getParent()).setVisibility(View.GONE);
			}
		}

		diagnoseButton = rootView.findViewById(R.id.btn_diagnose);
		diagnoseButton.setOnClickListener(this);

		repairRecordButton = rootView.findViewById(R.id.btn_repair_record);
		repairRecordButton.setOnClickListener(this);

		// Special car types get the home-page item background on both main buttons when the build
		// is the tech edition.
		if (DiagnoseController.isSpecialCarType(diagnoseMode)) {
			quickDiagnoseButton = rootView.findViewById(R.id.btn_quick_diagnose);
			boolean isTech = GDApplication.isTech;   //如果是专业版
			quickDiagnoseButton.setVisibility(isTech ? View.GONE : View.GONE);
			if (isTech) {
				diagnoseButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.backgroud_homepage_item));
				repairRecordButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.backgroud_homepage_item));
			}
		}

		if (GDApplication.isMm5Ui) {
			//mm 重新设置bg
			int backResID = mContext.getResources().getIdentifier("lanvoria2023_caricon_bg_selector", "drawable", mContext.getPackageName());
			if (backResID != 0) {
				if (diagnoseButton != null) {
					diagnoseButton.setBackgroundResource(backResID);
				}
				if (repairRecordButton != null) {
					repairRecordButton.setBackgroundResource(backResID);
				}
			}
		}

		// Swaps in the data-collection icons and captions only when all four views exist in the
		// chosen layout.
		if (dataCollectEnabled) {
			ImageView iv = rootView.findViewById(R.id.image_diagnose);
			ImageView iv2 = rootView.findViewById(R.id.image_scan_history);
			diagnoseTextView = rootView.findViewById(R.id.tv_diagnose);
			scanHistoryTextView = rootView.findViewById(R.id.tv_scan_history);
			if (iv != null && iv2 != null && diagnoseTextView != null && scanHistoryTextView != null) {
				iv.setImageResource(R.drawable.data_collect_model);
				iv2.setImageResource(R.drawable.ui_collect_icon);
				diagnoseTextView.setText(getString(R.string.data_collection_1));
				scanHistoryTextView.setText(getString(R.string.data_collection_2));
			}
		}
		// padx
		if (GDApplication.isPadx) {
			//诊断
			diagnoseButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.home_page_item_bg));
			//报告
			repairRecordButton.setBackgroundResource(AppUtils.getAttrResId(mContext, R.attr.home_page_item_bg));
		}
		
		
		// Not null-checked, so any layout used with the AI theme editions must contain both images
		// and all three captions.
		if (AppUtils.isAiThemeEdition(mContext) || AppUtils.isAiThemeLiteEdition(mContext)) {
			ImageView iv = rootView.findViewById(R.id.image_diagnose);
			ImageView iv2 = rootView.findViewById(R.id.image_scan_history);
			diagnoseTextView = rootView.findViewById(R.id.tv_diagnose);
			scanHistoryTextView = rootView.findViewById(R.id.tv_scan_history);
			quickDiagTextView = rootView.findViewById(R.id.tv_quick_diag);
			iv.setImageResource(R.drawable.ai_diag_btn_topdon);
			iv2.setImageResource(R.drawable.ai_diag_repair_topdon);
			diagnoseTextView.setTextColor(getResources().getColor(R.color.white));
			scanHistoryTextView.setTextColor(getResources().getColor(R.color.white));
			quickDiagTextView.setTextColor(getResources().getColor(R.color.white));
			//AI诊断-报告
		}

		if (AppUtils.useAiDiagButton(mContext)) {
			ImageView iv = rootView.findViewById(R.id.image_diagnose);
			iv.setImageResource(R.drawable.ai_diag_btn);
		}

		// The diagnose icon is switched only when the stored "red_ai_progrees" preference equals
		// exactly "RED"; a missing preference reads as an empty string and leaves the icon alone.
		if ("RED".equals(PreferenceHelper.getInstance(mContext).getString("red_ai_progrees", ""))) {
			ImageView iv = rootView.findViewById(R.id.image_diagnose);
            if (iv != null){
					iv.setImageResource(mContext.getResources().getIdentifier("ai_diag_icon_green", "drawable", mContext.getPackageName()));
            }
		}

		// Only the series-name layout binds scanPlateButton, and its visibility follows the same
		// plate-scan setting as the plate row.
		if(scanPlateButton != null)
		{
			scanPlateButton.setOnClickListener(this);
			scanPlateButton.setVisibility(Logger2.isPlateScanEnabled() ? View.VISIBLE : View.GONE);
		}
		// The second-hand entry is shown and clickable only when the feature is enabled and
		// data-collection mode is off.
		View second_hand =rootView.findViewById(R.id.second_hand_car);
		if (second_hand!=null && !dataCollectEnabled){
			second_hand.setVisibility(!SecondHandCarFeature.isFeatureEnabled() ? View.GONE : View.VISIBLE);
			if (SecondHandCarFeature.isFeatureEnabled()) {
				second_hand.setOnClickListener(this);
			}
		}

		ArrayList<View> viewList = new ArrayList<View>();

		ReportPagerAdapter mPagerAdapter = a0_2.addPageAndNewAdapter(viewList, rootView, viewList);

		// A new adapter is set on every rebuild, which replaces whatever page the pager showed
		// before.
		viewPager.setAdapter(mPagerAdapter);

		vinInfoView.setText(vin);
		
		if(null != plateInfoView)
		{
			plateInfoView.setText(plate);
		}
		modeInfoView.setText(model);
		yearInfoView.setText(year);
		if (engineInfoView != null) {
			// A blank engine value is normalised to an empty string and stored back into the field
			// before it is displayed.
			if (DeviceUtils.isBlank(engine)) {
				engine = "";
			}
			engineInfoView.setText(engine);
		}

		if (engineSizeView != null) {
			// engineSpec is reset first so that a rebuild does not add to the previous text; each
			// of displacement, cylinders and camshaft is added only when it is not blank.
			engineSpec = "";
			if (!DeviceUtils.isBlank(displacement)) {
				engineSpec = m0_2.appendToString(new StringBuilder(), displacement, " ");
			}
			if (!DeviceUtils.isBlank(cylinders)) {
				engineSpec = m0_2.appendToString(new StringBuilder().append(engineSpec), cylinders, " ");
			}
			if (!DeviceUtils.isBlank(camshaft)) {
				engineSpec += camshaft;
			}
			engineSizeView.setText(engineSpec);
		}

		
		// Overwrites the raw plate text set above with the spaced format, or with the scanning
		// prompt when no plate is known.
		showPlateNumber(plate);

		refreshCarSeries();
		
		// Records this fragment's class name on the shared controller each time the page is
		// rebuilt.
		DiagnoseController.getInstance().currentFragmentName = VehicleInfoFragment.class.getName();
		if (healthDiagEnabled) {
			DensoHealthManager.instance.queryEngineInfo(vin);
		}
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		int viewId = v.getId();
		if (viewId == R.id.btn_quick_diagnose) {
			// The ECUAID package skips the history lookup and goes straight to checkPurchase with
			// false.
			if ("ECUAID".equals(packageId)) {
				checkPurchase(false);
			} else if (DiagnoseController.getInstance().downloadIdle) {

				// Quick diagnosis is allowed only while no download is running; otherwise the
				// download progress is shown instead.
				new HistoryQueryTask(mContext).queryHistory(vin, new HistoryQueryTask.HistoryListener() {

					@Override
					public void onHistoryLoaded(List captionList) {
						FragmentActivity activity = getActivity();
						VehicleDiagnoseHelper.submitVehicleReport(activity, vin, carBrand, year, captionList, packageId);
					}

					@Override
					public void onHistoryError(int errorCode) {
						// Error -1 shows a network toast, 0 falls back to a normal diagnosis by
						// clicking the diagnose button, and any other code does nothing.
						if (errorCode == -1) {
							ToastUtils.showResText(mContext, R.string.common_network_unavailable);
						}else if (errorCode == 0){
							diagnoseButton.performClick();
						}
					}
				});
			} else {
				showDownloadProgress(true);
			}
		} else if (viewId == R.id.btn_diagnose) {
			if (dataCollectEnabled) {
				requestDataCollect(0);
			} else {
				checkPurchase(false);
			}
		} else if (viewId == R.id.btn_repair_record) { // 查看报告
			if (dataCollectEnabled) {
				// In data-collection mode the report button asks for type 1; it returns early, so
				// it records the click-tracking call itself.
				requestDataCollect(1);
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
				return;
			}
			openCommonModel();
		} else if (viewId == R.id.btn_scan_plate) {
			// Request code 4866 is the one matched in onHostActivityResult; when startPlateScan
			// returns false, the install prompt for the plate scanner is shown instead.
			if(!DeviceUtils.startPlateScan(this.getActivity(), 4866, 1))
			{
				AppUtils.showInstallPrompt(this.getActivity(), this.getActivity().getString(R.string.license_plate_scanapk), null);
			}
		} else if (viewId == R.id.second_hand_car) {
			FragmentActivity activity = getActivity();
			if (activity != null) {
				new SecondHandCarDialog(activity, vin, year).show();
			}
		}

		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
	
	/**
	 * Splits off the first two characters and adds each remaining character in turn through
	 * builderOf with a single space, then joins the two parts with two spaces; plates of one or
	 * two characters are shown unchanged, and a null or empty plate shows the scanning prompt.
	 */
	public final void showPlateNumber(String plate)
	{
		if (plateInfoView == null) {
			return;
		}
		if(!TextUtils.isEmpty(plate))
		{
			if (plate.length() > 2) {
				String letter = plate.substring(0, 2);
				String digit = plate.substring(2);
				String tmp = "";
				for (int i = 0; i < digit.length(); i++) {
					tmp = b0_2.builderOf(tmp, " ").append(digit.charAt(i)).toString();
				}

				plateInfoView.setText(letter + "  " + tmp);
			} else {
				plateInfoView.setText(plate);
			}
		}
		else
		{
			plateInfoView.setText(R.string.diagnose_car_scanning);
		}
		
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The cast is wrapped in a try block, so a host that is not an ActivityHost is logged
		// instead of crashing; currentTask is assigned even when the host is null.
		try {
            ActivityHost host = (ActivityHost) getActivity();
            currentTask = host;
            if (host != null) {
            	host.setActivityResultHandler(this);
            }
        } catch (Exception e) {
			Logger2.log("XEE", a0_2.concat("infaceFragmentParent Error:", e));
        }

		// Both flags must be read before onScreenChanged below, because it uses them to choose
		// buttons and icons.
		dataCollectEnabled = DiagnoseController.getInstance().manualNordeMex;
		healthDiagEnabled = DiagnoseController.getInstance().scanPlateDiag;
		
		//detail activity theme
		if (GDApplication.isPadx) {
			setBackGround(R.attr.some_page_of_background_theme);
		}

		// In multi-window mode the onResume that follows creation skips the rebuild, because the
		// page is already built by the call below.
		if(isMultiWindow)
			firstResume = false;
		onScreenChanged();
	}

	@Override
	public final void onHostActivityResult(int requestCode, int resultCode, Intent data) {
		// A scan result blocks the next onResume rebuild; an invalid plate is cleared, a tip is
		// shown, and the method returns before the shared constants are updated.
		if (requestCode == 4866) {
			firstResume = false;
			if (resultCode == Activity.RESULT_OK) {
				Bundle bundle = data.getExtras();
				if (bundle != null) {
					plate = bundle.getString("result");
					// 判断车牌是否合法
					if (!DeviceUtils.isValidPlate(plate)) {
						plate = "";
						// 车牌号输入无效
						ToastUtils.showTip(mContext, mContext.getString(R.string.input_plate_number_tip));
						return;
					}
					// 车牌号
					DiagnoseConstants.LICENSEPLATE = plate;
					// 车牌查询路径
					DiagnoseConstants.LICENSEPLATE_PIC_PATH = bundle.getString("resultPath");
					// The valid plate and its image path are stored in DiagnoseConstants first,
					// then shown and submitted with PlateImageTask.
					showPlateNumber(plate);
					PlateImageTask task = new PlateImageTask(getActivity());
					task.submitPlate(DiagnoseConstants.LICENSEPLATE_PIC_PATH, plate);
				}
			}
		} else if (requestCode == 4867) {
			// Clearing the guard lets openOperationInstructions start again; the returned type is
			// stored as diagStatusCode, and any non-default type passes true to checkPurchase.
			collectDialogShown = false;
			if (resultCode == Activity.RESULT_OK && data.hasExtra("type")) {
				//回调确定后的信息
				DiagnoseController.getInstance().diagStatusCode = data.getIntExtra("type", DEFAULT_CODE);
				checkPurchase(data.getIntExtra("type", DEFAULT_CODE) != DEFAULT_CODE);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// Rebuilds the page on a resume unless firstResume was cleared just before it, then
		// re-arms the flag for the next resume.
		if (firstResume) {
			onScreenChanged();
		}
		firstResume = true;
	}

	@Override
	public final void refreshCarSeries() {
		super.refreshCarSeries();
		// For the ECUAID package the brand label is set only when carBrand is neither ECUAID (in
		// any letter case) nor its Chinese name; for other packages an empty brand falls back to
		// packageId, so packageId "BMW" with an empty brand shows "BMW".
		if ("ECUAID".equalsIgnoreCase(packageId)) {
			if (!"ECUAID".equalsIgnoreCase(this.carBrand) && !"电控助手".equals(this.carBrand)) {
				this.brandInfoView.setText(this.carBrand);
			}
		} else {
			if (TextUtils.isEmpty(this.carBrand)) {
				this.brandInfoView.setText(packageId);
			} else {
				this.brandInfoView.setText(carBrand);
			}
		}
		// Ini info is loaded only outside the series-name view; for ECUAID the diagnose info area
		// is hidden instead.
		if (!useSeriesName) {
			if ("ECUAID".equalsIgnoreCase(this.packageId)) {

				if (diagInfoView != null) {
					diagInfoView.setVisibility(View.GONE);
				}
			} else {
				IniInfoTask task = new IniInfoTask(mContext);
				task.loadIniInfo(this.packageId, new DownloadTipUpdater(this));
			}
		}
		
	}

	@Override
	public final void speechGotoAiDiagnose() {
		// Voice commands reuse onClick with the bound buttons, so they follow the same
		// data-collection and purchase checks as a tap.
		onClick(diagnoseButton);
	}

	@Override
	public final void speechGotoRepairReport() {
		onClick(repairRecordButton);
	}


	/**
	 * type is 0 for the diagnose button and 1 for the report button; it is sent as fileType type +
	 * 1, so the request uses 1 or 2.
	 */
	public final void requestDataCollect(int type) {
		if (DiagnoseController.getInstance().downloadIdle) {
			if (NetworkUtils.isNetworkAvailable(mContext)) {
				// Cleared before each request so that openOperationInstructions never forwards a
				// reply left over from an earlier request.
				collectResponse = null;
				LogPermissionTask task = new LogPermissionTask(mContext);
				task.resultListener = new LogPermissionTask.ResultListener2() {
					@Override
					public void onSuccess2(DiagSystemStatusResponse response) {
						final int resultCode = response.getCode();
						collectResponse = response;
						Logger2.debug("vinfo", h0_2.concat("resultCode = ",resultCode));
						// 10000 opens the instructions, 10007 asks the user for consent first, and
						// any other code shows the not-allowed message.
						if (10000 == resultCode) {
							openOperationInstructions(VehicleInfoFragment.this, type);
						} else if (10007 == resultCode) {
							VehicleInfoFragment fragment = VehicleInfoFragment.this;
							String info = fragment.getString(R.string.allow_collect_tip);
							// Any earlier consent dialog is dismissed first, so at most one is
							// held in messageDialog.
							if (fragment.messageDialog != null) {
								fragment.messageDialog.dismiss();
								fragment.messageDialog = null;
							}
							fragment.messageDialog = new MessageDialog(fragment.getActivity(),
									fragment.getString(R.string.dialog_title_default), info, true);
							fragment.messageDialog.setFirstButton(R.string.btn_confirm, false, new CollectConfirmListener(fragment, type));
							fragment.messageDialog.setSecondButton(R.string.cancel, false, new CollectCancelListener(fragment));
							fragment.messageDialog.show();
						} else {
							String info = VehicleInfoFragment.this.getString(R.string.not_allow_collect_tip);
							VehicleInfoFragment.this.showConfirmDialog(info, null);
						}
					}

					@Override
					public void onFailed() {
						ToastUtils.showMessage(mContext, mContext.getString(R.string.common_network_error));
					}
				};
				task.softwareId = packageId;
				task.carBrand = carBrand;
				task.carModel = model;
				task.carYear = year;
				task.fileType = type + 1;
				// The request runs only while downloads are idle and the network is available;
				// each other case shows a progress view or a toast.
				task.request(4897,true);
			} else {
				ToastUtils.showMessage(mContext, mContext.getString(R.string.network));
			}
		} else {
			showDownloadProgress(true);
		}
	}

	@Override
	public final void onMultiWindowChange(int windowPercent, int percentLevel) {
		// Rebuilds the page for any window change; the parameters are only logged, and
		// onScreenChanged reads isMultiWindow and windowPercent itself.
		Logger2.log("vinfo", b0_2.builderOf("---v onMultiWindowChange:").append(isMultiWindow).append(" windowPercent:").append(windowPercent).toString());
		onScreenChanged();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Rebuilds only when the orientation differs from the stored screen_switch, so
		// configuration changes that keep the orientation leave the page alone.
		if (screen_switch != newConfig.orientation) {
			screen_switch = newConfig.orientation;
			onScreenChanged();
		}
	}

	@Override
	public final void inOrOutWindow(boolean inWindow) {
		super.inOrOutWindow(inWindow);
	}


	@Override
	public final boolean onKeyEvent(KeyEvent keyEvent) {
		// Returns false, so this fragment never consumes key events.
		return false;
	}

	public MessageDialog messageDialog;
	/**
	 * Guards openOperationInstructions so that at most one instruction activity is started until
	 * the 4867 result clears it.
	 */
	public boolean collectDialogShown = false;
	public DiagSystemStatusResponse collectResponse = null;

	/**
	 * Returns without action when the fragment is detached or an instruction screen is already
	 * open; it passes the type and the last server reply to MineModelActivity, and
	 * onHostActivityResult handles request code 4867.
	 */
	public static void openOperationInstructions(VehicleInfoFragment context, int type) {
		if (context.getActivity() == null)
			return;
		if (context.collectDialogShown) {
			return;
		}
		context.collectDialogShown = true;
		Bundle bundle = new Bundle();
		bundle.putString("fragmentName", DataCollectInstructionFragment.class.getName());
		bundle.putString("title", context.mContext.getString(R.string.operation_instructions));
		bundle.putInt("type", type);
		bundle.putSerializable("dataCollectIsAllowResponse",context.collectResponse);
		Intent intent = new Intent(context.mContext, MineModelActivity.class);
		intent.putExtras(bundle);
		context.getActivity().startActivityForResult(intent, 4867);
	}


}
