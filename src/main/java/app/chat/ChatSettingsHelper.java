package app.chat;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import app.im.ChatManager;

import bb.NotificationCenter;

import cache.UserNameCache;

import com.renvenix.x431.R;

import java.util.HashSet;
import java.util.Set;

import message.model.ChatMessage;

import org.json.JSONObject;

/**
 * The chat's notification side: which rooms are muted, and for each received message whether to
 * post a notification (NotifyTask) or only refresh the open chat.
 */
public final class ChatSettingsHelper {
    private static ChatSettingsHelper instance;
    private static final String BLOCKED_KEY = "chat_blocked_rooms";

    public static Context context;
    /** True while the chat window is open. */
    public static boolean isImShowing = false;

    public final NotificationCenter notificationCenter;
    /** 2: a message arrived in the open chat; 4: the unread count changed (bursts collapse to one). */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 2) {
                ChatManager manager = ChatManager.getInstance(context);
                manager.notifyChange(ChatManager.NEW_MESSAGE, manager.getUnreadCount());
            } else if (msg.what == 4) {
                context.sendBroadcast(new Intent("mineMessageNumChanged"));
            }
        }
    };

    private ChatSettingsHelper(Context appContext) {
        context = appContext;
        this.notificationCenter = new NotificationCenter(appContext);
    }

    public static synchronized ChatSettingsHelper getInstance(Context ctx) {
        if (instance == null) {
            Context app = ctx.getApplicationContext();
            instance = new ChatSettingsHelper(app != null ? app : ctx);
        }
        return instance;
    }

    /** True when the user muted the room. */
    public boolean isRoomBlocked(String roomId) {
        return roomId != null && blockedRooms().contains(roomId);
    }

    public void setRoomBlocked(String roomId, boolean blocked) {
        Set<String> rooms = new HashSet<>(blockedRooms());
        if (blocked) {
            rooms.add(roomId);
        } else {
            rooms.remove(roomId);
        }
        context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE).edit().putStringSet(BLOCKED_KEY, rooms).apply();
    }

    private Set<String> blockedRooms() {
        return context.getSharedPreferences("chat_settings", Context.MODE_PRIVATE).getStringSet(BLOCKED_KEY, new HashSet<String>());
    }

    /**
     * A message was received and stored: a message of the open chat only refreshes it; any other
     * message of a room that is not muted is notified and the unread count refreshed.
     */
    public void onMessageReceived(ChatMessage message) {
        int flags;
        if (isImShowing && TextUtils.equals(message.roomId, ChatManager.getInstance(context).getCurrentRoomId())) {
            flags = 2;
        } else if (isRoomBlocked(message.roomId)) {
            flags = 4;
        } else {
            flags = 1 | 4;
        }
        new NotifyTask(this, flags, message).run();
    }

    /** What a tap on a system notice opens: the chat window. */
    public PendingIntent getDefaultIntent(Context ctx) {
        Intent intent = new Intent("show_golo_message");
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getBroadcast(ctx, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /** The kind of a remote-diagnosis or binding message (its "subtype"). */
    public String getSubtype(JSONObject data) {
        return data == null ? "" : data.optString("subtype", "");
    }

    public boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** The sender's name: the cached display name, else the name the message carries. */
    public String getDisplayName(ChatMessage message) {
        String name = UserNameCache.getInstance(context, false).getName(message.senderId);
        return TextUtils.isEmpty(name) ? message.getSenderName() : name;
    }

    /** The text a notification or list shows for a message. */
    public static String getMessageText(Context ctx, ChatMessage message) {
        switch (message.getType()) {
            case 2:
                return ctx.getString(R.string.chat_voice_message);
            case 3:
                return ctx.getString(R.string.chat_picture_message);
            case 6:
                return ctx.getString(R.string.chat_file_message);
            case 7:
                return ctx.getString(R.string.chat_video_message);
            default:
                return message.getText();
        }
    }
}
