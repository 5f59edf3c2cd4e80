/*
 * Starts WelcomeActivity in a new task when a broadcast arrives, unless MainActivity is already
 * running. The running-task scan sets isRun first. NetworkUtils.isAutoStartEnabled() is checked
 * only after that, so a running MainActivity is never launched again whatever the auto-start
 * setting.
 */
package com.renvenix.x431pro.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.renvenix.x431.WelcomeActivity;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.util5.NetworkUtils;

import java.util.List;

/**
 * 负责处理X431程序开机自启动
 * 
 */
public class BootUpReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);

		String TAG = "jsmith";

        boolean isRun = false;

		Intent mainActivityIntent = new Intent(context, MainActivity.class);
        // Resolving the intent gives the exact component that the task scan compares against. If
        // nothing resolves, the scan is skipped and isRun stays false.
        ComponentName activity = mainActivityIntent.resolveActivity(context.getPackageManager());

		if (activity != null) { // 检查MainActivity是否存活
			ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the ten most recent tasks are looked at, so a MainActivity task further back
            // counts as not running.
            List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
			for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
				if (taskInfo.baseActivity.equals(activity)) {
                    isRun = true;
					break;
				}
			}
		}

        if (!isRun) {
            if (NetworkUtils.isAutoStartEnabled()) {
                Log.d(TAG, "start app.");
                intent = new Intent(context, WelcomeActivity.class);
                // A receiver context has no activity task of its own, so NEW_TASK is needed for
                // startActivity to work from here.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
           
        }
    }
}
