/*
 * Callback that logs the which code it receives and then acts on it. -1 kills the app's own
 * process, 0 stores false under AppConfig.KEY_SHOW_NOTICE, and any other value does nothing beyond
 * the log; data is never read.
 */
package com.renvenix.x431pro.activity;

import android.os.Process;

import app.common.AppConfig;

import http.ResponseCallback;
import logging.AppLogger;
import prefs.PreferenceHelper;

public final class FirmwareInfoProvider implements ResponseCallback {
    public final MainActivity activity;

    public FirmwareInfoProvider(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onResult(int which, Object data) {
        AppLogger.info(abbi.io.abbisdk.h0_2.concat("点击：", which));
        if (which == -1){
            Process.killProcess(Process.myPid());
        }else if (which == 0){
            PreferenceHelper.getInstance(activity.mainActivity).putBoolean(AppConfig.KEY_SHOW_NOTICE,false);
        }
    }
}
