package app.mine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.dialog.LoadingDialog;

/**
 * Reloads the shared sample list of ShareSampleDsFragment when a "login_change_serialno"
 * broadcast leaves a stored serial different from the one shown.
 */
public final class SerialChangeReceiver extends BroadcastReceiver {
    public final ShareSampleDsFragment owner;

    public SerialChangeReceiver(ShareSampleDsFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if ("login_change_serialno".equalsIgnoreCase(intent.getAction())) {
            String serialNo = owner.prefs.getString("serialNo");
            if (serialNo != null && !serialNo.equals(owner.serialNo)) {
                owner.serialNo = serialNo;
                owner.loadSerialEntries();
                owner.updateSerialNoView();
                LoadingDialog.showLoading(owner.mContext);
                owner.request(10002);
            }
        }
    }
}
