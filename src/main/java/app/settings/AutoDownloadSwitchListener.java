/*
 * Persists the auto-download switch as an int under "auto_download_select" through the owner
 * fragment's context, then reports the toggle to the analytics auto-tracker.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class AutoDownloadSwitchListener implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingFragment owner;

    @SensorsDataInstrumented
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // The mapping is inverted: checked stores 0 and unchecked stores 1, so code that reads
        // this key must treat 0 as enabled.
        PreferenceHelper.getInstance(owner.mContext).putInt("auto_download_select", isChecked ? 0 : 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }

    public AutoDownloadSwitchListener(GeneralSettingFragment generalSettingFragment) {
        owner = generalSettingFragment;
    }
}
