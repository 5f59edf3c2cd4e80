/*
 * Shows the tool box soft screen as two fragments: ToolBoxLeftFragment in the head container and
 * ToolBoxRightFragment as the main content, sharing one bundle that carries the "toolboxtype"
 * extra. Each resume also stores "expand" under "expand_module" in preferences. Activity results
 * and key presses go first to listeners held by the parent class, when those are set.
 */
package com.renvenix.x431pro.activity.tools;

import abbi.io.abbisdk.m0_2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.toolbox.ToolBoxLeftFragment;
import app.toolbox.ToolBoxRightFragment;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MutiActivity;
import com.renvenix.x431pro.activity.BaseFragment;

import prefs.PreferenceHelper;

public class ToolBoxSoftActivity extends MutiActivity {

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		applyLayoutWeights(1);

		// Runs only on API 18 and later, where detectFileUriExposure exists.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}

		if (savedInstanceState == null) {
			// Without the extra, the type defaults to an empty string, so the bundle always
			// contains the key.
			String type = "";
			if (getIntent() != null && getIntent().hasExtra("toolboxtype")) {
				type = getIntent().getStringExtra("toolboxtype");
			}
			Bundle bundle = m0_2.bundleOf("toolboxtype", type);
			// add the left fragment to the head container
			String name = ToolBoxLeftFragment.class.getName();
			Fragment fragment = Fragment.instantiate(baseActivity, name, bundle);
			((BaseFragment) fragment).setBundle(bundle);
			FragmentManager supportFragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = supportFragmentManager.beginTransaction();
			transaction.add(R.id.layout_fragment_head, fragment, name);
			transaction.commitAllowingStateLoss();
			replaceFragment(ToolBoxRightFragment.class.getName(),
					bundle);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		setSwipeEnabled(true);
		// This is written on every resume, not only the first, so the stored value is set again
		// each time the screen returns to the foreground.
		PreferenceHelper.getInstance(baseActivity).put("expand_module",
				"expand");
	}

	@Override
	public final void onPause() {
		super.onPause();
		setSwipeEnabled(false);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// When a listener is registered, it receives the result and super is not called.
		if (activityResultListener != null)
			activityResultListener
					.onHostActivityResult(requestCode, resultCode, data);
		else
			super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {

		if (backKeyListener != null) {
			if (backKeyListener.onKeyDown(keyCode, event)) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final String getDefaultTitle() {
		return "";
	}

}
