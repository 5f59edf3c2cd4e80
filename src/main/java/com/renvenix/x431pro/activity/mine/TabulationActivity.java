/*
 * Hosts a TabulationFragment in the head container and hands it every intent extra, then sets the
 * side panels from the "showRight" extra. The title comes from the "name" extra. Spoken words are
 * passed to the public wordLookup callback, which outside code assigns, and activity results go to
 * activityResultListener when one is registered.
 */
package com.renvenix.x431pro.activity.mine;

import abbi.io.abbisdk.d0_2;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.KeyEvent;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.renvenix.diagnosemodule.wiget.NToast;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.MutiActivity;

import app.mine.TabulationFragment;

import speech.ItemSearchCallback;

import dravolia.SpeechCmdResult;

import device.DeviceUtils;

import logging.Logger2;

public class TabulationActivity extends MutiActivity  {
	@Override
	@TargetApi(18)
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
			// Install a VM policy without file URI exposure detection
			StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
			StrictMode.setVmPolicy(builder.build());
			builder.detectFileUriExposure();
		}
 		
		Intent intent=getIntent();
		if(savedInstanceState==null){
			String fragmentTabName = TabulationFragment.class.getName();
			// All extras are forwarded as the fragment's arguments, so it also sees "name" and
			// "showRight".
			Fragment fragmentTab = Fragment.instantiate(baseActivity,fragmentTabName,intent.getExtras() );
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.layout_fragment_head, fragmentTab, fragmentTabName);
			transaction.commitAllowingStateLoss();
		}
		
		// showRight true gives (false, true), and anything else, including a missing extra, gives
		// (true, false); a hidden panel skips both. This runs again on recreation.
		if (!DeviceUtils.isPanelHidden(baseActivity)) {
			if(getIntent() != null&&getIntent().getBooleanExtra("showRight", false)) {
				setPanelVisibility(false, true);
			}else {
				setPanelVisibility(true, false);
			}
		}

	}
	
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		
		// A true result from the listener consumes the key before the first-launch check.
		if (backKeyListener != null) {
			boolean result = backKeyListener.onKeyDown(keyCode, event);
			if (result) {
				return true;
			}
		}
		// During first launch back is swallowed with a wait hint, whatever the key action.
		if(BaseActivity.isFirstLaunch&&keyCode==KeyEvent.KEYCODE_BACK) {
			NToast.shortToast(baseActivity, R.string.smartbox30_or_downloadbin_updating_with_wait);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public final void onPause() {
		super.onPause();
		
		setSwipeEnabled(false);
		
	}
	
	@Override
	public final void onResume() {
		super.onResume();
		setSwipeEnabled(true);
		// The weights are applied again on every resume, not only on the first.
		applyLayoutWeights(2);
	}
	
	@Override
	public final String getDefaultTitle() {
		// Returns null when the intent has no "name" extra.
		return getIntent().getStringExtra("name");
	}
	/**
	 * Stays null until assigned from outside, and while null every phrase yields an empty result.
	 */
	public ItemSearchCallback wordLookup;

	@Override
	public final SpeechCmdResult handleSpeechWords(String words) {
		Logger2.log("devuser",d0_2.concat("TabulationActivity--words:",words));

		if (wordLookup != null) {
			SpeechCmdResult result = wordLookup.search(words);

			// Only result codes 0 and 3 pass through; any other code is replaced by a default
			// SpeechCmdResult.
			if (result.getResult() == 0
					|| result.getResult() == 3){
				return result;
			}
		}

		return new SpeechCmdResult();
	}
	@Override
	public final void onActivityResult(final int requestCode, final int resultCode,
									  final Intent data) {
		// With a listener set, super is skipped entirely, so the result reaches only the listener.
		if (activityResultListener != null) {
			activityResultListener.onHostActivityResult(requestCode, resultCode, data);
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
}
