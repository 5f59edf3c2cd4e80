/*
 * Click handler that launches TestableModelsActivity through its launchFromFunction entry point,
 * using the host fragment's activity, then records the click with the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.renvenix.x431pro.activity.testablemodels.TestableModelsActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class TestableModelsClickListener2 implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public TestableModelsClickListener2(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		TestableModelsActivity.launchFromFunction(host.getActivity());
		// Tracking runs after the launch, so a launch that throws skips it.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
