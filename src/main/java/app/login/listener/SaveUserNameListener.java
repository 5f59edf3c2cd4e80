/*
 * Stores the save-user-name checkbox state as 1 or 0 under a preference key, and clears the saved
 * chain user name when the box is unchecked.
 */
package app.login.listener;

import android.widget.CompoundButton;

import com.renvenix.x431pro.activity.login.LoginChainUserActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class SaveUserNameListener implements CompoundButton.OnCheckedChangeListener {

    public final LoginChainUserActivity activity;

    public SaveUserNameListener(LoginChainUserActivity activity) {
        this.activity = activity;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(activity.baseActivity).putInt("is_save_user_name_for_block_chain", isChecked ? 1 : 0);
        if (!isChecked) {
            // The stored name is overwritten with an empty string rather than removed, so later
            // reads find the key present but blank.
            activity.preferences.putString("login_chain_username", "");
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
