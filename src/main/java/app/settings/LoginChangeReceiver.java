/*
 * Broadcast receiver tied to a settings fragment: it first reports each broadcast to analytics,
 * returns early once the fragment is no longer added, and otherwise calls updateSerialVisibility
 * when the action matches login_change_serialno, ignoring case.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class LoginChangeReceiver extends BroadcastReceiver {
    public final GeneralSettingsFragment owner;

    public LoginChangeReceiver(GeneralSettingsFragment ownr) {
        owner = ownr;

    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this,context, intent);
        if (!owner.isAdded())
            return;
        if (intent.getAction().equalsIgnoreCase(
                "login_change_serialno")) {
            owner.updateSerialVisibility();

        }

    }
}
