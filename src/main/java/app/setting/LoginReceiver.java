/*
 * Receives broadcasts, first reporting each one to the analytics push auto-track helper, then
 * reading the intent action and comparing it case-insensitively with "login".
 */
package app.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class LoginReceiver extends BroadcastReceiver {
    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(LoginReceiver.this, context, intent);
        String action = intent.getAction();
        action.equalsIgnoreCase("login");
    }
}
