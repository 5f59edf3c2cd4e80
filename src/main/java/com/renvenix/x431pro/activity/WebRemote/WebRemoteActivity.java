/*
 * Hosts the remote diagnosis fragment and passes host events on to it. Activity results go to the
 * registered result handler, and key presses go to the registered key listener. When the
 * back-to-smart-link flag is set, a back press instead switches the parent MainActivity to the
 * remote smart link screen. Each setter keeps only the latest handler, and releasing the result
 * handler does nothing, so it stays until replaced.
 */
package com.renvenix.x431pro.activity.WebRemote;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;

import app.common.AppConfig;
import app.common.KeyListenerHost;

import host.ActivityHost;
import host.ActivityResultHandler;

import app.remote.RemoteDiagFragment;

public class WebRemoteActivity extends BaseActivity implements ActivityHost, KeyListenerHost {
	public ActivityResultHandler activityResultListener = null;

	public OnKeyDownListener keyDownHandler = null;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_common_fragment);
		if(GDApplication.hideSessionEnabled) {
			hideNewSession();
		}
		if (savedInstanceState == null) {
			replaceFragment(RemoteDiagFragment.class.getName(), null);
		}
	}

	@Override
	public final void setKeyListener(OnKeyDownListener keyDownHandler) {
		this.keyDownHandler = keyDownHandler;
	}

	@Override
	public final void releaseActivityResultHandler(long diagSoftId) {
	}

	@Override
	public final void setActivityResultHandler(ActivityResultHandler listener) {
		activityResultListener = listener;
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class sees the result first, then the handler, if any is set.
		super.onActivityResult(requestCode, resultCode, data);
		if (null != activityResultListener) {
			activityResultListener.onHostActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) {
		// The cast assumes this activity runs inside MainActivity whenever the flag is set.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN
				&& AppConfig.backToRemoteSmartLink) {
			((MainActivity) getParent()).showActivity(RemoteSmartLinkActivity.class.getName());
			return true;
		} else {
			// The listener may consume the event by returning true; otherwise the default handling
			// runs.
			if (null != keyDownHandler) {
				if (keyDownHandler.onKeyDown(keyCode, event)) {
					return true;
				}
			}
			return super.onKeyDown(keyCode, event);
		}
	}
}
