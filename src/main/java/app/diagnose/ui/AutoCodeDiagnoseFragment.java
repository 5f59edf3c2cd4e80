/*
 * Runs an automatic diagnosis flow on one pager page. It reads the VIN, plate, diagnoseType and
 * package ID from the controller's APK parameters, then identifies the vehicle through work order
 * data, a VIN search or AutoSearch. It then settles on one software package, downloads and
 * installs it when needed, connects the device and starts diagnosis. Progress is shown as two
 * steps plus a tip line whose lasting part is kept in reportText. Download and install callbacks
 * post numbered messages to messageHandler, which updates the views and, in online mode, reports
 * status to the controller. A receiver registered in onActivityCreated and removed in
 * onDestroyView accepts a package choice or a cancel command, and many paths end through
 * finishForResult with a numeric code.
 */
package app.diagnose.ui;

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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.autosearch.AutoSearchResult;
import app.autosearch.AutoSearchSoftInfo;
import app.cardata.CarIcon;
import app.util.StringJoiner;
import app.common.LoginHelper;
import app.common.toast.ToastUtils;
import app.data.db.DatabaseHelper;
import device.DeviceUtils;
import app.dialog.MessageDialog;
import app.dialog.VinSelectDialog;
import app.diag.SoftPackageFilter;
import app.diagnose.dialog.DrawerController;
import app.diagnose.report.ControlCallback;
import app.diagnose.report.DiagnoseView;
import app.diagnose.report.KeyHandler;
import app.diagnose4.DiagnoseController;
import download.DocViewer;
import app.inspection.WorkOrderList;
import logging.Logger2;
import prefs.PreferenceHelper;
import app.report8.ReportPagerAdapter;
import app.util5.AppUtils;
import app.util5.DialogManager;
import app.util5.NetworkUtils;
import app.workorder.WorkOrderManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

import abbi.io.abbisdk.a0_2;
import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.c0_2;
import abbi.io.abbisdk.d0_2;
import abbi.io.abbisdk.i0_2;
import abbi.io.abbisdk.q0_2;

/**
 * 自动识别车型、下载车型软件并启动诊断
 */
public class AutoCodeDiagnoseFragment extends BaseFragment implements ControlCallback, KeyHandler {

	public static final int DEFAULT_FLAG = 0;

	/**
	 * Last percent posted by either progress callback in downloadSoftware; a callback posts only
	 * when its value differs from this one, so consecutive equal values send a single message.
	 */
	public int lastProgress;
	public DialogManager exitDialog;
	public String diagnoseType;
	public MessageDialog downloadDialog;// 车型软件下载弹框，用以关闭
	public AutoSearchResult autoSearchResult;
	/**
	 * Filled only when softId holds a comma-separated list in loadSoftwareList; the receiver
	 * indexes it with the broadcast's select_item position.
	 */
	public String[] softIds;
	public View layoutView;
	public ImageView imageObd;
	public ImageView imageAllowStep1;
	public ImageView imageConnecter;
	public ProgressBar progressStep1;
	public ProgressBar progressStep2;
	public TextView tvStep1;
	public TextView tvStep2;
	public TextView tvMessageTip;

	/**
	 * Vehicle fields start as empty strings, so emptiness checks and string building work before
	 * any lookup fills them.
	 */
	public String vinCode = "";
	public String licensePlate = "";
	public String carBrand = "";
	public String carModel = "";
	public String carYear = "";

	// 诊断软件包ID
	public String softId = "";

	/**
	 * The hosting activity, cast in onAttach; onActivityCreated registers this fragment as its
	 * control and key listener, and onDestroyView clears only the control listener.
	 */
	public DiagnoseView fragmentCallback = null;

	// 已连接接设备
	public boolean deviceConnected = false;
	// AutoSearch正在读取车型
	public boolean autoSearchRunning = false;

	/**
	 * Assigned in onCreateFragmentView, which must run before onActivityCreated sets its adapter.
	 */
	public ViewPager viewPager = null;

	/**
	 * Set when onCommandResult goes straight to package loading, cleared when no package ID is
	 * known; onActivityCreated reads it with deviceLinked and diagnoseStarted to decide the step
	 * views.
	 */
	public boolean needStartDiagnose = false;
	// 已连接到设备
	public boolean deviceLinked = false;
	// 已经发起连接
	public boolean diagnoseStarted = false;

	// 处理外部命令
	public final BroadcastReceiver commandReceiver = new BroadcastReceiver() {
		@Override
		public final void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			Logger2.d("", d0_2.concat(" receive action: ", action));
			// Broadcasts that arrive while the fragment is not added are logged and then ignored.
			if (!isAdded())
				return;

			// 选择车系软件包
			if (action.equalsIgnoreCase("X431_SELECT_DIAG_SOFT")) {
				// select_item defaults to 0 when absent; -1 ends the flow, and a position at or
				// beyond the end of softIds is ignored.
				int pos = intent.getIntExtra("select_item", 0);
				if (-1 == pos) {
					// 返回时终止退出
					DiagnoseController.getInstance().finishForResult(5, "");
					return;
				}
				if (isAdded()) {
					if (softIds != null && pos < softIds.length) {
						Logger2.i("", b0_2.builderOf("收到选择的软件：").append(softIds[pos]).toString());
						// The chosen single ID replaces the comma list, so loadSoftwareList now
						// takes the single-package path.
						softId = softIds[pos];
						loadSoftwareList();
					}
				}
			} else if (action.equalsIgnoreCase("X431_CANCEL_DIAGNOSE")) {
				Logger2.i("", "收到终止诊断的命令");
				// While a diagnosis runs, the controller is told first, and if arSystemData is
				// then non-empty the command stops without finishing the flow.
				if (MainActivity.diagnoseRunning) {
					DiagnoseController.getInstance().setDiagRunning();
					if (DiagnoseController.getInstance().arSystemData.size() != 0) {
						return;
					}
				}
				DiagnoseController.getInstance().finishForResult(5, "");
			}
		}
	};

	/**
	 * The no-argument Handler binds to the looper of the thread that builds the fragment; download
	 * and install callbacks post here instead of touching views.
	 */
	public Handler messageHandler = new Handler() {

		@Override
		public final void handleMessage(Message msg) {
			// Messages that arrive after the fragment is detached are dropped.
			if (!isAdded()) {
				return;
			}
			switch (msg.what) {
			case 8448: {// 等待AutoSearch结果超时
				if (MainActivity.diagnoseRunning) {
					DiagnoseController.getInstance().setDiagRunning();
				}
				// Timeout is treated as a result with empty VIN and package: any softId already
				// set is kept, and loadSoftwareList finishes the flow if it is empty.
				onCommandResult("", "");
			}
				break;
			case 8449: {
				String softName;
				// msg.obj carries the failing result code; -200 picks the storage-space text here
				// and result 10 instead of 7 below.
				if (-200 == ((Integer) msg.obj).intValue()) {
					softName = getString(R.string.txt_less_storage_space);
				} else {
					softName = getString(R.string.soft_download_tip,
							DatabaseHelper.getInstance(mContext).getNameById(mContext, softId));
				}
				// The dialog appears only offline, because showSoftDownloadFailDialog returns at
				// once in online mode.
				showSoftDownloadFailDialog(AutoCodeDiagnoseFragment.this, softName);
				q0_2.setTextColorRes(mContext, R.color.red_500, tvMessageTip);
				appendTip("车型软件下载失败", false);
				// 发送给APP下载状态
				if (isOnlineMode()) {
					DiagnoseController.getInstance().finishForResult(((Integer) msg.obj).intValue() == -200 ? 10 : 7, "");
				}
			}
				break;
			case 8450: {// 车型软件安装成功
				if (isOnlineMode()) {
					DiagnoseController.getInstance().broadcastDiagStatus(2, 1, "车型软件安装成功", 100, 100);
				}
				// A successful install moves straight on to device connection.
				connectDevice();
				appendTip("车型软件安装成功", false);
			}
				break;
			case 8451: {// 车型软件下载成功，开始安装
				if (isOnlineMode()) {
					DiagnoseController.getInstance().broadcastDiagStatus(1, 1, "车型软件下载成功", 100, 100);
				}
				appendTip("车型软件下载成功,开始安装", false);
			}
				break;
			case 8452: {// 下载进度变化消息
				if (isOnlineMode()) {
					DiagnoseController.getInstance().broadcastDiagStatus(1, 0, "车型软件下载中", (Integer) msg.obj, 100);
				}
				// Percent text is shown as transient text, so each new value replaces the previous
				// one after the lasting reportText.
				appendTip(new StringBuilder().append("").append(msg.obj).append("%").toString(), false);
			}
				break;
			case 8453: {// 安装进度变化消息
				if (isOnlineMode()) {
					DiagnoseController.getInstance().broadcastDiagStatus(2, 0, "正在安装车型软件", (Integer) msg.obj, 100);
				}
				appendTip(new StringBuilder().append("").append(msg.obj).append("%").toString(), false);
			}
				break;
			default:
				break;
			}
		}

	};

	public VinSelectDialog softListDialog = null;

	public String reportText = "";

	@Override
	public final void onCommandResult(String vin, String carId) {
		Logger2.i("devtrace", q0_2.concat("getVinByAutoSearch vin:", vin, " softid:", carId));
		if (getActivity() == null || !isAdded()) {
			return;
		}
		// Removes the pending timeout so a real result and the timeout do not both run.
		messageHandler.removeMessages(8448);
		this.vinCode = vin;
		DiagnoseConstants.VIN_CODE = vin;
		// A softId already set by the work order or a broadcast stays unless AutoSearch returns a
		// non-empty ID that does not contain it.
		if (DeviceUtils.isEmpty(softId)) {
			softId = carId;
		} else {// 如果手工扫描到了VIN,后台也读取到了VIN,读取来的softID和后台传来的softID不一致，那么就需要强行更新一下工单

			if (!DeviceUtils.isEmpty(carId)) {
				// Case is ignored: softId "a1" is kept for carId "A1,B2", but carId "C3" replaces
				// it and clears brand, model and year so they can be refilled.
				if (!carId.toUpperCase().contains(softId.toUpperCase())) {
					Logger2.w("devtrace", i0_2
							.builderOf("autoSearch读取来软件包ID与工单的软件包ID不匹配 改用autoSearch读取这个值： softid:", carId, "  工单softid:")
							.append(softId).toString());
					softId = carId;
					carBrand ="";
					carModel ="";
					carYear ="";
				}
			}
		}

		if (AppUtils.isSmallProject(mContext) && !DeviceUtils.isEmpty(vinCode)) {//当手工扫描到VIN时，直接去力洋获取
			Logger2.w("devtrace", b0_2.builderOf("小S项目，开始力洋查询AUTOSEARCH读取出来的VIN:")
					.append(vinCode).toString());
			appendTip(getResources().getString(R.string.Historical_records_vin_txt) + vinCode, true);
			// On this branch the package is not loaded here; the query result goes to
			// CarInfoCallback2.
			WorkOrderManager.getInstance().queryVehicleInfo(mContext, vinCode, softId, new CarInfoCallback2(this));
		} else {
			needStartDiagnose = true;
			sendCarInfo();
			loadSoftwareList();
		}
	}

	/**
	 * Decides what to do with softId. An empty ID fails step one and finishes the flow. A comma
	 * list is either sent to the app as status (online, non-small project) or offered in a
	 * selection dialog. A single ID syncs the work order and report, then connects if the package
	 * is downloaded or downloads it.
	 */
	public final void loadSoftwareList() {
		String subType = "";// 子车型
		if (DeviceUtils.isEmpty(softId)) {
			showDownloadStep(false, false);
			needStartDiagnose = false;
			DiagnoseController.getInstance().finishForResult(1, "");
			return;
		}
		showDownloadStep(true, false);
		if (softId.contains(",")) {
			softIds = softId.split(",");
			if (isOnlineMode() && !AppUtils.isSmallProject(mContext)) {
				// 发送消息给App.
				if (softIds != null && softIds.length > 0) {
					// Joins display names with commas and no trailing comma, e.g. IDs "A,B" give
					// the name of A, a comma, then the name of B.
					for (int i = 0; i < softIds.length; ++i) {
						StringBuilder builder;
						if (i == softIds.length - 1) {
							builder = b0_2.builderOf(subType);
							builder.append(DatabaseHelper.getInstance(mContext).getCarIcon(softIds[i])
									.getDisplayName(mContext));
						} else {
							builder = b0_2.builderOf(subType);
							builder.append(DatabaseHelper.getInstance(mContext).getCarIcon(softIds[i])
									.getDisplayName(mContext));
							builder.append(",");
						}
						subType = builder.toString();
					}
				}

				// The method stops after sending the name list; a later X431_SELECT_DIAG_SOFT
				// broadcast carrying a position can resume it through commandReceiver.
				DiagnoseController.getInstance().sendDiagStatus(3, 0, subType);
				return;
			} else {
				AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
					@Override
					@SensorsDataInstrumented
					public final void onItemClick(AdapterView<?> adapterView, View view, int position,
											long id) {
						// The dialog is not cancelable, so it is closed here once a package is
						// picked.
						if (null != softListDialog) {
							softListDialog.dismiss();
						}
						// The picked icon's softPackageId replaces the comma list before syncing,
						// so syncWordOrderCarInfo and refreshReportInfo work on one ID.
						CarIcon item = (CarIcon) adapterView.getItemAtPosition(position);
						softId = item.softPackageId;
						syncWordOrderCarInfo();
						// 更正报告内容
						refreshReportInfo();
						if (item.isDownload) {
							// 软件包已经下载, 连接设备。
							connectDevice();
						} else {
							downloadSoftware();
						}

						SensorsDataAutoTrackHelper.trackListView(adapterView, view, position);
					}
				};
				if (softIds != null) {
					ArrayList<CarIcon> icons = new ArrayList<>();
					for (String id : softIds) {
						// Empty entries, e.g. the middle one in "A,,B", are skipped, and IDs are
						// upper-cased before lookup.
						if (DeviceUtils.isEmpty(id)) {
							continue;
						}
						id = id.toUpperCase();
						icons.add(DatabaseHelper.getInstance(mContext).getCarIcon(id));
					}
					// Any earlier selection dialog is dismissed so only one is on screen.
					if (softListDialog != null) {
						softListDialog.dismiss();
					}
					softListDialog = new VinSelectDialog(mContext, icons, onItemClickListener);
					softListDialog.setCancelable(false);
					softListDialog.show();
				}
			}
			return;
		} else {
			// A single ID needs no choice, so the work order and report are updated before
			// connecting or downloading.
			syncWordOrderCarInfo();
			// 更正报告内容
			refreshReportInfo();
		}

		if (DatabaseHelper.getInstance(mContext).getCarIcon(softId).isDownload) {
			// 软件包已经下载, 连接设备。
			connectDevice();
		} else {
			downloadSoftware();
		}
	}

	/**
	 * Marks step one done and shows step two, then starts diagnosis. Online, it asks
	 * queryVehicleType with the package ID. Offline, it passes a repeat guard before
	 * startDiagnoseBy.
	 */
	public final void connectDevice() {
		showDownloadStep(true, true);
		diagnoseStarted = true;
		// Auto diagnosis, switched on in onActivityCreated, stays on only for small projects in
		// online mode.
		boolean autoDiagnose = AppUtils.isSmallProject(mContext) && isOnlineMode();
		if (!autoDiagnose) {
			DiagnoseController.getInstance().setAutoDiagnose(false);
		}
		if (isOnlineMode()) {
			if (deviceConnected) {
				DiagnoseController.getInstance().sendDiagStatus(5, 0, "启动诊断，请稍等");
			} else {
				// 开始连接设备。。。
				DiagnoseController.getInstance().sendDiagStatus(0, 0, "开始连接设备");
			}
		}
		boolean isOnlineMode = isOnlineMode();
		if (isOnlineMode) {
			// Only results 1 and 2 finish the flow here; any other value leaves it running.
			int result = AppUtils.queryVehicleType(getActivity(), softId, "5");
			if (result == 1) {
				DiagnoseController.getInstance().finishForResult(2, "");
			} else if (result == 2) {
				DiagnoseController.getInstance().finishForResult(9, "");
			}
		} else {
			// Type "2" uses its own rapid-repeat guard. Small projects with no VIN but a package
			// ID query the vehicle type and return without calling startDiagnoseBy.
			if ("2".equalsIgnoreCase(diagnoseType)) {
				if (DeviceUtils.isFastClick(3000L, 4373)) {
					return;
				}
				if (AppUtils.isSmallProject(mContext) && DeviceUtils.isEmpty(vinCode) && !DeviceUtils.isEmpty(softId)) {
					int result = AppUtils.queryVehicleType(getActivity(), softId, null);
					if (result == 1) {
						Logger2.w("devtrace", b0_2.builderOf("").append(softId).toString());
						DiagnoseController.getInstance().finishForResult(2, "");
					} else if (result == 2) {
						DiagnoseController.getInstance().finishForResult(9, "");
					}
					return;
				}
			} else {
				// 防止太快重复进入
				if (NetworkUtils.isTooFrequent(3000L)) {
					return;
				}
			}
			// Reached only when the guard for the current type did not trip.
			startDiagnoseBy(1);
		}
	}

	public final void startAutoSearch() {
		// Setting this flag changes how refreshReportInfo builds its text and stops
		// onEnabledChanged from sending the delayed start status.
		autoSearchRunning = true;
		appendTip("开启AutoSearch识别车辆...", true);
		if (isOnlineMode()) {
			DiagnoseController.getInstance().sendDiagStatus(0, 0, "开始连接设备");
		}
		// Without a VIN the vehicle is read by AutoSearch; with one, AutoSearch is launched with
		// that VIN.
		if (DeviceUtils.isEmpty(vinCode)) {
			AppUtils.launchAutoSearch(getActivity(), "8", 0);
		} else {
			AppUtils.launchAutoSearchByVin(getActivity(), vinCode, 0);
		}
	}

	/**
	 * Appends a lasting line built from softId and the vehicle text. The vehicle text is brand,
	 * model and year, each added only when non-empty. When AutoSearch is running and none of them
	 * is set, softId itself is used as the vehicle text.
	 */
	public final void refreshReportInfo() {
		String vehicleInfo = "";
		if (!DeviceUtils.isEmpty(carBrand)) {
			vehicleInfo = b0_2.builderOf("", "").append(carBrand).toString();
		}
		if (!DeviceUtils.isEmpty(carModel)) {
			vehicleInfo = b0_2.builderOf(vehicleInfo, "").append(carModel).toString();
		}
		if (!DeviceUtils.isEmpty(carYear)) {
			vehicleInfo = b0_2.builderOf(vehicleInfo, "").append(carYear).toString();
		}
		StringBuilder builder;
		if (autoSearchRunning && DeviceUtils.isEmpty(vehicleInfo)) {
			builder = b0_2.builderOf("");
			vehicleInfo = softId;
		} else {
			builder = new StringBuilder();
			builder.append("");
			builder.append(softId);
		}
		appendTip(builder.append(vehicleInfo).toString(), true);
	}

	/**
	 * Lasting (title) tips are added to reportText and shown; other tips are shown after
	 * reportText without being kept, so the next call of either kind replaces them.
	 */
	public final void appendTip(String tip, boolean isTitleInfo) {
		this.tvMessageTip.setVisibility(View.VISIBLE);
		if (isTitleInfo) {
			reportText = StringJoiner.concat(new StringBuilder(), reportText, tip, "");
			tvMessageTip.setText(reportText);
		} else {
			tvMessageTip.setText(StringJoiner.concat(new StringBuilder(), reportText, tip, ""));
		}
	}

	public final void showConnectResult(boolean result) {
		// The step-two spinner always stops; failure also turns the step text red.
		progressStep2.setVisibility(View.INVISIBLE);
		if (result) {
			tvStep2.setText(R.string.success);
		} else {
			tvStep2.setText(R.string.failed);
			q0_2.setTextColorRes(mContext, R.color.red_500, tvStep2);
		}
	}

	/**
	 * 更正第一步状态
	 * 
	 * @param allow
	 *            第一步是否成功
	 * @param bShow
	 *            是否显示第二步
	 */
	public final void showDownloadStep(boolean allow, boolean bShow) {
		progressStep1.setVisibility(View.INVISIBLE);
		if (!allow) {
			tvStep1.setText(R.string.failed);
			q0_2.setTextColorRes(this.mContext, R.color.red_500, tvStep1);
		} else {
			tvStep1.setText(R.string.success);
			if (bShow) {
				// Themed projects take images from theme attributes instead of fixed drawables;
				// phones in single-window mode get the _v arrow, tablets or multi-window the _h
				// arrow.
				boolean themed = GDApplication.lanvoria || GDApplication.padx || GDApplication.maxprohd
						|| GDApplication.hdProProject;
				if (!DeviceUtils.isTablet(this.mContext) && !isMultiWindow) {
					if (!themed) {
						imageAllowStep1.setImageResource(R.drawable.vin_scan_allow_normal_v);
					} else {
						imageAllowStep1.setImageResource(
								AppUtils.getThemeResId(this.mContext, R.attr.vin_scan_allow_normal_v));
					}
				} else if (!themed) {
					imageAllowStep1.setImageResource(R.drawable.vin_scan_allow_normal_h);
				} else {
					imageAllowStep1.setImageResource(
							AppUtils.getThemeResId(this.mContext, R.attr.vin_scan_allow_normal_h));
				}
				progressStep2.setVisibility(View.VISIBLE);
				tvStep2.setVisibility(View.VISIBLE);

				if (!themed) {
					imageConnecter.setImageResource(R.drawable.vin_scan_step1_normal);
				} else {
					imageConnecter.setImageResource(AppUtils.getThemeResId(this.mContext, R.attr.vin_scan_connect_vin));
				}
			}
		}

	}

	// 用AutoSearch返回的车型、年款补全工单信息
	public final void syncWordOrderCarInfo() {
		AutoSearchResult result = this.autoSearchResult;
		if (result == null || result.getAutoSearchSoftInfoArrayList().size() <= 0) {
			return;
		}
		// Tracks whether model or year came from AutoSearch; a brand filled alone from the
		// database does not count, so nothing is pushed in that case.
		boolean filled = false;
		Iterator<AutoSearchSoftInfo> iterator = this.autoSearchResult.getAutoSearchSoftInfoArrayList().iterator();
		while (iterator.hasNext()) {
			AutoSearchSoftInfo info = iterator.next();
			// Only the first entry whose ID equals softId, ignoring case, is used.
			if (!info.getSoftID().equalsIgnoreCase(softId)) {
				continue;
			}
			if (DeviceUtils.isEmpty(carModel)) {
				carModel = info.getModel();
				filled = true;
			}
			if (DeviceUtils.isEmpty(carYear)) {
				carYear = info.getYear();
				filled = true;
			}
			if (DeviceUtils.isEmpty(carBrand)) {
				carBrand = DatabaseHelper.getInstance(mContext).getCarBrand(softId);
			}
			break;
		}
		if (!filled) {
			return;
		}
		Logger2.i("devtrace",
				b0_2.builderOf("说明力洋没有返回车型或年款，但是AUTOSEARCH返回了车型年款，则采用autosearch返回的车型:")
				.append(carModel).append("").append(carYear).append("").append(carBrand).toString());
		// The merged values go to the controller; small projects also copy changed non-empty
		// values into the work order and refresh it once if any changed.
		Bundle found = new Bundle();
		found.putString("market_car_model", carModel);
		found.putString("year", carYear);
		found.putString("carBrand", carBrand);
		DiagnoseController.getInstance().updateAutoSearchResult(found, softId);
		if (AppUtils.isSmallProject(mContext)) {
			WorkOrderManager manager = WorkOrderManager.getInstance();
			String brand = carBrand;
			String model = carModel;
			String year = carYear;
			Objects.requireNonNull(manager);
			boolean changed = false;
			// Work order values are compared with equals, so a value that differs only by case
			// still counts as changed.
			if (!DeviceUtils.isEmpty(model) && !manager.workOrder.getCar_model().equals(model)) {
				Logger2.w("devtrace", b0_2.builderOf("refreshWordOrderCarInfo，将工单的Car_model:")
						.append(manager.workOrder.getCar_model()).append(" 改为autosearch返回的：")
						.append(model).toString());
				manager.workOrder.setCar_model(model);
				changed = true;
			}
			if (!DeviceUtils.isEmpty(brand) && !manager.workOrder.getCar_brand().equals(brand)) {
				Logger2.w("devtrace", b0_2.builderOf("refreshWordOrderCarInfo，将工单的carBrand:")
						.append(manager.workOrder.getCar_brand()).append(" 改为车型数据库返回的：")
						.append(brand).toString());
				manager.workOrder.setCar_brand(brand);
				changed = true;
			}
			if (!DeviceUtils.isEmpty(year) && !manager.workOrder.getYear().equals(year)) {
				Logger2.w("devtrace", b0_2.builderOf("refreshWordOrderCarInfo，将工单的year:")
						.append(manager.workOrder.getYear()).append(" 改为autosearch返回的：")
						.append(year).toString());
				manager.workOrder.setYear(year);
				changed = true;
			}
			if (changed) {
				manager.refreshOrderInfo();
			}
		}
	}

	@Override
	public final void onEnabledChanged(boolean enabled) {
		Logger2.i("", c0_2.concat("", enabled));
		if (getActivity() == null || !isAdded())
			return;

		if (enabled) {
			if (!deviceConnected && isOnlineMode()) {
				DiagnoseController.getInstance().sendDiagStatus(0, 1, "设备连接成功");
				deviceConnected = true;

				if (!autoSearchRunning) {// 如果没有启动AUTOSEARCH，就要发送请稍等给报告系统
					// The delayed task rechecks isAdded because the fragment may be gone after one
					// second.
					new Handler().postDelayed(new Runnable() {
						@Override
						public final void run() {
							if (!isAdded())
								return;
							DiagnoseController.getInstance().sendDiagStatus(5, 0, "启动诊断，请稍等");
						}
					}, 1000L);
				}
			}
			if (!DeviceUtils.isEmpty(softId)) {
				deviceLinked = true;
				appendTip("设备连接成功,开始启动诊断...", false);
				showConnectResult(enabled);
			}
		} else {
			deviceLinked = false;
			appendTip("", false);
			showConnectResult(enabled);
			DiagnoseController.getInstance().finishForResult(4, "");
		}

	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		DiagnoseController.getInstance().setAutoDiagnose(true);
		// The page view is inflated without a parent and handed to the pager adapter rather than
		// returned as the fragment view.
		layoutView = getActivity().getLayoutInflater().inflate(R.layout.fragment_auto_code_diagnose, null);
		imageConnecter = layoutView.findViewById(R.id.image_connecter);
		imageObd = layoutView.findViewById(R.id.image_obd);
		imageAllowStep1 = layoutView.findViewById(R.id.image_allow_step1);
		progressStep1 = layoutView.findViewById(R.id.progressbar_step1);
		progressStep2 = layoutView.findViewById(R.id.progressbar_step2);
		tvStep1 = layoutView.findViewById(R.id.tv_step1);
		tvStep2 = layoutView.findViewById(R.id.tv_step2);
		tvMessageTip = layoutView.findViewById(R.id.tv_message_tip);

		ArrayList<View> views = new ArrayList<>();
		ReportPagerAdapter viewPagerAdapter = a0_2.addPageAndNewAdapter(views, layoutView, views);
		// 设置ViewPager的适配器
		viewPager.setAdapter(viewPagerAdapter);

		if (GDApplication.lanvoria || GDApplication.padx || GDApplication.maxprohd || GDApplication.hdProProject) {
			imageObd.setImageResource(
					AppUtils.getThemeResId(mContext, R.attr.vin_scan_decode_vin));
			progressStep1.setIndeterminateDrawable(
					mContext.getResources().getDrawable(AppUtils.getThemeResId(mContext, R.attr.vin_scan_progress)));
			progressStep2.setIndeterminateDrawable(
					mContext.getResources().getDrawable(AppUtils.getThemeResId(mContext, R.attr.vin_scan_progress)));
		}

		// Flags set earlier in this instance's life decide the step views; on a fresh instance all
		// are false and nothing changes.
		if (needStartDiagnose && !deviceLinked) {
			showDownloadStep(needStartDiagnose, diagnoseStarted);
		} else if (deviceLinked) {
			showConnectResult(deviceLinked);
		}

		IntentFilter filter = StringJoiner.createFilter("X431_SELECT_DIAG_SOFT",
				"X431_CANCEL_DIAGNOSE");
		// Registered as exported, so the two command actions are accepted from other apps until
		// onDestroyView unregisters it.
		ContextCompat.registerReceiver(mContext, commandReceiver, filter, ContextCompat.RECEIVER_EXPORTED);

		fragmentCallback.setControlListener(this);
		fragmentCallback.setKeyListener(this);

		// Parameter order: 0 VIN, 1 licence plate, 2 diagnoseType, 3 package ID; at least four
		// entries are required.
		String[] params = DiagnoseController.getInstance().getApkParams();
		DiagnoseConstants.VIN_CODE = params[0];
		vinCode = params[0];
		DiagnoseConstants.LICENSEPLATE = params[1];

		licensePlate = params[1];
		diagnoseType = params[2];
		softId = params[3];
		appendTip(getResources().getString(R.string.diagnose_report_plate_number) + DiagnoseConstants.LICENSEPLATE, true);
		if (!DeviceUtils.isEmpty(vinCode)) {
			appendTip(getResources().getString(R.string.Historical_records_vin_txt) + DiagnoseConstants.VIN_CODE, true);
		}

		// Outside offline mode a VIN or a package ID is required, and without either the flow
		// finishes at once; offline mode goes on to the VIN search even with both empty.
		if (DeviceUtils.isEmpty(vinCode) && DeviceUtils.isEmpty(softId) && !AppUtils.isOfflineMode(mContext)) {
			DiagnoseController.getInstance().finishForResult(1, "");
			return;
		}
		if (isOnlineMode()) {
			DiagnoseController.getInstance().sendDiagStatus(4, 0, "正在识别车型");
		}
		appendTip(mContext.getString(R.string.identify_now), false);
		if (AppUtils.isSmallProject(mContext) && !AppUtils.isOfflineMode(mContext)) {
			WorkOrderList workOrderList = WorkOrderManager.getInstance().workOrder;
			if (!DeviceUtils.isEmpty(softId)) {
				carBrand = workOrderList.getCar_brand();
				carModel = workOrderList.getCar_model();
				carYear = workOrderList.getYear();
				// The "" prefix turns a null preference into text, so startsWith cannot fail on
				// null; serials without the fixed prefix read the VIN through AutoSearch when it
				// is empty.
				if (!("" + PreferenceHelper.getInstance(mContext).getString("serialNo")).startsWith("98454")
						&& DeviceUtils.isEmpty(vinCode)) {
					Logger2.i("devtrace", "vin为空，无论前台后台均去AUTOSEARCH读取VIN");
					startAutoSearch();
					return;
				}
				Logger2.i("devtrace", b0_2.builderOf("").append(softId).append("").append(vinCode).toString());
				loadSoftwareList();
				return;
			}
			// Without a package ID the vehicle is searched by VIN, and VehicleInfoCallback2
			// receives the answer.
			DiagnoseController.getInstance().searchCarByVin(getActivity(), DiagnoseConstants.VIN_CODE, new VehicleInfoCallback2(this));
		} else {
			DiagnoseController.getInstance().searchCarByVin(getActivity(), DiagnoseConstants.VIN_CODE, new VehicleInfoCallback2(this));
		}
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		try {
			fragmentCallback = (DiagnoseView) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity + " must implement FragmentCallback.OnMenuOnClickListener");
		}
		// 初始化侧边栏控制器
		DrawerController.getInstance().initDrawerLayout(getActivity());
		if (GDApplication.padx) {
			setBackGround(R.attr.some_page_of_background_theme);
		}
	}

	@Override
	public final View onCreateFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.layout_viewpager, container, false);
		viewPager = view.findViewById(R.id.pager);
		int title_res = R.string.intelligent_identification_vehicles;
		// Title priority: default theme or throttle first, then maximus4, then lanvoria; otherwise
		// the generic identification title.
		if (AppUtils.isDefaultTheme(mContext) || GDApplication.throttle) {
			title_res = R.string.auto_detect;
		} else if (GDApplication.maximus4) {
			title_res = R.string.max_hd_vin;
		} else if (GDApplication.lanvoria && !GDApplication.throttle) {
			title_res = R.string.max_vin;
		}
		setTitle(title_res);
		setBottomMenuVisibility(false);
		return view;
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (DiagnoseController.getInstance().isStopped()) {
				if (!MainActivity.diagnoseRunning && !deviceLinked) {
					ToastUtils.showShort(getActivity(), R.string.connecting_device_tip);
				} else {
					if (exitDialog == null) {
						exitDialog = new DialogManager();
					}
					exitDialog.showConfirm(mContext, R.string.dialog_diagnose_exit, new ExitDialogListener());
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Offline only; any open failure dialog is dismissed first, so at most one is shown.
	 */
	public static void showSoftDownloadFailDialog(AutoCodeDiagnoseFragment f, String msg) {
		if (f.isOnlineMode()) {
			return;
		}
		if (f.downloadDialog != null) {
			f.downloadDialog.dismiss();
			f.downloadDialog = null;
		}
		f.downloadDialog = new MessageDialog(f.getActivity(),
				f.getString(R.string.dialog_title_default), msg, true);
		f.downloadDialog.setFirstButton(R.string.btn_confirm, false, new DismissClickListener3(f));
		f.downloadDialog.show();
	}

	@Override
	public final void onBack() {

	}

	@Override
	public final void onStart2() {
		Message msg = new Message();
		msg.what = 8448;
		messageHandler.sendMessageDelayed(msg, 30000L);
	}

	@Override
	public final void onStatusText(String text) {
		DiagnoseConstants.VIN_CODE = (autoSearchResult = DeviceUtils.parseVinInfo(text,
				AppUtils.isIntelligentMode(mContext))).getVin();
		onCommandResult(autoSearchResult.getVin(), SoftPackageFilter.getDeviceSoftWareDiagPackageList(mContext,
				autoSearchResult.getSoftIds(), AppUtils.isIntelligentMode(mContext)));
	}

	public final void startDiagnoseBy(int mode) {
		// Results 1 and 2 finish the flow; other values leave it running.
		int result = AppUtils.checkSoftInstall(getActivity(), "", softId, 1);
		if (result == 1) {
			DiagnoseController.getInstance().finishForResult(2, "");
		} else if (result == 2) {
			DiagnoseController.getInstance().finishForResult(9, "");
		}
	}

	/**
	 * Needs an available network and a logged-in user, otherwise it finishes with code 7. The
	 * callbacks only post messages to messageHandler, which updates the views and drives the next
	 * step.
	 */
	public final void downloadSoftware() {
		// 发送给APP下载状态
		if (isOnlineMode()) {
			DiagnoseController.getInstance().broadcastDiagStatus(1, 0,
					"车型软件未下载，开始下载,请稍等", -1, 100);
		}
		if (NetworkUtils.isNetworkAvailable(mContext) && LoginHelper.isLoggedIn(mContext)) {
			DiagnoseController.getInstance().downloadSoft(getActivity(), AppUtils.getSerialNo(mContext), DeviceUtils.toDownloadParam(softId),
					new DocViewer() {

						@Override
						public final void onInstallProgress(String platSoftId, int total) {
							if (total != lastProgress) {
								Message msg = Message.obtain(messageHandler);
								msg.what = 8453;
								msg.obj = total;
								msg.sendToTarget();
								lastProgress = total;
							}
						}

						@Override
						public final void onDownloadProgress(String platSoftId, int percent) {
							if (percent != lastProgress) {
								Message msg = Message.obtain(messageHandler);
								msg.what = 8452;
								msg.obj = percent;
								msg.sendToTarget();
								lastProgress = percent;
							}
						}

						@Override
						public final void onDownloadStart(String platSoftId) {

						}

						@Override
						public final void onInstallStart(String platSoftId) {

						}

						@Override
						public final void onPrepare() {
							isAdded();
						}

						@Override
						public final void onInstallFinished(String platSoftId, int result) {
							if (!isAdded())
								return;
							// Install result 0 means success; any other value, e.g. -200, goes to
							// the failure branch in msg.obj.
							if (result == 0) {
								messageHandler.sendEmptyMessage(8450);
							} else {
								Message msg = new Message();
								msg.what = 8449;
								msg.obj = result;
								messageHandler.sendMessage(msg);
							}
						}

						@Override
						public final void onDownloadFinished(String platSoftId, int hasError) {
							if (!isAdded()) {
								return;
							}

							// hasError is a code, not a flag: its value travels in msg.obj so the
							// failure branch can tell -200 apart.
							if (hasError != 0) {
								Message msg = new Message();
								msg.what = 8449;
								msg.obj = hasError;
								messageHandler.sendMessage(msg);
							} else {
								// 车型软件下载成功
								messageHandler.sendEmptyMessage(8451);
							}
						}
					}, true);
			return;
		}
		DiagnoseController.getInstance().finishForResult(7, "");
	}

	/**
	 * Online means diagnoseType equals "1" ignoring case; a null type counts as offline.
	 */
	public final boolean isOnlineMode() {
		return "1".equalsIgnoreCase(diagnoseType);
	}

	public final void sendCarInfo() {
		if (!isOnlineMode()) {
			return;
		}
		try {
			JSONObject data = new JSONObject();
			data.put("", vinCode);
			// Online only; the brand falls back to softId when no brand is known.
			data.put("brand", DeviceUtils.isEmpty(carBrand) ? softId : carBrand);
			data.put("model", carModel);
			data.put("year", carYear);
			data.put("plate", licensePlate);
			DiagnoseController.getInstance().sendDiagStatus(4, 1, data.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	@Override
	public final void onMessage2(String text) {
		appendTip(text, false);
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();

		DiagnoseController.getInstance().setAutoDiagnose(false);
		if (null != fragmentCallback) {
			fragmentCallback.setControlListener(null);
		}
		mContext.unregisterReceiver(commandReceiver);
	}

	@Override
	public final void onBusyChanged(boolean isBusy) {

	}
}
