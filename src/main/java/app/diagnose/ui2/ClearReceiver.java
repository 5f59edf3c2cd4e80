package app.diagnose.ui2;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * Broadcasts of the software clear page: another connector serial after a login ("login_change_serialno")
 * reloads the serials and the list, added software ("softs_added") reloads the list, and the screen
 * going off or the home key closes the loading dialog.
 */
public final class ClearReceiver extends BroadcastReceiver {
    public final SoftwareClearFragment owner;

    public ClearReceiver(SoftwareClearFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null || intent.getAction() == null || !owner.isAdded()) {
            return;
        }
        String action = intent.getAction();
        if ("login_change_serialno".equals(action)) {
            owner.loadSerialNumbers();
            owner.refreshData();
        } else if ("softs_added".equals(action)) {
            owner.refreshData();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)
                || (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action) && "homekey".equals(intent.getStringExtra("reason")))) {
            if (owner.loadingDialog != null && owner.loadingDialog.isShowing()) {
                owner.loadingDialog.dismiss();
            }
        }
    }
}
