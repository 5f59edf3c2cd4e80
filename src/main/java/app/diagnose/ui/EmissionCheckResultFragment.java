/*
 * Shows an editable OBD emission check report and lets the user upload, print or save it. The page
 * is built in onCreateFragmentView, where checkbox listeners make each group of boxes act as a set
 * of exclusive choices. onResume then fills the page from the DiagnoseProcessInfoUtil singleton
 * and from preferences. The bottom-right buttons are set up in onActivityCreated, and
 * rightBottomClickEvent handles them. Upload reads the checkbox state back into an OBDCheckItem
 * and sends it as JSON. Print draws dataView on a worker thread and reports back through
 * reportHandler. Save PDF hands the file path to a ViewScreenshotThread.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenix.diagnosemodule.bean.BasicButtonBean;
import com.renvenix.diagnosemodule.bean.BasicDataStreamBean;
import com.renvenix.diagnosemodule.bean.BasicFaultCodeBean;
import com.renvenix.diagnosemodule.bean.BasicSpeciaFunctionBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.AbbreviationBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_ECUInfoBean;
import com.renvenix.diagnosemodule.bean.EnvironmentalProtectionData.EP_VehicleInfo;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.diagnosemodule.utils.DiagnoseProcessInfoUtil;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.common.AppConfig;
import app.util5.NetworkUtils;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import abbi.io.abbisdk.BackgroundExecutor;
import logging.Logger2;
import info.OtherInfo;
import app.net.DiscoveryClient;
import prefs.PreferenceHelper;
import print.DataStreamExporter;
import obd.report.DiagnoseResult;
import obd.report.OBDCheckInfo;
import obd.report.OBDCheckItem;
import obd.report.OBDFaultIndicatorStatus;
import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;
import app.util5.AppUtils;
import utils.ObdReadinessStatus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 排放检测结果
 */
public class EmissionCheckResultFragment extends DiagnoseBaseFragment {

	/**
	 * Set from a string resource in onAttach only while still null, so a title assigned before
	 * attach is kept; onActivityCreated then uses it as the page title.
	 */
	public String title = null;

	public TextView vinText;
	/**
	 * Each calId/cvn pair shows the comma-joined lists of the ECUs that onResume groups together;
	 * this pair is for formatted names containing "ECM".
	 */
	public TextView calIdPowerText, cvnPowerText;//动力总成
	/**
	 * Formatted names containing "SCR" that did not already match "ECM", since the ECM test runs
	 * first.
	 */
	public TextView calIdPostprocText, cvnPostprocText;//后处理
	/**
	 * Every remaining ECU, including ones whose name is null or empty.
	 */
	public TextView calIdOtherText, cvnOtherText;//其他

	public TextView faultInfoText;
	/**
	 * The two boxes act as one choice: checking either clears the other, but both can end up
	 * unchecked, and then upload leaves the matching field unset.
	 */
	public CheckBox milLampOnCheck, milLampOffCheck;
	/**
	 * The first box clears the other four; boxes 2 to 5 only clear the first one, so several of
	 * them can be checked together.
	 */
	public CheckBox obdCommunicationCheck, obdCommunication2Check, obdCommunication3Check, obdCommunication4Check,
			obdCommunication5Check;

	/**
	 * Assigned in onActivityCreated; onResume and the upload branch dereference it, so they depend
	 * on that callback having run first.
	 */
	public PreferenceHelper settingsStore;

	/**
	 * Read from preferences in onActivityCreated and only written to the debug log in this class.
	 */
	public long timeDiff;
	public String serialNo;

	public CheckBox faultLampOnCheck, faultLampOffCheck;

	public TextView milInfoText;
	/**
	 * iuprFinishedCheck clears the six boxes after it; checking any of those six clears
	 * iuprFinishedCheck and forces iuprNotFinish2Check on (see iuprListener).
	 */
	public CheckBox iuprFinishedCheck ,iuprNotFinish2Check, iuprNotFinish3Check, o2sReadyCheck, ho2sReadyCheck, egrVvtReadyCheck, fifthReadyCheck;
	/**
	 * Three-way choice: checking any one clears the other two; upload encodes them as "0", "1" and
	 * "2".
	 */
	public CheckBox checkResultPassCheck, checkResultFailCheck, checkResultNaCheck;
	public CheckBox needRecheckNoCheck, needRecheckYesCheck;
	/**
	 * Shown only while needRecheckYesCheck is checked; its text is uploaded only in that state.
	 */
	public EditText recheckContentEdit;
	public CheckBox recheckPassCheck, recheckFailCheck;


	/**
	 * Appends each entry followed by the separator, then removes the last character. Example:
	 * ["A","B"] with "," gives "A,B," and then "A,B". An empty list returns "". The trim removes
	 * exactly one character, so the separator must be a single character, as "," and "\n" are. The
	 * list must not be null, because isEmpty() is called on it.
	 */
	public final String join(List<String> list, String char1){

		String retStr = "";
		if(!list.isEmpty()){
			for (String string : list) {
				if(TextUtils.isEmpty(retStr)){
					retStr = retStr + string + char1;
				}else{
					retStr = retStr + string + char1;
				}

			}
		}
		// The guard skips the trim when nothing was appended, which keeps substring(0, -1) from
		// running on an empty string.
		if(!TextUtils.isEmpty(retStr)){
			// 去掉末尾的分隔符
			retStr = retStr.substring(0, retStr.length() - 1);
		}
		return retStr;
	}

	/**
	 * The R.id.lin_data container that the print branch draws into a bitmap; it must already be
	 * laid out, because Bitmap.createBitmap rejects a zero width or height.
	 */
	public View dataView;

	public static final int DEFAULT_CODE = 0;

	/**
	 * 报告处理
	 */
	public final Handler reportHandler = new Handler() {

		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1: {
					// arg1 carries the result code returned by DataStreamExporter.printBitmap.
					// showPrintResult always receives it. Only when the code equals 4095 does the
					// preference showPrinterSetKey (default false) decide between the printer
					// failure dialog and a connect-printer tip.
					int paperSize = msg.arg1;
					LoadingDialog.dismissCurrent(mContext);
					PrintErrorUtils.showPrintResult(mContext, paperSize);
					if (Integer.valueOf(paperSize) == 4095) {
						boolean isNewPrint = PreferenceHelper.getInstance(mContext).getBoolean(AppConfig.showPrinterSetKey, false);
						if (isNewPrint) {//是否是新的打印机
							new PrintFailureDialog(mContext).show();
						} else {
							ToastUtils.showTip(mContext, com.launch.core.R.string.print_connect_printer);
						}
					}
					break;
				}
				case 2:
					// The loading dialog is dismissed first, so it never stays up behind the
					// toast.
					LoadingDialog.dismissCurrent(mContext);
					ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
					break;
				default:
					break;
			}

		}

	};

	/**
	 * The receiver reacts only to action "com.renvenix.report.action_result" with extra
	 * "reprot_type" equal to "htt_obd_pdf". The key must be spelled exactly as the sender writes
	 * it. On success it re-enables bottom-right button 1.
	 */
	public EmissionCheckResultFragment() {
		// 报告保存结果的广播接收器
		new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				// The analytics hook runs before any filtering, so every broadcast delivered here
				// is tracked, including ones that are ignored.
				PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
				if (intent == null) return;
				if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
					String type = intent.getStringExtra("reprot_type");
					if (!"htt_obd_pdf".equals(type))
						return;
					// The loading dialog is dismissed on both success and failure; only the toast
					// text and the button re-enable depend on "save_result", which defaults to
					// false.
					LoadingDialog.dismissCurrent(mContext);
					if (intent.getBooleanExtra("save_result", false)) {
						// Index 1 is the second label passed to initBottomView, which
						// rightBottomClickEvent handles as print.
						resetBottomRightEnable(1, true);
						ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
					}else {
						ToastUtils.show(mContext, R.string.diagnose_report_create_pdf_file_err);
					}
				}
			}
		};
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		if (title == null) {
			title = getString(R.string.obd_check_report);
		}
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// 设置页面标题
		setTitle(title);
		// The label order fixes the positions that rightBottomClickEvent receives: 0 is upload, 1
		// is print and 2 is save PDF.
		initBottomView(new String[] {}, R.string.upload_report , R.string.btn_print, R.string.obd_save_report);
		// Both title-bar buttons are hidden, so this page offers only the bottom-right actions.
		resetRightVisible(PRINT_BUTTON, false);
		// 退出按钮隐藏
		resetRightVisible(EXIT_BUTTON, false);

		// In out-check mode the upload button is hidden, found by its label text, when
		// "outcheck_uploaddata_switch" is 1; a missing key also defaults to 1 and hides it.
		if(MainActivity.isOutCheckMode){
			int uploadChecked = PreferenceHelper.getInstance(mContext).getInt("outcheck_uploaddata_switch", 1);
			if(uploadChecked == 1){
				resetBottomRightVisibilityByText(getString(R.string.upload_report), false);
			}
		}


		settingsStore = PreferenceHelper.getInstance(mContext);

		timeDiff = PreferenceHelper.getInstance(mContext).getLong("sychronized_time_dif", 0L);
		serialNo = PreferenceHelper.getInstance(mContext).getString("serialNo");
		Logger2.debug("emission", "timeDiff=" + timeDiff + ",serialNo=" + serialNo);

		String vinCode = DiagnoseConstants.VIN_CODE;
		
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container,
									 Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.emission_check_result_htt, container, false);
		dataView = view.findViewById(R.id.lin_data);

		vinText = view.findViewById(R.id.text_vin);

		calIdPowerText = view.findViewById(R.id.power_calidlist);
		cvnPowerText = (TextView)view.findViewById(R.id.power_cvnlist);

		calIdPostprocText = view.findViewById(R.id.postproc_calidlist);
		cvnPostprocText = (TextView)view.findViewById(R.id.postproc_cvnlist);

		calIdOtherText = view.findViewById(R.id.other_calidlist);
		cvnOtherText = (TextView)view.findViewById(R.id.other_cvnlist);

		faultInfoText = view.findViewById(R.id.fault_info_list);

		milLampOnCheck = view.findViewById(R.id.rb_obd_lamp_1);
		milLampOnCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					milLampOffCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		milLampOffCheck = (CheckBox)view.findViewById(R.id.rb_obd_lamp_2);
		milLampOffCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					milLampOnCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		obdCommunicationCheck = view.findViewById(R.id.obd_communication_1);
		obdCommunicationCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					obdCommunication2Check.setChecked(false);
					obdCommunication3Check.setChecked(false);
					obdCommunication4Check.setChecked(false);
					obdCommunication5Check.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		obdCommunication2Check = (CheckBox)view.findViewById(R.id.obd_communication_2);
		obdCommunication2Check.setOnCheckedChangeListener(communicationListener);

		obdCommunication3Check = (CheckBox)view.findViewById(R.id.obd_communication_3);
		obdCommunication3Check.setOnCheckedChangeListener(communicationListener);

		obdCommunication4Check = (CheckBox)view.findViewById(R.id.obd_communication_4);
		obdCommunication4Check.setOnCheckedChangeListener(communicationListener);

		obdCommunication5Check = (CheckBox)view.findViewById(R.id.obd_communication_5);
		obdCommunication5Check.setOnCheckedChangeListener(communicationListener);

		faultLampOnCheck = view.findViewById(R.id.fault_lamp_light_1);
		faultLampOnCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					faultLampOffCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		faultLampOffCheck = (CheckBox)view.findViewById(R.id.fault_lamp_light_2);
		faultLampOffCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					faultLampOnCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		milInfoText = view.findViewById(R.id.mil_info);

		iuprFinishedCheck = view.findViewById(R.id.iupr_notfinish_1);
		iuprFinishedCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					iuprNotFinish2Check.setChecked(false);
					iuprNotFinish3Check.setChecked(false);
					o2sReadyCheck.setChecked(false);
					ho2sReadyCheck.setChecked(false);
					egrVvtReadyCheck.setChecked(false);
					fifthReadyCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		iuprNotFinish2Check = (CheckBox)view.findViewById(R.id.iupr_notfinish_2);
		iuprNotFinish2Check.setOnCheckedChangeListener(iuprListener);

		iuprNotFinish3Check = (CheckBox)view.findViewById(R.id.iupr_notfinish_3);
		iuprNotFinish3Check.setOnCheckedChangeListener(iuprListener);

		o2sReadyCheck = (CheckBox)view.findViewById(R.id.iupr_notfinish_4);
		o2sReadyCheck.setOnCheckedChangeListener(iuprListener);

		ho2sReadyCheck = (CheckBox)view.findViewById(R.id.iupr_notfinish_5);
		ho2sReadyCheck.setOnCheckedChangeListener(iuprListener);

		egrVvtReadyCheck = (CheckBox)view.findViewById(R.id.iupr_notfinish_6);

		fifthReadyCheck = (CheckBox)view.findViewById(R.id.iupr_notfinish_7);

		egrVvtReadyCheck.setOnCheckedChangeListener(iuprListener);

		fifthReadyCheck.setOnCheckedChangeListener(iuprListener);

		checkResultPassCheck = view.findViewById(R.id.check_result_1);
		checkResultPassCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					checkResultFailCheck.setChecked(false);
					checkResultNaCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		checkResultFailCheck = (CheckBox)view.findViewById(R.id.check_result_2);
		checkResultFailCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					checkResultPassCheck.setChecked(false);
					checkResultNaCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		checkResultNaCheck = (CheckBox)view.findViewById(R.id.check_result_3);
		checkResultNaCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					checkResultPassCheck.setChecked(false);
					checkResultFailCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		recheckContentEdit = view.findViewById(R.id.recheck_content);
		// Starts hidden; only the "yes" re-check box reveals it.
		recheckContentEdit.setVisibility(View.GONE);

		needRecheckNoCheck = view.findViewById(R.id.is_need_recheck_1);
		needRecheckNoCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					needRecheckYesCheck.setChecked(false);

					recheckContentEdit.setVisibility(View.GONE);

				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		needRecheckYesCheck = (CheckBox)view.findViewById(R.id.is_need_recheck_2);
		needRecheckYesCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					needRecheckNoCheck.setChecked(false);
					recheckContentEdit.setVisibility(View.VISIBLE);
				}else{
					// Unchecking "yes" in any way hides the text field again, including when the
					// "no" box clears it.
					recheckContentEdit.setVisibility(View.GONE);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		recheckPassCheck = view.findViewById(R.id.recheck_result_1);
		recheckPassCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					recheckFailCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});

		recheckFailCheck = (CheckBox)view.findViewById(R.id.recheck_result_2);
		recheckFailCheck.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			@SensorsDataInstrumented
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					recheckPassCheck.setChecked(false);
				}
				SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
			}
		});


		return view;
	}

	/**
	 * Returns a new list holding only the non-null items whose value is the string "2", in input
	 * order; a null or empty input gives an empty list. onResume treats a non-empty result as
	 * meaning some monitors are not finished.
	 */
	public final List<AbbreviationBean> filterValidAbbreviations(List<AbbreviationBean> icons){
		ArrayList<AbbreviationBean> retList = new ArrayList<AbbreviationBean>();
		if(icons != null && !icons.isEmpty()){
			for(AbbreviationBean item : icons){
				if(item != null){
					if("2".equals(item.getValue())){
						retList.add(item);
					}
				}
			}
		}
		return retList;
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reads fresh data from the diagnosis singleton on every resume, so returning to the page
		// overwrites the text fields. Boxes that are set only to true here are not reset first.
		EP_VehicleInfo bean = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
		vinText.setText(getString(R.string.vin_code)+":"+DiagnoseConstants.VIN_CODE);
		// Names are run through AppUtils.formatName and matched with contains. For example, "ECM1"
		// lands in the power group on screen, whereas the upload branch matches the raw name
		// exactly and would put "ECM1" among the others.
		if(bean.getArrECU() != null && !bean.getArrECU().isEmpty()){
			List<String> listPowerCalId = new ArrayList<String>();
			List<String> listPowerCvn = new ArrayList<String>();

			List<String> listPostCalId = new ArrayList<String>();
			List<String> listPostCvn = new ArrayList<String>();

			List<String> listOtherCalId = new ArrayList<String>();
			List<String> listOtherCvn = new ArrayList<String>();
			for(EP_ECUInfoBean item:bean.getArrECU()){

				if(item != null){

					String ecuName = item.getName(); //"ECM" ECU名称
					ecuName = AppUtils.formatName(ecuName);
					Logger2.debug("emission", "ecuName=" + ecuName);

					List<String> calIdlist = item.getArrCalID();
					List<String> cvnList = item.getArrCVN();
					if(!TextUtils.isEmpty(ecuName) && ecuName.contains("ECM")){
						// addAll needs the ECU's CalID and CVN lists to be non-null.
						listPowerCalId.addAll(calIdlist);
						listPowerCvn.addAll(cvnList);
					}else if(!TextUtils.isEmpty(ecuName) && ecuName.contains("SCR")){
						listPostCalId.addAll(calIdlist);
						listPostCvn.addAll(cvnList);
					}else{
						listOtherCalId.addAll(calIdlist);
						listOtherCvn.addAll(cvnList);
					}
				}
			}

			calIdPowerText.setText(join(listPowerCalId, ","));
			cvnPowerText.setText(join(listPowerCvn, ","));

			calIdPostprocText.setText(join(listPostCalId, ","));
			cvnPostprocText.setText(join(listPostCvn, ","));

			calIdOtherText.setText(join(listOtherCalId, ","));
			cvnOtherText.setText(join(listOtherCvn, ","));
		}

		//故障信息
		List<BasicFaultCodeBean> faultCodeList = DiagnoseProcessInfoUtil.getInstance().getArEP_DTC();
		// Each fault becomes "title context", and the lines are joined with "\n"; when there are
		// no faults, the text view keeps whatever it already showed.
		if(faultCodeList != null && !faultCodeList.isEmpty()){
			List<String> faultStringList = new ArrayList<String>();
			for(BasicFaultCodeBean item : faultCodeList){
				String faultInfo = item.getTitle() + " " + item.getContext();
				faultStringList.add(faultInfo);
			}
			faultInfoText.setText(join(faultStringList, "\n"));
		}

		// The MIL-on box is chosen only when "mil_lamp_light" is 0 and "engine_fault_lamp" is 1;
		// both default to 1, so with no saved values the off box is checked.
		int isDark = settingsStore.getInt("mil_lamp_light", 1);
		int isOn = settingsStore.getInt("engine_fault_lamp", 1);

		if(isDark == 0 && isOn == 1){
			milLampOnCheck.setChecked(true);
			milLampOffCheck.setChecked(false);
		}else{
			milLampOnCheck.setChecked(false);
			milLampOffCheck.setChecked(true);
		}

		// Marks communication as normal whenever a VIN has been read; nothing here unchecks it
		// when the VIN is empty.
		if(!TextUtils.isEmpty(DiagnoseConstants.VIN_CODE)){
			obdCommunicationCheck.setChecked(true);
		}

		// A lamp status of 0 selects the off box; any other value selects on.
		if(bean.getFaultCodeLampStatus() == 0){
			faultLampOnCheck.setChecked(false);
			faultLampOffCheck.setChecked(true);
		}else{
			faultLampOnCheck.setChecked(true);
			faultLampOffCheck.setChecked(false);
		}

		String milInfo = getString(R.string.mile_after_mil_lamp_light) + bean.getClearDTCODO();
		milInfoText.setText(milInfo);

		List<AbbreviationBean> iuprLis = DiagnoseProcessInfoUtil.getInstance().getArEP_ReadyData();

		// With no monitor reporting value "2", the finished box is checked. Otherwise the matching
		// boxes are ticked, and their iuprListener clears the finished box as well.
		boolean isInvalid = filterValidAbbreviations(iuprLis).isEmpty();
		if(isInvalid){
			iuprFinishedCheck.setChecked(true);
			iuprNotFinish2Check.setChecked(false);
		}else{
			iuprFinishedCheck.setChecked(false);
			iuprNotFinish2Check.setChecked(true);
			for (AbbreviationBean epReadyData : filterValidAbbreviations(iuprLis)) {
				if(epReadyData!=null){
					// Abbreviations are compared case-insensitively; only "Cata", "O2s", "Ho2s"
					// and "Egr_vvt" map to boxes, and any other value leaves every box unchanged.
					if(epReadyData.getAbbreviation().equalsIgnoreCase("Cata")){
						iuprNotFinish3Check.setChecked(true);
					}else if(epReadyData.getAbbreviation().equalsIgnoreCase("O2s")){
						o2sReadyCheck.setChecked(true);
					}else if(epReadyData.getAbbreviation().equalsIgnoreCase("Ho2s")){
						ho2sReadyCheck.setChecked(true);
					}else if(epReadyData.getAbbreviation().equalsIgnoreCase("Egr_vvt")){
						egrVvtReadyCheck.setChecked(true);
					}
				}
			}
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean flag = false;

		switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:
				break;
			default:
				flag = super.onKeyDown(keyCode, event);
				break;
		}
		return flag;
	}

	@Override
	public final void rightBottomClickEvent(int position, View view) {

		super.rightBottomClickEvent(position, view);
		switch (position) {
			//保存PDF报告
			case 2:{
				// If a report already exists at the built path, it is reported as saved without
				// being regenerated. Otherwise a ViewScreenshotThread is given the path, and the
				// loading dialog is left showing here.
				String reportFilePath = buildReportFilePath(null, 3, 8);
				LoadingDialog.showLoadingDialog(mContext, getString(R.string.save_pdf_report), true);
				File file = new File(reportFilePath);
				if (file.exists()) {
					LoadingDialog.dismissCurrent(mContext);
					ToastUtils.show(mContext, R.string.diagnose_report_saved_success);
				} else {
					new ViewScreenshotThread(this, reportFilePath).start();
				}
				break;
			}
			//打印
			case 1:
				LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
				BackgroundExecutor.execute(new Runnable() {

					@Override
					public void run() {
						int paperSize;
						// RGB_565 has no alpha channel, so the canvas is filled white before the
						// view is drawn, which gives areas the view does not paint a white
						// background.
						Bitmap bitmap = Bitmap.createBitmap(dataView.getWidth(), dataView.getHeight(), Bitmap.Config.RGB_565);
						Canvas canvas = new Canvas(bitmap);
						canvas.drawColor(Color.WHITE);
						// 把viewGroup中的布局控件定义到canvas上
						dataView.draw(canvas); // 将控件绘制到canvas上

						paperSize = DataStreamExporter.printBitmap(mContext,
								PrintErrorUtils.convertBitmap(PrintErrorUtils.getPrinterType(mContext), bitmap));

						// The result code goes back as arg1 of message 1, so the dialog and toast
						// work happens in reportHandler rather than on this worker thread.
						reportHandler.obtainMessage(1, paperSize, 0).sendToTarget();

					}
				});
				break;
			//上传服务器
			case 0: {
				// Upload needs a network, "ipport_switch" set to something other than 1, and a
				// valid saved IP and port. Because the switch defaults to 1, a device that never
				// set it gets the tip and uploads nothing.
				boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(mContext);
				if (!isNetworkAvailable) {
					ToastUtils.show(mContext, R.string.txt_no_net_tip);
					return;
				}
				//IP端口
				int ipport_switch = PreferenceHelper.getInstance(mContext).getInt("ipport_switch", 1);
				if(ipport_switch == 1){
					ToastUtils.show(mContext, R.string.tip_open_ipport_switch);
					return ;
				}else{
					String ip = PreferenceHelper.getInstance(mContext).getString("server_ip");
					String port = PreferenceHelper.getInstance(mContext).getString("server_port");
					boolean valid = AppUtils.isValidIp(ip) && AppUtils.isValidPort(port);
					if(!valid){
						ToastUtils.showText(mContext, "请检查IP和端口是否正确！");
						return ;
					}
				}

				OBDCheckItem checkItem = new OBDCheckItem();
				ArrayList<EP_ECUInfoBean> ecmList = new ArrayList<EP_ECUInfoBean>();
				ArrayList<EP_ECUInfoBean> ppcmList = new ArrayList<EP_ECUInfoBean>();
				ArrayList<EP_ECUInfoBean> otherList = new ArrayList<EP_ECUInfoBean>();

				EP_VehicleInfo vehicleInfo = DiagnoseProcessInfoUtil.getInstance().getEp_VehicleInfo();
				List<EP_ECUInfoBean> list = vehicleInfo.getArrECU();
				if (list == null) list = new ArrayList<EP_ECUInfoBean>();
				// ECUs are grouped by an exact, case-insensitive name match: "ECM" goes to ecm,
				// "SCR" to ppcm and everything else, including null names, to ocm.
				for (EP_ECUInfoBean item : list) {
					if(item != null){
						String ecuName = item.getName(); //"ECM" ECU名称
						Logger2.debug("emission", "ecuName=" + ecuName);
						if(!TextUtils.isEmpty(ecuName) && ecuName.equalsIgnoreCase("ECM")){
							ecmList.add(item);
						}else if(!TextUtils.isEmpty(ecuName) && ecuName.equalsIgnoreCase("SCR")){
							ppcmList.add(item);
						}else{
							otherList.add(item);
						}
					}
				}

				checkItem.setEcm(ecmList);
				checkItem.setPpcm(ppcmList);
				checkItem.setOcm(otherList);

				OBDCheckInfo checkInfo = new OBDCheckInfo();
				OBDFaultIndicatorStatus faultStatus = new OBDFaultIndicatorStatus();
				ObdReadinessStatus iuprInfo = new ObdReadinessStatus(2);
				OtherInfo afNum = new OtherInfo(1);
				DiagnoseResult diagnoseResult = new DiagnoseResult();

				// Each choice group is encoded as "0", "1" and so on by box order. When no box in
				// a group is checked, the field keeps whatever default the bean gives it.
				if(milLampOnCheck.isChecked()){
					faultStatus.indicatorLampIsQualified = "0";
				}else if(milLampOffCheck.isChecked()){
					faultStatus.indicatorLampIsQualified = "1";
				}

				if(obdCommunicationCheck.isChecked()){
					faultStatus.communicationStatus = "0";
				}else if(obdCommunication2Check.isChecked()){
					faultStatus.communicationStatus = "1";
					StringBuffer buffer = new StringBuffer();
					if(obdCommunication3Check.isChecked()){
						buffer.append("1");
					}
					if(obdCommunication4Check.isChecked()){
						buffer.append("2");
					}
					if(obdCommunication5Check.isChecked()){
						buffer.append("3");
					}
				}

				if(faultLampOnCheck.isChecked()){
					faultStatus.faultLampIsLighted = "0";
				}else if(faultLampOffCheck.isChecked()){
					faultStatus.faultLampIsLighted = "1";
				}

				if(faultInfoText.getText() != null){
					faultStatus.faultCodeAndInfo = faultInfoText.getText().toString();
				}

				// When monitoring is not finished, notFinished lists digits 1 to 5 for the checked
				// monitor boxes in fixed order. For example, Cata and Ho2s checked gives "13", and
				// none checked gives "".
				if(iuprFinishedCheck.isChecked()){
					iuprInfo.status = "0";
				}else{
					iuprInfo.status = "1";
					StringBuffer buffer = new StringBuffer();
					if(iuprNotFinish3Check.isChecked()){
						buffer.append("1");
					}
					if(o2sReadyCheck.isChecked()){
						buffer.append("2");
					}
					if(ho2sReadyCheck.isChecked()){
						buffer.append("3");
					}
					if(egrVvtReadyCheck.isChecked()){
						buffer.append("4");
					}
					if(fifthReadyCheck.isChecked()){
						buffer.append("5");
					}
					iuprInfo.notFinished = buffer.toString();
				}

				// Mileage comes straight from the vehicle info, not from the text shown in
				// milInfoText.
				afNum.mileage = vehicleInfo.getClearDTCODO();

				if(checkResultPassCheck.isChecked()){
					diagnoseResult.result = "0";
				}else if(checkResultFailCheck.isChecked()){
					diagnoseResult.result = "1";
				}else if(checkResultNaCheck.isChecked()){
					diagnoseResult.result = "2";
				}

				if(needRecheckNoCheck.isChecked()){
					diagnoseResult.isNeedReview = "0";
				}else if(needRecheckYesCheck.isChecked()){
					diagnoseResult.isNeedReview = "1";
					// The review text is copied only when re-check is "yes"; with "no" or neither
					// box checked, reviewContent is left unset.
					if(recheckContentEdit.getText() != null){
						diagnoseResult.reviewContent = recheckContentEdit.getText().toString();
					}
				}

				if(recheckPassCheck.isChecked()){
					diagnoseResult.reCheckResult = "0";
				}else if(recheckFailCheck.isChecked()){
					diagnoseResult.reCheckResult = "1";
				}

				checkInfo.obdFaultIndicatorStatus = faultStatus;
				checkInfo.diagnosticRedinessStatus = iuprInfo;
				checkInfo.otherInfo = afNum;
				checkInfo.diagnoseResult = diagnoseResult;

				checkItem.setObdCheckInfo(checkInfo);

				// Type 13 and the message name go into the payload along with the serial number
				// and VIN; Gson serialises the whole object graph built above.
				checkItem.setType(13);
				checkItem.setMessage("uploadReportResult");
				checkItem.setSerial_num(settingsStore.getString("serialNo"));

				checkItem.setWindows_vin(DiagnoseConstants.VIN_CODE);

				String checkItemJson = new Gson().toJson(checkItem);

				Logger2.debug("emission", "checkItemJson=" + checkItemJson);
				DiscoveryClient.getInstance().send(checkItemJson);
				// The success toast follows the send call directly; nothing here waits for a
				// reply.
				ToastUtils.show(mContext, R.string.obd_checkresult_upload_success);
				break;
			}
			default:
				break;
		}


	}

	@Override
	public final void onSpecialFunctions(ArrayList<BasicSpeciaFunctionBean> specials,
								   ArrayList<ArrayList<BasicSpeciaFunctionBean>> tables,
								   ArrayList<BasicButtonBean> buttons, Bundle inData) {

	}

	@Override
	public final void onDataStreamUpdate(ArrayList<BasicDataStreamBean> dstreamList, ArrayList<BasicDataStreamBean> graphList) {

	}

	@Override
	public final void onDestroy() {
		super.onDestroy();

	}

	@Override
	public final void onDestroyView() {
		Logger2.debug("emission", "EmissionCheckResultFragment-->onDestroyView enter.");
		super.onDestroyView();
	}

	/**
	 * Shared by communication boxes 2 to 5: checking any of them clears the first box, and
	 * unchecking does nothing beyond tracking.
	 */
	public OnCheckedChangeListener communicationListener = new OnCheckedChangeListener() {

		@Override
		@SensorsDataInstrumented
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				obdCommunicationCheck.setChecked(false);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
		}
	};

	/**
	 * Shared by the six monitor boxes after the first. Checking one clears the finished box and
	 * forces iuprNotFinish2Check on. When iuprNotFinish2Check itself triggers this, the
	 * setChecked(true) on it changes nothing, because it is already checked.
	 */
	public OnCheckedChangeListener iuprListener = new OnCheckedChangeListener() {

		@Override
		@SensorsDataInstrumented
		public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
			if(isChecked){
				iuprFinishedCheck.setChecked(false);
				iuprNotFinish2Check.setChecked(true);
			}
			SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
		}
	};
}
