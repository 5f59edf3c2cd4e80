/*
 * A click listener whose only effect is to record the click for analytics; the drawer fragment
 * uses it on its title view.
 */
package app.diagnose.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class NoOpTrackClickListener implements View.OnClickListener 
{
		@Override
		@SensorsDataInstrumented
		public final void onClick(View paramView) {
			SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
		}
}
