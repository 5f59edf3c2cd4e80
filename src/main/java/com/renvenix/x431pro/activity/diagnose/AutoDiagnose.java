/*
 * Hosts the automatic diagnosis fragment and relays activity results and key events to whatever
 * registers for them. One ActivityResultHandler can be held at a time; while set it receives every
 * onActivityResult instead of the base class, and it is cleared only when released with its own
 * handler id. A registered key listener gets the first chance at each key press, and a back press
 * with an empty fragment back stack clears the stored license plate before normal handling.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import app.common.KeyListenerHost;
import app.diagnose.ui.AutoDiagnoseFragment;
import host.ActivityHost;
import host.ActivityResultHandler;

import com.renvenix.diagnosemodule.utils.DiagnoseConstants;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;

/**
 * 自动诊断
 */
public class AutoDiagnose extends BaseActivity implements ActivityHost, KeyListenerHost {

    public ActivityResultHandler currentTask = null;
    public OnKeyDownListener keyListener = null;
    @Override
    public final void setKeyListener(OnKeyDownListener listener) {
        this.keyListener = listener;
    }
    @Override
    public final void releaseActivityResultHandler(long taskId) {

        if (currentTask == null) {
            return;
        }
        // Releases with another handler's id are ignored, so an older task cannot clear a handler
        // registered after it.
        if (currentTask.getHandlerId() == taskId) {
            currentTask = null;
        }
    }
    @Override
    public final void setActivityResultHandler(ActivityResultHandler task) {
        currentTask = task;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (currentTask != null) {
            currentTask.onHostActivityResult(requestCode, resultCode, data);
        }else{
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_common_fragment);

        // Only on a fresh start; after recreation the fragment manager restores the fragment, and
        // adding it again would stack a duplicate.
        if (null == savedInstanceState) {
            String className = AutoDiagnoseFragment.class.getName();
            replaceFragment(className, null);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (keyListener != null && keyListener.onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // With an empty back stack this is the last screen, so the license plate is reset to
            // an empty string; super.onKeyDown still runs afterwards.
            if (fragmentManager.getBackStackEntryCount() == 0) {
                DiagnoseConstants.LICENSEPLATE = "";
            }
        }
        return super.onKeyDown(keyCode, event);
    }

}
