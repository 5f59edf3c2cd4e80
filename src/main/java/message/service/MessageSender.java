package message.service;

import android.content.Context;
import android.text.TextUtils;

import app.im.ChatManager;

import com.renvenix.x431pro.activity.GDApplication;

import db.config.ConfigDbManager;

import http.HttpClient2;
import http.RequestParams;

import message.model.ChatMessage;

import org.json.JSONObject;

import store.MessageStore;

/**
 * Sends chat messages: keeps the message in the message store as sending, posts it to the chat
 * server (config key im.send_message) on a background thread, and marks it sent or failed.
 */
public class MessageSender {
    /** The config key of the chat server's send address. */
    public static final String SEND_KEY = "im.send_message";

    public final Context context;

    public MessageSender() {
        this(GDApplication.appContext);
    }

    public MessageSender(Context context) {
        this.context = context;
    }

    /** Stores the message and sends it in the background. */
    public void send(final ChatMessage message) {
        message.outgoing = true;
        message.unread = false;
        message.setState(ChatMessage.STATE_SENDING);
        if (message.getType() != 13) {
            long id = MessageStore.getInstance(context).insertMessage(message);
            message.id = id == -1L ? null : id;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendNow(message);
            }
        }, "MessageSender").start();
    }

    /** Posts the message to the chat server and records the outcome; true when it was taken. */
    public boolean sendNow(ChatMessage message) {
        boolean sent = false;
        try {
            String url = ConfigDbManager.getInstance(context).getUrlByKey(SEND_KEY);
            if (!TextUtils.isEmpty(url)) {
                String reply = HttpClient2.getInstance(context).post(url, toParams(message));
                sent = reply != null && new JSONObject(reply).optInt("code", -1) == 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        message.setState(sent ? ChatMessage.STATE_SENT : ChatMessage.STATE_FAILED);
        MessageStore.getInstance(context).updateMessage(message);
        ChatManager.getInstance(context).onMessageStateChanged(message);
        return sent;
    }

    /** The message as the chat server's form fields. */
    public static RequestParams toParams(ChatMessage message) {
        RequestParams params = new RequestParams();
        params.put("message_id", message.messageId);
        params.put("sender_id", message.senderId);
        params.put("sender_name", message.senderName == null ? "" : message.senderName);
        params.put("receiver_id", message.receiverId);
        params.put("chat_type", message.chatType);
        params.put("type", String.valueOf(message.getType()));
        params.put("time", String.valueOf(message.time));
        params.put("content", message.contentJson.toString());
        params.put("extra", message.extraJson.toString());
        if (message.url != null) {
            params.put("url", message.url);
        }
        if (message.fileName != null) {
            params.put("file_name", message.fileName);
        }
        return params;
    }
}
