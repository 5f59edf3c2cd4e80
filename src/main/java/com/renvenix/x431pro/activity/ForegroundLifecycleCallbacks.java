/*
 * Activity lifecycle callbacks that pause the speech command service when a BaseActivity pauses
 * and resume it when one resumes. Every pause and resume is logged under the GDApplication tag
 * with the activity's class name, whatever its type. The other lifecycle callbacks do nothing.
 */
package com.renvenix.x431pro.activity;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import aiui.SpeechCommandHandler;
import logging.AppLogger;

public final class ForegroundLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only BaseActivity subclasses drive the speech service; any other activity is only
        // logged.
        if (activity instanceof BaseActivity) {
            SpeechCommandHandler.getInstance().pause();
        }
        AppLogger.log("GDApplication", "listenForForeground onActivityPaused Activity=" + activity.getClass().getName());
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Mirrors the pause branch, so moving between two BaseActivity screens gives a pause and
        // then a resume.
        if (activity instanceof BaseActivity) {
            SpeechCommandHandler.getInstance().resume();
        }
        AppLogger.log("GDApplication", "listenForForeground onActivityResumed Activity=" + activity.getClass().getName());
    }
}
