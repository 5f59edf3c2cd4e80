/*
 * Click handler that opens InfoActivity from the host fragment's activity and then reports the
 * click to the analytics auto-tracker.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class InfoActivityClickListener2 implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public InfoActivityClickListener2(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		InfoActivity.start(this.host.getActivity());
		// Tracking comes after navigation, so it is skipped if the start call throws.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
