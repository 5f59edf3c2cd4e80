/*
 * Shows the fragment whose class name arrives in the "fragmentName" extra and lets that content
 * hook into the activity. Other code registers one result handler and one key listener: results
 * reach the base class first and then the handler, while key presses reach the listener first and
 * go to the base class only when it returns false.
 */
package com.renvenix.x431pro.activity.data;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.KeyListenerHost;

import host.ActivityHost;
import host.ActivityResultHandler;

/**
 * Hosts the fragment named in the intent extras, with an optional title.
 *
 */
public class CommonModelActivity extends BaseActivity implements
		ActivityHost , KeyListenerHost{
	/**
	 * Holds one handler at a time; each setActivityResultHandler call overwrites it, and while it
	 * is null results stop at the base class.
	 */
	public ActivityResultHandler activityResultListener = null;
	public KeyListenerHost.OnKeyDownListener keyInterceptor = null;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if (GDApplication.customBrandBuild) {
			hideNewSession();
		}
		// With no intent, or an intent without extras, no fragment is shown and the title stays
		// unchanged.
		Bundle extras = null;
		Intent intent =  getIntent();
		if(intent != null) {
			extras = intent.getExtras();
		}
		if(extras != null) {
			String fragmentName = extras.getString("fragmentName");
			if (extras.containsKey("title")) {
				setTitleMiddle(extras.getString("title"));
			}
			// The full extras bundle goes to the fragment, "fragmentName" and "title" keys
			// included.
			showFragment(fragmentName, extras, false);
		}
	}

	@Override
	public final void releaseActivityResultHandler(long millisUntilFinished) {};

	@Override
	public final void setActivityResultHandler(ActivityResultHandler handler) {
		activityResultListener = handler;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(activityResultListener != null) {
			activityResultListener.onHostActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyInterceptor != null) {
			boolean isIntercept = keyInterceptor.onKeyDown(keyCode, event);
			if(isIntercept) {
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public final void setKeyListener(KeyListenerHost.OnKeyDownListener listener) {
		keyInterceptor = listener;
	}
}
