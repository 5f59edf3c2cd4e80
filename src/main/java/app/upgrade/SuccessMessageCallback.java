/*
 * A LoginDialog subclass that, after the normal success handling, sends message 6 to the owning
 * UpgradeDownloadFragment's handler. It does so only when the success code is 502 and the result
 * is not null.
 */
package app.upgrade;

import android.content.Context;
import android.os.Message;

import com.renvenix.x431pro.activity.login.LoginDialog;

public final class SuccessMessageCallback extends LoginDialog {
    public final UpgradeDownloadFragment owner;
    public SuccessMessageCallback(final UpgradeDownloadFragment owner, final Context context) {
        super(context);
        this.owner = owner;
    }
    public final void onSuccess(int msgCode, final Object result) {
        super.onSuccess(msgCode, result);
        if (msgCode == 502) {
            if (result != null) {
                // The message carries both arguments as 0; the owner's handler decides what
                // message 6 does.
                final Message message=this.owner.handler.obtainMessage(6, 0, 0);
                this.owner.handler.sendMessage(message);
            }
        }
    }
}
