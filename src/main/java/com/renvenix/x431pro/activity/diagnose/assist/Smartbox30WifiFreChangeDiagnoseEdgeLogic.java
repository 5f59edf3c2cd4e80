/*
 * Checks, before diagnosis starts, whether a Smartbox 3.0 linked over Wi-Fi reports the same band
 * as the phone's Wi-Fi connection, and if so tells the box to switch bands. diagnoseStart decides
 * whether the check applies, then runs smartbox30WifiFrequencySameConfig on a worker thread. That
 * method opens a DoipSocketDevice, reads the box's setting and may write a new one. The result
 * comes back through mHandler as a start failure that asks for a reconnect, or as a start success.
 * A counter kept on AppCleaner across runs limits repeated switches.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import logutil.ByteLogHelper;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import device.DeviceChecks;
import device.SocketLog;
import device.DeviceUtils;

import settings.AppSettings;

import wifi.WifiConnectInfo;
import wifi.WifiConstants;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import app.device2.ConfigStore;
import app.device2.AppCleaner;
import app.device2.DoipSocketDevice;

import app.util5.PathUtils;

public class Smartbox30WifiFreChangeDiagnoseEdgeLogic implements IDiagnoseEdgeLogic {

	private static final String TAG = "Smartbox30WifiFreChangeDiagnoseEdgeLogic";

	private IDiagnoseEdgeLogic mDiagnoseEdgeLogic;

	private Context mContext;

	private DiagnoseEdgeParameters mDiagnoseEdgeParameters;
	private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;
	/**
	 * Reset in diagnoseInit; set once the box was told to switch band, or when the update-now
	 * button is clicked; exposed through isNeedBreak.
	 */
	private boolean mIsNeedBreak;
	private int mSmartbox30UpdateType;
	private ConfigStore mDPUDownloadbinVersionManager;
	private String mNewVersionTips;
	/**
	 * Handler() without a looper binds to the thread that builds this object, so callbacks posted
	 * by the worker run there instead of on the worker.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
		}
	};


	/**
	 * Smartbox3.0 wifi频段与当前连接相同时，主动更改
	 */
	private boolean smartbox30WifiFrequencySameConfig(WifiInfo connectionInfo) {
		// Returns true only when a switch command was written; a phone frequency outside both
		// ranges below skips the device entirely and returns false.
		final int connectionInfoFrequency = connectionInfo.getFrequency();

		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug(TAG, "connectionInfo.getFrequency:" + connectionInfo.getFrequency());
		}
		int frequencyType = WifiConstants.FREQUENCY_TYPE;

		// getFrequency is in MHz: 5180 falls in the first range and gives is5G, 2437 falls in the
		// second and gives is24G.
		boolean is5G = connectionInfoFrequency > 4900 && connectionInfoFrequency < 5900;
		boolean is24G = connectionInfoFrequency > 2400 && connectionInfoFrequency < 2500;

		boolean result = false;
		// Shared counter on AppCleaner that survives across runs; switches are allowed only while
		// it is 0 or 1.
		int totalChangeCount = AppCleaner.getInstance().changeCount;

		if (totalChangeCount <= 1) {
			if (is5G) {
				disableNetwork(0);
			}
			if (is24G) {
				disableNetwork(1);
			}
		}
		if (is5G || is24G) {
			DoipSocketDevice doipSocketdevice = new DoipSocketDevice(mContext, mDiagnoseEdgeParameters.getSerialNo());
			doipSocketdevice.connect2();
			if (doipSocketdevice.state == 3) {
				// 读取设备当前wifi频率
				byte[] wifiFrequencyData = DeviceUtils.sendCommand(doipSocketdevice, AppSettings.getInstance()
						.buildCommand(new byte[] {}, null));
				// A null or shorter reply leaves result false; only the first byte is compared,
				// but the whole reply is reused later as the write payload.
				if (wifiFrequencyData != null && wifiFrequencyData.length >= 2) {
					boolean is5GSameData = is5G && ((wifiFrequencyData[0] & 0xff) == 0xa1);

					boolean is24GSameData = is24G
							&& ((wifiFrequencyData[0] & 0xff) == 0x01
									|| (wifiFrequencyData[0] & 0xff) == 0x06
									|| (wifiFrequencyData[0] & 0xff) == 0x0B || (wifiFrequencyData[0] & 0xff) == 0x0D);
					if (SocketLog.verboseEnabled) {
						SocketLog.logDebug(TAG, String.format("is5GSame:%b,is24GSame:%b,totalChangeCount:%d", is5GSameData,
								is24GSameData, totalChangeCount));
					}
					// Example: phone on 5180 MHz, counter 0, reply first byte 0xa1: the first byte
					// becomes 0x0B, the command is written, the counter becomes 1 and true is
					// returned. One more switch takes it to 2; after that, matching replies only
					// raise it.
					if ((is5GSameData || is24GSameData) && totalChangeCount <= 1) {
						boolean isBluetoothCloseSuccess = false;
						AppCleaner.getInstance().changeCount = totalChangeCount + 1;

						// The 5 GHz branch first sends a command with payload 0x00; a reply
						// starting with 0x00 sets isBluetoothCloseSuccess, which is only logged
						// and does not stop the switch.
						if (is5GSameData) {
							wifiFrequencyData[0] = 0x0B;
							byte[] bluetoothCloseData = AppSettings.getInstance().buildCommand(new byte[] {},
									new byte[] { 0x00 });
							byte[] bluetoothCloseResult = DeviceUtils.sendCommand(doipSocketdevice, bluetoothCloseData);
							if (bluetoothCloseResult != null && bluetoothCloseResult.length >= 1) {
								isBluetoothCloseSuccess = bluetoothCloseResult[0] == 0x00;
							}
							if (SocketLog.verboseEnabled) {
								SocketLog.logDebug(TAG, "is5GSame,isBluetoothCloseSuccess:" + isBluetoothCloseSuccess);
							}
						} else if (is24GSameData) {
							// Only the first byte changes; the rest of the read reply is sent back
							// unchanged.
							wifiFrequencyData[0] = (byte) 0xA1;
						}

						byte[] command = AppSettings.getInstance().buildCommand(new byte[] {}, wifiFrequencyData);
						if (SocketLog.verboseEnabled) {
							ByteLogHelper.logBytes(command, new StringBuilder("set smartbox30  ap  command:"), TAG);
						}
						// No reply is checked here, so result becomes true as soon as this
						// returns.
						DeviceUtils.writeCommand(command, doipSocketdevice, 500);
						if (SocketLog.verboseEnabled) {
							SocketLog.logDebug(TAG, "set smartbox30  ap finish");
						}

						result = true;
					}
					// Matching replies raise the counter even when no switch was allowed; a
					// non-matching reply resets it to 0, which allows switches again on a later
					// run.
					if (is5GSameData || is24GSameData) {
						AppCleaner.getInstance().changeCount = totalChangeCount + 1;
					} else {
						AppCleaner.getInstance().changeCount = 0;
					}
				} else {
					result = false;
				}
			} else {
				result = false;
			}
			doipSocketdevice.closeDevice();
			// After a switch, the app-wide connection is stopped and reset and the connection flag
			// is cleared, because the box was just told to change band.
			if (result) {
				AppCleaner.getInstance().stopConnection();
				AppCleaner.getInstance().resetConnection();
				DiagnoseConstants.driviceConnStatus = false;
			}
		}
		return result;
	}

	/**
	 * Resets per-run state and stores the context, parameters and callback; must run before
	 * diagnoseStart, which reads all three.
	 */
	@Override
	public void diagnoseInit(Context context, DiagnoseEdgeParameters parameters,
			IDiagnoseEdgeLogicCallback diagnoseEdgeLogicCallback) {

		if (SocketLog.verboseEnabled) {
			SocketLog.logDebug(TAG, TAG + " diagnoseInit");
		}

		mSmartbox30UpdateType = 0;
		mContext = context;
		mDiagnoseEdgeParameters = parameters;
		mDiagnoseEdgeLogicCallback = diagnoseEdgeLogicCallback;
		mDPUDownloadbinVersionManager = ConfigStore.getInstance(PathUtils.getDefaultPath());
		mIsNeedBreak = false;
	}

	@Override
	public void diagnoseStart() {
		// The band check runs only for a Smartbox 3.0 serial with linkMode 1, DeviceChecks enabled
		// and a connected phone Wi-Fi; otherwise success is reported at once.
		boolean isSmartBox3 = DeviceUtils.isSmartbox30(mContext, mDiagnoseEdgeParameters.getSerialNo());

		if (isSmartBox3 && AppCleaner.getInstance().linkMode == 1 &&
				DeviceChecks.isEnabled() && WifiConnectInfo.getInstance(mContext).connected) {
			final WifiManager wifiManager = (WifiManager) mContext
					.getSystemService(Context.WIFI_SERVICE);
			final WifiInfo connectionInfo = wifiManager.getConnectionInfo();

			if (SocketLog.verboseEnabled) {
				SocketLog.logDebug(TAG, "smartbox30WifiFrequencySameConfig wifiManager.getConnectionInfo()"
						+ connectionInfo);
			}

			if (connectionInfo != null) {
				LoadingDialog.showLoading(mContext);
				new Thread(new Runnable() {
					@Override
					public void run() {
						final boolean smartbox30WifiFrequencySameConfigStatus = smartbox30WifiFrequencySameConfig(connectionInfo);
						if (SocketLog.verboseEnabled) {
							SocketLog.logDebug(TAG, "smartbox30WifiFrequencySameConfig status:"
									+ smartbox30WifiFrequencySameConfigStatus);
						}

						// After a switch, the parameters ask for a reconnect and the chain is
						// marked to break; the worker waits 10 s before reporting, and an
						// interrupt only prints its trace and reports early.
						if (smartbox30WifiFrequencySameConfigStatus) {
							mDiagnoseEdgeParameters.setNeedReconnect(true);
							mIsNeedBreak = true;
							try {
								Thread.sleep(10000);
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									LoadingDialog.dismissCurrent(mContext);
									mDiagnoseEdgeLogicCallback.diagnoseStartFailed(Smartbox30WifiFreChangeDiagnoseEdgeLogic.this, next());
								}
							});
						} else {
							mHandler.post(new Runnable() {
								@Override
								public void run() {
									LoadingDialog.dismissCurrent(mContext);
									mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(
											Smartbox30WifiFreChangeDiagnoseEdgeLogic.this, next());
								}
							});
						}
					}

				}).start();
				return;
			}
		}
		mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(this, next());
	}

	@Override
	public void startFailedAction() {
	}

	@Override
	public int getSortNo() {
		return 120;
	}

	@Override
	public boolean isForbidden() {
		return false;
	}

	@Override
	public boolean isNeedBreak() {
		return mIsNeedBreak;
	}

	@Override
	public IDiagnoseEdgeLogic next() {
		return mDiagnoseEdgeLogic;
	}

	@Override
	public void setNext(IDiagnoseEdgeLogic diagnoseEdgeLogic) {
		this.mDiagnoseEdgeLogic = diagnoseEdgeLogic;
	}

	private void showMessageDialog(int sameCount, String notUpdatedTips, String upToDateServiceApkTips) {
		MessageDialog dialog = new MessageDialog(mContext);
		dialog.setTitle(R.string.custom_diaglog_title);
		dialog.setMessage(R.string.smartbox30_auto_update_system_new_version_checked_tips);
		dialog.setCancelable(false);
		dialog.setFirstButton(R.string.update_now, true, new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				// Only update-now marks the chain to break; the other button just records the
				// click.
				mIsNeedBreak = true;
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		dialog.setSecondButton(R.string.not_updated, true, new View.OnClickListener() {
			@Override
			@SensorsDataInstrumented
			public void onClick(View arg0) {
				SensorsDataAutoTrackHelper.trackViewOnClick(arg0);
			}
		});
		dialog.show();
	}

	@Override
	public String toString() {
		String next = next() == null ? "next() is null" : "next() is not null";
		return TAG + " isForbidden()=" + isForbidden() + " ,getSortNo()=" + getSortNo() + ",  " + next;
	}
	
	private void disableNetwork(int i){
		
	}
}
