/*
 * Shows one fragment chosen by the launching Intent and passes activity results and key presses on
 * to the handler or listener registered last. A fragment registers through
 * setActivityResultHandler or setKeyListener. Each setter replaces the previous value, and setting
 * null restores the plain activity behaviour.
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

public class CircuitActivity extends BaseActivity implements ActivityHost, KeyListenerHost {
    public ActivityResultHandler activityResultHandler = null;
    public KeyListenerHost.OnKeyDownListener keyInterceptor = null;

    @Override // host.ActivityHost
    public final void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultHandler = activityResultHandler;
    }

    @Override // android.app.Activity
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class always sees the result first, and the registered handler is then told as
        // well, not instead.
        super.onActivityResult(requestCode, resultCode, intent);
        ActivityResultHandler activityResultHandler = this.activityResultHandler;
        if (activityResultHandler != null) {
            activityResultHandler.onHostActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override // android.app.Activity, android.view.KeyEvent.Callback
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        KeyListenerHost.OnKeyDownListener onKeyDownListener = this.keyInterceptor;
        // The key counts as consumed only when a listener exists and returns true. In every other
        // case the base activity handles it, so the default key handling still runs when no
        // listener is set.
        if (onKeyDownListener == null || !onKeyDownListener.onKeyDown(keyCode, keyEvent)) {
            return super.onKeyDown(keyCode, keyEvent);
        }
        return true;
    }

    @Override // app.common.KeyListenerHost
    public final void setKeyListener(KeyListenerHost.OnKeyDownListener onKeyDownListener) {
        this.keyInterceptor = onKeyDownListener;
    }

    @Override
    public final void releaseActivityResultHandler(long j) {
    }

    @Override // android.app.Activity
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_common_fragment);
        if (GDApplication.newSessionHidden) {
            hideNewSession();
        }
        String string;
        Bundle extras = null;
        Intent intent = getIntent();
        if (intent != null) {
            extras = intent.getExtras();
        }
        // With no extras, nothing beyond the inflated layout is shown. With extras, fragmentName
        // picks the fragment, title sets the middle title, and the whole extras bundle goes to the
        // fragment.
        if (extras != null) {
            string = extras.getString("fragmentName");
            setTitleMiddle(extras.getString("title"));
            showFragment(string, extras, false);
        }
    }
}
