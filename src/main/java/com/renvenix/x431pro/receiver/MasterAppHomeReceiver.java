/*
 * Responds to the master_app_home broadcast by bringing the app forward. It does nothing if
 * preferences mark the home page as in the foreground. Otherwise it scans running tasks for one
 * based on MainActivity. If such a task is found, home is enabled, and neither DownloadBinActivity
 * nor BluetoothActivity is running, it sends a local broadcast and then brings MainActivity to the
 * front. If no such task is found, it launches WelcomeActivity of the com.renvenix.x431.diag
 * package instead.
 */
package com.renvenix.x431pro.receiver;

import app.util2.AppHelper;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.MainActivity;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.List;

import prefs.PreferenceHelper;

import app.util5.AppUtils;

import app.common.toast.ToastUtils;

/**
 * <pre>
 * Description: 接收主程序Home键广播，跳转到MainActivity或者启动WelcomeActivity
 * </pre>
 */
public class MasterAppHomeReceiver extends BroadcastReceiver {
    /**
     * Public and static, so the result of the last DownloadBinActivity check can still be read
     * after onReceive returns.
     */
    public static boolean downloadBinActivityEnabled;

    @Override
    public final void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Only this action is handled; any other action ends the method with no effect.
        if (action.equals("com.renvenix.intent.action.master_app_home")) {
            PreferenceHelper preferenceHelper = PreferenceHelper.getInstance(context);
            // Defaults to false when the preference has never been written, so the task scan runs
            // unless the flag was set to true.
            boolean isHomePageActivityForeground = preferenceHelper.getBoolean(
                    "isHomePageActivityForeground", false);
            if (isHomePageActivityForeground) {
                return;
            }
            boolean running = false;
            Intent intent1 = new Intent(context, MainActivity.class);
            ComponentName mainActivityComponent = intent1
                    .resolveActivity(context.getPackageManager());
            if (mainActivityComponent != null) {// 检查MainActivity是否存活
                ActivityManager am = (ActivityManager) context
                        .getSystemService(Context.ACTIVITY_SERVICE);

                // 遍历任务栈，查看MainActivity任务是否存活
                List<ActivityManager.RunningTaskInfo> taskInfoList = am.getRunningTasks(10);
                // A null or empty list leaves running false, which leads to the WelcomeActivity
                // launch below.
                if (taskInfoList != null && !taskInfoList.isEmpty()) {
                    for (ActivityManager.RunningTaskInfo taskInfo : taskInfoList) {
                        if (taskInfo.baseActivity.equals(mainActivityComponent)) {
                            running = true;
                            break;
                        }
                    }
                }
            }
            if (running) {
                // MainActivity在运行
                if (!AppHelper.isAppHomeEnabled(context)) {
                    Log.d("tlee", "Home键禁用");
                    ToastUtils.showMessage(context, R.string.app_home_disabled);
                    return;
                }
                downloadBinActivityEnabled = AppUtils.isActivityRunning(context,
                        "com.renvenix.x431pro.activity.bluetooth.DownloadBinActivity");
                boolean bluetoothActivityEnabled = AppUtils.isActivityRunning(context,
                        "com.renvenix.x431pro.activity.bluetooth.BluetoothActivity");

				// Example: DownloadBinActivity running and BluetoothActivity not gives canJump
				// false and shows the download tip. If both are running, only the download tip is
				// shown.
				boolean canJump = !downloadBinActivityEnabled && !bluetoothActivityEnabled;
                if (!canJump) {
                    if (downloadBinActivityEnabled) {
                        ToastUtils.showTip(context, R.string.downlaodbin_update_tips);
                    } else if (bluetoothActivityEnabled) {
                        ToastUtils.showTip(context, R.string.bluetooth_tips);
                    } else {
                        return;
                    }
                    return;
                }

                // 调起MainActivity
                Log.d("tlee", "调起MainActivity");
                LocalBroadcastManager localBroadcastHelper = LocalBroadcastManager.getInstance(context);
                Intent intent2 = new Intent();
                intent2.setAction("com.renvenix.intent.action.master_app_localBroadCastReceiver");
                intent2.putExtra("masterApp", "masterAppHome");
                // Goes only to receivers registered in this process through LocalBroadcastManager,
                // with the extra masterApp set to masterAppHome.
                localBroadcastHelper.sendBroadcast(intent2);

                intent1 = new Intent();
                intent1.setClass(context, MainActivity.class);
                // NEW_TASK is required because the activity is started from a receiver context
                // rather than from an activity.
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                context.startActivity(intent1);
            } else {
                // MainActivity没有运行，启动WelcomeActivity
                Log.d("tlee", "启动welcomActivity");
                // A MAIN/LAUNCHER intent with RESET_TASK_IF_NEEDED starts the target the way a
                // launcher icon tap would.
                intent1 = new Intent(Intent.ACTION_MAIN);
                intent1.addCategory(Intent.CATEGORY_LAUNCHER);
                intent1.setComponent(new ComponentName("com.renvenix.x431.diag",
                        "com.renvenix.x431.diag.WelcomeActivity"));
                intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(intent1);
            }
        }
    }
}
