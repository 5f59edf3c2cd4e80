/*
 * Forwards login and logout broadcasts to an AccountShopInfoFragment so it refreshes its login
 * state; other actions are ignored.
 */
package app.settings;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public final class LoginStateReceiver extends BroadcastReceiver {
    public final AccountShopInfoFragment owner;

    public LoginStateReceiver(AccountShopInfoFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Calling equalsIgnoreCase on the literal tolerates a null action and any letter case.
        if ("login".equalsIgnoreCase(action) || "logout".equalsIgnoreCase(action)) {
            owner.updateLoginState();
        }
    }
}
