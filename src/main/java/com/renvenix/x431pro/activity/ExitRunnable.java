/*
 * Closes the captured activity when run: a BaseActivity2 is asked to show its exit confirmation,
 * and any other activity is finished directly; exit() posts it to the UI thread.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;

public final class ExitRunnable implements Runnable {
    public final Activity targetActivity;

    public ExitRunnable(Activity activity) {
        targetActivity = activity;
    }

    @Override
    public void run() {
        Activity activity = targetActivity;

        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showExitConfirm();
        } else {
            activity.finish();
        }
    }
}
