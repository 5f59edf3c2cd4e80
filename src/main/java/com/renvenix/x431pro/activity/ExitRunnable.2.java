package com.renvenix.x431pro.activity;

import android.app.Activity;

public final class ExitRunnable implements Runnable {
    private final Activity activity;

    public ExitRunnable(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity instanceof BaseActivity2) {
            ((BaseActivity2) activity).showExitConfirm();
        } else {
            activity.finish();
        }
    }
}
