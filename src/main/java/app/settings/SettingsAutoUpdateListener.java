/*
 * Persists the settings-screen auto-update switch under "switch_auto_update" as "1" when checked
 * or "0" when unchecked, then reports the toggle to analytics. SettingFragment2 reads this key
 * back with a default of "1".
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class SettingsAutoUpdateListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Gives the listener the owner's context for the preference lookup; it is set once, in the
     * constructor.
     */
    public final SettingFragment2 owner;

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(owner.mContext).putString("switch_auto_update", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public SettingsAutoUpdateListener(SettingFragment2 owner) {
        this.owner = owner;
    }
}
