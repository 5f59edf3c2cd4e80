/*
 * Persists the auto-update switch for GeneralSettingFragment2. When checked it writes "1" under
 * switch_auto_update, otherwise "0", then reports the click to the analytics helper.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

/**
 * 自动升级监听
 **/
public final class AutoUpdateSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingFragment2 fragment;

    public AutoUpdateSwitchListener(GeneralSettingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int diagUnit = GeneralSettingFragment2.measureUnit;
        // This is the same key GeneralSettingFragment reads to restore its own auto-update switch.
        PreferenceHelper.getInstance(fragment.mContext).putString("switch_auto_update", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
