/*
 * Closes the registration-finished activity given at construction when the view is clicked, then
 * reports the click to the SensorsData auto-track helper.
 */
package app.login.listener;

import android.view.View;

import com.renvenix.x431pro.activity.login.RegisterFinishActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class RegisterFinishCloseListener implements View.OnClickListener {

	public final RegisterFinishActivity activity;
	
	public RegisterFinishCloseListener(RegisterFinishActivity activity){
		this.activity = activity;
	}
	
	@Override
	@SensorsDataInstrumented
	public final void onClick(View v) {
		activity.finish();
		SensorsDataAutoTrackHelper.trackViewOnClick(v);
	}

}
