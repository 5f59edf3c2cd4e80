/*
 * Click handler that uses the host's navigator to open the feedback screen for the host's
 * activity, then records the click for analytics.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class ResetClickListener implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public ResetClickListener(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		// navigator is read when the click happens, so it must already be set on the host before
		// this tile is tapped.
		host.navigator.openFeedback(host.getActivity());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
