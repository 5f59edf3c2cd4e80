/*
 * On each broadcast, reports the receipt to the analytics push helper, then resizes the owner's
 * dynamic button group to the controller's current screen width.
 */
package app.diagnose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class ButtonGroupReceiver extends BroadcastReceiver {
    public final ButtonGroupOwner owner;

    public ButtonGroupReceiver(ButtonGroupOwner owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

        DynamicButtonGroup buttonGroup = this.owner.buttonGroup;
        // The owner's button group may still be unset, and then the broadcast is only tracked.
        if (buttonGroup != null) {
            buttonGroup.setWidth(this.owner.controller.getScreenWidth());
        }
    }
}
