/*
 * Reacts to a serial number change for a ShareSampleDsFragment. When the login_change_serialno
 * broadcast arrives and the stored serial differs, it updates the fragment's serial, reloads and
 * redraws the entries, then shows loading and issues request 10002.
 */
package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import app.dialog.LoadingDialog;

public final class SerialNoChangeReceiver extends BroadcastReceiver {
    public final ShareSampleDsFragment serialFragment;
    public SerialNoChangeReceiver(ShareSampleDsFragment shareSampleDsFragment) {
        this.serialFragment = shareSampleDsFragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login_change_serialno")) {
            String newSerialNo =
                serialFragment.prefs.getString("serialNo");
            // Null or unchanged serial numbers are ignored, so repeated broadcasts do not trigger
            // reloads.
            if (newSerialNo != null && !newSerialNo.equals(serialFragment.serialNo)) {
                serialFragment.serialNo = newSerialNo;
                serialFragment.loadSerialEntries();
                serialFragment.updateSerialNoView();
                LoadingDialog.showLoading(serialFragment.mContext);
                serialFragment.request(10002);
            }
        }
    }
}
