/*
 * Decides from serial-number checks whether this step of the diagnose-start chain applies, then
 * resets the connector and switches it into download mode. diagnoseStart does this work on a
 * pooled worker thread and reports each stage to mHandler by message code. The handler shows or
 * dismisses the loading dialog (except in silent mode) and calls diagnoseStartSuccessfully or
 * diagnoseStartFailed. diagnoseInit must run before isForbidden and diagnoseStart, because both
 * use the parameters and callback it stores.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import support.ButtonStyler;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;

import device.SocketLog;
import device.DeviceUtils;

import app.dialog.LoadingDialog;

import app.util.ThreadHelper;

import app.device2.AppCleaner;

import download.BinDownloader;

import app.diagnose4.DiagnoseController;

import logging.Logger2;

public class EasyDiagnoseEncryptionAuthenticatedEdgeLogic implements IDiagnoseEdgeLogic
{
	private static final String TAG					= EasyDiagnoseEncryptionAuthenticatedEdgeLogic.class.getSimpleName();
	private IDiagnoseEdgeLogic	mDiagnoseEdgeLogic	= null;

	private Context				mContext;
	private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;
	private DiagnoseEdgeParameters mDiagnoseEdgeParameters;
	private boolean mIsNeedBreak;
	/**
	 * Code asking the handler to show the cancelable waiting dialog.
	 */
	private final int MESSAGE_TIP_1 = 5475;


	@Override
	public boolean isForbidden()
	{
		// An encrypted device is never forbidden, and the checks below are skipped.
		if (DeviceUtils.isEncryptedDevice(mContext,mDiagnoseEdgeParameters.getSerialNo())) {
			return false;
		}
		String serialNo = mDiagnoseEdgeParameters.getSerialNo();
		boolean matchesPrefix = false;
		if (serialNo != null) {
			// A null serial leaves matchesPrefix false, and the later checks still receive that
			// null.
			matchesPrefix = DeviceUtils.matchesPrefix(serialNo, "98927,96064");
			ButtonStyler.logBoolean("isMatchPrefixRule.result=", matchesPrefix, "s");
		}
		// Forbidden only when every check fails: no prefix match, neither encrypted nor
		// authenticated serial, an unauthenticated DEVICE_SERIALNO, and no encryption need.
		return !matchesPrefix && !DeviceUtils.isEncryptedSerialNo(mContext,mDiagnoseEdgeParameters.getSerialNo())
				&& !DeviceUtils.isAuthenticatedSerialNo(mContext,mDiagnoseEdgeParameters.getSerialNo()) && !DeviceUtils.isAuthenticatedDevice(mContext,DiagnoseConstants.DEVICE_SERIALNO) && !DeviceUtils.needsEncryption(mDiagnoseEdgeParameters.getSerialNo());
	}

	@Override
	public void diagnoseStart() {

		// Pool named after this class with a single thread.
		ThreadHelper.getThreadPool(this.getClass().getName(), 1, 60L).execute(new Runnable() {
			@Override
			public void run() {
				// The waiting dialog is requested before the blocking reset, so it appears while
				// the connector is busy.
				mHandler.obtainMessage(MESSAGE_TIP_1).sendToTarget();
				boolean reset = DeviceUtils.resetConnector(AppCleaner.getInstance().connector);
				// A failed reset ends the step as failed, and download mode is never attempted.
				if (!reset) {
					Logger2.log("接头复位失败");
					mHandler.obtainMessage(20530).sendToTarget();
				}else {
					try {
						// Pauses 3 seconds after the reset. An interruption is only printed, and
						// the sequence continues.
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Logger2.log(TAG, "开始跳入download");
					boolean running;
					// The result only changes what is logged; message 20529 is sent whether or not
					// the switch succeeded.
					running = BinDownloader.enterDownloadMode(AppCleaner.getInstance().connector);
					if (running) {
						if (SocketLog.verboseEnabled) {
							Logger2.log(TAG, "成功跳入download");
						}
					} else {
						Logger2.log(TAG, "跳入download失败");
					}

					Logger2.log(TAG, "切换成功之后,等待设备稳定 ...");
					try {
						// The log says this wait lets the device settle after switching.
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					Logger2.log(TAG, "等待结束.");
					mHandler.obtainMessage(20529).sendToTarget();
				}
			}
		});

	}

	@Override
	public boolean isNeedBreak()
	{
		return false;
	}

	@Override
	public IDiagnoseEdgeLogic next()
	{
		return mDiagnoseEdgeLogic;
	}

	@Override
	public void setNext(IDiagnoseEdgeLogic diagnoseEdgeLogic)
	{
		mDiagnoseEdgeLogic = diagnoseEdgeLogic;
	}

	@Override
	public void diagnoseInit(Context context, DiagnoseEdgeParameters diagnoseParameter, IDiagnoseEdgeLogicCallback diagnoseEdgeLogicCallback)
	{
		if(SocketLog.verboseEnabled)
			SocketLog.logDebug(TAG, "CarGeniusDiagnoseEdgeLogic diagnoseInit");
		mContext = context;
		mDiagnoseEdgeParameters = diagnoseParameter;
		mDiagnoseEdgeLogicCallback = diagnoseEdgeLogicCallback;
		mIsNeedBreak = false;
	}

	@Override
	public int getSortNo()
	{
		return 50;
	}

	@Override
	public void startFailedAction() {

	}

	private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// connector reset and switch to download mode finished
				case 20529:
					// In silent mode no dialog was shown, so none is dismissed.
					if(!DiagnoseController.getInstance().silentMode)
						LoadingDialog.dismissCurrent(mContext);
					mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(EasyDiagnoseEncryptionAuthenticatedEdgeLogic.this,next());
					break;
				// connector reset failed
				case 20530:
					if(!DiagnoseController.getInstance().silentMode)
						LoadingDialog.dismissCurrent(mContext);
					mDiagnoseEdgeLogicCallback.diagnoseStartFailed(EasyDiagnoseEncryptionAuthenticatedEdgeLogic.this,null);
					break;
				case MESSAGE_TIP_1:
					if (!DiagnoseController.getInstance().silentMode)
						LoadingDialog.showLoadingDialog(mContext, mContext.getString(R.string.waiting), true);
					break;
			}
		}
	};
}
