/*
 * Forwards a view click to SoftwareDetailFragment.onBackClick with the fragment passed in at
 * construction, then reports the click to the Sensors Data auto-track helper.
 */
package app.diagnose.ui2;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class BackClickListener implements View.OnClickListener{
	public final SoftwareDetailFragment dialog;
	public BackClickListener(SoftwareDetailFragment dialog){
		this.dialog = dialog;
	}
	@Override
	@SensorsDataInstrumented
	public void onClick(View v) {
		SoftwareDetailFragment.onBackClick(dialog);
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
