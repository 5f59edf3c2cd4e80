/*
 * Persists the expired-reminder switch on the general settings screen as the boolean preference
 * "expired_remind" whenever it flips, and reports the change to the analytics tracker.
 */
package app.setting;

import app.settings.GeneralSettingFragment;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class ExpiredRemindCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingFragment settingsFragment;

    public ExpiredRemindCheckListener(GeneralSettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the auto-update switch, this state is stored as a boolean, and the preference
        // helper is obtained from the fragment's activity.
        PreferenceHelper.getInstance(settingsFragment.getActivity()).putBoolean("expired_remind", isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
