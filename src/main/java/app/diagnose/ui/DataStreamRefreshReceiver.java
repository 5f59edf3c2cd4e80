/*
 * Broadcast receiver owned by fault-code fragment two. Each broadcast resizes the fragment's
 * button group to the screen width reported by the fragment's controller.
 */
package app.diagnose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class DataStreamRefreshReceiver extends BroadcastReceiver
{
    public final FaultCodeFragment2 owner;
    public DataStreamRefreshReceiver(FaultCodeFragment2 owner)
    {
        this.owner=owner;
    }
    @Override
    public final void onReceive(Context context, Intent intent)
    {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // When the fragment has no button group yet, the broadcast is ignored and the width is not
        // stored for later.
        if (owner.buttonGroup != null)
        {
            owner.buttonGroup.setWidth(owner.controller.getScreenWidth());
        }
    }

};
