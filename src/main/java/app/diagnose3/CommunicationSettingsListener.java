/*
 * Button handler for a dialog raised through HttReporter. Cancelling reports true to the connect
 * callback, while confirming opens the socket settings screen and reports nothing. The settings
 * fragment name and title travel in a Bundle, and the host activity depends on whether AppUtils
 * says this is an Htt device.
 */
package app.diagnose3;

import android.content.Intent;
import android.os.Bundle;

import app.mine.SocketSettingFragment;
import app.util5.AppUtils;
import app.util5.DialogManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MineModelActivity;
import com.renvenix.x431pro.activity.setting.SettingActivity;

public final class CommunicationSettingsListener implements DialogManager.DialogButtonListener {
    public final HttReporter owner;
    public final HttReporter.ConnectCallback callback;
    public CommunicationSettingsListener(HttReporter owner, HttReporter.ConnectCallback connectCallback) {
        super();
        this.owner = owner;
        this.callback = connectCallback;
    }

    @Override
    public void onCancel() {
        // Cancel passes true, the same value SocketConnectCallback passes on a successful connect.
        callback.onResult(true);
    }

    @Override
    public void onConfirm() {
        final Bundle localBundle = new Bundle();
        localBundle.putString("fragmentName", SocketSettingFragment.class.getName());
        localBundle.putString("title", owner.context.getString(R.string.communication_settings));
        Intent localIntent;
        if (AppUtils.isHttDevice(owner.context)) {
            localIntent = new Intent(owner.context, SettingActivity.class);
        } else {
            localIntent = new Intent(owner.context, MineModelActivity.class);
        }
        // NEW_TASK allows starting from a context that is not an Activity; SINGLE_TOP reuses the
        // activity when it is already on top.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        localIntent.putExtras(localBundle);
        owner.context.startActivity(localIntent);
    }
}
