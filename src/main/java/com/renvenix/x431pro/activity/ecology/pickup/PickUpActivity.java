/*
 * Hosts the pick-up screen and passes the launching intent's extras unchanged as arguments to the
 * pick-up fragment, which is added only on a fresh start. The activity relays two events to
 * whatever its fragments register. Key presses go first to the registered key listener. Activity
 * results are forwarded to the registered result handler after the base class handles them. Each
 * slot holds one callback, so a later registration replaces the earlier one.
 */
package com.renvenix.x431pro.activity.ecology.pickup;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.KeyListenerHost;

import host.ActivityHost;
import host.ActivityResultHandler;

import pickup.PickUpFragment;

public class PickUpActivity extends BaseActivity implements ActivityHost, KeyListenerHost {

	public OnKeyDownListener keyListener = null;
	
	public ActivityResultHandler activityResultCallback = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		// Custom editions call hideNewSession before any fragment is shown.
		if (GDApplication.isCustomEdition)
			hideNewSession();
		
		Bundle arguments = null;
		Intent data = getIntent();
		if (data != null)
			arguments = data.getExtras();
		
		if(savedInstanceState == null){
			replaceFragment(PickUpFragment.class.getName(), arguments);
		}
	}
	
	@Override
    public void setKeyListener(OnKeyDownListener listener) {
        keyListener = listener;
    }

    @Override
    public void releaseActivityResultHandler(long time) {
    }

    @Override
    public void setActivityResultHandler(ActivityResultHandler callback) {
        activityResultCallback = callback;
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (activityResultCallback != null) {
            activityResultCallback.onHostActivityResult(requestCode, resultCode, data);
        }

    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A listener that returns true consumes the key, so the base class never sees it.
        if (keyListener != null && keyListener.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }
}
