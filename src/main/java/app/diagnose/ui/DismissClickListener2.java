/*
 * Click listener that closes the messageDialog of the given VehicleInfoFragment and then reports
 * the click to the analytics tracker.
 */
package app.diagnose.ui;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DismissClickListener2 implements View.OnClickListener{
	public final VehicleInfoFragment dialogHolder;

	public DismissClickListener2(VehicleInfoFragment dialogHolder) {
		this.dialogHolder = dialogHolder;
	}

	@SensorsDataInstrumented
	@Override
	public final void onClick(View v) {
		dialogHolder.messageDialog.dismiss();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}
}
