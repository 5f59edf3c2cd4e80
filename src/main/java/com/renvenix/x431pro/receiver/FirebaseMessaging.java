/*
 * Logs incoming Firebase Cloud Messaging messages: the sender, any data payload and any
 * notification body.
 */
package com.renvenix.x431pro.receiver;

import android.content.Intent;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import logging.Logger2;

/**
 * 负责处理推送接收
 * 
 */
public class FirebaseMessaging extends FirebaseMessagingService {
	@Override
	public final void onMessageReceived(RemoteMessage message) {
		Logger2.w("From: " + message.getFrom());
		if (message.getData().size() > 0) {
			Logger2.w("Message data payload: " + message.getData());
		}
		// Only messages with a notification part send the web_im_newchats broadcast; data-only
		// messages are just logged.
		if (message.getNotification() != null) {
			Logger2.w("Message Notification Body: " + message.getNotification().getBody());
			sendBroadcast(new Intent("web_im_newchats"));
		}
	}

	@Override
	public final void onDeletedMessages() {
		Logger2.w("onDeletedMessages:");
	}
}
