/*
 * Handler base bound to a given Looper whose received and sent chat message hooks do nothing by
 * default; message code 4 calls the abstract onPoll, and every other code is ignored.
 */
package app.chat;

import android.os.Looper;
import android.os.Message;

import m80.LooperHandler;
import message.model.ChatMessage;

public abstract class ChatEventHandler extends LooperHandler {
	public ChatEventHandler(Looper looper) {
		super(looper);
	}

	@Override
	public void onMessageReceived(ChatMessage m) {

	}

	@Override
	public void onMessageSent(ChatMessage m) {
	}

	@Override
	public final void onMessage(Message msg) {
		// Because onMessage is final, subclasses cannot handle codes other than 4.
		switch (msg.what) {
		case 4:
			onPoll();
			break;
		default:
			break;
		}
	}

	public abstract void onPoll();
}
