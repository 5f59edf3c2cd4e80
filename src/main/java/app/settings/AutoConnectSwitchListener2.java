/*
 * Persists the auto-connect switch for GeneralSettingsFragment. Each check change writes "1" or
 * "0" under switch_auto_connect through the fragment's context, then reports the click to the
 * analytics helper.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

/**
 * 自动连接监听
 **/
public final class AutoConnectSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingsFragment fragment;

    public AutoConnectSwitchListener2(GeneralSettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int diagUnit = GeneralSettingsFragment.measureUnit;
        // The restoring code counts any stored value other than "0" as on, so "0" is the only off
        // state.
        PreferenceHelper.getInstance(fragment.mContext).putString("switch_auto_connect", isChecked ? "1" : "0");
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
