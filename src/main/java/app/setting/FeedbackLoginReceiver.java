/*
 * Reacts to a serial-number change broadcast by reading the serial number from preferences into
 * the feedback activity, then reloading the activity's serial list and its current fragment.
 */
package app.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.setting.FeedbackActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import prefs.PreferenceHelper;

public final class FeedbackLoginReceiver extends BroadcastReceiver {

    public final FeedbackActivity activity;

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Broadcasts that arrive while the activity is finishing are ignored, so no UI is
        // refreshed on a closing screen.
        if (activity.isFinishing()) {
            return;
        }
        String action = intent.getAction();
        // The action is matched without regard to case; any other action does nothing.
        if (action.equalsIgnoreCase("login_change_serialno")) {
            BaseActivity host = activity;
            String serialNo = PreferenceHelper.getInstance(host.baseActivity).getString("serialNo");
            String currentSerialNo = activity.serialNo;
            // The stored serial number is replaced only when it is missing or different, but
            // loadSerialNos and the refresh run in either case.
            if (currentSerialNo == null || !currentSerialNo.equals(serialNo)) {
                activity.serialNo = serialNo;
            }
            activity.loadSerialNos();
            activity.refreshCurrentFragment();
        }

    }

    public FeedbackLoginReceiver(FeedbackActivity activity) {
        this.activity = activity;
    }
}
