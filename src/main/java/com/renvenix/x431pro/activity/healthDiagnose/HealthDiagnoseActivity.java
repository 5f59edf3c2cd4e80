/*
 * Sets up a health-diagnosis screen from the launching intent's extras. When the logo extra is
 * true, it plays an entry animation on the logo view and calls setHeadVisibility with 8. Otherwise
 * it calls setHeadVisibility with 0 and shows the fragment named in the extras. Hosted fragments
 * can register a key listener and an activity-result handler, and these are offered key presses
 * and results alongside the base activity. Without extras, only the layout is set.
 */
package com.renvenix.x431pro.activity.healthDiagnose;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.BaseActivity;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import app.common.KeyListenerHost;

import host.ActivityHost;
import host.ActivityResultHandler;

import logo.DensoLogoAnimationListener;

public class HealthDiagnoseActivity extends BaseActivity
        implements KeyListenerHost, ActivityHost {
    /**
     * Set by a hosted fragment through setKeyListener; while it is null, keys go straight to the
     * base activity.
     */
    public KeyListenerHost.OnKeyDownListener keyListener = null;
    /**
     * Single handler slot; a later setActivityResultHandler call replaces the earlier handler.
     */
    public ActivityResultHandler activityResultListener = null;
    /**
     * Set only when the logo extra is true and usage equals "5", ignoring case; the logo animation
     * runs whether or not this is set.
     */
    public boolean showDensoLogo = false;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.layout_denso_common_fragment);
        if (GDApplication.lanvoria) {
            hideNewSession();
        }
        setTitleRightItemsVisible(false);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            if (extras.containsKey("usage") && !"1".equalsIgnoreCase(extras.getString("usage"))
                    && "3".equalsIgnoreCase(extras.getString("usage"))) {
            }
            // A missing key and an explicit false both take the fragment branch below.
            if (extras.containsKey("show_denso_logo")
                    && extras.getBoolean("show_denso_logo")) {
                if (extras.containsKey("usage")
                        && "5".equalsIgnoreCase(extras.getString("usage"))) {
                    showDensoLogo = true;
                }
                View view = (ImageView) findViewById(R.id.image_denso_logo);
                findViewById(R.id.view_logo).setVisibility(View.VISIBLE);
                Animation loadAnimation = AnimationUtils.loadAnimation(this,
                        R.anim.denso_logo_in);
                // Keeps the animation's final transform on the view after it ends, instead of
                // letting the view snap back.
                loadAnimation.setFillAfter(true);
                // The listener is given this activity and the full extras bundle.
                loadAnimation.setAnimationListener(new DensoLogoAnimationListener(this, extras));
                view.startAnimation(loadAnimation);
                setHeadVisibility(8);
            } else {
                setHeadVisibility(0);
                // The whole extras bundle is handed on to the fragment whose class name is stored
                // under "fragmentName".
                showFragment(extras.getString("fragmentName"), extras, false);
            }
        }
    }

    @Override
    public final void setKeyListener(KeyListenerHost.OnKeyDownListener onKeyDownListener) {
        this.keyListener = onKeyDownListener;
    }

    @Override
    public final void releaseActivityResultHandler(long j) {
    }

    @Override
    public final void setActivityResultHandler(ActivityResultHandler activityResultHandler) {
        this.activityResultListener = activityResultHandler;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // The base class sees every result first; the registered handler, if any, is called after
        // it.
        super.onActivityResult(requestCode, resultCode, intent);
        ActivityResultHandler activityResultHandler = this.activityResultListener;
        if (activityResultHandler != null) {
            activityResultHandler.onHostActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        super.onClick(view);
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        KeyListenerHost.OnKeyDownListener onKeyDownListener = this.keyListener;
        // Short-circuit evaluation means the base onKeyDown runs only when no listener is set or
        // the listener returns false.
        return (onKeyDownListener != null && onKeyDownListener.onKeyDown(keyCode, keyEvent)) || super.onKeyDown(keyCode, keyEvent);
    }
}
