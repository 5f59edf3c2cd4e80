/*
 * Persists the auto-connect diagnose switch under "switch_auto_connect_diagnose_mode" through the
 * owner fragment's context. A checked switch is stored as the string "1" and an unchecked one as
 * "0". The toggle is then reported to the analytics auto-tracker.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class AutoConnectDiagnoseSwitchListener implements CompoundButton.OnCheckedChangeListener {
    /**
     * Gives the listener the owner's context for reaching the preference store; it is set once, in
     * the constructor.
     */
    public final GeneralSettingFragment owner;

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(owner.mContext).putString("switch_auto_connect_diagnose_mode", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public AutoConnectDiagnoseSwitchListener(GeneralSettingFragment generalSettingFragment) {
        owner = generalSettingFragment;
    }
}
