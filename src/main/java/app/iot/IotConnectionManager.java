/*
 * Keeps one process-wide socket link to the device gateway, plus the login and keep-alive traffic
 * over it. connectSocket2 resolves host and port from stored config, builds the listener,
 * main-thread handler and settings, opens a pooled connection and arms an alarm. login then
 * registers or logs in and starts pulsing, and onHeartbeat and pause2 refresh lastActiveTime,
 * which reconnect uses to decide whether to act. The context field must be assigned before
 * connectSocket2, and login, onHeartbeat and sendMessage expect connectSocket2 to have created the
 * connection.
 */
package app.iot;

import abbi.io.abbisdk.b0_2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import app.config.ConnectionConfig;
import app.config.SocketAddress;
import app.iot2.IotBaseMessage;
import app.iot2.IotHead;
import app.iot2.IotLoginMessage;
import app.iot2.IotPulseMessage;
import app.iot2.IotRegisterMessage;
import app.payload.Payload;
import client.SocketClient;
import connection.ConnectionState;
import db.config.ConfigDbManager;
import logging.Logger2;
import socket.ConnectionPool;
import socket.PulseManager;
import utils.CookieHeader;
import app.util5.NetworkUtils;

public final class IotConnectionManager {
   public String account;
   public SocketAddress socketAddress;
   public String authCode;
   public Context context;
   public ConnectionState connection;
   public ConnectionConfig connectionConfig;
   public ShareSocketCallback connectionListener;
   public static volatile IotConnectionManager instance;
   public Handler handler;
   public long lastActiveTime;
   public final String logTag = IotConnectionManager.class.getName();

   /**
    * Does nothing while a live connection exists, so repeated calls neither open a second link nor
    * re-arm the alarm.
    */
   public final void connectSocket2() {
      if (this.connection == null || !this.connection.isConnected()) {
         String host = "";
         int port;
         // The stored value has the form "host:port"
         try {
            String ipPort = ConfigDbManager.getInstance(this.context).getUrlByKey("iot_ip_port");
            if (!TextUtils.isEmpty(ipPort)) {
               // For a value like "host:5000", parts[0] is the host and 5000 the port. Host is
               // assigned before parsing, so "host:abc" or a value with no colon keeps that host,
               // while the caught exception sets port to -1 and the fallback below picks 1024.
               String[] parts = ipPort.split(":");
               host = parts[0];
               port = Integer.parseInt(parts[1]);
            } else {
               host = "";
               port = -1;
            }
         } catch (Exception e) {
            e.printStackTrace();
            port = -1;
         }

         if (TextUtils.isEmpty(host)) {
            host = "gateway.example";
         }

         if (port == -1) {
            port = 1024;
         }

         WifiManager wifiManager = (WifiManager)this.context.getSystemService("wifi");
         wifiManager.getWifiState();
         WifiInfo wifiInfo = wifiManager.getConnectionInfo();
         String ssid;
         if (wifiInfo != null) {
            // The reported SSID may be wrapped in double quotes, which are stripped so the name
            // compare below matches.
            ssid = wifiInfo.getSSID().replace("\"", "");
         } else {
            ssid = null;
         }

         // On either of these two networks the host is replaced by a fixed address, whatever the
         // stored config said; the port is kept.
         if ("Office_GN".equalsIgnoreCase(ssid) || "Office_hw".equalsIgnoreCase(ssid)) {
            host = "203.0.113.10";
         }

         Log.e("msp", "ip: " + host + "    wifiid:  " + ssid);
         ShareMaintenanceHelper maintenanceHelper = new ShareMaintenanceHelper(this.context, 0);
         this.connectionListener = new ShareSocketCallback(this.context, this, maintenanceHelper);
         this.handler = new Handler(Looper.getMainLooper());
         this.socketAddress = new SocketAddress(host, port);
         ConnectionConfig config = ConnectionConfig.createDefault();
         config.maxThreads = 30;
         config.transport = ConnectionConfig.createDefault().transport;
         config.enabled = true;
         config.timeoutMs = 10000L;
         config.extras = new ConnectionConfig.ConnectionConfigExtras() {};
         config.encoder = new FrameLengthParser();
         this.connectionConfig = config;
         SocketAddress address = this.socketAddress;
         ConnectionPool pool = SocketClient.pool;
         // Starts from the pool's existing settings for this address when there are any, otherwise
         // from defaults, and applyConfig then lays this manager's settings over them.
         ConnectionState existing = pool.connections.get(address);
         this.connection = pool.open(address, existing == null ? ConnectionConfig.createDefault() : existing.getConfig()).applyConfig(this.connectionConfig);
         this.connection.registerListener(this.connectionListener);
         this.connection.connect();
         Logger2.log(this.logTag, "connectSocket(Activity activity)");
         this.scheduleReconnectAlarm();
      }
   }

   /**
    * Acts only on a connected link with a non-empty account. The stored code for that account
    * picks registration or login, and pulsing starts either way.
    */
   public final void login() {
      if (this.connection.isConnected()) {
         if (!TextUtils.isEmpty(this.account)) {
            this.authCode = CookieHeader.getInstance().get(this.account);
            Logger2.log(this.logTag, "login-authenticationCode");
            // Without a stored code the device registers first
            if (TextUtils.isEmpty(this.authCode)) {
               this.sendMessage(IotRegisterMessage.getRegistSendBean(this.context, this.account));
            } else {
               this.sendMessage(IotLoginMessage.getLoginSendBean(this.account, this.authCode));
            }

            this.pause2();
         }
      }
   }

   /**
    * Installs this account's pulse message under the pulse manager's lock, but only when one was
    * built, then triggers a pulse. lastActiveTime is refreshed even when there is no connection.
    */
   public final void pause2() {
      IotPulseMessage pulseMessage = IotPulseMessage.getPuseBean(this.account);
      if (this.connection != null && this.connection.getPulseManager() != null) {
         PulseManager pulseManager = this.connection.getPulseManager();
         synchronized (pulseManager) {
            if (pulseMessage != null) {
               pulseManager.pulseMessage = pulseMessage;
            }
         }
         pulseManager.pulse();
      }

      Logger2.log(this.logTag, "pause()");
      this.lastActiveTime = System.currentTimeMillis();
   }

   public final void scheduleReconnectAlarm() {
      // Each call builds the same action and request code, so the PendingIntent matches earlier
      // ones and setting it again replaces the alarm registered with it.
      Intent intent = new Intent("action_reconnect_and_pulse");
      Context context = this.context;
      PushAutoTrackHelper.hookIntentGetBroadcast(context, 0, intent, 134217728);
      PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, intent, 134217728);
      PushAutoTrackHelper.hookPendingIntentGetBroadcast(broadcast, context, 0, intent, 134217728);
      AlarmManager alarmManager = (AlarmManager)this.context.getSystemService("alarm");
      long interval = 10000L;
      long triggerAt = System.currentTimeMillis() + interval;
      // From API 19 the alarm fires once, within a window of up to 10 s that opens 10 s from now
      // by wall clock. Older releases get an alarm repeating every 10 s, counted on time since
      // boot.
      if (Build.VERSION.SDK_INT >= 19) {
         alarmManager.setWindow(1, triggerAt, interval, broadcast);
      } else {
         alarmManager.setRepeating(3, SystemClock.elapsedRealtime() + interval, interval, broadcast);
      }
   }

   public static IotConnectionManager getInstance() {
      if (instance == null) {
         synchronized (IotConnectionManager.class) {
            if (instance == null) {
               instance = new IotConnectionManager();
            }
         }
      }

      return instance;
   }

   /**
    * Resetting lossCount to -1 under the pulse manager's lock clears the missed-beat count, and
    * refreshing lastActiveTime makes reconnect hold off.
    */
   public final void onHeartbeat() {
      Logger2.log(this.logTag, "收到心跳,喂狗成功(Heartbeat Received,Feed the Dog)");
      PulseManager pulseManager = this.connection.getPulseManager();
      synchronized (pulseManager) {
         pulseManager.lossCount.set(-1);
      }
      this.lastActiveTime = System.currentTimeMillis();
   }

   /**
    * Synchronized, so overlapping callers run one at a time. It acts only after 20 s without
    * activity and only with a network: 25 s idle proceeds, while 15 s idle returns at once. It
    * then creates, reconnects or pulses, depending on how far the connection got.
    */
   public final synchronized void reconnect() {
      Logger2.log(this.logTag, "reconect1");
      if (System.currentTimeMillis() - this.lastActiveTime >= 10000L * 2L) {
         Logger2.log(this.logTag, "reconect2");
         if (NetworkUtils.isNetworkAvailable(this.context)) {
            if (this.connection == null) {
               Logger2.log(this.logTag, "reconect-connectSocket(mActivity)");
               this.connectSocket2();
            } else if (!this.connection.isConnected()) {
               Logger2.log(this.logTag, "reconect- mManager.connect()");
               this.connection.connect();
            } else if (this.connection.getPulseManager() != null) {
               this.connection.getPulseManager().pulse();
               StringBuilder message = b0_2.builderOf("reconect-心跳:");
               message.append(this.connection.getPulseManager().pulseMessage);
               Logger2.log(this.logTag, message.toString());
            } else {
               this.pause2();
            }
         }
      }

   }

   public final void sendHeadMessage() {
      IotBaseMessage message = new IotBaseMessage();
      IotHead head = new IotHead();
      head.hexId = "0003";
      head.serialNo = this.account;
      message.setIotHead(head);
      message.initHead();
      this.sendMessage(message);
   }

   public final void sendMessage(Payload payload) {
      this.connection.send(payload);
   }

   /**
    * Also saves the code per account in CookieHeader, so the next login() finds it and logs in
    * instead of registering.
    */
   public final void setAuthCode(String authCode) {
      this.authCode = authCode;
      Logger2.log(this.logTag, "set-authenticationCode");
      CookieHeader.getInstance().put(this.account, authCode);
   }
}
