package m80;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import message.model.ChatMessage;

/**
 * A handler of the chat's events on a looper: its messages go to onMessage; the chat service
 * tells it about each message received and sent.
 */
public abstract class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
        onMessage(msg);
    }

    public abstract void onMessage(Message msg);

    public void onMessageReceived(ChatMessage message) {
    }

    public void onMessageSent(ChatMessage message) {
    }
}
