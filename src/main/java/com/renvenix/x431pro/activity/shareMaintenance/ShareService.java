/*
 * Runs as a foreground service that keeps a shared-device session alive. It holds a partial wake
 * lock, sets the Wi-Fi sleep policy to never, listens for connectivity changes and a custom
 * reconnect action, and runs a pulse task every 15 seconds. On creation, if a shared-device serial
 * is stored, it becomes the connection manager's account. Login runs if a connection is already
 * up, the remaining-time screen opens, and a device query starts with an unbind callback.
 * onDestroy undoes the receiver, wake lock, timer and foreground state.
 */
package com.renvenix.x431pro.activity.shareMaintenance;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;
import android.os.Process;
import android.provider.Settings;
import android.text.TextUtils;

import com.renvenix.x431.R;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import connection.ConnectionState;
import peldevel.ShareDeviceChecker;
import app.iot.IotConnectionManager;
import app.iot.ShareDeviceHelper;
import app.iot.ShareUnbindCallback;

import java.util.Timer;

import logging.Logger2;
import task.PulseTask;
import app.util5.ProductNameUtil;
import app.util5.WakeLockHelper;

public class ShareService extends Service {

    /**
     * Set to this in onCreate and used as the Context for system services and the notification; it
     * is null before onCreate.
     */
    public ShareService service;
    public WakeLockHelper wakeLockHelper;

    public IotConnectionManager connectionManager;
    public Timer pulseTimer;
    /**
     * Read once when the class loads, from the current process id, and used as the foreground
     * notification id.
     */
    public static final int PROCESS_ID = Process.myPid();

    @Override
    public final void onCreate() {
        super.onCreate();

        service = this;
        Logger2.info("share", "ShareService onCreate()");
        wakeLockHelper = new WakeLockHelper();
        // The lock is created only if the helper does not already hold one.
        if (wakeLockHelper.wakeLock == null) {
            wakeLockHelper.wakeLock = ((PowerManager) service.getSystemService(Context.POWER_SERVICE))
                    .newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "WakeLockHelper");
        }
        if (wakeLockHelper.wakeLock != null) {
            // Acquired with no timeout, so it stays held until onDestroy releases it.
            wakeLockHelper.wakeLock.acquire();
        }
        // A missing setting reads as 0, and the value is written only when it differs from never.
        int val = Settings.System.getInt(service.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, 0);
        if (Settings.System.WIFI_SLEEP_POLICY_NEVER != val) {
            Settings.System.putInt(service.getContentResolver(), Settings.System.WIFI_SLEEP_POLICY, Settings.System.WIFI_SLEEP_POLICY_NEVER);
        }
        //注冊广播
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(android.net.ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(Intent.ACTION_SCREEN_ON);
        mFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mFilter.addAction("action_notification_stop");
        mFilter.addAction("action_reconnect_and_pulse");
        registerReceiver(actionReceiver, mFilter);

        // The channel id must match the one set in createNotification, and on API 26 and later the
        // channel must exist before startForeground posts that notification.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            NotificationChannel channel = new NotificationChannel("share_service", "Share Service", NotificationManager.IMPORTANCE_LOW);
            channel.enableLights(false);
            channel.enableVibration(false);
            channel.setSound(null, null);
            notificationManager.createNotificationChannel(channel);
        }

        startForeground(PROCESS_ID, createNotification());

        connectionManager = IotConnectionManager.getInstance();
        // The manager is a singleton, so this service becomes its context only if no other context
        // was set earlier.
        if (connectionManager.context == null) {
            connectionManager.context = this;
        }
        String shareSerial = ShareDeviceHelper.getShareDeviceSerial(connectionManager.context);
        // With no stored serial, none of the login, screen or query steps run, and only the pulse
        // timer starts.
        if (!TextUtils.isEmpty(shareSerial)) {
            connectionManager.account = shareSerial;
            ConnectionState connection = connectionManager.connection;
            // Login is tried only on an existing, connected connection. Otherwise no login attempt
            // is made here.
            if (connection != null && connection.isConnected()) {
                connectionManager.login();
            }
            Intent queryIntent = new Intent(connectionManager.context, QueryRemainingTimeActivity.class);
            queryIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            queryIntent.putExtra("isRequestDeviceState", false);
            // The activity is started from a non-activity context, which is why the intent carries
            // the new-task flag.
            connectionManager.context.startActivity(queryIntent);
            ShareUnbindCallback callback = new ShareUnbindCallback(connectionManager, shareSerial);
            new ShareDeviceChecker(connectionManager.context).queryShareDevice(shareSerial, callback);
        }

        pulseTimer = new Timer();
        // The first pulse runs after 15000 ms and then every 15000 ms at a fixed rate on the
        // Timer's own thread, until onDestroy cancels it.
        pulseTimer.scheduleAtFixedRate(new PulseTask(this), 15000L, 15000L);
    }

    /**
     * The receiver is built when the instance is constructed, before onCreate registers it. The
     * screen on, screen off and notification-stop actions are received but not acted on.
     */
    public final BroadcastReceiver actionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (android.net.ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                // A connectivity change triggers a reconnect only while a device is shared.
                if (ShareDeviceHelper.isDeviceShared(ShareService.this)) {
                    if (connectionManager != null) {
                        connectionManager.reconnect();
                    }
                }
            } else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {

            } else if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {

            } else if ("action_notification_stop".equals(intent.getAction())) {

            } else if ("action_reconnect_and_pulse".equals(intent.getAction())) {
                if (connectionManager != null) {
                    connectionManager.reconnect();
                }
                // On API 19 and later, a reconnect alarm is scheduled as well as the immediate
                // reconnect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    if (connectionManager != null) {
                        connectionManager.scheduleReconnectAlarm();
                    }
                }
            }
        }
    };

    /**
     * Tapping the notification starts this service with the "action_notification_stop" action
     * through a service PendingIntent, so it arrives in onStartCommand, which only logs.
     */
    public final Notification createNotification() {
        Intent notificationIntent = new Intent("action_notification_stop");
        notificationIntent.setClass(service, ShareService.class);
        // The analytics hooks wrap the PendingIntent creation with the same arguments, before and
        // after it.
        PushAutoTrackHelper.hookIntentGetService(this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent intent = PendingIntent.getService(this, 0, notificationIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetService(intent, this, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        Notification.Builder builder = new Notification.Builder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId("share_service");
        }
        builder.setContentTitle(ProductNameUtil.getProductName(service)).setContentText("ShareModel")
                .setTicker("")
                .setWhen(System.currentTimeMillis()).setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.notic_icon)
                .setSound(null)
                .setContentIntent(intent);
        Notification notification = builder.build();
        // Assigning flags replaces any flags the builder set with auto-cancel alone.
        notification.flags = Notification.FLAG_AUTO_CANCEL;

        return notification;
    }

    @Override
    public final IBinder onBind(Intent intent) {
        // Binding clients get a plain Binder that offers no methods of this service.
        return new Binder();
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);
        Logger2.info("share", "ShareService onStartCommand()");
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // A failing step skips the steps after it, and only the final log line always runs.
        try {
            if (actionReceiver != null) {
                unregisterReceiver(actionReceiver);
            }
            PowerManager.WakeLock wakeLock = wakeLockHelper.wakeLock;
            // The lock is released only when held, then dropped so no later release is attempted
            // on it.
            if (wakeLock != null && wakeLock.isHeld()) {
                wakeLockHelper.wakeLock.release();
                wakeLockHelper.wakeLock = null;
            }
            if (pulseTimer != null) {
                pulseTimer.cancel();
            }
            stopForeground(true);
        } catch (Exception e) {
            e.printStackTrace();
            Logger2.info("share", e.getMessage());
        }
        Logger2.info("share", "Share Service destory");
    }
}
