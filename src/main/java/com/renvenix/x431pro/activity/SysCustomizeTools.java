package com.renvenix.x431pro.activity;

import android.content.Context;
import android.content.Intent;

import app.common.AppConfig;
import logging.Logger2;
import prefs.PreferenceHelper;

/**
 * System customisation of the devices that support it (property ro.support_system_custom): asks the
 * device's system service to apply the customisation set for this serial number. The system answers
 * with AppConfig.statusBroadcastAction, which the home page logs.
 */
public final class SysCustomizeTools {
    public static final String ACTION_SET = "com.renvenix.broadcast.system.custom.set";

    private SysCustomizeTools() {
    }

    public static void dealSysCustomizeRes(Context context) {
        String serialNo = PreferenceHelper.getInstance(context).getString("serialNo");
        Intent intent = new Intent(ACTION_SET);
        intent.putExtra("serialNo", serialNo);
        intent.putExtra("packageName", context.getPackageName());
        intent.putExtra("statusAction", AppConfig.statusBroadcastAction);
        context.sendBroadcast(intent);
        Logger2.info("SysCustomizeTools", "dealSysCustomizeRes requested for " + serialNo);
    }
}
