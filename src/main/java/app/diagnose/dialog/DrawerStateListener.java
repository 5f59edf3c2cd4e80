package app.diagnose.dialog;

import android.app.Activity;
import android.view.View;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.legacy.app.a_2;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * Keeps the drawer button, lock mode and registered callbacks in step with drawer open and close
 * events.
 */
public final class DrawerStateListener extends a_2
{
	public final DrawerController controller;

	public DrawerStateListener(DrawerController paramDrawerController, Activity paramActivity, DrawerLayout paramDrawerLayout)
	{
		super(paramActivity);
		controller = paramDrawerController;
	}

	@Override
	@SensorsDataInstrumented
	public final void onDrawerClosed(View paramView)
	{
		// The button reappears only when the drawer is enabled and lockable.
		if ((controller.drawerButton != null) && (controller.drawerOpen) && (controller.lockable))
			controller.drawerButton.setVisibility(View.VISIBLE);
		// Lock mode 1 locks the drawer closed again when it is not lockable.
		if (!controller.lockable && controller.drawerLayout != null)
			controller.drawerLayout.setDrawerLockMode(1);
		e.a(0.0F);
		if (this.c)
			a(f);
		// Null entries in listeners are skipped.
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
		if (controller.drawerButton != null)
			controller.drawerButton.setVisibility(View.GONE);
		// Lock mode 0 unlocks the drawer while it is open.
		if (!controller.lockable && controller.drawerLayout != null)
			controller.drawerLayout.setDrawerLockMode(0);
		e.a(1.0F);
		if (this.c)
			a(g);
		if (controller.listeners != null)
			for (DrawerController.DrawerStateCallback listener : controller.listeners)
				if (listener != null)
					listener.onDrawerOpened(paramView);
		SensorsDataAutoTrackHelper.trackDrawerOpened(paramView);
	}
}
