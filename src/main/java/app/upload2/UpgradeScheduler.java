/*
 * Runs a delayed automatic upgrade from MainActivity. startUpgradeCheck arms a countdown: on API
 * 23 and above it re-arms an AlarmManager broadcast after each firing, and on older APIs it uses a
 * one-second Timer with UpgradeTimerTask. When the countdown ends, message 1001 reaches the
 * handler, which cancels the countdown and, if the network conditions allow, drives
 * UpgradeActivity. That means selecting newer packages and starting a download, resetting an idle
 * download screen, or closing the upgrade screen and returning to the current one. tickCount is
 * the shared counter for both countdown paths.
 */
package app.upload2;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;

import androidx.fragment.app.FragmentActivity;

import app.data.model.SmartSelection;
import app.data.model.SoftInfo;
import app.upgrade.UpgradeDownloadFragment;
import com.renvenix.x431pro.activity.GDApplication;
import com.renvenix.x431pro.activity.MainActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeActivity;
import com.renvenix.x431pro.activity.upgrade.UpgradeFragment;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import java.util.Iterator;
import java.util.Map;
import java.util.Timer;

import download.DownloadManager2;
import app.util5.AppUtils;
import app.util5.NetworkUtils;
import app.util5.StringUtils;

public final class UpgradeScheduler {
    public final MainActivity mainActivity;
    public Timer timer;
    /**
     * Static, so the alarm manager and the last PendingIntent are shared by all instances.
     * cancelUpgradeCheck cancels whatever intent startAlarm stored most recently.
     */
    public static AlarmManager alarmManager;
    public static PendingIntent alarmIntent;
    /**
     * The countdown counter. The alarm path adds 3 per firing and the Timer path adds 1 per
     * second, and startUpgradeCheck resets it to 0.
     */
    public int tickCount;
    public boolean timedOut;
    /**
     * Created with the no-argument Handler constructor, so it binds to the Looper of the thread
     * that constructs the scheduler. That thread must have a Looper.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg.what == 1001) {
                timedOut = true;
                // The countdown is stopped first, so later alarm firings or timer ticks do not
                // deliver 1001 again while the upgrade proceeds.
                cancelUpgradeCheck();
                // The auto-upgrade needs a connected network and no upgrade already in progress.
                // It also needs one of three things: network type 1 with Wi-Fi connected, the httM
                // flag, or enableAutoUpdate.
                if (NetworkUtils.isNetworkConnected(mainActivity) && (NetworkUtils.getNetworkType(mainActivity) == 1 && NetworkUtils.isWifiConnected(mainActivity) || GDApplication.httM || GDApplication.enableAutoUpdate) && !MainActivity.upgradeInProgress) {
                    // A non-null result means UpgradeActivity is hosted inside MainActivity's
                    // local activity manager.
                    Activity topActivity = mainActivity.getLocalActivityManager().getActivity("UpgradeActivity");
                    if (topActivity != null) {
                        FragmentActivity topActivityLocal = (FragmentActivity) topActivity;
                        UpgradeFragment upgradeFragment = (UpgradeFragment) topActivityLocal.getSupportFragmentManager().findFragmentByTag(UpgradeFragment.class.getName());
                        if (upgradeFragment != null && upgradeFragment.availableList != null) {
                            UpgradeDownloadFragment downloadFragment = (UpgradeDownloadFragment) topActivityLocal.getSupportFragmentManager().findFragmentByTag(UpgradeDownloadFragment.class.getName());
                            // No download fragment means no download screen exists yet, so
                            // packages are selected and a download is started.
                            if (downloadFragment == null) {
                                if (upgradeFragment.availableList != null) {
                                    Map<String, SmartSelection> upgoodDataMap = upgradeFragment.softCategoryMap;
                                    // With no category map, an empty one, or isUpdatingButton set,
                                    // every available package whose version is newer than its
                                    // highest old version is checked.
                                    if (upgoodDataMap == null || upgoodDataMap.size() <= 0 || upgradeFragment.isUpdatingButton) {
                                        Iterator<SoftInfo> iterator = upgradeFragment.availableList.iterator();

                                        while(true) {
                                            if (!iterator.hasNext()) {
                                                break;
                                            }

                                            SoftInfo softInfo = iterator.next();
                                            String newVer = softInfo.getVersionNo();
                                            String oldVer = softInfo.getMaxOldVersion();
                                            if (StringUtils.isNewerVersion(newVer, oldVer)) {
                                                softInfo.setChecked(true);
                                            }
                                        }
                                    } else {
                                        // Otherwise only packages whose package ID is a key in
                                        // softCategoryMap are checked, and then only when their
                                        // version is newer.
                                        Iterator<SoftInfo> iterator = upgradeFragment.availableList.iterator();

                                        while(true) {
                                            if (!iterator.hasNext()) {
                                                break;
                                            }

                                            SoftInfo softInfo = iterator.next();
                                            if (upgradeFragment.softCategoryMap.get(softInfo.getSoftPackageID()) != null) {
                                                String newVer = softInfo.getVersionNo();
                                                String oldVer = softInfo.getMaxOldVersion();
                                                if (StringUtils.isNewerVersion(newVer, oldVer)) {
                                                    softInfo.setChecked(true);
                                                }
                                            }
                                        }
                                    }
                                }

                                upgradeFragment.startDownload(false, true);
                            } else {
                                DownloadManager2 downloadManager = downloadFragment.downloader;
                                // A download screen with no downloader or no active task is idle.
                                // Its dialogs are dismissed and UpgradeActivity is closed, then
                                // restarted only if it was the current activity.
                                if (downloadManager == null || downloadManager.task == null) {
                                    if (downloadFragment.updateDialog != null && downloadFragment.updateDialog.isShowing()) {
                                        downloadFragment.updateDialog.dismiss();
                                    }

                                    if (downloadFragment.installNoticeDialog != null && downloadFragment.installNoticeDialog.isShowing()) {
                                        downloadFragment.installNoticeDialog.dismiss();
                                    }

                                    // The current activity is read before UpgradeActivity is
                                    // finished and closed, because closing it changes what
                                    // getCurrentActivity returns.
                                    Activity localActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
                                    mainActivity.finishActivity(UpgradeActivity.class);
                                    mainActivity.closeActivity(UpgradeActivity.class, null);
                                    if (localActivity instanceof UpgradeActivity) {
                                        mainActivity.startActivity(UpgradeActivity.class, null);
                                    }
                                }
                            }
                        }
                    } else {
                        // When no UpgradeActivity is hosted, the current activity is captured,
                        // UpgradeActivity is closed, and the user is returned to the captured
                        // screen.
                        Activity localActivity = mainActivity.getLocalActivityManager().getCurrentActivity();
                        mainActivity.closeActivity(UpgradeActivity.class, null);
                        // In pad mode, the diagnosis activity is brought to the front instead of
                        // being started again. Every other screen is restarted by its class.
                        if (AppUtils.isPadMode() && localActivity.getClass().getName().equals(GDApplication.diagActivityClassName)) {
                            mainActivity.bringToFront(localActivity.getClass().getName());
                        } else {
                            mainActivity.startActivity(localActivity.getClass(), null);
                        }
                    }

                }
            }
        }
    };
    public BroadcastReceiver alarmReceiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            // Each firing adds 3. Counts of 3 and 6 re-arm the alarm, and the third firing reaches
            // 9 and sends 1001. Below API 23 any firing sends 1001 at once.
            if (Build.VERSION.SDK_INT >= 23) {
                tickCount += 3;
                if (tickCount >= 9) {
                    handler.sendEmptyMessage(1001);
                } else {
                    startAlarm();
                }
            } else {
                handler.sendEmptyMessage(1001);
            }
        }
    };

    public UpgradeScheduler(MainActivity mainActivity) {
        this.tickCount = 0;
        this.mainActivity = mainActivity;
        // The receiver is registered only on API 23 and above. If registration throws
        // IllegalArgumentException, alarmManager stays unset here and startAlarm fetches it later.
        if (Build.VERSION.SDK_INT >= 23) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("UPGRADE_ALARM");
            try {
                mainActivity.registerReceiver(this.alarmReceiver, intentFilter);
                alarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Arms one alarm that broadcasts UPGRADE_ALARM. Because the receiver re-arms it after each
     * firing, calling this repeatedly drives the alarm countdown.
     */
    public final void startAlarm() {
        Intent intent = new Intent("UPGRADE_ALARM");
        PushAutoTrackHelper.hookIntentGetBroadcast(mainActivity, 0, intent, 0x08000000);
        PendingIntent alarmIntent = PendingIntent.getBroadcast(mainActivity, 0, intent, 0x08000000);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(alarmIntent, mainActivity, 0, intent, 0x08000000);
        // The PendingIntent is stored statically so cancelUpgradeCheck can cancel exactly this
        // alarm.
        UpgradeScheduler.alarmIntent = alarmIntent;
        if (alarmManager == null) {
            alarmManager = (AlarmManager) mainActivity.getSystemService(Context.ALARM_SERVICE);
        }

        final int WINDOW_MILLIS = 3000;
        if (Build.VERSION.SDK_INT >= 23) {
            // setWindow starts the window now and lets the system deliver the alarm at any time
            // within the next 3000 ms. On older APIs the same 3000 is used as the repeat interval
            // of setRepeating.
            alarmManager.setWindow(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), WINDOW_MILLIS, alarmIntent);
        } else {
            alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime(), WINDOW_MILLIS, alarmIntent);
        }
    }

    /**
     * Nothing is armed without a network connection, so no 1001 message is produced in that case.
     */
    public final void startUpgradeCheck() {
        if (NetworkUtils.isNetworkConnected(mainActivity)) {
            tickCount = 0;
            if (Build.VERSION.SDK_INT >= 23) {
                startAlarm();
            } else {
                timer = new Timer();
                // The first tick comes after 1000 ms and the next ticks follow every 1000 ms.
                // UpgradeTimerTask sends 1001 once tickCount reaches 59.
                timer.schedule(new UpgradeTimerTask(this), 1000, 1000);
            }
        }

    }

    /**
     * Safe to call more than once. The alarm branch swallows any exception from cancel, and the
     * Timer branch nulls the field so a second call skips it.
     */
    public final void cancelUpgradeCheck() {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                if (alarmManager != null && alarmIntent != null) {
                    alarmManager.cancel(alarmIntent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
