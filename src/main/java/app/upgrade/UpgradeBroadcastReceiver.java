/*
 * On each broadcast, the receiver first checks three conditions: the asTech build flag and two
 * AppUtils checks. If none holds, it asks the owner's requestor for request 2101 with the owner as
 * callback, then schedules the next alarm.
 */
package app.upgrade;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util5.AppUtils;

public final class UpgradeBroadcastReceiver extends BroadcastReceiver {
    public final UpgradeManager owner;

    public UpgradeBroadcastReceiver(UpgradeManager upgradeManager) {
        this.owner = upgradeManager;
    }

    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (GDApplication.asTech || AppUtils.isUpdateCheckBlocked(this.owner.context) || AppUtils.isUpdateCheckSuppressed(this.owner.context)) {
            // This early return also skips scheduleAlarm, so no new alarm is set from here while
            // checks are held back.
            return;
        }
        this.owner.requestor.request(2101, true, this.owner);
        this.owner.scheduleAlarm();
    }
}
