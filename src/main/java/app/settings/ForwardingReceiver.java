/*
 * A broadcast receiver whose onReceive only hands each broadcast to the push analytics helper. It
 * acts on no action itself and stores the fragment passed to its constructor.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ForwardingReceiver extends BroadcastReceiver {
    public final MineFragment2 owner;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
    }

    public ForwardingReceiver(MineFragment2 owner) {
        this.owner = owner;
    }
}
