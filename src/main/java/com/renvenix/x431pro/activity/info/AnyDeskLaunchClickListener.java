/*
 * Click handler that starts an external app chosen by a fixed package name through AppUtils,
 * falling back to that app's download page, and then records the click for analytics.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.util5.AppUtils;

public final class AnyDeskLaunchClickListener implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public AnyDeskLaunchClickListener(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		AppUtils.launchOrDownloadApp(host.mContext, "com.anydesk.anydeskandroid", "https://anydesk.com/es/downloads/android");
		// Tracking runs after the launch call, so a launch that throws means the click is not
		// recorded.
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
