/*
 * Runs on the UI thread to leave the current screen. It shows an exit confirmation, opens
 * CarIconActivity, or finishes the activity.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;

import com.renvenix.x431pro.activity.diagnose.CarIconActivity;

import app.util5.AppUtils;

public final class ExitActivityRunnable implements Runnable {
    public final Activity activity;

    public ExitActivityRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Activity activity = this.activity;
        // BaseActivity2 screens ask the user first instead of leaving directly.
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showExitConfirm();
            return;
        }
        // With adas1 on, CarIconActivity is opened rather than the activity being finished.
        if (GDApplication.adas1) {
            AppUtils.startActivity(activity, CarIconActivity.class, (android.content.Intent) null);
        } else {
            activity.finish();
        }
    }
}
