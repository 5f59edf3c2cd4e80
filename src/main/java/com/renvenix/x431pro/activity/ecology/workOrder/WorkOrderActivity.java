/*
 * Hosts the work order screens. On a fresh start it shows the order detail fragment with the
 * intent's extras when openEcologyPage allows it, and the order list otherwise. A later intent can
 * replace the detail fragment in the same way. While alive, the activity is the context for the
 * inspection registry and the work order manager. A completion broadcast marks a refresh that is
 * applied on the next resume.
 */
package com.renvenix.x431pro.activity.ecology.workOrder;

import app.inspection.InspectionItemRegistry;

import android.app.FragmentManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.common.KeyListenerHost;

import host.ActivityHost;
import host.ActivityResultHandler;

import app.util5.AppUtils;

import app.workorder.WorkOrderManager;

import app.workorder4.WorkOrderFragment;
import app.workorder4.WorkOrderListFragment;

public class WorkOrderActivity extends BaseActivity implements ActivityHost, KeyListenerHost {

	public OnKeyDownListener keyListener = null;
	
	public ActivityResultHandler activityResultCallback = null;
	
	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_common_fragment);
		if (GDApplication.isCustomEdition)
			hideNewSession();
		
		if(savedInstanceState == null){
			if (AppUtils.openEcologyPage(this)) {
				if (getIntent() != null) {
					Bundle arguments = getIntent().getExtras();
					replaceFragmentWithBundle(WorkOrderFragment.class.getName(), arguments, false);
				}
			}
			else
				replaceFragment(WorkOrderListFragment.class.getName(), null);
		}
		// Runs on a background thread each time the activity is created, recreations included.
		new WorkOrderInitThread().start();
        InspectionItemRegistry.getInstance().context = this;
		WorkOrderManager.getInstance().activity = this;
		// Registered in onCreate and unregistered in onDestroy, so the receiver lives for the
		// whole activity lifetime.
		registerReceiver(completionReceiver, new IntentFilter("RECEIVER_ACTION_COMPLETED"));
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
        if (keyListener != null && keyListener.onKeyDown(keyCode, event))
            return true;
        return super.onKeyDown(keyCode, event);
    }
	    
    @Override
	public void onDestroy() {
		unregisterReceiver(completionReceiver);
		// A newer instance may already have replaced these shared references, so each is cleared
		// only while it still points at this activity.
		if (InspectionItemRegistry.getInstance().context == this)
			InspectionItemRegistry.getInstance().context = null;
		if (WorkOrderManager.getInstance().activity == this)
			WorkOrderManager.getInstance().activity = null;
		super.onDestroy();
	}
    
	public final BroadcastReceiver completionReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{
			PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
			// Only sets a flag; the fragments change in onResume, once the activity is in front.
			refreshPending = true;
		}
	};
	
	public boolean refreshPending;
	@Override
    public void onResume()
    {
        super.onResume();
        if (refreshPending)
        {
            refreshPending = false;
            // A null name with the inclusive flag pops every back stack entry at once.
            getFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }
    }
	
	@Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Unlike onCreate, no list fragment is shown when openEcologyPage refuses, so the current
        // screen stays.
        if (AppUtils.openEcologyPage(this)) {
            Bundle arguments = intent.getExtras();
            replaceFragmentWithBundle(WorkOrderFragment.class.getName(), arguments, false);
        }
    }
}
