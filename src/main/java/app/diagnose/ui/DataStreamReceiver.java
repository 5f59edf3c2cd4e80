/*
 * Broadcast receiver owned by the active-test fragment. When the broadcast arrives it rebuilds the
 * fragment's button group and shows the current buttons again.
 */
package app.diagnose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class DataStreamReceiver extends BroadcastReceiver{
    public final ActiveTestFragment owner;
    public DataStreamReceiver(ActiveTestFragment owner){
        this.owner=owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent) {
        // Passes the broadcast to the Sensors Data push tracking helper before any handling.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Skipped while buttonGroup is null. The width changed: the buttons are laid out again.
        if (owner.buttonGroup != null) {
            owner.setupButtonGroup();
            // The group is set up again before updateButtons, so the existing buttons list is
            // drawn into the new layout.
            owner.updateButtons(owner.buttons);
        }
    }
}
