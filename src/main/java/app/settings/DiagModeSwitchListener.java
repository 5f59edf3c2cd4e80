/*
 * Persists the diagnose-mode switch of the owning settings fragment: each check change stores "1"
 * when checked or "0" when unchecked under switch_auto_connect_diagnose_mode, using the fragment's
 * context, and then reports the change to analytics as a view click.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class DiagModeSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingsFragment owner;

    public DiagModeSwitchListener(GeneralSettingsFragment ownr) {
        owner = ownr;
    }

    @SensorsDataInstrumented
    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        PreferenceHelper.getInstance(owner.mContext).putString(
                "switch_auto_connect_diagnose_mode", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
