/*
 * Runs a firmware download to a TPMS tool over a freshly reconnected socket and shows its progress
 * in a dialog. onCreate reads the version and path extras, registers the connect receiver, sets
 * the shared fixSubMode to 1 and opens BluetoothSytevexActivity. The matching success broadcast
 * then builds a BinDownloader on the manager's socket and starts it. The downloader's progress
 * callback posts its operType codes to the handler, which updates the views and, on success or
 * failure, closes the device through resetConnection. The static BaseActivity.isStartupComplete
 * stays true while a download runs, so a reopened dialog reports failure instead of reconnecting.
 */
package com.renvenix.x431pro.activity.tpms;

import abbi.io.abbisdk.b0_2;
import abbi.io.abbisdk.m0_2;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import callback.ProgressCallback;
import app.util5.PathUtils;
import device.DeviceUtils;
import device.SocketLog;
import download.BinDownloader;
import app.device2.AppCleaner;
import app.device2.ConfigStore;
import prefs.PreferenceHelper;
import connection.ClientSocket;
import app.tpms.FirmwarePollThread;
import app.tpms.FirmwareProgressThread;
import app.common.toast.ToastUtils;
import tpms.SyteVexManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 下载bin文件
 */
public class SytevexFirmwareUpdateActivity extends BaseDialogActivity implements View.OnClickListener {
	/**
	 * Stays null until a connect success starts a download. Failure messages and the cancel path
	 * raise its canceled flag to stop the transfer.
	 */
	public BinDownloader updater = null;
	public TextView versionText;
	public TextView hintText;
	public TextView ratioText;
	public Button updateButton;
	public LinearLayout progressLayout;
	public ProgressBar progressBar;
	
	/**
	 * Only the folder part, up to the last "/", is passed to the downloader, so this path must
	 * contain a slash.
	 */
	public String binPath;
	public String binVersion = "";
	public String devVersion = "";
	public String serialNo;
	
	/**
	 * Guards the receiver against starting a second download. Every terminal handler case clears
	 * it.
	 */
	public boolean upgrading = false;
	public boolean upgradeSuccess = false;
	/**
	 * Written by the downloader's callback and read by the handler when it gets message 8.
	 */
	public float progressPercent;
	
	public SytevexFirmwareUpdateActivity activity;
	public TextView statusText;
	public int retryCount = 0;
	public static final int DEFAULT_RESULT_CODE = 0;
	public String loadingDots = ".";
	public TextView blackHintText;
	/**
	 * Set on every pause. Handler case 20 toggles blackHintText while this is set and clears it
	 * after three toggles.
	 */
	public boolean blinking = false;
	public int blinkCount = 0;
	
	
	public ProgressCallback progressListener = new ProgressCallback()
	{
		@Override
		public void onStart()
		{
		}
		
		@Override
		public void onError(int errorCode, String errorMsg)
		{
		}
		
		@Override
		public void onProgress(int operType, long currProgress, long max)
		{
			// Only operType 8 carries progress, and max must be non-zero for the ratio. Example: 2
			// of 3 gives 66.67, which HALF_UP rounds to 67.0.
			if (operType == 8)
			{
				BigDecimal bigDecimal=   BigDecimal.valueOf(((float)currProgress/(float)max)*100f);
				progressPercent = bigDecimal.setScale(0, RoundingMode.HALF_UP).floatValue();
			}
			// Every operType is forwarded, so the handler's cases are the downloader's codes.
			handler.sendEmptyMessage(operType);
		}
	};
	@SuppressLint("HandlerLeak")
	public final Handler handler = new Handler() {
		
		@SuppressLint("HandlerLeak")
		public void handleMessage(Message msg) {
			int what = msg.what;
			switch (what) {
			// Acts only while a download is running and breaks inside the if. When nothing is
			// upgrading there is no break, so control falls through into case 11.
			case -99: {
				if (upgrading) {
					upgrading = false;
					ToastUtils.showAt(activity, R.string.download_upgrade_fail,Gravity.CENTER);
					if (updater != null)
						updater.canceled = true;
					resetConnection();
					// Runs finish one second later on a separate thread, leaving the dialog up
					// while the toast shows.
					new Thread()
					{
						public void run()
						{
							try
							{
								Thread.sleep(1000);
							}
							catch (InterruptedException e)
							{
								e.printStackTrace();
							}
							finish();
						};
					}.start();
					break;
				}
			}
			// Shows the reset-failure warning, then closes the device and closes the dialog at
			// once.
			case 11: {
				ToastUtils.showWarning(activity, R.string.download_upgrade_reset_dpu_fail);
				upgrading= false;
				statusText.setVisibility(View.GONE);
				// 复位
				resetConnection();
				finish();
				break;
			}
			case 12:
			case 13:// 设置串口波特率失败
			case 14:// 设置地址和大小失败
			{
				// Codes 12, 13 and 14 share the same cleanup and differ only in the toast text.
				if (what == 12)
					ToastUtils.showMessage(activity, R.string.download_upgrade_send_update_fail);
				else if (what == 13)
					ToastUtils.showMessage(activity, R.string.download_upgrade_set_baudrate_fail);
				else
					ToastUtils.showMessage(activity, R.string.download_upgrade_set_address_and_size_fail);
				upgrading= false;
				statusText.setVisibility(View.GONE);
				// 复位
				resetConnection();
				finish();
				break;
			}
			case 1:// 升级失败
			case 4:// 升级失败
			case 6:
			case 15:
			// Unlike the cases above, these keep the dialog open. The button turns into an enabled
			// confirm button, and a click then just finishes.
			case 16: {
				if (what == 15)
					hintText.setText(R.string.mine_file_not_exist);
				else if (what == 16)
					hintText.setText(R.string.downloadbin_file_not_support_truck_with_usb_mode_message);
				else
					hintText.setText(R.string.download_upgrade_fail);
				upgrading = false;
				upgradeSuccess = false;
				updateButton.setText(R.string.confirm);
				updateButton.setEnabled(true);
				statusText.setVisibility(View.GONE);
				if (updater != null)
					updater.canceled = true;
				resetConnection();
				break;
			}
			// Posted by onCreate when a previous download left the startup flag set. It also hides
			// the version and progress views.
			case 21:// 升级失败
			{
				hintText.setText(R.string.download_upgrade_fail1);
				versionText.setVisibility(View.GONE);
				progressLayout.setVisibility(View.GONE);
				upgrading = false;
				upgradeSuccess = false;
				updateButton.setText(R.string.confirm);
				updateButton.setEnabled(true);
				statusText.setVisibility(View.GONE);
				if (updater != null)
					updater.canceled = true;
				resetConnection();
				break;
			}
			case 20: {
				if (blinking) {
					if (blackHintText.getVisibility() == View.VISIBLE) {
						blackHintText.setVisibility(View.GONE);
					} else {
						blackHintText.setVisibility(View.VISIBLE);
					}
					blinkCount++;
					if (blinkCount == 3) {
						blackHintText.setVisibility(View.GONE);
						blinking = false;
						blinkCount = 0;
					}
				}
				break;
			}
			// Clears the in-flight flag and records binVersion against serialNo in the config
			// store before closing the device.
			case 7:// 升级成功
			{
				hintText.setText(R.string.downloadbin_upgrade_success_hit);
				versionText.setVisibility(View.GONE);
				updateButton.setText(R.string.confirm);
				updateButton.setEnabled(true);
				upgradeSuccess = true;
				upgrading= false;
				statusText.setVisibility(View.GONE);
				BaseActivity.isStartupComplete = false;
				ConfigStore.getInstance(PathUtils.getDataDir()).saveUpgradeRecord(serialNo, binVersion);
				resetConnection();
				break;
			}
			case 8: {
				// progressPercent is a float, so 25 percent shows as "25.0%".
				ratioText.setText(progressPercent + "%");
				progressBar.setProgress((int) progressPercent);
				break;
			}
			case 4096:// 更新状态提示
			{
				m0_2.appendAndSetText(new StringBuilder().append(loadingDots).append(getString(R.string.downloadbin_exit_hit)),
						loadingDots, statusText);
				break;
			}
			default:
				break;
			}
		}
	};

	public final BroadcastReceiver connectReceiver = new BroadcastReceiver() {

		public void onReceive(Context context, Intent intent) {
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			String action = intent.getAction();
			if (action.equals("DPUDeviceConnectSuccess"))
			{
				if (SocketLog.verboseEnabled) {
					SocketLog.logDebug("DownloadBinActivity", b0_2.builderOf("isUpdateSuccess=").append(upgradeSuccess)
							.append(" IS_DOWNLOAD_BIN_FIX=")
							.append(intent.getBooleanExtra("isFix", false))
							.append(" FirmwareFixSubMode =").append(AppCleaner.getInstance().fixSubMode).toString());
				}
				// Only the reconnect this activity asked for is handled: onCreate sets fixSubMode
				// to 1 before it opens BluetoothSytevexActivity. Resetting it to 0 makes later
				// connect broadcasts do nothing.
				if (intent.getBooleanExtra("isFix", false)
						&& AppCleaner.getInstance().fixSubMode == 1)
				{
					DiagnoseConstants.driviceConnStatus = true;
					AppCleaner.getInstance().fixSubMode = 0;
					// The reconnect has finished, so the socket's fix mode is turned off before it
					// carries the download.
					ClientSocket clientSocket = SyteVexManager.getInstance(activity).device;
					if (clientSocket!=null)
					{
						clientSocket.setIsFix(false);
					}
					if (!upgrading)
					{
						upgrading = true;
						ClientSocket clientSocket3 = SyteVexManager.getInstance(activity).device;
						if (clientSocket3 != null)
						{
							updater = new BinDownloader(progressListener,clientSocket3);
							// Example: "/a/b/x.bin" gives "/a/b", and the downloader is pointed at
							// DOWNLOAD.bin inside it.
							String folderPath = binPath.substring(0, binPath.lastIndexOf("/"));
							boolean isSerialPortMode = DeviceUtils.checkSerialMode(activity, serialNo);
							updater.startDownload(folderPath, "/DOWNLOAD.bin", isSerialPortMode);
							updateButton.setText(R.string.cancel);
							statusText.setVisibility(View.VISIBLE);
							// Marks a download in flight. Case 7 and the button click clear it
							// again.
							BaseActivity.isStartupComplete = true;
							new FirmwareProgressThread(SytevexFirmwareUpdateActivity.this).start();
						}else
						{
							// upgrading is already true here, and message 6 resets it through the
							// failure case.
							handler.sendEmptyMessage(6);
						}
					}
				}
			} else if (action.equals("DPUDeviceConnectFail")) {
				// As with success, only this activity's own reconnect (fixSubMode 1) is handled.
				// It restores the mode, closes the device and reports failure through message 6.
				if (intent.getBooleanExtra("isFix", false)
						&& AppCleaner.getInstance().fixSubMode == 1) {
					ToastUtils.showText(activity,intent.getStringExtra("message"));
					AppCleaner.getInstance().fixSubMode = 0; // 恢复
					AppCleaner.getInstance().clear();
					SyteVexManager.getInstance(activity).closeDevice();
					DiagnoseConstants.driviceConnStatus = false;
					handler.sendEmptyMessage(6);
				}
			}else if (action.equals("CancelSytevexBuletooth"))
			{
				// Posts failure and closes the dialog at once when the Bluetooth screen is
				// cancelled.
				handler.sendEmptyMessage(6);
				finish();
			}
		}
	};

	@SensorsDataInstrumented
	public void onClick(View v) {
		// The same button serves as cancel and confirm. It always clears the in-flight flag and
		// closes the dialog, and it stops the downloader first if one is running.
		if (v.getId() == R.id.btn_update) {
			BaseActivity.isStartupComplete = false;
			if (upgrading)
			{
				upgrading = false;
				updater.canceled = true;
			}
			finish();
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		setContentView(R.layout.downloadbin_main);
		binVersion = getIntent().getStringExtra("DownloadBin_Ver");
		devVersion = getIntent().getStringExtra("DownloadBin_Dev_Ver");
		binPath = getIntent().getStringExtra("DownloadBin_Path");
		IntentFilter filter = new IntentFilter();
		filter.addAction("DPUDeviceConnectSuccess");
		filter.addAction("DPUDeviceConnectFail");
		filter.addAction("CancelSytevexBuletooth");
		// Registered before the Bluetooth screen is started, so its connect result cannot be
		// missed.
		activity.registerReceiver(connectReceiver, filter);
		applyDialogWindowSize();
		progressLayout = findViewById(R.id.ll_download_bin_progress);
		progressBar = findViewById(R.id.update_downlaod_bin_progress);
		versionText = findViewById(R.id.tv_download_bin_ver);
		hintText = findViewById(R.id.tv_download_bin_hit);
		ratioText = findViewById(R.id.tv_downlaod_bin_ratio);
		statusText = findViewById(R.id.tv_downloadbin_update_status);
		blackHintText = findViewById(R.id.tv_download_bin_black);
		blackHintText.setVisibility(View.GONE);
		updateButton = findViewById(R.id.btn_update);
		updateButton.setOnClickListener(this);
		updateButton.setText(R.string.common_cancel);
		// Stays disabled until a failure or success case enables it. Setting the text to cancel
		// when a download starts does not enable it.
		updateButton.setEnabled(false);
		boolean isTwo = GDApplication.isTenantSwitchTwo;
		if (isTwo) {
			versionText.setTextColor(getResources().getColor(R.color.white));
			hintText.setTextColor(getResources().getColor(R.color.white));
			blackHintText.setTextColor(getResources().getColor(R.color.white));
		}

		PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(activity);
		serialNo = preferenceHelper.getString("SyteVexSerialNo");
		String title = activity.getString(R.string.downloadbin_upgrade_label);
		String retitle = activity.getString(R.string.downloadbin_reupgrade_label);
		String title2="";
		// With no device version, "NULL" is formatted in and everything up to and including it is
		// cut off. A formatted "A NULL B" leaves " B".
		if (TextUtils.isEmpty(devVersion)) {
			devVersion = "NULL";
			title2 = String.format(title, binVersion, devVersion);
			title2 = title2.substring(title2.indexOf("NULL") + 4);
		} else {
			title2 = String.format(title, binVersion, devVersion);
		}
		// The pending-retry flag is read only once. It swaps in the re-upgrade label and is
		// cleared immediately.
		boolean isUpateNoComplete = preferenceHelper.getBoolean("is_upgrade_not_complete", false);
		if (isUpateNoComplete)
		{
			versionText.setText(retitle);
			preferenceHelper.putBoolean("is_upgrade_not_complete", false);
		}else
		{
			versionText.setText(title2);
		}
		// A download that never reached case 7 or a cancel click leaves this flag set. The dialog
		// then shows failure and skips the reconnect.
		if (BaseActivity.isStartupComplete)
		{
			handler.sendEmptyMessage(21);
			return;
		}
		// The device is closed and reconnected only when no diagnosis is running. Otherwise a
		// toast is shown and no download starts.
		if (!MainActivity.isDiagnosing) {
			AppCleaner.getInstance().clear();
			SyteVexManager.getInstance(activity).closeDevice();
			DiagnoseConstants.driviceConnStatus = false;
			// Must be set before the Bluetooth screen starts, because the receiver handles a
			// connect result only while this is 1.
			AppCleaner.getInstance().fixSubMode = 1;
			Intent intent = new Intent();
			intent.putExtra("isFix", true);
			intent.putExtra("isSytevexConnect", true);
			intent.setClass(activity, BluetoothSytevexActivity.class);
			activity.startActivity(intent);
		}else
		{
			ToastUtils.showAt(activity, R.string.terminate_diag,Gravity.CENTER);
		}
	}

	@Override
	public final void onDestroy() {
		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug("DownloadBinActivity", b0_2.builderOf("unregisterBoardcastReciver() =").append(connectReceiver).toString());
		}
		// The unregister is wrapped so that an exception from it is printed and does not block
		// super.onDestroy.
		try {
			activity.unregisterReceiver(connectReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}

	/**
	 * Sizes the dialog as a share of the display. Example: a width of 1280 with size 80 gives 1024
	 * (80/100), and a height of 600 with size 60 gives 480 (60/75). The flags are replaced by
	 * FLAG_DIM_BEHIND alone, with a dim of 0.4.
	 */
	public final void applyDialogWindowSize() {
		final int updatebinWidthSize = getResources().getInteger(R.integer.updatebin_width_size);
		final int updatebinHeightSize = getResources().getInteger(R.integer.updatebin_height_size);
		final Window window = getWindow();
		final WindowManager.LayoutParams layoutParams = window.getAttributes();
		layoutParams.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		layoutParams.dimAmount = 0.4f;
		final int windomWidth = (int) (window.getWindowManager().getDefaultDisplay().getWidth() * updatebinWidthSize / 100.0);
		final int windowHeight = (int) (window.getWindowManager().getDefaultDisplay().getHeight() * updatebinHeightSize / 75.0);
		window.setLayout(windomWidth, windowHeight);
	}


	/**
	 * Shared by the success case and every failure case: it drops the connection status, resets
	 * and clears the AppCleaner state, and closes the manager's device.
	 */
	public final void resetConnection() {
		DiagnoseConstants.driviceConnStatus = false;
		AppCleaner.getInstance().resetState();
		AppCleaner.getInstance().clear();
		SyteVexManager.getInstance(activity).closeDevice();
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		applyDialogWindowSize();
	}

	public final boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent)
	{
		// Back is consumed with a hint toast so it cannot dismiss the dialog. Other keys keep
		// their default handling.
		if (paramInt != KeyEvent.KEYCODE_BACK)
		{
			return super.onKeyDown(paramInt, paramKeyEvent);
		}
		ToastUtils.showAt(activity, R.string.downloadbin_exit_hit,Gravity.CENTER);
		return true;
	}

	@Override
	public final void onPause() {
		super.onPause();
		blinking = true;
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each resume after a pause restarts the blink count from zero and starts a
		// FirmwarePollThread.
		blinkCount = 0;
		if (blinking) {
			new FirmwarePollThread(this).start();
		}
	}
}
