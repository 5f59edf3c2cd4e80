/*
 * Hosts ScreenShotFragment inside the shared single-fragment layout and, when
 * GDApplication.lanvoria is set, hides the new-session control.
 */
package com.renvenix.x431pro.activity.setting;

import android.os.Bundle;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.settings.ScreenShotFragment;

/**
 * 截图页
 *
 */
public class ScreenShotActivity extends BaseActivity {

	@Override
	public final void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// Adding the fragment only on a fresh start avoids replacing the fragment the framework
		// restores after the activity is recreated.
		if (savedInstanceState == null) {
			String fragmentName = ScreenShotFragment.class.getName();
			replaceFragment(fragmentName, null);
		}
		if (GDApplication.lanvoria) {
			hideNewSession();
			// The screenShotPending flag is cleared only when GDApplication.lanvoria is set.
			MainActivity.screenShotPending = false;
		}
	}
}
