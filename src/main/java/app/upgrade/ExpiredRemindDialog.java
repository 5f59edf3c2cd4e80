/*
 * Shows an expiry tip dialog and, when tip action 1 fires, stores the reported state under the
 * "expired_remind" preference, the key case 4 of UpgradeMessageHandler also writes.
 */
package app.upgrade;

import android.content.Context;

import app.dialog.TipDialog;
import prefs.PreferenceHelper;

public final class ExpiredRemindDialog extends TipDialog {

    public ExpiredRemindDialog(Context context, String title, String message) {
        super(context, title, message, true);
    }

    @Override
    public void onTipAction(int action, boolean state) {
        switch (action) {
            case 1:
                PreferenceHelper.get(context).putBoolean("expired_remind", state);
        }
    }

}
