/*
 * Refreshes a SubscriptionFragment when a login_change_serialno broadcast arrives. It copies the
 * stored serialNo preference into the fragment, then reloads the serial list and redraws the
 * serial and ADAS views. The fragment itself creates, registers and unregisters this receiver.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceHelper;

/**
 * 序列号切换刷新广播
 */
public final class SerialChangeReceiver extends BroadcastReceiver {

    public final SubscriptionFragment fragment;

    public SerialChangeReceiver(SubscriptionFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Broadcasts that arrive after the fragment is detached are ignored, so the refresh never
        // touches a fragment that is no longer added.
        if (!fragment.isAdded()) {
            return;
        }
        String action = intent.getAction();
        if (action.equalsIgnoreCase("login_change_serialno")) {
            String serial = PreferenceHelper.getInstance(fragment.mContext).getString("serialNo");
            if(fragment.serialNo == null || !fragment.serialNo.equals(serial)){
                fragment.serialNo = serial;
            }
            // loadSerialNumbers keeps a non-empty serialNo, so the value set above survives. An
            // empty preference falls back to the first listed serial.
            fragment.loadSerialNumbers();
            fragment.updateSerialView();
            fragment.updateAdasStatus();
        }
    }
}
