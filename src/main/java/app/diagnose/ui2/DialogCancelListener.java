/*
 * On dialog cancel, re-enables the app home control, sends messages 60001 and 60002 through the
 * shared receiver, sends one command if connected, and marks the receiver cancelled.
 */
package app.diagnose.ui2;

import android.content.DialogInterface;

import app.util2.AppHelper;

public final class DialogCancelListener implements DialogInterface.OnCancelListener{
	public final SerialChangeReceiver receiver;
	public DialogCancelListener(SerialChangeReceiver receiver){
		this.receiver = receiver;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		AppHelper.setAppHomeEnabled(receiver.activity, true);
		receiver.sendMessage(60001);
		receiver.sendMessage(60002);
		// 已连接时发送结束指令
		if (receiver.connected) {
			receiver.sendCommand("74", "ff", 3);
		}
		receiver.cancelled = true;
	}
}
