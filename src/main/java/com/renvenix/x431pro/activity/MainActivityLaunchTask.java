/*
 * Task that reads the className string extra from MainActivity's launch intent and, when it is
 * non-empty, opens that class through ToastHelper.openByClassName with the activity's fragment
 * manager. The string resource passed along is euro_turbo2 when AppUtils.isEuroTurbo holds, and
 * the app name otherwise. A null intent does nothing, and an IllegalStateException from opening is
 * printed and swallowed.
 */
package com.renvenix.x431pro.activity;

import android.text.TextUtils;

import app.util5.AppUtils;
import app.util.ToastHelper;

import com.renvenix.x431.R;

public final class MainActivityLaunchTask implements Runnable {
    public final MainActivity activity;

    public MainActivityLaunchTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        if (activity.getIntent() != null) {
            String clsName = activity.getIntent().getStringExtra("className");
            int content = R.string.euro_turbo2;
            if (!AppUtils.isEuroTurbo(activity.mainActivity)) {
                content = com.example.tpns.R.string.app_name;
            }

            if (!TextUtils.isEmpty(clsName)) {
                try {
                    ToastHelper.openByClassName(activity.fragmentManager, clsName, content);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                }
            }

        }
    }
}
