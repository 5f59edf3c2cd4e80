/*
 * Shows a battery diagnosis report as a vertical list of sections, gets the report a remote
 * address by uploading its data, saves it as a PDF and offers print, share, delete and QR actions.
 * onAttach picks up any remote URL passed in the arguments. onActivityCreated registers a
 * broadcast receiver, builds the section adapters from battery data, then loads the report record;
 * onNext either uploads (no URL yet) or binds the known URL, and both paths end in saveReport.
 * saveReport starts PDF generation, and the receiver's save-result broadcast enables print and
 * share, stores the report in the database and sets reportSaved. Printing is a request with id
 * 20013 that doInBackground, onSuccess and onFailure all test for.
 */
package app.diagnose.ui;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.itextpdf.text.pdf.PdfReader;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONException;
import org.json.JSONObject;

import app.util.StringJoiner;
import app.util2.AppHelper;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import app.inspection.ItemBinder;
import app.common.toast.PrintErrorUtils;
import app.common.toast.ToastUtils;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.PairCallback;
import app.diagnose.report.TextCallback;
import app.diagnose.stats.FileUtils;
import app.dialog.DialogHelper;
import app.dialog.LoadingDialog;
import app.dialog.PrintFailureDialog;
import app.net2.HttpHelper;
import app.report3.ReportUploader;
import app.report3.ShareReportAction;
import app.battery.BatteryGroupInfo;
import app.battery.BmsReportInfo;
import app.battery.UpLoadReportResponse;
import app.common.AppConfig;
import app.common.LoginHelper;
import app.upload2.OnItemActionListener;
import app.evralix.BatteryReportUploader;
import app.report8.BatteryInfoAdapter;
import app.report8.BatteryAdapter;
import app.report8.CheckResultAdapter;
import app.report8.FactoryInfoAdapter;
import app.report8.FaultCodeAdapter5;
import app.report8.FunctionInfoAdapter;
import app.report8.ReportLineAdapter2;
import app.report8.ReportTitleAdapter;
import app.report8.TitleAdapter;
import app.report8.BaseReportAdapter;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;
import print.DataStreamExporter;
import app.date.DateFormatter;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.util5.PathUtils;
import app.util5.PrintHelper;
import app.util5.ReportUtils;
import app.util5.StringUtils;
import app.util5.UrlUtils;
import app.util5.WaterMarkUtils;
import util.runtime.CarInfo;
import obd.report.OtherUserInfo;
import obd.report.ReportData;
import sharing.ImagePreviewDialog;
import sharing.LoadingDialogHandler;
import prefs.PreferenceHelper;
import logging.Logger2;
import http.RequestException;
import message.service.MessageSender;
import core.JsonParser;
import http.ResponseCallback;
import app.report6.DiagReportUtils;
import config.AppConfig.ChatType;

/**
 * 诊断报告展示界面
 */
public class ReportShowFragment extends DiagnoseBaseFragment implements TextCallback, PairCallback {

	/**
	 * Kept so onKeyDown can blank the stored remote report URL when the user backs out.
	 */
	private PreferenceHelper prefs;
	/**
	 * Read once in onActivityCreated and handed to the public QR dialog by bottom action 5.
	 */
	private String storedValue;//获取存储的值

	/**
	 * PDF path taken from the loaded report in onNext; it stays empty until then, so print, share
	 * and file checks see no file before the load finishes.
	 */
	private String filePath = "";
    /**
     * Set from the fragment arguments in onAttach or from a successful upload response; empty
     * means no upload has succeeded, which decides the onNext branch and bottom action 6.
     */
    private String remoteReportUrl = ""; // 报告的URL远程地址
    /**
     * Set only by a successful upload response, so a URL passed in the arguments leaves it empty;
     * bottom action 0 refuses to run while it is empty.
     */
    private String remoteReportId = ""; // 报告的远程地址id

	/**
	 * Null until onNext delivers the loaded report; bindRemoteUrl checks for null before using it.
	 */
	ReportData reportInfo;
	/**
	 * Database row id returned by ReportDbUtils.saveReport; a return of -1 is not copied into
	 * reportInfo, and the back key resets it to -1.
	 */
	long reportId;

	/**
	 * Set only when the host activity is a DiagnoseActivity; when it stays null, onActivityCreated
	 * disables the home and exit buttons.
	 */
	DiagnoseView menuCallback = null;
	private FlexboxLayout bottomLayout;
	private LinearLayout reportLayout;
	private RecyclerView recyclerView;
	/**
	 * Holds the section adapters in the order they are added; onMultiWindowChange walks them to
	 * rescale the report.
	 */
	DelegateAdapter vlayoutAdapter;
    /**
     * Created once in onActivityCreated; it feeds the battery sections, is attached to reportInfo
     * in onNext and is serialized for the upload.
     */
    BmsReportInfo batteryInfo; // 云报告所用信息
    
	@Override
	public void onClick(View v) {
		super.onClick(v);
		// No view id is handled here, so every click falls through to the base handling.
		switch (v.getId()) {
			default:
				break;
		}
	}

	/**
	 * Bottom-bar actions go to rightBottomClickEvent, whose cases 0 to 6 are commented in the same
	 * order as the label array given to resetBottomRightMenuByFragment.
	 */
	private final OnItemActionListener clickListener = new OnItemActionListener() {
		@Override
		public void onAction(int action, View view) {
			rightBottomClickEvent(action, view);
		}
	};

	@Override
	public void onSaveClick() {
		// Same path as the save button, action 4.
		saveReport();
	}

	@Override
	public boolean speechShareReport() {
		// Sharing by voice is allowed only after the save broadcast reported success; it reuses
		// action 1 with no view, and false tells the caller nothing was done.
		if (reportSaved) {
			rightBottomClickEvent(1, null);
			return true;
		}
		return false;
	}

	@Override
	public void speechSaveReport() {
		// Same save path as the button and onSaveClick.
		saveReport();
	}

	@Override
	public View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_reportshow, container, false);
	}

	@Override
	public void onPrintClick() {
		// Printing needs the generated PDF on disk; a null or empty path, or a missing file, only
		// shows a toast.
		if (filePath == null || !new File(filePath).exists()) {
			ToastUtils.showToast(mContext, R.string.report_file_unexists);
		} else {
			LoadingDialog.showLoadingRes(mContext, R.string.printing_progress);
			// Request id 20013 routes the work to this class's doInBackground, and its onSuccess
			// or onFailure dismisses the loading dialog opened just above.
			request(20013, false);
		}
	}

	@Override
	public String getPrintContent() {
		// Printing here works from the PDF at filePath, not from text content.
		return "";
	}

	@Override
	public void onResume() {
		super.onResume();
		// A global flag can keep the top-left menu hidden every time the fragment resumes.
		if (GDApplication.hideTopLeftMenu) {
			setTopLeftMenuVisibility(false);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getActivity().getWindow().setSoftInputMode(0x10);// WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
		// Turns on hardware acceleration for the whole host window, not just this fragment's
		// views.
		getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
				WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);

		prefs = PreferenceHelper.getInstance(mContext);
		storedValue = PreferenceHelper.getInstance(mContext).getStringDefault(AppConfig.wxImg2Key,"");

        // Must exist before the section adapters below are built and before onNext attaches it to
        // the report.
        batteryInfo = BatteryReportUploader.createReportInfo(mContext);
		// Both actions are registered, but onReceive acts only on the report save-result action;
		// onDestroyView unregisters the same receiver object.
		IntentFilter filter = StringJoiner.buildFilter("com.renvenix.report.action_result",
				"com.renvenix.cloudreport.action.result");
		mContext.registerReceiver(reportReceiver, filter);

		// Outside DiagnoseActivity, home and exit stay disabled while the report is shown;
		// onDestroyView enables the app home again.
		if (menuCallback == null) {
			AppHelper.setAppHomeEnabled(mContext, false);
			resetRightEnable(HOME_BUTTON, false);
			resetRightEnable(EXIT_BUTTON, false);
		}

		// Vehicle data for the make, model, year, mileage, VIN and plate section.
		CarInfo report = DiagnoseController.getInstance().getCurrentReport();

		bottomLayout = mContentView.findViewById(R.id.bottom_layout);
		reportLayout = mContentView.findViewById(R.id.layout_report);
		recyclerView = mContentView.findViewById(R.id.recycler_report);
		// The new US layout and tablets get a plain white list; otherwise the list gets a framed
		// background, and the outer layout turns blue unless the second tenant switch is on.
		if (GDApplication.newUsReport||AppUtils.isTabletLayout(mContext)) {
			recyclerView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
		} else {
			if (!GDApplication.tenantSwitchTwo){
				reportLayout.setBackgroundColor(mContext.getResources().getColor(R.color.classic_blue));
			}
			recyclerView.setBackgroundResource(R.drawable.report_layout_background);
		}

		// A fresh pool for this list, so held views are not shared with other lists.
		RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
		recyclerView.setRecycledViewPool(viewPool);
		viewPool.clear();

		VirtualLayoutManager manager = new VirtualLayoutManager(mContext);
		recyclerView.setLayoutManager(manager);

		//设置是否共用同一个回收池
		vlayoutAdapter = new DelegateAdapter(manager, false);
		// With false, vlayout keeps view types from different section adapters apart, so two
		// sections that use the same type number never reuse each other's holders.
		recyclerView.setAdapter(vlayoutAdapter);

		// 1、标题
		vlayoutAdapter.addAdapter(new ReportTitleAdapter(mContext));
		// 分隔线
		vlayoutAdapter.addAdapter(new ReportLineAdapter2(mContext));
		// Sections are added in display order, since each addAdapter call appends below the
		// previous one.
		vlayoutAdapter.addAdapter(new FactoryInfoAdapter(mContext, batteryInfo));

		// 2、分隔线
		vlayoutAdapter.addAdapter(new ReportLineAdapter2(mContext));
		// 车辆信息：品牌、车型、年份、里程、VIN码、车牌号
		vlayoutAdapter.addAdapter(new ReportInfoAdapter(mContext, new ContextBoundListener(this, report)));

		// 分隔线
		vlayoutAdapter.addAdapter(new ReportLineAdapter2(mContext));

		// 电池信息
        if (batteryInfo.getBmsBatteryInfo() != null) {
            // Each battery section is added only when its data is present, so missing data leaves
            // no empty heading.
            vlayoutAdapter.addAdapter(new FunctionInfoAdapter(mContext, batteryInfo.getBmsBatteryInfo()));
        }
        // 电池组电压
        List<BatteryGroupInfo> bmsBatteryVolInfoList = batteryInfo.getBmsBatteryVolInfoList();
        if (bmsBatteryVolInfoList != null && !bmsBatteryVolInfoList.isEmpty()) {
            // One heading, then one card per voltage group; the first card is flagged by i == 0
            // and the last flag marks voltage rather than temperature.
            vlayoutAdapter.addAdapter(new TitleAdapter(mContext,true));
            for (int i = 0; i< bmsBatteryVolInfoList.size(); i++) {
                vlayoutAdapter.addAdapter(new BatteryAdapter(mContext,bmsBatteryVolInfoList.get(i),i == 0,true));
            }
        }
        // 电池组温度
        List<BatteryGroupInfo> bmsBatteryTempInfoList = batteryInfo.getBmsBatteryTempInfoList();
        if (bmsBatteryTempInfoList != null && !bmsBatteryTempInfoList.isEmpty()) {
            // Same layout as the voltage groups, with the flag set to false for temperature.
            vlayoutAdapter.addAdapter(new TitleAdapter(mContext,false));
            for (int i = 0; i< bmsBatteryTempInfoList.size(); i++) {
				vlayoutAdapter.addAdapter(new BatteryAdapter(mContext,bmsBatteryTempInfoList.get(i),i == 0,false));
			}
		}

        List bmsBatteryVoltageInfoList = batteryInfo.getBmsBatteryVoltageInfoList();
        if (bmsBatteryVoltageInfoList != null && !bmsBatteryVoltageInfoList.isEmpty()) {
            // The last flag separates the voltage list (true) from the temperature list (false)
            // below.
            vlayoutAdapter.addAdapter(new BatteryInfoAdapter(mContext, bmsBatteryVoltageInfoList, true));
        }
        List bmsBatteryTemperatureInfoList = batteryInfo.getBmsBatteryTemperatureInfoList();
        if (bmsBatteryTemperatureInfoList != null && !bmsBatteryTemperatureInfoList.isEmpty()) {
            vlayoutAdapter.addAdapter(new BatteryInfoAdapter(mContext, bmsBatteryTemperatureInfoList, false));
        }

        if (batteryInfo.getBmsFaultcodeList() != null && !batteryInfo.getBmsFaultcodeList().isEmpty()) {
            vlayoutAdapter.addAdapter(new FaultCodeAdapter5(mContext, batteryInfo.getBmsFaultcodeList()));
        }

        // The check-result section appears when either list is non-null, even if that list is
        // empty.
        if (batteryInfo.getBmsCheckResultInfo() != null) {
            if (batteryInfo.getBmsCheckResultInfo().getNormalCheckInfoList() != null
                    || batteryInfo.getBmsCheckResultInfo().getExceptionCheckInfoList() != null) {
                vlayoutAdapter.addAdapter(new ReportLineAdapter2(mContext));
                vlayoutAdapter.addAdapter(new CheckResultAdapter(mContext, batteryInfo.getBmsCheckResultInfo()));
            }
        }

        // Seven actions are registered, then the AI case, send, save, public QR and delete buttons
        // are hidden and report QR is shown; bindRemoteUrl can later show the send button.
        resetBottomRightMenuByFragment(bottomLayout, clickListener, new int[]{ R.string.ai_diagnosis_case, R.string.chatSend, R.string.btn_del,
                R.string.other_share, R.string.print_save_txt, R.string.public_qr_code_share, R.string.report_qr_code_share});
        resetBottomRightVisibilityByText(bottomLayout, mContext.getResources().getString(R.string.print_save_txt), false);
        resetBottomRightVisibilityByText(bottomLayout, mContext.getResources().getString(R.string.public_qr_code_share), false);
        resetBottomRightVisibilityByText(bottomLayout, mContext.getResources().getString(R.string.chatSend), false);
		resetBottomRightVisibilityByText(bottomLayout, mContext.getResources().getString(R.string.ai_diagnosis_case), false);

        resetBottomRightVisibilityByText(bottomLayout, getString(R.string.report_qr_code_share), true);
        
		// Print stays off until a saved PDF exists, and share stays off until the save broadcast
		// reports success.
		resetRightEnable(PRINT_BUTTON, false);
		resetBottomRightVisibilityByText(bottomLayout, mContext.getString(R.string.btn_del), false);
		resetBottomRightEnableByText(mContext, bottomLayout, mContext.getString(R.string.other_share), false);


		if (isLearnDiag()) {
			// In learning mode the whole bottom bar is hidden, so no bottom action can run.
			bottomLayout.setVisibility(View.GONE);
		}


		//水印
		if (WaterMarkUtils.isWaterMarkEnabled()){
			// The watermark replaces whichever list background was chosen above.
			recyclerView.setBackground(WaterMarkUtils.createWaterMarkDrawable(mContext));
		}
		// With a TPMS-capable connector and this diagnosis type, print and instant messaging are
		// also hidden, on top of disabling home and exit.
		if(GDApplication.isConnectorTpmsSupported() && DiagnoseController.getInstance().isDiagType("SYTEVEX_DIAG")){
			resetRightEnable(HOME_BUTTON, false);
			resetRightEnable(EXIT_BUTTON, false);
			resetRightVisible(PRINT_BUTTON, false);
			resetRightVisible(IMMEDIATE_IM, false);
		}


		DiagReportUtils.loadReportInfo(mContext).subscribe(new io.reactivex.Observer<ReportData>() {
			@Override
			public void onSubscribe(io.reactivex.disposables.Disposable d) {

			}

			@Override
			public void onNext(ReportData data) {
				reportInfo = data;
				filePath = data.getPdfFileName();
				Log.e("msp",  "filePath:"+ filePath);
				reportInfo.setBatteryInfo(batteryInfo);
				// With no URL and outside ReportShowUSActivity, the upload runs first and saves
				// when it answers; otherwise the known URL, possibly empty in the US activity, is
				// bound and the report is saved at once.
				if (TextUtils.isEmpty(remoteReportUrl) && !(getActivity() instanceof ReportShowUSActivity)) {
					// 准备数据,执行上传
					uploadBatteryReport(null);
					// When the window is below full size, a scaling task runs 500 ms later.
					if (getWindowPercent() < 100) {
						WindowScaleTask task = new WindowScaleTask(ReportShowFragment.this);
						mContentView.postDelayed(task, 500);
					}
				}else{
					bindRemoteUrl(ReportShowFragment.this,remoteReportUrl);
					saveReport();
				}
			}

			@Override
			public void onError(Throwable e) {
				e.printStackTrace();
				// A load failure is shown to the user rather than rethrown.
				if (isAdded()) {
					ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
				}
			}

			@Override
			public void onComplete() {

			}
		});

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Only a DiagnoseActivity host is cast to DiagnoseView; for other hosts menuCallback stays
		// null.
		if (activity instanceof DiagnoseActivity) {
			try {
				menuCallback = (DiagnoseView) activity;
			} catch (ClassCastException e) {
				throw new ClassCastException(activity.toString() + " must implement FragmentCallback.OnMenuOnClickListener");
			}
		}
		// 更新的remoteURL
		Bundle bundle = getArguments();
		if (bundle != null) {
			// A report uploaded before this fragment opened passes its URL under this key, which
			// sends onNext down the bind-and-save branch.
			if (bundle.containsKey("bms_remoteReportURL")) {
				remoteReportUrl = bundle.getString("bms_remoteReportURL");
				Logger2.logError("reportdev", "创建PDF时 ，获取到已经上传的报告URL：" + remoteReportUrl);
			}
		}
		AppUtils.getDisplayMode(activity);
	}

	@Override
	public String getHeaderTitle() {
		return mContext.getString(R.string.fragment_title_reprotshow);
	}

	@Override
	public void onSuccess(int requestId, Object data) {
		// Results that arrive after the fragment is detached are dropped.
		if (!isAdded()) {
			return;
		}
		// Only the print request is handled here; other ids go to the base class.
		if (requestId != 20013) {
			super.onSuccess(requestId, data);
		} else {
			LoadingDialog.dismissCurrent(mContext);
			// The result code from doInBackground is shown unless the system printer handled the
			// job, in which case that code is 0.
			if (!PrintHelper.shouldUseSystemPrinter(mContext)) {
				PrintErrorUtils.showPrintResult(getActivity(), (Integer) data);
			}

			// This particular code either opens the printer failure dialog or shows a
			// connect-printer toast, depending on the printer-settings preference.
			if ((Integer) data == 0xfff) {

				if (PreferenceHelper.getInstance(mContext).getBoolean(AppConfig.showPrinterSetKey, false))
					new PrintFailureDialog(mContext).show();
				else {
					ToastUtils.showToast(mContext, com.launch.core.R.string.print_connect_printer);
				}
			}
		}
	}

	/**
	 * Final, so the object registered in onActivityCreated is the same one unregistered in
	 * onDestroyView.
	 */
	private final ReportResultReceiver reportReceiver = new ReportResultReceiver();

	class ReportResultReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			// Broadcasts with no intent or an empty action are ignored.
			if (intent == null) {
				return;
			}
			if (TextUtils.isEmpty(intent.getAction())) {
				return;
			}

			if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
				// The extra key is spelled "reprot_type" and must match the sender; only txt and
				// pdf results are handled.
				final String reportType = intent.getStringExtra("reprot_type");
				if ("txt".equals(reportType) || "pdf".equals(reportType)) {
					LoadingDialog.dismissCurrent(mContext);
					boolean saveResult = intent.getBooleanExtra("save_result", false);
					// On success print and share are enabled, the report is written to the
					// database and reportSaved allows voice sharing.
					if (saveResult) {
						enablePrintButton();
						resetBottomRightEnableByText(mContext, bottomLayout, mContext.getString(R.string.other_share), true);
						ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);

						Logger2.logInfo("reportlog", "remoteReportURL=" + remoteReportUrl);
						// The remote URL and id are copied only when a URL exists, so an empty
						// value never overwrites what the record holds.
						if (!TextUtils.isEmpty(remoteReportUrl)) {
							reportInfo.setStrRemoteReportURL(remoteReportUrl);
							reportInfo.setStrRemoteReportURL_id(remoteReportId);
						}
						reportId = ReportDbUtils.saveReport(mContext, reportInfo);
						if(reportId != -1)
							reportInfo.setId(reportId);
                        Logger2.logDebug("msp", reportId + "   CreateREport->reportInfo:" + reportInfo.toString());
						reportSaved = true;
					} else {
						resetBottomRightEnableByText(mContext, bottomLayout, mContext.getString(R.string.other_share), false);
						ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
					}

					// In the US activity a successful save opens the PDF viewer for printing, and
					// this screen closes whether or not the save worked.
					if (getActivity() instanceof ReportShowUSActivity) {
						// 报告保存完成，打开PDF页面以供打印
						if (saveResult) {
							Intent intentPdf = new Intent(mContext, PdfSearchActivity.class);
							intentPdf.putExtra("file_path", filePath);
							intentPdf.putExtra("docType", 3);
							intentPdf.putExtra("remoteReportURL", remoteReportUrl);
							intentPdf.putExtra("remoteReportURL_id", remoteReportId);
							intentPdf.putExtra("isShowBtn", true);
							intentPdf.putExtra("is_hide_home", true);
							getActivity().startActivity(intentPdf);
						}
						// finish本页面
						DialogManager.getInstance().dismissDialog();
						getActivity().finish();
						Logger2.logDebug("reportdev", "---ReportShowUSActivity 报告界面 -finish------");
					}
				}
			}
		}
	}

	/**
	 * Set only by a successful save broadcast and never reset, so voice sharing stays available
	 * after the first save.
	 */
	private boolean reportSaved = false;

	private void saveReport() {
		// Needs more than 50 MB free; at exactly 50 the low-storage branch runs.
		if (FileUtils.getFreeSpaceMb() > 50) {
			if (abbi.io.abbisdk.s0_2.fileExists(filePath)) {
				enablePrintButton();
			} else {
				// The PDF is built on an io thread and observed on the main thread; the loading
				// dialog shown here is dismissed by the receiver when the save-result broadcast
				// arrives.
				LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.save_pdf_report),true);
				DiagReportUtils.saveReportInfo(mContext,reportInfo)
						.subscribeOn(io.reactivex.schedulers.Schedulers.io())
						.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
						.subscribe(new UpgradeClickListener(this));
			}

		} else {
			// Low storage re-enables the save button so the user can retry after freeing space.
			resetBottomRightEnableByText(mContext, bottomLayout, mContext.getString(R.string.print_save_txt), true);
			ToastUtils.showToast(mContext, R.string.txt_less_storage_space);
		}
	}

	private void enablePrintButton() {
		// Icon-launched and RemoteDiag sessions never get the print button, even after a
		// successful save.
		if (DiagnoseController.getInstance().isDiagType(DiagnoseController.iconFragmentName) ||
				DiagnoseController.getInstance().isDiagType("RemoteDiag"))
			return; // 直接返回不予以放开
		resetRightEnable(PRINT_BUTTON, true);
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Print is re-enabled after a configuration change if the PDF exists; before onNext the
		// path is empty and exists() returns false.
		if (new File(filePath).exists()) {
			enablePrintButton();
		}
	}

	@Override
	public void onDestroyView() {
		// Undoes the app-home lock set in onActivityCreated.
		AppHelper.setAppHomeEnabled(mContext, true);
		// Unregistering throws if the receiver is not registered; the exception is caught so the
		// view can still be destroyed.
		try {
			getActivity().unregisterReceiver(reportReceiver);
		} catch (Exception e) {
			e.toString();
		}
		super.onDestroyView();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Backing out clears the remote URL, its id, the row id and the stored preference, so the
		// next report starts without them.
		if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN){
			remoteReportUrl = "";
			remoteReportId = "";
			reportId = -1;
			prefs.putString("remote_report_url", "");
		}

		// Returning false leaves the back key to the normal handling.
		return false;
	}

	@Override
	public void onMultiWindowChange(int percent, int mode) {
		super.onMultiWindowChange(percent, mode);
		if (vlayoutAdapter != null) {
			for (int i = 0; i < vlayoutAdapter.getAdaptersCount(); i++) {
				DelegateAdapter.Adapter tmpAdapter = vlayoutAdapter.findAdapterByIndex(i);
				if (tmpAdapter instanceof BaseReportAdapter) {
					float scale = percent == 100 ? 1f : (percent * 1.2f) / 100;
					((BaseReportAdapter) tmpAdapter).setScale(scale);
				}
			}
		}
	}

	@Override
	public Object doInBackground(int id) throws RequestException {
		// Work for the print request started in onPrintClick.
		if (id == 20013) {

			int result = 0;

			PdfReader reader;
			try {
				// The PDF info dictionary is read and the reader closed; an IOException is only
				// logged and printing still goes ahead.
				reader = new PdfReader(filePath);
				HashMap<String, String> modified = reader.getInfo();
				if (modified.containsKey("Subject")) {
					String carProtocolName = modified.get("Subject");
				}

				reader.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			// The system printer path leaves result at 0; otherwise the export's result code
			// becomes the value onSuccess receives.
			if (PrintHelper.shouldUseSystemPrinter(mContext)) {
				PrintHelper.printDocument(mContext, filePath, null);
			} else {
				result = DataStreamExporter.exportFile(mContext, filePath);
			}

			FileUtils.clearPath("");
			return result;
		} else {
			return super.doInBackground(id);
		}
	}

	@Override
	public void rightBottomClickEvent(int which, View view) {
		// The base class handles the action first, then this switch acts on the bottom-bar index.
		super.rightBottomClickEvent(which, view);
		switch (which) {
			case 0: {//检查是否登录
				// The AI case page needs a server-side report id, so it only opens after an upload
				// succeeded and the user is logged in.
				if (androidx.appcompat.app.v_2.isNullOrEmpty(remoteReportId)) {
					ToastUtils.showToastText(mContext,getResources().getString(R.string.ai_diagnosis_case_tips));
				} else if (LoginHelper.requireLogin(mContext, 1)) {
					Logger2.logWarn("remoteReportURL:" + remoteReportUrl + "，remoteReportURL_id:" + remoteReportId);
					String urlConfig = NetworkUtils.getUrlConfig(mContext, "AI_Repair_Plan",
							"https://cicp.vendor.example/#/repairCase?unionid={user_id}&token={token}&app_id={app_id}&ver={ver}&phone={mobile}&sn={sn}&bg_color={bg_color}&lan={launId}&diagnose_id={diagnose_id}");
					// Only the diagnose id is filled in here; the remaining placeholders are left
					// to UrlUtils.formatUrl.
					if (urlConfig.contains("{diagnose_id}")){
						urlConfig = urlConfig.replace("{diagnose_id}", remoteReportId);
					}
					UrlUtils.openUrlInTab(mContext, UrlUtils.formatUrl((BaseActivity) mContext, urlConfig));
				}
			}
			break;
			case 1://发送给车主
			{
				// Sends the remote URL to the car owner, and the toast reports whether that call
				// succeeded.
				boolean result = BatteryReportUploader.shareReportToCarOwner(remoteReportUrl);
				ToastUtils.showToast(mContext, result? R.string.send_sucess: R.string.commit_error);
			}
			break;
			case 2://删除报告
				// After confirmation the PDF path is cleared, this fragment is popped and a close
				// broadcast goes to the rest of the app.
				new DialogHelper() {
					@Override
					public void onConfirm() {
						FileUtils.clearPath(filePath);
						getFragmentManager().popBackStack();
						Intent intent = new Intent("clos_report_show");
						getActivity().sendBroadcast(intent);
					}

					@Override
					public void onCancel() {

					}
				}.showSimpleDialog(getActivity(), R.string.dialog_title_default, R.string.mine_dialog_content_delreport, true);
				break;
			case 3://分享	
				// Upload-based sharing needs a network and storage; with no storage it returns
				// without a message.
				if (GDApplication.shareByUpload) {
					if (!NetworkUtils.isNetworkAvailable(mContext)) {
						ToastUtils.showToast(getActivity(), R.string.network);
						return;
					}
					if (!NetworkUtils.isSdCardAvailable()) {
						return;
					}
				}
				// A local copy of the field, checked for emptiness before either share path runs.
				String filePath = this.filePath;
				if (TextUtils.isEmpty(filePath)) {
					ToastUtils.showToast(mContext, R.string.toast_need_one_report);
				} else {
					// The upload path hands the file to ShareReportAction; otherwise ShareActivity
					// gets the path, plus a marker string in place of the URL when one exists.
					if (GDApplication.shareByUpload) {
						String serialNo = AppUtils.getSerialNumber(mContext);
						LoadingDialog.showLoading(mContext);
						ShareReportAction reportAction = new ShareReportAction(mContext);
						reportAction.uploadReport(serialNo, filePath, new ShareResultCallback(this));
					} else {
						Intent intent = new Intent();
						final Bundle bundle = new Bundle();
						bundle.putString("FilePath", this.filePath);
						if (!StringUtils.isBlank(remoteReportUrl)) {
							bundle.putString("remoteReportURL", "NO SHOW QR CODE");
						}
						intent.putExtras(bundle);
						intent.setClass(getActivity(), ShareActivity.class);
						getActivity().startActivity(intent);
					}
				}
				break;
			case 4://保存
				saveReport();
				break;
			case 5: {
				//公共二维码分享
				LoadingDialogHandler.getInstance().showLoading(storedValue, getActivity());
			}
			break;
			case 6: {
				//报告二维码分享
				if (androidx.appcompat.app.v_2.isNullOrEmpty(remoteReportUrl)) {
					uploadBatteryReport(new ResponseCallback() {
						@Override
						public void onResult(int requestCode, Object result) {
							ImagePreviewDialog.getInstance().showImage((String) result, getActivity());
						}
					});
				} else {
					ImagePreviewDialog.getInstance().showImage(remoteReportUrl, getActivity());
				}
			}
			break;
			default:
				break;
		}
	}

	/**
	 * Builds the battery report JSON and posts it as a form. A null callback marks the automatic
	 * upload from onNext: no failure toast is shown and no QR image is opened. saveReport runs
	 * after every response, successful or not, including one that fails to parse.
	 */
	private void uploadBatteryReport(ResponseCallback callback) {
		ReportUploader reportUploader = new ReportUploader(mContext);
		// Display mode 0 selects the Chinese form of the report JSON.
		boolean isChinese = AppUtils.getDisplayMode(mContext) == 0;
		String batteryReportJson = reportUploader.buildBatteryReportJson(batteryInfo, reportInfo, DiagnoseController.getInstance().getCurrentReport(), isChinese);

		if (NetworkUtils.isNetworkConnected(mContext)) {
			LoadingDialog.showLoading(mContext);
			HttpHelper manager = new HttpHelper(mContext);
			String url = NetworkUtils.getUrlConfig(mContext, "upload_battery_report", "https://ait.scantool.example/Home/Battery/upload_battery_report");
			okhttp3.FormBody.Builder builder = new okhttp3.FormBody.Builder();
			builder.add("app_id", "YOUR_APP_ID");
			builder.add("serial_number", PreferenceHelper.getInstance(mContext).getString("serialNo"));
			builder.add("content", batteryReportJson);
			okhttp3.FormBody formBody = builder.build();
			// The form carries the app id, the stored serial number and the report JSON as
			// content.
			manager.postRequestBody(url, formBody, new ResponseCallback(){
				@Override
				public void onResult(int requestCode, Object result) {
					// Once detached, the dialog, toast and saveReport are all skipped.
					if (!isAdded()) {
						return;
					}
					LoadingDialog.dismissCurrent(mContext);
					try {
						UpLoadReportResponse response = JsonParser.getInstance()
								.fromJson((String) result, UpLoadReportResponse.class);
						// A failed response, missing data or an empty URL counts as failure; the
						// toast appears only for user-started uploads.
						if (!response.isSuccess() || response.getData() == null ||
								TextUtils.isEmpty(response.getData().getUrl())) {
							if (callback != null) {
								ToastUtils.showToast(mContext, R.string.tuv_report_upload_fail_tip);
							}
						} else  {
							// The URL and record id are stored before the callback and
							// bindRemoteUrl run, since both read them.
							remoteReportUrl = response.getData().getUrl();
							remoteReportId = response.getData().getDiagnose_record_id();
							Logger2.logInfo("reportdev", "remoteReportUrl=" + remoteReportUrl);
							if (callback != null) {
								callback.onResult(0, remoteReportUrl);
							}
							bindRemoteUrl(ReportShowFragment.this,remoteReportUrl);
						}
						saveReport();
					} catch (RequestException e) {
						Logger2.logError("reportdev", "upLoadBms:" + e);
						if (callback != null) {
							ToastUtils.showToast(mContext, R.string.tuv_report_upload_fail_tip);
						}
						saveReport();
					}
				}
			});

		} else {
			// Offline, the user can retry, which calls this method again with the same callback,
			// or cancel, which saves the PDF and also writes the JSON to a text file under the BMS
			// folder of the storage path.
			DialogManager dialogManager = new DialogManager();
			StringBuilder messageBuilder = new StringBuilder();
			abbi.io.abbisdk.r0_2.appendStringRes(mContext, R.string.common_network_unavailable, messageBuilder, " \n");
			dialogManager.showConfirmMessage(mContext,
					abbi.io.abbisdk.n0_2.appendStringResToString(mContext, R.string.lianchi_httm_upload_data_failed, messageBuilder),
					new DialogManager.DialogButtonListener() {
						@Override
						public void onConfirm() {
							uploadBatteryReport(callback);
						}

						@Override
						public void onCancel() {
							saveReport();
							// 保存到本地
							String filePath = abbi.io.abbisdk.m0_2.appendToString(
									new StringBuilder().append(PathUtils.getStoragePath()).append("BMS").append(File.separator),
									DateFormatter.format(DateFormatter.format("YYYY-MM-DD hh:mm:ss")
											.replace("-", "").replace(":", "").replace(" ", "").trim()),
									".txt"
							);
							File file = new File(filePath);
							// Any file already at that path is deleted before the JSON is written.
							if (file.exists()) {
								file.delete();
							}
							FileUtils.writeToFile(batteryReportJson, filePath);
						}
					}
			);
		}
	}

	@Override
	public void onText(String url) {
		// Ignored once the fragment has left its activity.
		if (!isAdded() || getActivity() == null) {
			return;
		}
		LoadingDialog.dismissCurrent(mContext);
		// An empty URL while offline means the remote report cannot be sent, so only a failure
		// toast is shown.
		if (TextUtils.isEmpty(url) && AppUtils.isOffline()) {
			ToastUtils.show(mContext, getString(R.string.report_send_report_fail), 0, true);
			return;
		}
		// Diagnosis info is cleared before the chat message carrying the URL and title is sent to
		// the session's other user.
		DiagnoseController.getInstance().clearDiagInfo();
		try {
			OtherUserInfo session = controller.getSession();
			ChatMessage msg = new ChatRoom(session.getOtherUseID(), session.getOtherUseName(), ChatType.single).createMessage(1);
			msg.setText(getString(R.string.report_tip));
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("url", url);
			jsonObject.put("title_name", getString(R.string.fragment_title_reprot_remote));
			msg.setJsonContent(jsonObject);
			new MessageSender().send(msg);
		} catch (NullPointerException ne) {
			ne.printStackTrace();
			Log.e("XEE", "RemoteReport SendMessage is NullPointerException!");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Switches the controller to tab 1 whether or not the message was sent.
		if (controller != null)
			controller.showTab(1);
	}

	@Override
	public void onFailure(int requestId, int resultCode, Object data) {
		// Print failures close the loading dialog and show a toast; other ids go to the base
		// class.
		if (requestId != 20013) {
			super.onFailure(requestId, resultCode, data);
		} else {
			LoadingDialog.dismissCurrent(mContext);
			ToastUtils.showToast(getActivity(), R.string.print_error_fail);
		}
	}

	@Override
	public void onPair(String carSerialId, String reportID) {
	}

	/**
	 * Stores the URL and the fragment's current remote id on the report, writes the record to the
	 * database, shows the send button in single mode, and links the URL to the PDF if that file
	 * exists; with a URL from the arguments the stored id is empty.
	 */
	private static void bindRemoteUrl(final ReportShowFragment fragment, String remoteUrl) {
		if (fragment.reportInfo != null) {
			fragment.reportInfo.setStrRemoteReportURL(remoteUrl);
	    	fragment.reportInfo.setStrRemoteReportURL_id(fragment.remoteReportId);
	    	ReportDbUtils.saveReport(fragment.mContext, fragment.reportInfo);

	    	if (DiagnoseController.getInstance().isSingleMode())
	    		fragment.resetBottomRightVisibilityByText(fragment.bottomLayout, fragment.mContext.getResources().getString(R.string.chatSend), true);


	    	File file = new File(fragment.reportInfo.getPdfFileName());
	    	if (file.exists()) {
				ReportUtils.saveReportUrl(fragment.reportInfo.getPdfFileName(), remoteUrl);
			}
		}
	}
	
	// 获取 ReportInfo的 数据
	public static interface ReportInfoProvider {
		int getCount();

        String getTitle(int position);

        String getValue(int position);
	}

	/**
	 * Six fixed rows: titles come from string resources through the owning fragment's context, and
	 * values come from the CarInfo; any other position gives an empty string.
	 */
	private static final class ContextBoundListener implements ReportInfoProvider {
		private final ReportShowFragment owner;
		private final CarInfo carInfo;

		public ContextBoundListener(ReportShowFragment fragment, CarInfo report) {
			owner = fragment;
			this.carInfo = report;
		}

		public int getCount() {
			return 6;
		}

		public String getTitle(int position) {
			switch (position) {
				case 0:
					return owner.mContext.getString(R.string.Historical_records_make_txt);//品牌
				case 1:
					return owner.mContext.getString(R.string.Historical_records_model_txt);//车型
				case 2:
					return owner.mContext.getString(R.string.Historical_records_year_txt);//年份
				case 3:
					return owner.mContext.getString(R.string.Historical_records_mileage_txt);//里程

				case 4:
					return owner.mContext.getString(R.string.Historical_records_vin_txt);//vin
				case 5:
					return owner.mContext.getString(R.string.diagnose_report_plate_number);//车牌号

			}
			return "";
		}

		@Override
		public String getValue(int position) {
			switch (position) {
				case 0:
					return carInfo.getCar_series();
				case 1:
					return carInfo.getModel();
				case 2:
					return carInfo.getYear();
				case 3:
					return carInfo.getMileage();
				case 4:
					return carInfo.getVin();
				case 5:
					return carInfo.getPlate();

			}
			return "";
		}
	}

	/**
	 * Non-static, so each instance holds its fragment; it draws one text node per provider row.
	 */
	class ReportInfoAdapter extends DelegateAdapter.Adapter {
        private final Context context;
        private final ReportInfoProvider callback;

        ReportInfoAdapter(Context context, ReportInfoProvider callback) {
            this.context = context;
            this.callback = callback;
        }

        @Override
        public LayoutHelper onCreateLayoutHelper() {
            // Two equal columns filled row by row, so the six rows become make | model, year |
            // mileage, VIN | plate.
            GridLayoutHelper helper = new GridLayoutHelper(2);
            helper.setWeights(new float[]{50f, 50f});
			helper.setHGap(GDApplication.appContext.getResources().getDimensionPixelOffset(R.dimen.item_text_padding));
			int marginWidth = context.getResources().getDimensionPixelOffset(R.dimen.dp_100);
            helper.setMarginRight(marginWidth);
            helper.setMarginLeft(marginWidth);
            return helper;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_report_type_node_base, parent, false);
            return new NodeViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            NodeViewHolder vh = (NodeViewHolder) holder;
            // Title and value come from the same position, so the two switch statements in the
            // provider must stay in step.
            ItemBinder.bindNodeText(vh.tvNode, callback.getTitle(position), callback.getValue(position), false, false);
        }

        @Override
        public int getItemCount() {
            return callback.getCount();
        }

        final class NodeViewHolder extends RecyclerView.ViewHolder {
            final TextView tvNode;

            NodeViewHolder(@NonNull View view) {
                super(view);
                tvNode = view.findViewById(R.id.tv_node);
            }
        }
    }
}
