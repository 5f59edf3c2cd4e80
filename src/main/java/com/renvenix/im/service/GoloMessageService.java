package com.renvenix.im.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import app.chat.ChatSettingsHelper;
import app.im.ChatManager;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.RequestParams;

import message.model.ChatMessage;

import org.json.JSONArray;
import org.json.JSONObject;

import prefs.PreferenceHelper;

import store.MessageStore;

/**
 * The chat's message service: once the user is signed in ("action_login") it fetches the
 * messages waiting for the user at the chat server (config key im.receive_messages) every few
 * seconds, keeps them in the message store and hands each new one to the notifications and the
 * chat screens. "action_logout" stops it.
 */
public class GoloMessageService extends Service {
    public static final String RECEIVE_KEY = "im.receive_messages";
    public static final String ACTION_LOGIN = "action_login";
    public static final String ACTION_LOGOUT = "action_logout";
    /** How long the service waits between two fetches. */
    public static final long POLL_INTERVAL_MS = 3000L;

    /** Received messages counted since the app started. */
    public static int newMessageCount;

    private volatile boolean running;
    private Thread poller;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent == null ? ACTION_LOGIN : intent.getAction();
        if (ACTION_LOGOUT.equals(action)) {
            stopPolling();
            stopSelf();
        } else {
            startPolling();
        }
        return START_STICKY;
    }

    private synchronized void startPolling() {
        if (running) {
            return;
        }
        running = true;
        final Context context = getApplicationContext();
        poller = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    receive(context);
                    try {
                        Thread.sleep(POLL_INTERVAL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "GoloMessageService");
        poller.start();
    }

    private synchronized void stopPolling() {
        running = false;
        if (poller != null) {
            poller.interrupt();
            poller = null;
        }
    }

    @Override
    public void onDestroy() {
        stopPolling();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Fetches the messages waiting for the signed-in user, stores the new ones and tells the
     * chat about each; returns how many were new.
     */
    public static int receive(Context context) {
        String userId = PreferenceHelper.getInstance(context).getString("user_id", "");
        if (TextUtils.isEmpty(userId)) {
            return 0;
        }
        int received = 0;
        try {
            String url = ConfigDbManager.getInstance(context).getUrlByKey(RECEIVE_KEY);
            if (TextUtils.isEmpty(url)) {
                return 0;
            }
            RequestParams params = new RequestParams();
            params.put("user_id", userId);
            JSONObject reply = new JSONObject(HttpClient2.getInstance(context).post(url, params));
            JSONArray data = reply.optInt("code", -1) == 0 ? reply.optJSONArray("data") : null;
            if (data == null) {
                return 0;
            }
            ChatManager manager = ChatManager.getInstance(context);
            for (int i = 0; i < data.length(); i++) {
                JSONObject item = data.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                ChatMessage message = fromJson(item);
                message.unread = !message.roomId.equals(manager.getCurrentRoomId());
                if (MessageStore.getInstance(context).insertMessage(message) == -1L) {
                    continue;
                }
                received++;
                newMessageCount++;
                ChatSettingsHelper.getInstance(context).onMessageReceived(message);
                manager.onMessageReceived(message);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return received;
    }

    /** A message as the chat server hands it out; a single chat's room is the sender. */
    public static ChatMessage fromJson(JSONObject json) {
        ChatMessage message = new ChatMessage();
        message.messageId = json.optString("message_id");
        message.senderId = json.optString("sender_id");
        message.senderName = json.optString("sender_name");
        message.receiverId = json.optString("receiver_id");
        message.chatType = json.optString("chat_type", "single");
        message.setType(json.optInt("type", 1));
        message.time = json.optLong("time", System.currentTimeMillis());
        message.setContentString(json.optString("content"));
        message.setExtraString(json.optString("extra"));
        message.url = json.has("url") ? json.optString("url") : null;
        message.fileName = json.has("file_name") ? json.optString("file_name") : null;
        message.roomId = "group".equals(message.chatType) ? message.receiverId : message.senderId;
        message.outgoing = false;
        message.setState(ChatMessage.STATE_SENT);
        return message;
    }
}
