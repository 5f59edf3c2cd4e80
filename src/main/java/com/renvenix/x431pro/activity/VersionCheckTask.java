/*
 * Checks for the latest version in the background. A found URL is posted to MainActivity's handler
 * as message 110, while a null response, null data or request failure sends status 111 instead.
 */
package com.renvenix.x431pro.activity;

import android.os.Message;

import logging.AppLogger;
import http.RequestException;
import app.version.LatestVersionLoader;
import app.shop.model.LatestVersionResponse;

public final class VersionCheckTask implements Runnable {
    public final MainActivity activity;

    public VersionCheckTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            LatestVersionLoader loader = new LatestVersionLoader(this.activity.context);
            LatestVersionResponse response = loader.fetchLatest();
            // A null response and a response with null data are treated the same way, as failure.
            if (response != null && response.getData() != null) {
                String url = response.getData().getUrl();
                // The URL is posted without checking whether it is empty.
                Message message = new Message();
                message.obj = url;
                message.what = 110;
                this.activity.handler.sendMessage(message);
            } else {
                MainActivity.sendStatusMessage(this.activity, 111);
            }
        } catch (RequestException ex) {
            AppLogger.logException(ex);
            MainActivity.sendStatusMessage(this.activity, 111);
        }
    }
}
