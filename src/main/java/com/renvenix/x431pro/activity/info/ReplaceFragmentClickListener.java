/*
 * Click handler that asks the host fragment to swap its content for ObdLocationFragment and then
 * logs the click through the analytics helper.
 */
package com.renvenix.x431pro.activity.info;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import ui.launcher.ObdLocationFragment;

public final class ReplaceFragmentClickListener implements View.OnClickListener {
	public final HomeLayoutFragment host;
	public ReplaceFragmentClickListener(HomeLayoutFragment host) {
		this.host = host;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View view) {
		// The target fragment is named by its fully qualified class name string, and no argument
		// bundle is passed.
		host.replaceFragment(ObdLocationFragment.class.getName());
		SensorsDataAutoTrackHelper.trackViewOnClick(view);
	}
}
