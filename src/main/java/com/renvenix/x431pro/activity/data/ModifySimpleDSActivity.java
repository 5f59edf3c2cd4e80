/*
 * Shows SampleDataStreamEditFragment with the intent's extras under the playback title. In custom
 * brand builds it clears MainActivity.isMainPageActive while open and sets it back in onDestroy.
 * Back pops the fragment back stack before the base class handles it.
 */
package com.renvenix.x431pro.activity.data;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.mine.SampleDataStreamEditFragment;

public class ModifySimpleDSActivity extends BaseActivity {
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		hasPendingRefresh = false;
		setTitleAndLayout(com.launch.core.R.string.mine_tv_diagnosis_playback, R.layout.layout_common_fragment);
		if (GDApplication.customBrandBuild) {
			hideNewSession();
			MainActivity.isMainPageActive = false;
		}
		// Runs only on first creation; after a restore the fragment manager brings back the
		// existing fragment, and replacing it again would lose that state.
		if (savedInstanceState == null) {
			Bundle extras = getIntent().getExtras();
			replaceFragment(SampleDataStreamEditFragment.class.getName(), extras);
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		if (GDApplication.customBrandBuild) {
			MainActivity.isMainPageActive = true;
		}
	}

	@Override
	public final void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the back stack has entries, back pops one and is consumed. With an empty stack the
		// base class handles it.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& getSupportFragmentManager().getBackStackEntryCount() > 0) {
			getSupportFragmentManager().popBackStack();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
