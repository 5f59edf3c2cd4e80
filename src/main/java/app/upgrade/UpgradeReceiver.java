package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceHelper;

/**
 * Keeps the upgrade list in step with the session: a login or a change of serial number reloads it
 * for the new serial, a logout empties it, an explicit request refreshes it, and turning the screen
 * off or opening the system dialogs closes the version popup.
 */
public final class UpgradeReceiver extends BroadcastReceiver {
    public final UpgradeFragment fragment;

    public UpgradeReceiver(UpgradeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action == null || !fragment.isAdded()) {
            return;
        }
        switch (action) {
            case "login":
            case "login_and_change_serialno":
                PreferenceHelper.getInstance(context).remove("savedUpgradeSerialNo");
                fragment.loadSavedSerialNo();
                fragment.reloadUpgradeData();
                break;
            case "logout":
                fragment.clearSoftLists();
                fragment.sendRefreshMessage();
                break;
            case "need_refresh_upgradefragment":
                fragment.reloadUpgradeData();
                break;
            case Intent.ACTION_SCREEN_OFF:
            case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                if (fragment.versionPopup != null) {
                    fragment.versionPopup.dismiss();
                }
                break;
            default:
                break;
        }
    }
}
