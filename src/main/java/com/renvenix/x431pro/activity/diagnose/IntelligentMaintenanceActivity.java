/*
 * A generic host that shows whichever fragment the launching intent names in its "fragmentName"
 * extra, titled from the "title" extra. A hosted fragment can register itself through the
 * ActivityHost and KeyListenerHost methods. Activity results are then forwarded to its
 * ActivityResultHandler, and key presses are offered to its OnKeyDownListener before default
 * handling.
 */
package com.renvenix.x431pro.activity.diagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;

import app.common.KeyListenerHost;

import host.ActivityHost;
import host.ActivityResultHandler;

public class IntelligentMaintenanceActivity extends BaseActivity implements ActivityHost, KeyListenerHost {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_common_fragment);

        // lanvoria builds hide the new-session control on this screen.
        if (GDApplication.lanvoria)
            hideNewSession();
        Bundle bundle = null;
        Intent intent = getIntent();
        if (intent != null) {
            bundle = intent.getExtras();
        }

        // With no extras, no fragment is shown and the title stays unset.
        if (bundle != null) {
            String fragmentName = bundle.getString("fragmentName");
            setTitleMiddle(bundle.getString("title"));
            showFragment(fragmentName, bundle, false);
        }

    }

    /**
     * While null, activity results go only to the superclass.
     */
    public ActivityResultHandler resultHandler4 = null;
    public OnKeyDownListener keyHandler = null;

    @Override
    public final void releaseActivityResultHandler(long millisUntilFinished) {
    }

    @Override
    public final void setKeyListener(OnKeyDownListener handler) {
        keyHandler = handler;
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler handler) {
        this.resultHandler4 = handler;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultHandler4 != null) {
            resultHandler4.onHostActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        // The listener sees the key first, and the default handling runs only when no listener is
        // set or it returns false.
        return (keyHandler != null && keyHandler.onKeyDown(keyCode, event)) || super.onKeyDown(keyCode, event);
    }

}
