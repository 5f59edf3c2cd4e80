/*
 * Reacts to the login_change_serialno broadcast that CorrectionListFragment registers it for. When
 * the serial number stored in preferences differs from the fragment's current one, it adopts it,
 * re-filters the selectable serials, updates the label and reloads page 1 with the loading dialog
 * shown. It holds the fragment and reads and writes its fields directly.
 */
package errorcorrect;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.dialog.LoadingDialog;

public final class SerialChangeReceiver extends BroadcastReceiver {
    public final CorrectionListFragment owner;

    public SerialChangeReceiver(CorrectionListFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
            String serialNo = owner.prefs.getString("serialNo");
            // A null or unchanged stored serial leaves the fragment untouched, so repeated
            // broadcasts cause no reload.
            if (serialNo != null && !serialNo.equals(owner.serialNo)) {
                owner.serialNo = serialNo;
                owner.refreshSerialSelection();
                owner.updateSerialView();
                LoadingDialog.showLoading(owner.mContext);
                owner.request(10000);
            }
        }
    }
}
