/*
 * Starts the message service once the device finishes booting. On the boot broadcast it records
 * the service class name in AppConfig and starts GoloMessageService with the login action; any
 * other broadcast only passes through the analytics hook.
 */
package com.renvenix.im.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import logging.Logger2;

import config.AppConfig;

public class GoloReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            // Set before the service starts, so the class name is in AppConfig by the time the
            // service runs.
            AppConfig.serviceClassName = "com.renvenix.im.service.GoloMessageService";
            Intent starMessageService = new Intent(context,GoloMessageService.class);
            starMessageService.setAction("action_login");
            context.startService(starMessageService);
            Logger2.info("GoloReceiver", "ACTION_BOOT_COMPLETED");
        }
    }
}
