/*
 * Opens the controller's drawer when the drawer button is clicked, then records the click for
 * analytics. openDrawer does nothing if the layout was never found.
 */
package app.diagnose.dialog;

import android.view.View;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DrawerToggleClickListener implements View.OnClickListener
{
	public final DrawerController controller;

	public DrawerToggleClickListener(DrawerController paramDrawerController)
	{
		controller = paramDrawerController;
	}

	@Override
	@SensorsDataInstrumented
	public final void onClick(View paramView)
	{
		controller.openDrawer();
		SensorsDataAutoTrackHelper.trackViewOnClick(paramView);
	}
}
