/*
 * Shows a dialog-sized list of Bluetooth devices, either to connect a TPMS gun or diagnostic
 * device or to pick a gun serial number. onCreate reads mode flags from the intent and loads the
 * saved serial. It builds a BluetoothScanner whose ScanListener posts message codes to uiHandler;
 * each progress message rebuilds deviceList through filterDevices and refreshes the adapter. When
 * filterDevices finds a name equal to serialNo at time 100, it posts message 5632, which runs
 * connectDevice; that registers a TpmsGunManager as the shared SyteVexManager device and either
 * starts a SytevexConnectCheckThread or calls connectWith. onDestroy broadcasts cancel actions
 * unless onConfirm finished the dialog.
 */
package com.renvenix.x431pro.activity.tpms;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.bluetooth.DeviceListAdapter;
import ble.BleConnection;
import bluetooth.BluetoothScanner;
import bluetooth.TpmsGunManager;
import classic.ClassicConnection;
import connection.ClientSocket;
import config.DeviceConfig;
import app.device2.RemoteLocalSwitch;
import device.DeviceUtils;
import device.SocketLog;
import model.BluetoothDeviceItem;
import listener.ScanListener;
import prefs.PreferenceHelper;
import app.tpms.SytevexConnectCheckThread;
import tpms.SyteVexManager;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.common.toast.ToastUtils;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseDialogActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.SuperActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class BluetoothSytevexActivity extends BaseDialogActivity implements View.OnClickListener {
	public ListView listView = null;
	public Button scanButton;
	public BluetoothSytevexActivity context;
	public DeviceListAdapter adapter = null;
	public BluetoothScanner scanner;
	public String libPath = "";
	public String libLanguage = "";
	public ArrayList<BluetoothDeviceItem> deviceList = null;
	// 是否点击退出按钮
	public boolean exitPressed = false;
	// 用于是否诊断模块启动蓝牙连接，诊断模块启动需手动连接，点击后自动连接
	public boolean isDiagModel = false;
	// 用于切换蓝牙连接提示
	public boolean isFix;
	// 用于连接失败提示
	public boolean isConnectFail;
	// 用于TPMS蓝牙枪连接提示
	public boolean isSytevexConnect;
	// 用于TPMS蓝牙枪序列号提示
	public boolean isGetSytevexSerial;

	// 用于TPMS蓝牙枪序列号切换提示
	public boolean isSwitchSytevexSerial;
	// 用于TPMS蓝牙枪序列号切换
	public boolean isGetSytevexSerialFromToolBox;
	// 用于是否已经找到与该工具序列号相同的设备
	public boolean isAutoConnectDevice;
	/**
	 * Saved serial compared case-insensitively with device names in filterDevices; onCreate turns
	 * a missing value into an empty string, so it is not null after onCreate.
	 */
	public String serialNo;
	public RelativeLayout errorTipsView;
	public Button confirmButton;
	public RelativeLayout bluetoothListFrame;
	public RelativeLayout errorTipsFrame;
	public LinearLayout bottomButtonLayout;
	public Button exitButton;
	/**
	 * Copied from DeviceConfig in onCreate and written back to DeviceConfig before each connection
	 * attempt.
	 */
	public int tpmsType;
	public boolean hasBle;
	/**
	 * Set only by onConfirm; while true, onDestroy sends no cancel broadcasts.
	 */
	public boolean finishedNormally;

	public ScanListener scanCallback = new ScanListener() {

		// Removed and reposted on each wait start, so at most one 60-second stop is pending and a
		// new wait restarts the countdown.
		private final Runnable stopScanTask = new Runnable() {
			public void run() {
				if (scanner != null) {
					scanner.stopScan();// 超过60秒停止扫描
				}
			}
		};

		@Override
		public void onScanWaitStart() {
			uiHandler.sendEmptyMessage(160);
			uiHandler.removeCallbacks(stopScanTask);
			uiHandler.postDelayed(stopScanTask, 60 * 1000);
		}

		@Override
		public void onScanStart() {
			uiHandler.sendEmptyMessage(170);
		}

		@Override
		public void onScanProgress(int time) {
			// A time of 180 maps to message 180, which also shows the error tips view; every other
			// value maps to 110, which only refreshes the list.
			Message msg = (time != 180 ? uiHandler.obtainMessage(110, time) : uiHandler.obtainMessage(180, time));
			uiHandler.sendMessage(msg);
		}

		@Override
		public void onConfirm() {
			// Runs when the scanner confirms: it stops scanning, clears the auto-connect flag and
			// closes with RESULT_OK, marking a normal finish so onDestroy stays quiet.
			if (scanner != null) {
				scanner.stopScan();// 停止扫描
			}
			isAutoConnectDevice = false;
			setResult(RESULT_OK);
			finishedNormally = true;
			finish();
		}
	};

	/**
	 * Created without a Looper argument, so it binds to the thread that builds the activity, and
	 * list and button updates run there; any exception in a case is printed and dropped.
	 */
	public final Handler uiHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			try {
				switch (msg.what) {
					case 170: {
						if (scanButton != null) {
							// While an auto-connect is pending the scan button keeps its label
							// reset but stays disabled.
							if (!isAutoConnectDevice) {
								scanButton.setEnabled(true);
							}
							scanButton.setText(R.string.bluetooth_scan_start);
						}
						break;
					}
					case 180: {
						deviceList.clear();
						// msg.obj carries the scan time as an Integer; the cast unboxes it for
						// filterDevices, where only 100 can trigger auto-connect.
						deviceList.addAll(filterDevices(scanner.devices, serialNo, (Integer) msg.obj));
						adapter.notifyDataSetChanged();
						if (errorTipsView != null) {
							errorTipsView.setVisibility(View.VISIBLE);
						}
						break;
					}
					case 160: {
						if (scanButton != null) {
							scanButton.setEnabled(false);
							scanButton.setText(R.string.bluetooth_scaning);
						}
						break;
					}
					case 110: {
						deviceList.clear();
						deviceList.addAll(filterDevices(scanner.devices, serialNo, (Integer) msg.obj));
						adapter.notifyDataSetChanged();
						break;
					}
					case 20502: {
						BluetoothDeviceItem result = (BluetoothDeviceItem) msg.obj;
						// An arg1 of zero or less closes the current shared device before the
						// result is handled.
						if (msg.arg1 <= 0) {
							SyteVexManager.getInstance(context).closeDevice();
						}
						if (result != null) {
							DeviceConfig.getInstance().tpmsType = tpmsType;
							ClientSocket clientSocket = SyteVexManager.getInstance(context).device;
							if (isDiagModel) {
								// An existing sytevex client is reused; a new one is built from
								// serialNo in diagnose mode, otherwise from the device name with
								// isFix.
								clientSocket = null == clientSocket ? (new TpmsGunManager(context, false, serialNo)) : clientSocket;
							} else {
								clientSocket = null == clientSocket ? (new TpmsGunManager(context, isFix, result.device.getName())) : clientSocket;
							}
							// A shared device that is not a TpmsGunManager becomes null here; that
							// null is stored as the shared device, and connectWith then shows the
							// error toast.
							TpmsGunManager client = clientSocket instanceof TpmsGunManager ? (TpmsGunManager) clientSocket : null;

							SyteVexManager.getInstance(context).device = client;
							connectWith(client, result);
						}

						break;
					}
					case 5632: {
						BluetoothDeviceItem result = (BluetoothDeviceItem) msg.obj;
						if (result != null) {
							connectDevice(BluetoothSytevexActivity.this, result);
						}

						break;
					}
					default:
						break;
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	};

	/**
	 * Registers a new client for the tapped device as the shared sytevex, then connects. Does
	 * nothing for a null result.
	 */
	public static void connectDevice(BluetoothSytevexActivity activity, BluetoothDeviceItem result) {
		// Unlike message 20502, this always builds a new client rather than reusing the shared
		// one, using false instead of isFix in diagnose mode.
		if (result == null) return;
		String deviceName = result.device.getName();
		TpmsGunManager client = activity.isDiagModel ? (new TpmsGunManager(activity.context, false, deviceName)) : (new TpmsGunManager(activity.context, activity.isFix, deviceName));
		SyteVexManager.getInstance(activity.context).device = client;
		// In state 3 an unknown or already paired device is handed to SytevexConnectCheckThread
		// instead; a known, unpaired one has the old device closed and a fresh client built.
		if (client.getState() == 3) {
			if (!DeviceUtils.isKnownDevice(activity.context, deviceName) || DeviceUtils.isPaired(activity.context, deviceName)) {
				Thread connectThread = new SytevexConnectCheckThread(activity, result);
				connectThread.start();
				return;
			}
			SyteVexManager.getInstance(activity.context).closeDevice();
			DeviceConfig.getInstance().tpmsType = activity.tpmsType;
			client = activity.isDiagModel ? (new TpmsGunManager(activity.context, false, deviceName)) : (new TpmsGunManager(activity.context, activity.isFix, deviceName));
			SyteVexManager.getInstance(activity.context).device = client;
		}
		// Reached directly when the first client's state is not 3, or after the rebuild above.
		activity.connectWith(client, result);
	}

	public final void connectWith(TpmsGunManager client, BluetoothDeviceItem result) {
		// The reply filter is attached only in diagnose mode.
		if (isDiagModel && client != null) {
			client.responseFilter = new ResponseFilter();
		}
		DeviceConfig.getInstance().tpmsType = tpmsType;
		if (client != null) {
			BluetoothDevice device = result.device;
			SocketLog.logInfo("TpmsGunManager", "connect Bluetooth Device ");
			// The link type comes from the client: classic when isLe is false, BLE otherwise; in
			// either branch a link whose state is 3 is reconnected and any other state starts a
			// fresh connect to the chosen device.
			if (!client.isLe) {
				boolean remoteMode = RemoteLocalSwitch.getInstance().remoteMode;
				if (client.classicConnection != null) {
					ClassicConnection classicConnection = client.classicConnection;
					if (classicConnection.getState() == 3) {
						classicConnection.reconnect();
					} else {
						classicConnection.connect(device);
					}
				}

			} else {
				BleConnection bleConnection = client.bleConnection;
				if (bleConnection != null) {
					if (bleConnection.state == 3) {
						bleConnection.reconnect();
					} else {
						// The BLE fields are set before connect() so that connect uses this device
						// and role 3 with automatic reconnect turned off.
						bleConnection.autoReconnect = false;
						bleConnection.role = 3;
						bleConnection.device = device;
						bleConnection.connect();
					}
				}
			}

			// Disabling the list also makes onKeyDown swallow the back key; only the confirm
			// button re-enables these controls.
			listView.setEnabled(false);
			if (exitButton != null) {
				exitButton.setEnabled(false);
			}
			if (scanButton != null) {
				scanButton.setEnabled(false);
			}
			String name = result.name;
			String address = result.address;
			PreferenceHelper preferences = PreferenceHelper.getInstance(context);
			String nameKey;
			// Sytevex mode keeps its own saved address and name keys, separate from the general
			// Bluetooth keys.
			if (isSytevexConnect) {
				preferences.putString("bluetooth_address_sytevex", address);
				nameKey = "bluetooth_name_sytevex";
			} else {
				preferences.putString("bluetooth_address", address);
				nameKey = "bluetooth_name";
			}
			preferences.putString(nameKey, name);
		} else {
			if (SocketLog.verboseEnabled) SocketLog.logDebug("BluetoothSytevexActivity", "当前不是蓝牙连接模式 需关闭当前设备");
			ToastUtils.show(context, "Communication mode error!");
		}
	}

	/**
	 * Returns what the list shows and may trigger auto-connect. Example in sytevex mode: with
	 * names "96078ABC" and "X1", serialNo "96078abc" and time 100, only "96078ABC" passes the
	 * prefix check, matches ignoring case, sets isAutoConnectDevice and posts 5632; at any other
	 * time the list is the same but nothing is posted.
	 */
	public final ArrayList<BluetoothDeviceItem> filterDevices(ArrayList<BluetoothDeviceItem> results, String serialNo, int time) {
		if (isSytevexConnect) {
			ArrayList<BluetoothDeviceItem> devices = new ArrayList<>();
			if (results != null && results.size() > 0) {
				String filterKeys = "96078,98781";
				String[] args = filterKeys.split(",");
				for (BluetoothDeviceItem result : results) {
					for (String item : args) {
						if (result.name.startsWith(item)) {
							devices.add(result);
						}
					}
				}
			}
			// Switch mode shows every device with a matching prefix and never auto-connects.
			if (isSwitchSytevexSerial) return devices;
			for (int i = 0; i < devices.size(); i++) {
				boolean equalsIgnoreCase = serialNo.equalsIgnoreCase(devices.get(i).name);
				if (equalsIgnoreCase) {
					if (time == 100 && !isAutoConnectDevice) {
						isAutoConnectDevice = true;
						Message msg = uiHandler.obtainMessage(5632, devices.get(i));
						uiHandler.sendMessage(msg);
					}
					break;
				}
			}
			return devices;
		}
		// Fix mode shows the scanner's own list as it is, with no matching and no auto-connect.
		if (isFixMode())
			return results;
		// Otherwise at most one device is shown: the first whose name equals serialNo ignoring
		// case.
		ArrayList<BluetoothDeviceItem> devices = new ArrayList<>();
		for (int i = 0; i < results.size(); i++) {
			boolean equalsIgnoreCase = serialNo.equalsIgnoreCase(results.get(i).name);
			if (equalsIgnoreCase) {
				devices.add(results.get(i));
				if (SocketLog.verboseEnabled) SocketLog.logDebug("BluetoothSytevexActivity", "getBluetoothListDtoWithSerialNo BluetoothName =  " + results.get(i).name
						+ " isAutoConnectDevice=" + isAutoConnectDevice);
				if (time == 100 && !isAutoConnectDevice) {
					if (SocketLog.verboseEnabled) {
						SocketLog.logDebug("BluetoothSytevexActivity", "isAutoConnectDevice state");
					}
					isAutoConnectDevice = true;
					Message msg = uiHandler.obtainMessage(5632, results.get(i));
					uiHandler.sendMessage(msg);
				}
				break;
			}
		}
		return devices;
	}

	/**
	 * True only when isFix is set and the current tpmsType is not 2; this makes the list tappable
	 * and skips serial filtering.
	 */
	public final boolean isFixMode() {
		return isFix && DeviceConfig.getInstance().tpmsType != 2;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		if (v.getId() == R.id.btn_scan) {
			// The list stays tappable only in fix or serial-picking modes; otherwise a device is
			// chosen by auto-connect.
			listView.setEnabled(isFixMode() || isGetSytevexSerial || isSwitchSytevexSerial || isGetSytevexSerialFromToolBox);
			scanner.startScan();
		} else if (v.getId() == R.id.btn_exit) {
			// Exit in diagnose mode also broadcasts the cancel action and returns RESULT_CANCELED;
			// exitPressed stops onDestroy from sending that broadcast again.
			scanner.stopScan();
			exitPressed = true;
			if (isDiagModel) {
				Intent intent = new Intent();
				intent.setAction("CancelConnectBuletooth");
				sendBroadcast(intent);
				setResult(RESULT_CANCELED);
			}
			finish();
		} else if (v.getId() == R.id.btn_confirm) {
			// Confirm dismisses the error tips, clears the auto-connect flag so a new match can
			// connect, and re-enables the controls.
			if (errorTipsView != null) {
				isAutoConnectDevice = false;
				errorTipsView.setVisibility(View.GONE);
			}
			if (listView != null) {
				listView.setEnabled(true);
			}
			if (exitButton != null) {
				exitButton.setEnabled(true);
			}
			if (scanButton != null) {
				scanButton.setEnabled(true);
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		if (SocketLog.verboseEnabled) SocketLog.logDebug("BluetoothSytevexActivity", "onCreate");
		super.onCreate(savedInstanceState);
		// Defaults are reset first, so each extra below only overrides a flag when the intent
		// carries it; the sytevex mode flags keep their field values when absent.
		isAutoConnectDevice = false;
		setContentView(R.layout.activity_bluetooth_list); // 设置布局界面
		isDiagModel = false;
		libPath = "";
		libLanguage = "";
		isFix = false;
		isConnectFail = false;
		finishedNormally = false;
		Intent intent = getIntent();
		if (null != intent) {
			if (intent.hasExtra("isDiagModel")) {
				isDiagModel = intent.getBooleanExtra("isDiagModel", false);
			}
			if (intent.hasExtra("Lib_path")) {
				libPath = intent.getStringExtra("Lib_path");
			}
			if (intent.hasExtra("Lib_language")) {
				libLanguage = intent.getStringExtra("Lib_language");
			}
			if (intent.hasExtra("isFix")) {
				isFix = intent.getBooleanExtra("isFix", false);
			}
			if (intent.hasExtra("is_connect_fail")) {
				isConnectFail = intent.getBooleanExtra("is_connect_fail", false);
			}
			if (intent.hasExtra("isSytevexConnect")) {
				isSytevexConnect = intent.getBooleanExtra("isSytevexConnect", false);
			}
			if (intent.hasExtra("isGetSytevexSerial")) {
				isGetSytevexSerial = intent.getBooleanExtra("isGetSytevexSerial", false);
			}
			if (intent.hasExtra("isSwitchSytevexSerial")) {
				isSwitchSytevexSerial = intent.getBooleanExtra("isSwitchSytevexSerial", false);
			}
			if (intent.hasExtra("isGetSytevexSerialFromToolBox")) {
				isGetSytevexSerialFromToolBox = intent.getBooleanExtra("isGetSytevexSerialFromToolBox", false);
			}
		}
		// Library path and language are published to DiagnoseConstants statics for other modules
		// to read.
		DiagnoseConstants.DIAGNOSE_LIB_PATH = libPath;
		DiagnoseConstants.DIAGNOSE_LANGUAGE = libLanguage;
		serialNo = PreferenceHelper.getInstance(this).getString("serialNo");
		if (isSytevexConnect) {
			// Sytevex mode matches against the stored gun serial instead of the general serial.
			serialNo = PreferenceHelper.getInstance(this).getString("SyteVexSerialNo");
		}
		serialNo = null == serialNo ? "" : serialNo;
		setDialogSize(SuperActivity.splitSize);
		context = this;
		scanButton = findViewById(R.id.btn_scan);
		scanButton.setEnabled(true);
		scanButton.setText(R.string.bluetooth_scan_start);
		exitButton = findViewById(R.id.btn_exit);
		scanButton.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		errorTipsView = findViewById(R.id.frame_bluetooth_error_tips);

		confirmButton = findViewById(R.id.btn_confirm);
		bottomButtonLayout = findViewById(R.id.linearlayout_bottom_btn);
		if (confirmButton != null) {
			confirmButton.setOnClickListener(this);
		}

		// Pad-style devices get their own backgrounds, with a flat grey scheme when isOurAuto is
		// also set.
		if (GDApplication.isPadX) {
			RelativeLayout rootView = findViewById(abbi.io.abbisdk.R.id.container);
			if (GDApplication.isOurAuto) {
				rootView.setBackgroundResource(R.color.color_838383);
				errorTipsView.setBackgroundResource(R.color.color_838383);
				scanButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
				confirmButton.setBackgroundResource(R.drawable.selector_title_btn_bg);
				exitButton.setBackground(AppUtils.createBackground(this, true));
				bluetoothListFrame = findViewById(R.id.frame_bluetooth_list);
				errorTipsFrame = findViewById(R.id.frame_bluetooth_error_tips);
				bluetoothListFrame.setBackgroundColor(0xFF838383);
				errorTipsFrame.setBackgroundColor(0xFF838383);
				if (bottomButtonLayout != null) {
					bottomButtonLayout.setBackgroundColor(getResources().getColor(R.color.transparent));
				}
			} else {
				rootView.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
				errorTipsView.setBackgroundResource(R.drawable.textview_shape_padx_dialog_bg);
				scanButton.setBackground(AppUtils.createBackground(this, true));
				exitButton.setBackground(AppUtils.createBackground(this, true));
				confirmButton.setBackground(AppUtils.createBackground(this, true));
			}
		}

		tpmsType = DeviceConfig.getInstance().tpmsType;
		deviceList = new ArrayList<>();
		hasBle = context.getPackageManager().hasSystemFeature(
				PackageManager.FEATURE_BLUETOOTH_LE);
		// Pads and phones never use BLE scanning, whatever the system feature reports.
		if (DeviceUtils.isPad() || DeviceUtils.isPhone()){
			hasBle = false;
		}
		// Bluetooth is switched on when it is off, followed by a short 200 ms pause before the
		// scanner is created.
		if (!isBluetoothOn() && BluetoothAdapter.getDefaultAdapter() != null) {
			BluetoothAdapter.getDefaultAdapter().enable();
			try {
				// 开启蓝牙后稍等片刻
				Thread.sleep(200);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		boolean bleScanEnabled = DeviceConfig.getInstance().bleScanEnabled;
		// A BLE-capable scanner is used only when BLE scanning is enabled or in sytevex mode, and
		// then only if hasBle is true.
		scanner = (!bleScanEnabled && !isSytevexConnect) ? new BluetoothScanner(context, false) : new BluetoothScanner(context, hasBle);
		scanner.listener = scanCallback;
		if (scanCallback != null) {
			// This queues message 110 with time 0; it is handled after onCreate returns, by which
			// time the adapter has been set.
			scanCallback.onScanProgress(0);
		}
		if (isSwitchSytevexSerial) {
			TextView titleView = findViewById(R.id.tv_bluetooth_list_title);
			titleView.setText(R.string.tpms_switch_gun);
		}
		listView = findViewById(R.id.listview_show);
		TextView empty = findViewById(R.id.textview_discovery_empty);
		if (empty != null) {
			empty.setText(R.string.sytevex_bluetooth_discovery_empty_tips);
			listView.setEmptyView(empty);
		}
		deviceList.clear();
		// The first filter passes time 100, so a device already known to the scanner that matches
		// the serial can be auto-connected at once.
		deviceList.addAll(filterDevices(scanner.devices, serialNo, 100));
		adapter = new DeviceListAdapter(deviceList, context);
		// Switch mode shows the list in TPMS style without a connect prompt; the two
		// serial-picking modes do the reverse.
		if (isSwitchSytevexSerial) {
			adapter.tpmsMode = true;
			adapter.connectPrompt = false;
		}
		if (isGetSytevexSerial || isGetSytevexSerialFromToolBox) {
			adapter.connectPrompt = true;
			adapter.tpmsMode = false;
		}
		listView.setEnabled(isFixMode() || isGetSytevexSerial || isSwitchSytevexSerial || isGetSytevexSerialFromToolBox);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@SensorsDataInstrumented
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Taps that come too close together are ignored apart from tracking.
				if (NetworkUtils.isFastClick()) {
					SensorsDataAutoTrackHelper.trackListView(parent, view, position);
					return;
				}
				BluetoothDeviceItem result = (BluetoothDeviceItem) adapter.getItem(position);
				// Serial modes store the tapped name as SyteVexSerialNo, broadcast which mode
				// chose it and close without connecting.
				if (isGetSytevexSerial || isSwitchSytevexSerial || isGetSytevexSerialFromToolBox) {
					String name = result.device.getName();
					PreferenceHelper.getInstance(context).putString("SyteVexSerialNo", name);
					Intent intent = new Intent();
					intent.setAction(isGetSytevexSerial ? "GetSytevexSerialNo" : isGetSytevexSerialFromToolBox ? "GetSytevexSerialNoToolBox" : "SwitchSytevexSerialNo");
					sendBroadcast(intent);
					finish();
				} else {
					// A manual tap marks auto-connect as done so a later scan match does not start
					// a second connection.
					isAutoConnectDevice = true;
					connectDevice(BluetoothSytevexActivity.this, result);
				}
				SensorsDataAutoTrackHelper.trackListView(parent, view, position);
			}

		});
		// After a failed connection the error tips are shown and auto-connect is blocked until
		// confirm; without a tips view, or without a failure, scanning starts only if Bluetooth is
		// already on.
		if (isConnectFail) {
			if (errorTipsView != null) {
				isAutoConnectDevice = true;
				errorTipsView.setVisibility(View.VISIBLE);
			} else {
				// 打开蓝牙时自动搜索
				if (isBluetoothOn()) {
					scanner.startScan();
				}
			}
		} else {
			// 打开蓝牙时自动搜索
			if (isBluetoothOn()) {
				scanner.startScan();
			}
		}
	}

	@Override
	public final void onSplitSizeChanged(int from, int to) {
		setDialogSize(from);
	}

	/**
	 * Sets the window to a percentage of the display. A splitSize below 50 gives 75% by 95%, from
	 * 50 up to 66 gives 65% by 65%, and 0 or 67 and up keeps the resource sizes; for example, a
	 * 1200-pixel-wide display at 40 gives a width of 1200 * 75 / 100 = 900.
	 */
	public final void setDialogSize(int splitSize) {
		int widthPercent = getResources().getInteger(R.integer.bluetoothlist_width_size);
		int heightPercent = getResources().getInteger(R.integer.bluetoothlist_height_size);
		if (splitSize != 0) {
			if (splitSize < 50) {
				widthPercent = 75;
				heightPercent = 95;
			} else if (splitSize < 67) {
				widthPercent = 65;
				heightPercent = 65;
			}
		}

		Window dialogWindow = getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.flags = WindowManager.LayoutParams.FLAG_DIM_BEHIND;
		lp.dimAmount = 0.4f;
		dialogWindow.setLayout(dialogWindow.getWindowManager().getDefaultDisplay().getWidth() * widthPercent / 100,
				dialogWindow.getWindowManager().getDefaultDisplay().getHeight() * heightPercent / 100);
	}

	public final boolean isBluetoothOn() {
		BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
		// Requires an adapter that is both enabled and reporting STATE_ON.
		return mBluetoothAdapter != null && mBluetoothAdapter.isEnabled() && mBluetoothAdapter.getState() == BluetoothAdapter.STATE_ON;
	}

	@Override
	public final void onConfigurationChanged(Configuration configuration) {
		super.onConfigurationChanged(configuration);
		context = this;
		if (!AppUtils.isPadMode()) {
			// A value of 100 selects the resource sizes.
			setDialogSize(100);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Scanning always stops here. If onConfirm did not finish the dialog, diagnose mode
		// broadcasts a connect cancel unless exit already did or switch mode is active, and
		// sytevex mode broadcasts its own cancel.
		scanner.stopScan();
		if (!finishedNormally) {
			if (!exitPressed && isDiagModel && !isSwitchSytevexSerial) {
				Intent intent = new Intent();
				intent.setAction("CancelConnectBuletooth");
				sendBroadcast(intent);
				setResult(RESULT_CANCELED);
			}
			if (isSytevexConnect) {
				Intent intent = new Intent();
				intent.setAction("CancelSytevexBuletooth");
				sendBroadcast(intent);
			}
		}
	}

	// 列表不可用时屏蔽返回键
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			// In non-fix, non-serial modes the list starts disabled, so back is swallowed from the
			// start and the exit button is the way out.
			if (listView != null && !listView.isEnabled()) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
}
