/*
 * Opens local diagnosis by placing a CarIconFragmentForAll in a common layout and passing chosen
 * Intent extras to it as arguments. An activity result goes to the registered
 * ActivityResultHandler when one is set, and to the base class only when none is.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.diagnose4.DiagnoseController;
import host.ActivityHost;
import host.ActivityResultHandler;

public class CommonlyUsedSelectActivity extends BaseActivity implements ActivityHost {
    public ActivityResultHandler activityResultHandler = null;

    @Override // host.ActivityHost
    public final void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        ActivityResultHandler activityResultHandler = this.activityResultHandler;
        if (activityResultHandler != null) {
            activityResultHandler.onHostActivityResult(requestCode, resultCode, intent);
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public final void releaseActivityResultHandler(long j) {
    }

    @Override // android.app.Activity
    public final void onResume() {
        super.onResume();
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        int titleResId;
        super.onCreate(bundle);
        // A title resource id of 0 is passed when GDApplication.diagnoseTitleHidden is set;
        // otherwise the local-diagnose string is used.
        if (GDApplication.diagnoseTitleHidden) {
            titleResId = 0;
        } else {
            titleResId = com.launch.core.R.string.personal_infomation_local_diagnose;
        }
        setTitleAndLayout(titleResId, com.renvenix.x431.R.layout.layout_common_fragment);
        // A non-null saved-state bundle means the activity is being recreated, and then no new
        // fragment is placed here.
        if (bundle == null) {
            Bundle args = new Bundle();
            // TRADITION_DIAG is always set to DiagnoseController.defaultFragmentName. Each of the
            // three keys below is copied only when the Intent has extras and that value is
            // non-null. For example, extras holding only newEnergy="1" give args with
            // TRADITION_DIAG and newEnergy but no CommonlyUsed or guard_theft key.
            args.putString("TRADITION_DIAG", DiagnoseController.defaultFragmentName);
            if (!(getIntent().getExtras() == null || getIntent().getExtras().getString("CommonlyUsed") == null)) {
                args.putString("CommonlyUsed", getIntent().getExtras().getString("CommonlyUsed"));
            }
            if (!(getIntent().getExtras() == null || getIntent().getExtras().getString("guard_theft") == null)) {
                args.putString("guard_theft", getIntent().getExtras().getString("guard_theft"));
            }
            if (!(getIntent().getExtras() == null || getIntent().getExtras().getString("newEnergy") == null)) {
                args.putString("newEnergy", getIntent().getExtras().getString("newEnergy"));
            }
            replaceFragment(CarIconFragmentForAll.class.getName(), args);
        }
    }
}
