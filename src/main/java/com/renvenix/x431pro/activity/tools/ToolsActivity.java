package com.renvenix.x431pro.activity.tools;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

import app.toolbox.HomePageFragment;
import app.toolbox.HomeFragment;

import app.util5.AppUtils;

public class ToolsActivity extends BaseActivity {

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleAndLayout(com.launch.core.R.string.home_tool_text,
				R.layout.layout_common_fragment);
		if (savedInstanceState == null) {
			showTools();
		}
	}

	/**
	 * MainActivity brings this page back for Tool box and Extension modules alike: show the new intent's type;
	 * brought back as it was (REORDER_TO_FRONT: the multitasking list, Back), it keeps the type it shows.
	 */
	@Override
	public final void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		if ((intent.getFlags() & Intent.FLAG_ACTIVITY_REORDER_TO_FRONT) != 0) {
			return;
		}
		setIntent(intent);
		showTools();
	}

	private void showTools() {
		// Measurable-car regions get HomePageFragment with no arguments. Others get
		// HomeFragment with the type extra.
		if (AppUtils.isMeasurableCarRegion(baseActivity)) {
			replaceFragmentWithBundle(
					HomePageFragment.class.getName(), null, false);
		} else {
			Bundle bundle = new Bundle();
			// Without extras the bundle stays empty, so the fragment sees no type.
			if (getIntent().getExtras() != null) {
				bundle.putString("type", getIntent().getExtras().getString("type"));
			}
			replaceFragmentWithBundle(
					HomeFragment.class.getName(),
					bundle, false);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
	}

}
