/*
 * Click handler that opens the history screen through the host's navigator, passing 0 as the
 * argument, then records the click for analytics.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StartClickListener implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public StartClickListener(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		host.navigator.openHistory(0);
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
