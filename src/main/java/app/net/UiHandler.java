/*
 * Android Handler used only to post listener callbacks; it adds no message handling.
 */
package app.net;

import android.os.Handler;
import android.os.Message;

public final class UiHandler extends Handler {
    @Override
    public final void handleMessage(Message msg) {
        super.handleMessage(msg);
    }
}
