/*
 * When the help view is clicked, opens the screen explaining how to obtain the verification code,
 * then reports the click to analytics.
 */
package app.login.listener;

import android.content.Intent;
import android.view.View;

import com.renvenix.x431pro.activity.login.ActivateJointActivity;
import com.renvenix.x431pro.activity.login.HowToGetJointVerifyCodeActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class VerifyCodeHelpClickListener implements View.OnClickListener {
	public final ActivateJointActivity activity;

	public VerifyCodeHelpClickListener(ActivateJointActivity activity) {
		this.activity = activity;
	}

	@Override
	@SensorsDataInstrumented
	public void onClick(View view) {
		// The intent targets HowToGetJointVerifyCodeActivity explicitly. The activation screen is
		// not finished, so it stays underneath in the back stack.
		Intent intent = new Intent(activity,
				HowToGetJointVerifyCodeActivity.class);
		activity.startActivity(intent);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}

}
