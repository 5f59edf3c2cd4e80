/*
 * Handler that, on message 0, calls openAdas on its AdasActivationManager with that manager's
 * activity and the progress flag given at construction.
 */
package app.util5;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {
    public final AdasActivationManager controller;
    public final boolean notifyFlag;


    public MessageHandler(AdasActivationManager manager, boolean showProgress) {
        this.controller = manager;
        this.notifyFlag = showProgress;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Any other what value is ignored once the base Handler has handled it.
        switch (msg.what) {
            case 0:	//打开雷达
                this.controller.openAdas(this.controller.activity,this.notifyFlag);
                break;
        }
    }
}
