/*
 * Reacts to the login_change_serialno broadcast for OnlineSupportActivity. It reads the saved
 * serialNo preference, stores it on the activity when it differs, then reloads the serial list and
 * the current fragment. Other actions are ignored, as are broadcasts that arrive once the activity
 * is finishing.
 */
package app.support;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.onlineSupport.OnlineSupportActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceHelper;

public final class LoginChangeReceiver extends BroadcastReceiver {
    public final OnlineSupportActivity activity;

    public LoginChangeReceiver(OnlineSupportActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        OnlineSupportActivity activity = this.activity;
        if (activity.isFinishing()) {
            return;
        }
        if (intent.getAction().equalsIgnoreCase("login_change_serialno")) {
            String _defaultSerialNo = PreferenceHelper.getInstance(activity.baseActivity).getString("serialNo");
            OnlineSupportActivity activity1 = this.activity;
            String _currentSerialNo = activity1.serialNo;
            // A null current serial always takes the stored value. The reload and resume run even
            // when the serial did not change.
            if (_currentSerialNo == null || !_currentSerialNo.equals(_defaultSerialNo)) {
                activity1.serialNo = _defaultSerialNo;
            }
            this.activity.loadSerialNumbers();
            this.activity.resumeCurrentFragment();
        }
    }
}
