/*
 * Shows a report page in the base fragment's WebView and builds a bottom menu of share, print,
 * quick-entry and QR actions for it. onAttach picks up the key host, plus the URL, share flag and
 * VIN from the bundle. onActivityCreated registers this fragment for key events and hides the
 * menu, and onPageLoaded shows the menu only for report-detail pages. The quick-entry action
 * queries the cloud report list for the VIN in the background, then uses the first record to
 * either submit its system list or check its software package. The back key walks the WebView
 * history before leaving.
 */
package app.mine;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import app.ait.AitManager;
import app.common.KeyListenerHost;
import app.util5.StringUtils;
import app.data.db.DatabaseHelper;
import device.DeviceUtils;
import app.diag.ScanReport;
import app.diag.DiagRecord;
import app.diag.SystemItem;
import app.diag.VehicleDiagnoseHelper;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;
import logging.Logger2;
import http.RequestException;
import app.upload2.OnItemActionListener;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment2;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.ReportShowActivity;
import com.renvenix.x431pro.activity.data.ReportActivity;
import com.renvenix.x431pro.activity.data.ReportSigleActivity;
import com.renvenix.x431pro.activity.diagnose.CarIconActivity;
import com.renvenix.x431pro.activity.diagnose.DiagnoseActivity;
import com.renvenix.x431pro.activity.mine.MineActivity;
import com.renvenix.x431pro.activity.share.ShareActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.jsbridge.JSHookAop;

import java.util.List;

import sharing.ImagePreviewDialog;
import app.util5.AppUtils;
import app.util5.PrintHelper;

public class ReportDetailFragment extends BaseFragment2 implements
		KeyListenerHost.OnKeyDownListener, KeyHandler {
	private static final int DEFAULT_FLAG = 0;
	/**
	 * This request id is shared by the quick-entry tap, doInBackground and onSuccess.
	 */
	private static final int REQUEST_GET_REPORT_LIST = 24838;

	/**
	 * Page URL read from the bundle or arguments in onAttach; loadPage loads it, and the share and
	 * QR actions pass it on.
	 */
	private String url = "";
	private KeyListenerHost menuCallback = null;
	/**
	 * Defaults to true when the bundle has no showShare entry.
	 */
	private boolean showShare;
	/**
	 * Set only when the bundle contains vehicle_vin. A non-empty value adds the quick-entry button
	 * and is the VIN used for the cloud report query.
	 */
	private String vinCode;
	private DiagnoseView activityCallback = null;
	/**
	 * Set when the bundle holds the isFromReportActivityForDiag key, whatever its value. It
	 * changes back-key handling and may disable the session.
	 */
	private boolean fromReportActivity = false;// 判断是否从diagnose的report进入
	private final BottomMenuClickListener bottomMenuClickListener = new BottomMenuClickListener();

	@Override
	public void onPageLoaded(String url) {
		// Any URL containing map hides the menu, and this check runs before the report-detail
		// check.
		if (!StringUtils.isEmpty(url) && url.contains("map")) {
			setBottomMenuVisibility(false);
		} else if (showShare && !StringUtils.isEmpty(url)
				&& url.toLowerCase().contains("reportdetail")) {
			// Report-detail pages, matched case-insensitively, get a menu only when showShare is
			// set and GDApplication.enableShare parses to true; otherwise the menu keeps its
			// current visibility.
			if (Boolean.parseBoolean(GDApplication.enableShare)) {
				bottomLayout.setVisibility(View.VISIBLE);
				// Three checks choose the buttons: a VIN adds quick entry, the system printer adds
				// print, and other-share enabled swaps the share label and adds the QR button. For
				// example, with a VIN, a system printer and other-share disabled, the menu is
				// share, print, quick entry.
				if (!TextUtils.isEmpty(vinCode)) {
					if (PrintHelper.shouldUseSystemPrinter(getActivity())) {
						if (AppUtils.isOtherShareEnabled()) {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.other_share, R.string.btn_print,
									R.string.quick_enter,R.string.report_qr_code_share);
						} else {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.btn_share, R.string.btn_print,
									R.string.quick_enter);
						}
					} else {
						if (AppUtils.isOtherShareEnabled()) {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.other_share,
									R.string.quick_enter,R.string.report_qr_code_share);
						} else {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.btn_share, R.string.quick_enter);
						}
					}

				} else {
					if (PrintHelper.shouldUseSystemPrinter(getActivity())) {
						if (AppUtils.isOtherShareEnabled()) {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.other_share, R.string.btn_print, R.string.report_qr_code_share);
						} else {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.btn_share,
									R.string.btn_print);
						}
					}else {
						if (AppUtils.isOtherShareEnabled()) {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.other_share, R.string.report_qr_code_share);
						} else {
							resetBottomRightMenuByFragment(bottomLayout,
									bottomMenuClickListener, R.string.btn_share);
						}
					}

				}
			}
		} else {
			// Pages that are neither map pages nor report-detail pages hide the menu.
			bottomLayout.setVisibility(View.GONE);
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// onAttach has set at most one of these hosts, so this fragment receives key events from
		// whichever activity holds it.
		if (menuCallback != null) {
			menuCallback.setKeyListener(this);
		}
		if (activityCallback != null) {
			activityCallback.setKeyListener(this);
		}
		if (GDApplication.isPadxPro) {
			setTitle(" ");
		}
		// The menu stays hidden until onPageLoaded decides what to show.
		setBottomMenuVisibility(false);
		if (fromReportActivity && AppUtils.needDisableSession()) {
			disableSession();//屏蔽底部session
		}

	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// If a DiagnoseActivity is not a DiagnoseView, the cast failure is rethrown with a message
		// naming the activity. If a MineActivity is not a KeyListenerHost, the failure is
		// tolerated and menuCallback stays null.
		if (activity instanceof DiagnoseActivity) {
			try {
				activityCallback = (DiagnoseView) activity;
			} catch (ClassCastException ex) {
				throw new ClassCastException(
						abbi.io.abbisdk.a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
			}
		} else if (activity instanceof MineActivity) {
			try {
				menuCallback = (KeyListenerHost) activity;
			} catch (Exception ex) {
				menuCallback = null;
			}
		} else if (activity instanceof MineModelActivity
				|| activity instanceof ReportShowActivity) {
			try {
				menuCallback = (KeyListenerHost) activity;
			} catch (ClassCastException ex) {
				throw new ClassCastException(
						abbi.io.abbisdk.a0_2.appendToString(activity, new StringBuilder(), " must implement FragmentCallback.OnMenuOnClickListener"));
			}
		}
		// getBundle is checked first. Only when it is null are the fragment arguments read, and in
		// that case the VIN and fromReportActivity stay unset.
		Bundle bundle = getBundle();
		if (bundle != null) {
			url = bundle.getString("urlkey");
			showShare = bundle.getBoolean("showShare", true);
			if (bundle.containsKey("vehicle_vin")) {
				vinCode = bundle.getString("vehicle_vin");
			}
			if (bundle.containsKey("isFromReportActivityForDiag")) {
				fromReportActivity = true;
			}
		} else {
			url = getArguments().getString("urlkey");
			showShare = getArguments().getBoolean("showShare", true);
		}

	}

	/**
	 * Dispatches on the label text of the tapped item's first child TextView, compared with
	 * localized strings, so the labels matched here must be the same string ids passed in
	 * onPageLoaded.
	 */
	private final class BottomMenuClickListener implements OnItemActionListener {

		@Override
		public void onAction(int index, View v) {
			if (v instanceof ViewGroup) {
				View child = ((ViewGroup) v).getChildAt(0);
				if (child instanceof TextView) {
					String menuTitle = (String) ((TextView) child).getText();
					if (menuTitle.equals(getString(R.string.btn_share))
							|| menuTitle.equals(getString(R.string.other_share))) {
						// Sharing starts only when a URL is present; the bundle passes it as
						// FilePath with the link flag set.
						if (!StringUtils.isEmpty(url)) {
							Intent intent = new Intent();
							Bundle bundle = new Bundle();
							bundle.putString("FilePath", url);
							bundle.putBoolean("isContainLink", true);

							bundle.putString("remoteReportURL", "NO SHOW QR CODE");

							intent.putExtras(bundle);
							intent.setClass(getActivity(), ShareActivity.class);
							getActivity().startActivity(intent);

						}
					} else if (menuTitle.equals(getString(R.string.quick_enter))) {
						// A tap reported as fast by DeviceUtils.isFastClick is dropped, so
						// repeated taps do not queue extra report queries.
						if (DeviceUtils.isFastClick(2000L, 5203)) {
							return;
						}
						LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.custom_diaglog_message),false);
						// The loading dialog shown here is closed in onSuccess or onFailure.
						request(REQUEST_GET_REPORT_LIST, true);
					}else if(menuTitle.equals(getString(R.string.btn_print))){
						PrintHelper.printWebView(getActivity(),webView);
					} else if(menuTitle.equals(getString(R.string.report_qr_code_share))){
						// The QR action hands the page URL to the shared image preview dialog.
						ImagePreviewDialog imagePreviewDialog = ImagePreviewDialog.getInstance();
						imagePreviewDialog.showImage(url,getActivity());
					}
				}
			}
		}
	}

	@Override
    public void onSuccess(int requestId, Object result) {
		super.onSuccess(requestId, result);
		switch (requestId) {
			case REQUEST_GET_REPORT_LIST:
				// The dialog is closed before the isAdded check, so it does not stay open when the
				// fragment is already detached.
				LoadingDialog.dismissCurrent(mContext);
				if(!isAdded ()) return;
				ScanReport scanReport = (ScanReport) result;
				// Continues only with a non-empty record list and a non-null system list. The
				// first record supplies the package id and, when systems exist, the VIN, series
				// and model years.
				if (null != scanReport && scanReport.getData() != null
						&& scanReport.getData().size() > 0) {
					if (null != scanReport.getSystem_list()) {
						List<DiagRecord> datas = scanReport.getData();
						List<SystemItem> systems = scanReport.getSystem_list();
						if (datas.size() > 0 && !TextUtils.isEmpty(datas.get(0).getSoftpackageid())) {
							String packageId = datas.get(0).getSoftpackageid();
							int purchaseStatus = 0;
							// When systems exist, the stored VIN becomes the global
							// DiagnoseConstants.VIN_CODE and the report is submitted; with an
							// empty system list, only the package is checked.
							if (systems.size()>0){
								DiagnoseConstants.VIN_CODE = vinCode;
								Logger2.debug("XEE", abbi.io.abbisdk.b0_2.builderOf(" --通过历史记录的系统列表进入诊断-- vin:")
										.append(DiagnoseConstants.VIN_CODE).toString());
								purchaseStatus = VehicleDiagnoseHelper.submitVehicleReport(getActivity(),datas.get(0).getVin(),datas.get(0).getVehicle_series(),
											datas.get(0).getModel_years(),systems,packageId);
							}else{
								Logger2.debug("XEE", abbi.io.abbisdk.b0_2.builderOf(" --通过packageid进入诊断-- vin:")
										.append(DiagnoseConstants.VIN_CODE).toString());
								purchaseStatus = AppUtils.checkSoftPackage(getActivity(),"",packageId,1);
							}
							// Status 2 is the case answered with the not-purchased dialog. Its
							// confirm button opens CarIconActivity with the area id of the package
							// found in the local database.
							if(purchaseStatus == 2){
								final MessageDialog dialog = new MessageDialog(
										getActivity(), getString(R.string.dialog_title_default),
										getString(R.string.did_not_purchase_this_car_software), true);
								dialog.setFirstButton(R.string.btn_confirm,false, new View.OnClickListener() {
									@Override
									@SensorsDataInstrumented
									public void onClick(View v) {
										dialog.dismiss();
										AppUtils.startActivity(getActivity(), CarIconActivity.class,
												new Intent().putExtra("package_area_id", DatabaseHelper.getInstance(mContext).queryBySoftPackageId(packageId).areaId));
										SensorsDataAutoTrackHelper.trackViewOnClick(v);
									}
								});
								dialog.show();
							}
						}
					}
				}else {
					Logger2.debug("XEE","查询不到历史记录");
				}
			break;
			default:
				break;
		}

	}

	@Override
    public Object doInBackground(int id) throws RequestException {
		if (id == REQUEST_GET_REPORT_LIST) {
			// Runs in the background, and the returned report list reaches onSuccess, where it is
			// cast to ScanReport.
			return new AitManager(mContext).getCloudReportList(vinCode, "", "", "", 1, 1);
		}
		return super.doInBackground(id);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void loadPage(WebView view) {
		String urlPath = url;
		// The URL is passed to the analytics JS hook and then loaded into the WebView.
		JSHookAop.loadUrl(view, urlPath);
		view.loadUrl(urlPath);
	}

	@Override
	public void onBack() {

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through the WebView history, and returning true consumes the key.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				// With no history, a fragment opened from the diagnose report reopens
				// DiagnoseActivity with the single or multi report activity and consumes the key;
				// otherwise, returning false lets the host handle back.
				if (fromReportActivity) {
					AppUtils.openDiagnoseActivity(getActivity(), DiagnoseActivity.class,
							AppUtils.isSingleReport() ? ReportSigleActivity.class : ReportActivity.class, null);
					return true;
				}
				return false;
			}
		}
		return false;
	}

	@Override
	public void onFailure(int requestId, int statusCode, Object result) {
		super.onFailure(requestId, statusCode, result);
		// Closes the loading dialog from the quick-entry query for any failed request.
		LoadingDialog.dismissCurrent(mContext);

	}

}
