/*
 * Saves a switch's checked state under the report-shopinfo preference key each time it changes,
 * then passes the view to click tracking.
 */
package app.settings;

import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import prefs.PreferenceHelper;

/**
 * 打印信息附加开关事件监听器
 */
public final class ShopInfoSwitchListener implements CompoundButton.OnCheckedChangeListener {

	/**
	 * Used only to get the context for the preference store.
	 */
	public final GeneralSettingFragment owner;

	public ShopInfoSwitchListener(GeneralSettingFragment owner) {
		this.owner = owner;
	}

	@Override
	@SensorsDataInstrumented
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		PreferenceHelper.getInstance(owner.mContext).putBoolean(
				"switch_report_include_shopinfo", isChecked);
		SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
	}

}
