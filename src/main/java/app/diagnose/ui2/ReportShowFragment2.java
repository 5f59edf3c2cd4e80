/*
 * Shows a diagnostic report parsed from a JSON string in the fragment bundle and lets the user
 * save it as a PDF or print it. onActivityCreated parses the JSON into a DiagnoseReport, derives
 * the PDF path from the report number, binds the header texts and one row view per system, then
 * registers a broadcast receiver. Saving hands the report to ReportIntentService, and its result
 * broadcast closes the loading dialog and re-enables the bottom buttons. Printing runs as request
 * 20013 through doInBackground, then onSuccess or onFailure. The receiver registered in
 * onActivityCreated is unregistered in onDestroyView, so the two calls must stay paired.
 */
package app.diagnose.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import abbi.io.abbisdk.s0_2;
import app.diagnose.report.PairCallback;
import app.diagnose.report.TextCallback;
import app.common.AppConfig;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import app.diagnose.stats.FileUtils;
import app.diagnose.ui.DiagnoseBaseFragment;
import prefs.PreferenceHelper;
import print.DataStreamExporter;
import app.report4.DiagnoseReport;
import app.report4.FaultCodeBean;
import app.report4.ReportSystem;
import app.report4.ReportTestItem;
import http.RequestException;
import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import app.util5.PathUtils;
import app.util5.PrintHelper;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.widget.haoMoReport.SystemTestItemView;
import com.google.android.flexbox.FlexboxLayout;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportShowFragment2 extends DiagnoseBaseFragment implements TextCallback, PairCallback {
	/**
	 * Print result used when the system print path runs, because that path yields no status code.
	 */
	public static final int DEFAULT_VALUE            = 0;
	public FlexboxLayout    bottomLayout;
	public DiagnoseReport reportInfo;
	/**
	 * Set only when a bundle is present; otherwise it stays null, and the Print button checks for
	 * that before building a File.
	 */
	public String         reportPath;
	public TextView       testTimeView;
	public TextView       deviceSerialView;
	public TextView       vehicleTypeView;
	public TextView       reportNumberView;
	public TextView       mileageValueView;
	public TextView       testProjectView;
	public TextView       deviceVersionView;
	public TextView       vehicleSoftVersionView;
	public TextView       carVinView;
	public LinearLayout   resultContainer;
	public LinearLayout   reportLayout;
	public View           rootContainer;
	public TextView       reportTitleView;
	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_haomo_reportshow, container, false);
	}

	@Override
	public final void onFailure(int requestId, int error, Object data) {
		// Only print request 20013 is handled here: the loading dialog closes and a failure toast
		// is shown. Other ids go to the base class.
		if (requestId == 20013) {
			LoadingDialog.dismissCurrent(mContext);
			ToastUtils.show(getActivity(), R.string.print_error_fail);
		} else {
			super.onFailure(requestId, error, data);
		}
	}
	
	@Override
	public final Object doInBackground(int requestId) throws RequestException {
		// The system print path keeps DEFAULT_VALUE. The direct printer export returns an int
		// code, and onSuccess later inspects that code.
		if (requestId == 20013) {
			int ret = DEFAULT_VALUE;
			if (PrintHelper.shouldUseSystemPrinter(mContext)) {
				PrintHelper.printDocument(mContext, reportPath, null);
			} else {
				ret = DataStreamExporter.printFile(mContext, reportPath);
			}
			FileUtils.setCachePath("");
			return ret;
		}
		return super.doInBackground(requestId);
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key press sets the global refresh flag. Returning false leaves the key unconsumed,
		// so normal back handling still runs.
		DiagnoseConstants.SPECIAFUNCTIONCODE_REFRESH = true;
		return false;
	}
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The fragment's own bundle takes priority; getArguments is only a fallback.
		Bundle bundle = getBundle();
		if (null == bundle) {
			bundle = getArguments();
		}
		// With no bundle at all an empty report is shown and reportPath stays null, so Print shows
		// the not-saved tip instead of printing.
		if (null == bundle) {
			reportInfo = new DiagnoseReport();
		} else {
			String reportInfoTxtString = bundle.getString("reportInfo");
			Log.d("HZS", "getReportInfo=reportInfo=" + reportInfoTxtString);
			reportInfo = getReportInfo(reportInfoTxtString);
			// The file name is the report number, so report number 123 gives the report directory
			// plus "/123.pdf". Storing the same path in the report keeps the save service, the
			// exists check and Print on one file.
			reportPath = PathUtils.getReportDir() + "/" + reportInfo.getReportNumber() + ".pdf";
			reportInfo.setReportFilePath(reportPath);
		}
		// initViews must run first, because bindData writes into the views it looks up.
		initViews();
		bindData();
		registerResultBroadCast();
	}
	/**
	 * Fills each header text through a formatted string resource. It then adds one full-width,
	 * wrap-height SystemTestItemView per reported system. A null or empty system list leaves
	 * resultContainer empty.
	 */
	private void bindData() {
		reportLayout.setBackgroundColor(this.mContext.getResources().getColor(R.color.backage_green));
		rootContainer.setBackgroundResource(R.drawable.report_layout_background);
		reportTitleView.setText(reportInfo.getReportTitle());
		reportNumberView.setText(this.mContext.getResources().getString(R.string.haomo_report_number, reportInfo.getReportNumber()));
		testTimeView.setText(this.mContext.getResources().getString(R.string.haomo_report_test_time, reportInfo.getReportTestTime()));
		deviceSerialView.setText(this.mContext.getResources().getString(R.string.haomo_report_device_serial_no, reportInfo.getReportDeviceSerialNo()));
		vehicleTypeView.setText(this.mContext.getResources().getString(R.string.haomo_report_vehicle_type, reportInfo.getReportVehicleType()));
		mileageValueView.setText(this.mContext.getResources().getString(R.string.haomo_report_mileage_value, reportInfo.getReportMeliageValue()));
		testProjectView.setText(this.mContext.getResources().getString(R.string.haomo_report_test_item, reportInfo.getReportTestItem()));
		deviceVersionView.setText(this.mContext.getResources().getString(R.string.haomo_report_test_device_version, reportInfo.getReportDeviceVersion()));
		vehicleSoftVersionView.setText(this.mContext.getResources().getString(R.string.haomo_report_vehicle_soft_version, reportInfo.getReportVehicleSoftVersion()));
		carVinView.setText(this.mContext.getResources().getString(R.string.haomo_report_vin_number, reportInfo.getReportVin()));
		List<ReportSystem> items = reportInfo.getReportSystems();
		if (items != null && items.size() > 0) {
			SystemTestItemView systemTestItemView;
			LinearLayout.LayoutParams params;
			for (int i = 0; i < items.size(); i++) {
				systemTestItemView = new SystemTestItemView(mContext);
				params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				systemTestItemView.setSystemName(items.get(i).getSystemName());
				systemTestItemView.setTestItems(items.get(i).getTestItems());
				resultContainer.addView(systemTestItemView, params);
			}
		}
	}
	/**
	 * Looks up all views from mContentView and disables the two right toolbar buttons. It then
	 * installs a bottom menu with Save and Print labels, in the order that ids 0 and 1 are handled
	 * in rightBottomClickEvent.
	 */
	private void initViews() {
		resultContainer = mContentView.findViewById(R.id.ll_test_result_container);
		bottomLayout = mContentView.findViewById(R.id.bottom_layout);
		reportLayout = mContentView.findViewById(R.id.layout_report);
		rootContainer = mContentView.findViewById(R.id.fl_root_container);
		reportTitleView = mContentView.findViewById(R.id.tv_report_title);
		reportNumberView = mContentView.findViewById(R.id.tv_report_number);
		testTimeView = mContentView.findViewById(R.id.tv_test_time);
		deviceSerialView = mContentView.findViewById(R.id.tv_device_serial);
		vehicleTypeView = mContentView.findViewById(R.id.tv_vehicle_type);
		mileageValueView = mContentView.findViewById(R.id.tv_mileage_value);
		testProjectView = mContentView.findViewById(R.id.tv_test_project);
		deviceVersionView = mContentView.findViewById(R.id.tv_device_version);
		vehicleSoftVersionView = mContentView.findViewById(R.id.tv_vehicle_soft_version);
		carVinView = mContentView.findViewById(R.id.tv_car_vin);
		resetRightEnable(PRINT_BUTTON, false);
		resetRightEnable(EXIT_BUTTON, false);
		resetBottomRightMenuByFragment(bottomLayout, new DialogActionBridge(this), new int[] { R.string.print_save_txt, R.string.btn_print });
	}

	@Override
	public final void onSuccess(int requestId, Object response) {
		// Results that arrive after the fragment is detached are dropped, so no view or dialog is
		// touched.
		if (!isAdded()) {
			return;
		}
		if (requestId == 20013) {
			LoadingDialog.dismissCurrent(mContext);
			// Only the direct printer path returns a code worth showing; the system path always
			// returns DEFAULT_VALUE.
			if (!PrintHelper.shouldUseSystemPrinter(mContext)) {
				PrintErrorUtils.showPrintResult(getActivity(), (Integer) response);
			}
			int value = ((Integer) response).intValue();
			// For result 4095 a stored preference picks between a printer-failure dialog and a
			// notice to connect a printer. Other codes get only the result display above.
			if (value == 4095) {
				if (PreferenceHelper.getInstance(mContext).getBoolean(AppConfig.showPrinterSetKey, false)) {
					PrintFailureDialog printFailureDialog = new PrintFailureDialog(mContext);
					printFailureDialog.show();
				} else {
					ToastUtils.showNotice(mContext, com.launch.core.R.string.print_connect_printer);
				}
			}
		} else {
			super.onSuccess(requestId, response);
		}
	}
	/**
	 * Parses the report JSON. vehicleInfo supplies the number, test time, type, mileage and VIN;
	 * the title, test item, serial number and both versions come from resources, preferences and
	 * AppUtils. Each entry of systems becomes a ReportSystem, and its Result array becomes
	 * ReportTestItems. A missing key throws JSONException, which is logged, and the partly filled
	 * report is returned.
	 */
	private DiagnoseReport getReportInfo(String source) {
		DiagnoseReport reportInfo = new DiagnoseReport();
		try {
			JSONObject jsonObject = new JSONObject(source);
			JSONObject vehicleJsonObject = jsonObject.getJSONObject("vehicleInfo");
			reportInfo.setReportTitle(getResources().getString(R.string.haomo_report_title));
			reportInfo.setReportNumber(vehicleJsonObject.getString("reportNumber"));
			reportInfo.setReportTestTime(vehicleJsonObject.getString("testTime"));
			reportInfo.setReportVehicleType(vehicleJsonObject.getString("vehicleType"));
			reportInfo.setReportMeliageValue(vehicleJsonObject.getString("meliageValue"));
			reportInfo.setReportVin(vehicleJsonObject.getString("vin"));
			reportInfo.setReportTestItem(getResources().getString(R.string.haomo_report_test_function));
			reportInfo.setReportDeviceSerialNo(PreferenceHelper.getInstance(mContext).getString("serialNo"));
			reportInfo.setReportDeviceVersion(AppUtils.getDeviceVersion(mContext));
			reportInfo.setReportVehicleSoftVersion(AppUtils.getVehicleSoftVersion(mContext, "HAOMOZY"));
			JSONArray list = jsonObject.getJSONArray("systems");
			ReportSystem reportSystem;
			ReportTestItem reportTestItem;
			JSONArray results;
			JSONObject systemObject;
			List<ReportSystem> systems = new ArrayList<>();
			List<ReportTestItem> testItems;
			List<FaultCodeBean> faultCodes;
			for (int i = 0; i < list.length(); i++) {
				systemObject = list.getJSONObject(i);
				reportSystem = new ReportSystem();
				reportSystem.setSystemName(systemObject.getString("sys_name"));
				testItems = new ArrayList<ReportTestItem>();
				results = systemObject.getJSONArray("Result");
				JSONArray faultCodeArray;
				for (int j = 0; j < results.length(); j++) {
					reportTestItem = new ReportTestItem();
					reportTestItem.setItemName(results.getJSONObject(j).getString("item_name"));
					reportTestItem.setTestState(results.getJSONObject(j).getString("state"));
					// Fault codes are only read when both keys are present
					if (results.getJSONObject(j).has("is_fault_code") && results.getJSONObject(j).has("fault_codes")) {
						reportTestItem.setFaultCode(results.getJSONObject(j).getBoolean("is_fault_code"));
						faultCodeArray = results.getJSONObject(j).getJSONArray("fault_codes");
						// An empty fault_codes array leaves the item's fault-code list unset
						// instead of setting an empty list.
						if (faultCodeArray != null && faultCodeArray.length() > 0) {
							faultCodes = new ArrayList<>();
							for (int k = 0; k < faultCodeArray.length(); k++) {
								FaultCodeBean bean = new FaultCodeBean();
								bean.setCode(faultCodeArray.getJSONObject(k).getString("code"));
								bean.setDescription(faultCodeArray.getJSONObject(k).getString("description"));
								faultCodes.add(bean);
							}
							reportTestItem.setFaultCodeList(faultCodes);
						}
					}
					testItems.add(reportTestItem);
				}
				reportSystem.setTestItems(testItems);
				systems.add(reportSystem);
			}
			reportInfo.setReportSystems(systems);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reportInfo;
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	private void registerResultBroadCast() {
		// Two actions are registered, but onReceive acts only on the first; cloud report
		// broadcasts are received and ignored.
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renvenix.report.action_result");
		filter.addAction("com.renvenix.cloudreport.action.result");
		mContext.registerReceiver(resultReceiver, filter);
	}
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// Unregistering a receiver that was never registered throws IllegalArgumentException, so
		// this relies on onActivityCreated having registered it.
		mContext.unregisterReceiver(resultReceiver);
	}
	/**
	 * Accepts only report results tagged with the same report type that onSaveClick sends. Results
	 * for other report kinds leave the loading dialog open.
	 */
	public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (TextUtils.isEmpty(intent.getAction())) {
				return;
			}
			String string = intent.getAction();
			if (string.equalsIgnoreCase("com.renvenix.report.action_result")) {
				String reportType = intent.getStringExtra("reprot_type");
				if (!"haomo_pdf".equals(reportType)) {
					return;
				}
				LoadingDialog.dismissCurrent(mContext);
				boolean result = intent.getBooleanExtra("save_result", false);
				// Save is re-enabled on either outcome. Share is enabled only when the PDF was
				// written.
				resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), true);
				if (result) {
					resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.btn_share), true);
					ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
				} else {
					resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.btn_share), false);
					ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
				}
			}
		}
	};

	@Override
	public final void onText(String text) {
	}

	@Override
	public final void onPair(String key, String value) {
	}
	@Override
	public final void rightBottomClickEvent(int Id, View mButton) {
		// Id 0 saves. Id 1 prints only when a file already exists at reportPath, so a report must
		// be saved before it can be printed. Printing opens a loading dialog and starts request
		// 20013.
		super.rightBottomClickEvent(Id, mButton);
		switch (Id) {
		case 0:
			onSaveClick();
			break;
		case 1:
			File reportFile = reportPath == null ? null : new File(reportPath);
			if (reportFile == null || !reportFile.exists()) {
				ToastUtils.show(mContext, R.string.haomo_report_no_save_tips);
			} else {
				LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
				request(20013, false);
			}
			break;
		}
	}
	@Override
	public final void onSaveClick() {
		// Saving needs enough free storage
		if (FileUtils.getFreeSpace() > 50) {
			boolean result = s0_2.fileExists(reportPath);
			if (result) {
				ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
			} else {
				LoadingDialog.showLoadingDialog(mContext, getString(R.string.save_pdf_report), true);
				if (reportInfo != null) {
					Intent intent = new Intent(getActivity(), ReportIntentService.class);
					intent.setAction("com.renvenix.report.action_save");
					intent.putExtra("reprot_type", "haomo_pdf");
					intent.putExtra("reportInfo", reportInfo);
					intent.putExtra("package_path", PathUtils.packagePath);
					getActivity().startService(intent);
				}
			}
		} else {
			// On low storage no service starts; Save is re-enabled and a toast tells the user why.
			resetBottomRightEnableByText(mContext, bottomLayout, getString(R.string.print_save_txt), true);
			ToastUtils.show(mContext, R.string.txt_less_storage_space);
		}
	}
}
