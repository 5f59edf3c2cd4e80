/*
 * Persists the auto-download switch for GeneralSettingFragment2. Each check change stores an int
 * under auto_download_select, then reports the click to the analytics helper.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

/**
 * 自动下载监听
 **/
public final class AutoDownloadSwitchListener2 implements CompoundButton.OnCheckedChangeListener {
    public final GeneralSettingFragment2 fragment;

    public AutoDownloadSwitchListener2(GeneralSettingFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    @SensorsDataInstrumented
    public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
        int diagUnit = GeneralSettingFragment2.measureUnit;
        // The encoding is inverted: checked stores 0 and unchecked stores 1. This matches the
        // reader that shows the switch on when the value is 0, which is also its default.
        PreferenceHelper.getInstance(fragment.mContext).putInt("auto_download_select", isChecked ? 0 : 1);
        SensorsDataAutoTrackHelper.trackViewOnClick(button);
    }
}
