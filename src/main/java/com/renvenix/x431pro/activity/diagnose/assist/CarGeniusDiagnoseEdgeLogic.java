/*
 * Runs a secure-element license handshake as one step of a diagnose-start chain. diagnoseStart
 * reads SE information from the connector on a background thread, sends the SE data to
 * fetchLicense, and writes the returned license back to the SE with a 4-byte big-endian length
 * prefix. Success posts diagnoseStartSuccessfully with next() to the callback. Each failure
 * becomes a message code for mHandler, which dismisses the loading dialog and shows a
 * non-cancelable dialog whose confirm button reports diagnoseStartFailed. diagnoseInit must run
 * first, because diagnoseStart and the handler use the context and callback it stores.
 */
package com.renvenix.x431pro.activity.diagnose.assist;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.renvenix.diagnosemodule.DiagnoseEdgeParameters;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogic;
import com.renvenix.diagnosemodule.IDiagnoseEdgeLogicCallback;
import com.renvenix.x431.R;

import com.renvenix.diagnosemodule.utils.ByteHexHelper;
import device.SocketLog;

import app.upload2.VinListManager;

import app.dialog.LoadingDialog;
import app.dialog.MessageDialog;

import app.device2.AppCleaner;

import org.bouncycastle.util.Arrays;

import download.BinDownloader;

public class CarGeniusDiagnoseEdgeLogic implements IDiagnoseEdgeLogic
{
	private static final String TAG					= CarGeniusDiagnoseEdgeLogic.class.getSimpleName();
	/**
	 * Following step in the chain, returned by next() and passed on success; null until setNext is
	 * called.
	 */
	private IDiagnoseEdgeLogic	mDiagnoseEdgeLogic	= null;

	private Context 			mContext;
	private IDiagnoseEdgeLogicCallback mDiagnoseEdgeLogicCallback;
	private DiagnoseEdgeParameters mDiagnoseEdgeParameters;

	/**
	 * The handler switches on these codes. For the _WITH_CODE variants, msg.obj carries the status
	 * or error code, which is formatted into the dialog text.
	 */
	private final int MESSAGE_BIND_MCU_AND_SE_FAIL = 0;
	private final int MESSAGE_GET_SE_INFORMATION_FAIL = 1;
	private final int MESSAGE_GET_SE_INFORMATION_FAIL_WITH_CODE = 5;
	private final int MESSAGE_GET_LICENSE_FAIL = 2;
	private final int MESSAGE_GET_LICENSE_FAIL_WITH_CODE = 3;
	private final int MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL = 4;
	private final int MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL_WITH_CODE = 6;


	/**
	 * This step always reports itself as forbidden, whatever the parameters.
	 */
	@Override
	public boolean isForbidden()
	{
		return true;
	}

	@Override
	public void startFailedAction()
	{

	}

	@Override
	public void diagnoseStart()
	{
		// Shown on the calling thread before the worker starts; every failure case in mHandler
		// dismisses it.
		LoadingDialog.showLoadingDialog(mContext,mContext.getString(R.string.vci_logining),false);

		new Thread() {
			@Override
			public void run() {

				// Reply layout as parsed below: byte 0 is a status (0 means success), bytes 1 to 4
				// hold a big-endian length, and the SE data follows.
				byte result[] = BinDownloader.readSeInformation(AppCleaner.getInstance().connector);

				Message message;

				if(result == null)
				{
					message = mHandler.obtainMessage(MESSAGE_GET_SE_INFORMATION_FAIL);
					message.sendToTarget();
				} else if(result[0] != 0)
				{
					// The nonzero status byte is boxed into msg.obj for the dialog text.
					message = mHandler.obtainMessage(MESSAGE_GET_SE_INFORMATION_FAIL_WITH_CODE,result[0]);
					message.sendToTarget();
				} else {
					VinListManager vinListManager = new VinListManager(mContext);

					try {
						// Integer.SIZE / Byte.SIZE is 32 / 8 = 4 bytes.
						byte seDataLengthBytes[] = new byte[Integer.SIZE / Byte.SIZE];
						System.arraycopy(result,1,seDataLengthBytes,0,Integer.SIZE / Byte.SIZE);

						// For example, bytes 00 00 00 10 give seDataLength = 16, so 16 bytes are
						// copied starting at index 5.
						int seDataLength = byteToIntWithBigEndian(seDataLengthBytes);
						if(SocketLog.verboseEnabled)
							SocketLog.logDebug(TAG,"getSEInformation seDataLengthBytes=" + ByteHexHelper.bytesToHexString(seDataLengthBytes)+ " seDataLength =" + seDataLength);
						byte SEData[] = new byte[seDataLength];
						// If the reply is shorter than 5 + seDataLength, arraycopy throws and the
						// catch below reports MESSAGE_GET_LICENSE_FAIL.
						System.arraycopy(result,1 + seDataLengthBytes.length,SEData, 0, seDataLength);

						if(SocketLog.verboseEnabled)
							SocketLog.logDebug(TAG,"getSEInformation lience =" + ByteHexHelper.bytesToHexString(SEData));

						String hexString = ByteHexHelper.bytesToHexString(SEData);
						// The last argument is the byte count, because each byte is two hex
						// characters: 16 bytes give 32 characters, and 32 / 2 = 16.
						VinListManager.LicenseResult licenseResult = vinListManager.fetchLicense(vinListManager.serialNumber,"","",hexString,hexString.length() / 2);
						if(licenseResult.code == 0)
						{
							// The license is framed like the read reply without the status byte: 4
							// length bytes, then the data.
							SEData = ByteHexHelper.hexToBytes(licenseResult.data);
							byte[] length = intToByteWithBigEndian(SEData.length);
							byte dataToSE[] = new byte[length.length + SEData.length];
							System.arraycopy(length,0,dataToSE,0, length.length);
							System.arraycopy(SEData,0,dataToSE,length.length, SEData.length);

							// As with the read, a status byte of 0 in result2 means the SE
							// accepted the license.
							byte result2[] = BinDownloader.writeSeLicense(AppCleaner.getInstance().connector,dataToSE);

							if(result2 == null)
							{
								message = mHandler.obtainMessage(MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL);
							} else if(result2[0] == 0)
							{
								// The success callback is posted to the handler's thread, and the
								// return skips the shared sendToTarget below.
								mHandler.post(new Runnable() {
									@Override
									public void run() {
										if(mDiagnoseEdgeLogicCallback != null)
											mDiagnoseEdgeLogicCallback.diagnoseStartSuccessfully(CarGeniusDiagnoseEdgeLogic.this,next());
									}
								});
								return;
							} else {
								message = mHandler.obtainMessage(MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL_WITH_CODE,result2[0]);
							}

						} else {
							message = mHandler.obtainMessage(MESSAGE_GET_LICENSE_FAIL_WITH_CODE,licenseResult.code);
						}
						// Sends whichever failure message one of the branches above chose.
						message.sendToTarget();
					} catch (Exception e) {
						e.printStackTrace();
						message = mHandler.obtainMessage(MESSAGE_GET_LICENSE_FAIL);
						message.sendToTarget();
					}


				}
			}
		}.start();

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
	public void diagnoseInit(Context context, DiagnoseEdgeParameters diagnoseParameter,
			IDiagnoseEdgeLogicCallback diagnoseEdgeLogicCallback)
	{
		if(SocketLog.verboseEnabled)
			SocketLog.logDebug(TAG, "CarGeniusDiagnoseEdgeLogic diagnoseInit");
		mContext = context;
		mDiagnoseEdgeParameters = diagnoseParameter;
		mDiagnoseEdgeLogicCallback = diagnoseEdgeLogicCallback;
	}

	@Override
	public int getSortNo()
	{
		return 60;
	}

	/**
	 * 4 byte 转 int 的大端模式
	 */
	public static int byteToIntWithBigEndian(byte[] bytes){
		int ret = 0;
		for (int i = 0; i < 4; i++){
			ret += (bytes[i] & 0xFF) << (8 * (4 - 1 - i));
		}
		return ret;
	}


	/**
	 * int 转 4 byte 的大端模式
	 */
	public static byte[] intToByteWithBigEndian(int value){
		byte[] ret = new byte[4];

		ret[0] = (byte)(value & 0xFF);
		for(int i = 1; i < 4; i++){
			value >>= 8;
			ret[i] = (byte)(value & 0xFF);
		}
		return Arrays.reverse(ret);
	}


	@Override
	public String toString()
	{
		StringBuilder stringBuilder = new StringBuilder();
		stringBuilder.append(TAG).append(" isForbidden()=").append(isForbidden())
		.append(" ,getSortNo()=").append(getSortNo());

		String nextResult = (next() == null) ? "next() is null" : "next() is not null";

		stringBuilder.append(",  ").append(nextResult);

		return stringBuilder.toString();
	}

	/**
	 * The dialog has one confirm button, and pressing it ends this chain step as failed.
	 */
	private void failMessageDialog(int titleId,String message) {
		MessageDialog dialog = new MessageDialog(mContext);
		dialog.setTitle(titleId);
		dialog.setMessage(message);
		dialog.setCancelable(false);
		dialog.setFirstButton(R.string.btn_confirm, true, new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(mDiagnoseEdgeLogicCallback != null)
					mDiagnoseEdgeLogicCallback.diagnoseStartFailed(CarGeniusDiagnoseEdgeLogic.this,null);
			}
		});
		dialog.show();
	}

	/**
	 * Created without a looper argument, so it binds to the looper of the thread that constructs
	 * this object, and its dialogs run there.
	 */
	private final Handler mHandler = new Handler(){

		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case MESSAGE_BIND_MCU_AND_SE_FAIL:
					LoadingDialog.dismissCurrent(mContext);
					failMessageDialog(R.string.custom_diaglog_title,mContext.getString(R.string.vci_mcu_se_failed));
					break;
				case MESSAGE_GET_SE_INFORMATION_FAIL:
					LoadingDialog.dismissCurrent(mContext);
					// An empty string fills the format placeholder when there is no code to show.
					failMessageDialog(R.string.custom_diaglog_title,String.format(mContext.getString(R.string.vci_get_license_failed) ,""));
					break;
				case MESSAGE_GET_LICENSE_FAIL:
					LoadingDialog.dismissCurrent(mContext);
					failMessageDialog(R.string.custom_diaglog_title,String.format(mContext.getString(R.string.vci_get_control_information_failed) ,""));
					break;
				case MESSAGE_GET_LICENSE_FAIL_WITH_CODE:
					LoadingDialog.dismissCurrent(mContext);
					failMessageDialog(R.string.custom_diaglog_title,String.format(mContext.getString(R.string.vci_get_control_information_failed) , "" + msg.obj));
					break;
				case MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL:
					LoadingDialog.dismissCurrent(mContext);
					failMessageDialog(R.string.custom_diaglog_title,String.format(mContext.getString(R.string.vci_set_control_information_failed) ,""));
					break;
				case MESSAGE_SE_SECURITY_AUTHENTICATION_FAIL_WITH_CODE:
					LoadingDialog.dismissCurrent(mContext);
					failMessageDialog(R.string.custom_diaglog_title,String.format(mContext.getString(R.string.vci_set_control_information_failed) ,"" + msg.obj));
					break;
				case MESSAGE_GET_SE_INFORMATION_FAIL_WITH_CODE:
					LoadingDialog.dismissCurrent(mContext);
					failMessageDialog(R.string.custom_diaglog_title,String.format(mContext.getString(R.string.vci_get_license_failed) ,"" + msg.obj));
					break;
			}


		}
	};
}
