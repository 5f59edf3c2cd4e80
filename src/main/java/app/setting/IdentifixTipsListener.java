/*
 * Saves a settings switch as "1" or "0" under the preference key show_identifix_tips, using the
 * owning fragment's context, then reports the change to the analytics autotracker.
 */
package app.setting;

import app.settings.GeneralSettingFragment;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

public final class IdentifixTipsListener implements CompoundButton.OnCheckedChangeListener {
	public final GeneralSettingFragment fragment;

	public IdentifixTipsListener(GeneralSettingFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	@SensorsDataInstrumented
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The value is stored as a string rather than a boolean, so readers of this key must
		// compare against "1".
		PreferenceHelper.getInstance(fragment.mContext).putString("show_identifix_tips", 
				isChecked ? "1" : "0");
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}
}
