/*
 * Saves a switch's state as the boolean preference "expired_remind" each time it changes, using
 * the owning GeneralSettingFragment's activity as the context, then records the click for
 * analytics.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class ExpiredRemindListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingFragment fragment;

    public ExpiredRemindListener(GeneralSettingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        PreferenceHelper.getInstance(fragment.getActivity()).putBoolean("expired_remind", isChecked);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }
}
