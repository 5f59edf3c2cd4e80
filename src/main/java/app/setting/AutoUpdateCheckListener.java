/*
 * Persists the general settings screen's auto-update switch. Each time the switch flips, its new
 * state is written to a preference and the change is reported to the analytics tracker.
 */
package app.setting;

import app.settings.GeneralSettingFragment;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class AutoUpdateCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingFragment settingsFragment;

    public AutoUpdateCheckListener(GeneralSettingFragment settingsFragment) {
        this.settingsFragment = settingsFragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The state is stored as the string "1" or "0", not as a boolean, so code reading
        // "switch_auto_update" has to compare strings.
        PreferenceHelper.getInstance(settingsFragment.mContext).putString("switch_auto_update", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
