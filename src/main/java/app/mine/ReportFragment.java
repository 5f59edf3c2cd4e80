/*
 * Bottom-bar screen for a finished diagnostic report: it saves the report as a PDF, records it in
 * the report database and offers send, share and QR code actions. onActivityCreated registers
 * resultReceiver, settles remoteReportUrl through requestReportName or the value already set, then
 * calls savePdfReport. savePdfReport either feeds the receiver a made-up success when the PDF
 * already exists, or prepares the report off the main thread and starts ReportIntentService. The
 * receiver handles the action_result broadcast: it saves the report row and shows the share
 * button, and inside ReportShowUSActivity it starts PdfSearchActivity on success and finishes the
 * activity.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.ReportShowUSActivity;
import com.renvenix.x431pro.activity.info.PdfSearchActivity;
import com.renvenix.x431pro.activity.pdf.ReportIntentService;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.io.File;

import app.common.toast.ToastUtils;
import http.ResponseCallback;
import app.dialog.LoadingDialog;
import app.diagnose.stats.FileUtils;
import app.diagnose4.DiagnoseController;
import app.diagnose4.ReportDbUtils;
import app.report3.ShareReportAction;
import app.report6.DiagReportUtils;
import obd.report.ReportData;
import sharing.ImagePreviewDialog;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.PathUtils;
import app.util5.StringUtils;

public class ReportFragment extends BaseFragment {
	public static final int DEFAULT_CODE = 0;
	/**
	 * Read by savePdfReport, by the share action and by the PdfSearchActivity launch in the
	 * receiver.
	 */
	public String pdfPath;
	public ReportData report;
	/**
	 * The QR action and the share bundle both check whether this is empty.
	 */
	public String remoteReportUrl;
	public View sendButton;
	public View qrCodeButton;
	public View shareButton;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		initBottomView(new String[]{}, R.string.chatSend, R.string.other_share, R.string.report_qr_code_share, R.string.print_save_txt);
		sendButton = getBottomButtonView(R.string.chatSend);
		qrCodeButton = getBottomButtonView(R.string.report_qr_code_share);
		shareButton = getBottomButtonView(R.string.other_share);

		shareButton.setVisibility(View.GONE);
		// The send button is shown only in single mode.
		sendButton.setVisibility(DiagnoseController.getInstance().isSingleMode() ? View.VISIBLE : View.GONE);

		IntentFilter filter = new IntentFilter();
		filter.addAction("com.renvenix.report.action_result");
		filter.addAction("com.renvenix.cloudreport.action.result");
		mContext.registerReceiver(resultReceiver, filter);

		// The save button starts hidden; only the low-space branch of savePdfReport makes it
		// visible again.
		resetBottomRightVisibilityByText(getString(R.string.print_save_txt), false);
		if (TextUtils.isEmpty(remoteReportUrl) && !(getActivity() instanceof ReportShowUSActivity)) {
			requestReportName(new ResponseCallback() {

				@Override
				public void onResult(int code, Object data) {
					if (!isAdded()) return;
					if (code == 0) {
						String url = (String) data;
						setRemoteReportUrl(url);
					}
					// The QR button is shown whatever the code, while the URL is stored only on
					// code 0.
					qrCodeButton.setVisibility(View.VISIBLE);
					savePdfReport();
				}
			});
		} else {
			setRemoteReportUrl(remoteReportUrl);
			savePdfReport();
		}
	}

    /**
     * 保存在数据库
     *
     * @param url url
     */
    public final void setRemoteReportUrl(String url) {
        // Each call also saves the report row; a returned id of -1 leaves the report's id as it
        // was.
        remoteReportUrl = url;
        if (report != null) {
            report.setStrRemoteReportURL(url);
        }
        long id = ReportDbUtils.saveReport(mContext, report);
        if (id != -1) {
            report.setId(id);
        }
    }


	@Override
	public View onCreateFragmentView(LayoutInflater inflater,
	                                 ViewGroup container, Bundle savedInstanceState) {
		return null;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		try {
			// The receiver is registered in onActivityCreated. Unregistering a receiver that is
			// not registered throws IllegalArgumentException, which the catch absorbs.
			mContext.unregisterReceiver(resultReceiver);
		} catch (Exception e) {
			e.toString();
		}
	}

	public final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			if (intent == null) return;
			if (TextUtils.isEmpty(intent.getAction())) return;
			// Only the report result action is acted on; a broadcast with the cloudreport action
			// passes the filter but does nothing here.
			if (intent.getAction().equalsIgnoreCase("com.renvenix.report.action_result")) {
				String type = intent.getStringExtra("reprot_type");
				// Results for other report types return before the loading dialog is dismissed.
				if (!"txt".equals(type) && !"pdf".equals(type)) return;
				LoadingDialog.dismissCurrent(mContext);
				boolean saveResult = intent.getBooleanExtra("save_result", false);
				resetBottomRightEnableByText(getString(R.string.print_save_txt), true);
				if (saveResult) {
					long id = -1;
					ToastUtils.showToast(mContext, R.string.diagnose_report_saved_success);
					// The returned row id replaces the report's id; -1 leaves it unchanged.
					id = ReportDbUtils.saveReport(mContext, report);
					if (id != -1) {
						report.setId(id);
					}
					shareButton.setVisibility(View.VISIBLE);
				} else {
					ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
				}
				// In ReportShowUSActivity the page closes after any result, and it starts
				// PdfSearchActivity first only on success.
				if (getActivity() instanceof ReportShowUSActivity) {
					if (saveResult) {
						Intent intentS = new Intent(mContext, PdfSearchActivity.class);
						intentS.putExtra("file_path", pdfPath);
						intentS.putExtra("docType", 3);
						intentS.putExtra("remoteReportURL", remoteReportUrl);
						intentS.putExtra("isShowBtn", true);
						intentS.putExtra("is_hide_home", true);
						getActivity().startActivity(intentS);
					}
					DialogManager.getInstance().dismissDialog();
					getActivity().finish();
				}
			}
		}
	};

	public void saveTxtReport() {

	}

	@Override
	public void rightBottomClickEvent(int index, View v) {
		super.rightBottomClickEvent(index, v);
		switch (index) {
			case 1:
				// Sharing needs a PDF path. MaxPro devices upload the PDF with the VIN and report
				// back through UploadCallback; other devices open ShareActivity.
				if(TextUtils.isEmpty(pdfPath)) {
                    ToastUtils.showToast(mContext, R.string.toast_need_one_report);
                    return;
                 }

                 if (GDApplication.isMaxPro) {
                    String VIN = AppUtils.getVin(mContext);
                    LoadingDialog.showLoading(mContext);
                    new ShareReportAction(mContext)
                            .uploadReport(VIN, pdfPath, new UploadCallback(this));
            } else {
                     Intent intentb = new Intent();
                     Bundle bundle = new Bundle();
                     bundle.putString("FilePath", pdfPath);
                     if (!StringUtils.isEmpty(remoteReportUrl)) {
                         // When a remote URL is known, the bundle carries the fixed text NO SHOW
                         // QR CODE under remoteReportURL instead of the URL itself.
                         bundle.putString("remoteReportURL", "NO SHOW QR CODE");
                     }
                     intentb.putExtras(bundle);
                     intentb.setClass(getActivity(), ShareActivity.class);
                     getActivity().startActivity(intentb);
                 }

				break;
			case 2:
				// 查看二维码
				if (!TextUtils.isEmpty(remoteReportUrl)) {
					ImagePreviewDialog.getInstance().showImage(remoteReportUrl, getActivity());
				} else {
					requestReportName(new ResponseCallback() {
						@Override
						public void onResult(int code, Object data) {
							if (!isAdded()) return;
							if (code == 0) {
								String url = (String) data;
								setRemoteReportUrl(url);
								ImagePreviewDialog.getInstance().showImage(remoteReportUrl, getActivity());
							}
						}
					});
				}
				break;
			case 3:
				savePdfReport();
				break;
			case 0:
				saveTxtReport();
				break;
		}
	}

	public void requestReportName(ResponseCallback responseCallback) {

	}

	public final void savePdfReport() {
		// Example: an available space of 40 fails this check and goes to the low-space branch at
		// the end, with no file written.
		if (FileUtils.getAvailableSpace() > 50) {
			File file = new File(pdfPath);
			// An existing PDF is not built again: a made-up success intent goes through
			// resultReceiver, giving the same toast, database save and button state as a real
			// result.
			if (file.exists()) {
				Intent result = new Intent("com.renvenix.report.action_result");
				result.putExtra("reprot_type", "pdf");
				result.putExtra("save_result", true);
				resultReceiver.onReceive(mContext, result);
				return;
			}
			// The save button stays disabled until the receiver or onError enables it again.
			resetBottomRightEnableByText(getString(R.string.print_save_txt), false);
			LoadingDialog.showLoadingDialog(mContext, getString(R.string.save_pdf_report), true);
			// saveReportInfo runs on the io scheduler and is observed on the main thread, where
			// onNext starts the service.
			DiagReportUtils.saveReportInfo(mContext, report).subscribeOn(io.reactivex.schedulers.Schedulers.io())
					.observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new io.reactivex.Observer() {
				@Override
				public void onSubscribe(io.reactivex.disposables.Disposable disposable) {

				}

				@Override
				public void onNext(Object isSaved) {
					// 由 Service 完成报告保存
					// mContext, not getActivity(), so the save still starts after the page is left.
					Intent intent = new Intent(mContext, ReportIntentService.class);
					intent.setAction("com.renvenix.report.action_save");
					intent.putExtra("reprot_type", "pdf");
					intent.putExtra("package_path", PathUtils.softPackagePath);
					mContext.startService(intent);
				}

				@Override
				public void onError(Throwable e) {
					// onError enables the button again only while the fragment is added, because
					// getString needs an attached fragment.
					e.printStackTrace();
					ToastUtils.showToast(mContext, R.string.diagnose_report_create_pdf_file_err);
					LoadingDialog.dismissCurrent(mContext);
					if (isAdded()) {
						resetBottomRightEnableByText(getString(R.string.print_save_txt), true);
					}
				}

				@Override
				public void onComplete() {

				}
			});
		} else {
			// On low space the save button is made visible and the toast joins the PDF error text
			// with the storage-space text.
			resetBottomRightVisibilityByText(getString(R.string.print_save_txt), true);
			ToastUtils.showMessage(mContext, mContext.getString(R.string.diagnose_report_create_pdf_file_err) + mContext.getString(R.string.txt_less_storage_space));
		}
	}
}
