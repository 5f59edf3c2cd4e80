/*
 * Keeps the controller's button and lock mode in step with the drawer, and passes open and close
 * events on to the controller's listeners. It reads the controller's public fields at each event
 * instead of copying them.
 */
package app.diagnose.dialog;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.appcompat.app.ActionBarDrawerToggle;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class DrawerStateListener extends ActionBarDrawerToggle
{
	public final DrawerController controller;

	public DrawerStateListener(DrawerController paramDrawerController, Activity paramActivity, DrawerLayout paramDrawerLayout)
	{
		// The content description ids were not kept; 0 leaves the home button without one.
		super(paramActivity, paramDrawerLayout, 0, 0);
		controller = paramDrawerController;
	}

	@Override
	@SensorsDataInstrumented
	public final void onDrawerClosed(View paramView)
	{
		// The button comes back only if the drawer is still enabled and lockable, the same rule
		// setDrawerEnabled uses.
		if ((controller.drawerButton != null) && (controller.drawerOpen) && (controller.lockable))
			controller.drawerButton.setVisibility(View.VISIBLE);
		// A drawer that is not lockable is locked closed again (mode 1) once it closes.
		if (!controller.lockable && controller.drawerLayout != null)
			controller.drawerLayout.setDrawerLockMode(1);
		// The base toggle handling runs before the controller's listeners are told.
		super.onDrawerClosed(paramView);
		if (controller.listeners != null)
			for (DrawerController.DrawerStateCallback listener : controller.listeners)
				if (listener != null)
					listener.onDrawerClosed(paramView);
		SensorsDataAutoTrackHelper.trackDrawerClosed(paramView);
	}

	@Override
	@SensorsDataInstrumented
	public final void onDrawerOpened(View paramView)
	{
		// The button is hidden while the drawer is open, whatever the lock settings.
		if (controller.drawerButton != null)
			controller.drawerButton.setVisibility(View.GONE);
		if (!controller.lockable && controller.drawerLayout != null)
			controller.drawerLayout.setDrawerLockMode(0);
		super.onDrawerOpened(paramView);
		if (controller.listeners != null)
			for (DrawerController.DrawerStateCallback listener : controller.listeners)
				if (listener != null)
					listener.onDrawerOpened(paramView);
		SensorsDataAutoTrackHelper.trackDrawerOpened(paramView);
	}
}
