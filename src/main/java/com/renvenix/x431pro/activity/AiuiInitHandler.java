/*
 * Handler that does the normal message dispatch first and then, for message code 10001, logs and
 * starts the speech command service.
 */
package com.renvenix.x431pro.activity;

import android.os.Handler;
import android.os.Message;

import aiui.SpeechCommandHandler;
import logging.AppLogger;

public final class AiuiInitHandler extends Handler {

    @Override
    public void dispatchMessage(Message msg) {
        super.dispatchMessage(msg);
        // Messages with any other code get only the base dispatch.
        if (msg.what == 10001) {
            AppLogger.log("GDApplication", "init aiui service");
            // init runs before resume, and both calls go to the same singleton instance.
            SpeechCommandHandler.getInstance().init();
            SpeechCommandHandler.getInstance().resume();
        }
    }

}
