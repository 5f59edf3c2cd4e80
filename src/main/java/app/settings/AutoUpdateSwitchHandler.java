/*
 * Persists the auto-update switch for GeneralSettingsFragment. Each check change writes "1" or "0"
 * under switch_auto_update through the fragment's context, then reports the click to the analytics
 * helper.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class AutoUpdateSwitchHandler implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingsFragment fragment;

    public AutoUpdateSwitchHandler(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int diagUnit = GeneralSettingsFragment.measureUnit;
        // The code that restores the switch checks it whenever the stored value differs from "0",
        // so only "0" means off.
        PreferenceHelper.getInstance(fragment.mContext).putString("switch_auto_update", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
