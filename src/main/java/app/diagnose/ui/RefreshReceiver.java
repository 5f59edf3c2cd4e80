/*
 * Broadcast receiver held by SpecialFunctionFragment that rebuilds the fragment's button group
 * from its stored items.
 */
package app.diagnose.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.widget.button.DynamicButtonGroup;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 收到广播后触发按钮组状态更新。
 */
public final class RefreshReceiver extends BroadcastReceiver {
    public final SpecialFunctionFragment owner;

    public RefreshReceiver(SpecialFunctionFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // The push analytics hook runs on every broadcast, even when no button group exists yet.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        SpecialFunctionFragment owner = this.owner;
        DynamicButtonGroup buttonGroup = owner.buttonGroup;
        // The width changed: the buttons are laid out again.
        if (buttonGroup != null) {
            // The group is set up again first, so updateButtons fills the freshly built group.
            owner.initButtonGroup();
            owner.updateButtons(owner.buttonItems);
        }
    }
}
