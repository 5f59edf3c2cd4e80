/*
 * Runnable that, depending on a bit mask, posts a system notification for one chat message and
 * signals the owning ChatSettingsHelper's handler. Bit 1 picks the title, text and tap action from
 * the message type (binding notice, friend verification, remote or binding request, or an ordinary
 * chat that opens its room). It then skips group chats whose notify setting is off and shows the
 * notification through owner.notificationCenter. A flags value of exactly 2 sends code 2, and bit
 * 4 reschedules a delayed code 4 message.
 */
package app.chat;

import androidx.core.app.NotificationCompat;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import bb.NotificationCenter;
import com.renvenix.im.db.DbManager;
import com.renvenix.x431.R;
import com.renvenix.x431pro.activity.GDApplication;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

import config.AppConfig;
import prefs.PreferenceHelper;
import app.im.ChatManager;
import model.GroupInfo;
import cache.GroupCache;

import message.model.ChatMessage;
import message.model.ChatRoom;

import org.json.JSONObject;

public final class NotifyTask implements Runnable {

	/**
	 * Supplies the helper methods, notification center and handler; the Context comes from the
	 * static ChatSettingsHelper.context.
	 */
	private final ChatSettingsHelper owner;

	/**
	 * 参数标志
	 */
	private final int flags;

	/**
	 * 消息实体
	 */
	private final ChatMessage message;

	public NotifyTask(ChatSettingsHelper owner, int flags, ChatMessage m) {
		this.owner = owner;
		this.flags = flags;
		message = m;
	}

	@Override
	public void run() {
		// Bit 1 requests a notification. For example, flags 5 (1|4) posts it and schedules code 4,
		// but sends no code 2 because flags is not exactly 2.
		if ((flags & 1) == 1) {
			PendingIntent pding = null;

            // title starts blank so that the later owner.isEmpty check can replace it. content,
            // toastId and pding stay null until a branch sets them, and null means the defaults
            // further down are used.
            String title = "";
            String content = null;
            String toastId = null;


            if (message.getType() == 0) {
                JSONObject obj = message.getContentJson();
                // A binding_dev value of 1 selects the bind text, and any other value selects the
                // unbind text; a JSON error leaves content null.
                if (obj.has("binding_dev")) {
                    try {
                        content = ChatSettingsHelper.context.getResources().getString(obj.getInt("binding_dev") == 1 ? R.string.bindingdev_notify : R.string.unbindingdev_notify);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                try {
                    // pub_name becomes the title; if the field is missing, the title stays blank.
                    title = message.getContentJson().getString("pub_name");
                } catch (Exception e) {
                    e.printStackTrace();
                }
                pding = owner.getDefaultIntent(ChatSettingsHelper.context);
            }
            else if (message.getType() == 9) {
                title = ChatSettingsHelper.context.getString(R.string.friend_verification);

                Intent intent = new Intent("show_verication");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The tracking hooks run before and after the PendingIntent is created, with the
                // same arguments except FLAG_IMMUTABLE.
                PushAutoTrackHelper.hookIntentGetBroadcast(ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                pding = PendingIntent.getBroadcast(ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                PushAutoTrackHelper.hookPendingIntentGetBroadcast(pding, ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                // This fixed id later parses to -999 and becomes the notification id below API 26.
                toastId = "-999";
            }
            else if (message.getType() == 1 && message.getContentJson().has("diag_uid")) {//远程请求 或者绑定请求
                JSONObject data = message.getContentJson();

                try {
                    title = message.getContentJson().getString("pub_name");
                } catch (Exception e) {
                    title = "";
                    e.printStackTrace();
                }

                // A subtype other than bunding_new or remote_req leaves content and pding null, so
                // the message text and the chat room intent are used instead.
                String subtype = owner.getSubtype(data);
                if ("bunding_new".equalsIgnoreCase(subtype)) {
                    //绑定消息
                    content = ChatSettingsHelper.context.getResources().getString(R.string.bunding_notify);
                    pding = owner.getDefaultIntent(ChatSettingsHelper.context);
                }
                else if ("remote_req".equalsIgnoreCase(subtype)) {
                    content = ChatSettingsHelper.context.getResources().getString(R.string.remote_notify);

                    Intent intent = new Intent("Golo_Notification");
                    intent.putExtra("subtype", 0);
                    // isGolo tells the receiver whether the request carried a pub_name.
                    intent.putExtra("isGolo", message.getContentJson().has("pub_name"));
                    PushAutoTrackHelper.hookIntentGetBroadcast(ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    pding = PendingIntent.getBroadcast(ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(pding, ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);

                    // Also raises chat event 40025 at the moment the notification is built.
                    ChatManager.getInstance(ChatSettingsHelper.context).notifyEvent(40025);
                }
            }

            // Any chatType other than the name of single counts as a group chat.
            AppConfig.ChatType type = AppConfig.ChatType.single;
            if (!message.chatType.equals(type.name()))
                type = AppConfig.ChatType.group;

            // A group's notify setting is read from GroupCache first and then from the database. A
            // cached null entry or an unknown group counts as enabled, so only a group whose
            // getNotify() is false stays silent.
            boolean isOpen = false;
            if (type.equals(AppConfig.ChatType.group)) {
                if (GroupCache.groupMap.containsKey(message.receiverId)) {
                    if (GroupCache.groupMap.get(message.receiverId) == null)
                        isOpen = true;
                    else
                        isOpen = GroupCache.groupMap.get(message.receiverId).getNotify();
                }
                else {
                    GroupInfo info = DbManager.getInstance(GDApplication.appContext).getGroupDao().queryByGroupId(message.receiverId);
                    if (info == null)
                        isOpen = true;
                    else
                        isOpen = info.getNotify();
                }

            }

            // Single chats always pass. A muted group skips the notification and the count
            // broadcast, but bits 2 and 4 below still apply.
            if (isOpen || type.equals(AppConfig.ChatType.single)) {

                if (content == null) {
                    // Without a type-specific text, the message's own display text is used.
                    content = ChatSettingsHelper.getMessageText(ChatSettingsHelper.context, message);
                }

                if (owner.isEmpty(title)) {
                    title = owner.getDisplayName(message);

                }

                // For group chats, a found group name overrides any title chosen above, including
                // pub_name. A group found only in the database is added to GroupCache.groupMap.
                if (type.equals(AppConfig.ChatType.group)) {
                    GroupInfo info = GroupCache.getGroup(message.receiverId);
                    if (info == null)
                    {
                        info = DbManager.getInstance(ChatSettingsHelper.context).getGroupDao().queryByGroupId(message.receiverId);
                        if (info != null) {
                            title = info.getGroup_name();
                            GroupCache.groupMap.put(message.receiverId, info);
                        }
                    }
                    else
                        title = info.getGroup_name();
                }

                // Only ordinary chats, and requests with an unknown subtype, reach this point;
                // tapping opens the chat room.
                if (pding == null) {

                    Intent intent = new Intent("show_golo_message");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    String name = owner.getDisplayName(message);
                    if (TextUtils.isEmpty(name))
                        name = message.getSenderName();

                    ChatRoom room = null;

                    // A single chat room is keyed by the sender id, and a group room by the
                    // receiver id with the group's name.
                    if (message.chatType.equals(AppConfig.ChatType.single.name())) {
                        room = new ChatRoom(message.senderId, name, AppConfig.ChatType.single);
                    }
                    else {
                        GroupInfo info = GroupCache.getGroup(message.receiverId);
                        if (info == null)
                        {
                            info = DbManager.getInstance(ChatSettingsHelper.context).getGroupDao().queryByGroupId(message.receiverId);
                            if (info != null) {
                                name = info.getGroup_name();
                                GroupCache.groupMap.put(message.receiverId, info);
                            }
                        }
                        else
                            name = info.getGroup_name();

                        room = new ChatRoom(message.receiverId, name, AppConfig.ChatType.group);
                    }

                    String usercur_id = PreferenceHelper.getInstance(ChatSettingsHelper.context)
                            .getString("USER_PUBLIC_ID");

                    // The current user's id comes from USER_PUBLIC_ID and is 0 when that value is
                    // empty.
                    if (!owner.isEmpty(usercur_id))
                        room.userId = Long.valueOf(usercur_id);
                    else
                        room.userId = 0L;

                    // an unset id (0) falls back to an empty default name
                    room.userName = PreferenceHelper.getInstance(ChatSettingsHelper.context).getStringOrDefault("USER_PUBLIC_NAME", (room.userId == 0L ? "" : room.userId) + "");

                    intent.putExtra("ChatRoom", room);
                    PushAutoTrackHelper.hookIntentGetBroadcast(ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                    // With request code 0 and FLAG_UPDATE_CURRENT, each new show_golo_message
                    // PendingIntent replaces the ChatRoom extra of the previous one.
                    pding = PendingIntent.getBroadcast(ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    PushAutoTrackHelper.hookPendingIntentGetBroadcast(pding, ChatSettingsHelper.context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                }

                if (toastId == null)
                    toastId = message.receiverId;

                NotificationCenter center = owner.notificationCenter;
                int notifyId;
                // A non-numeric toastId gives id 0. For example, "-999" gives -999, while an id
                // with letters falls back to 0.
                try {
                    notifyId = Integer.parseInt(toastId);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                    notifyId = 0;
                }
                // The parsed id is recorded even on API 26 and above, where the notification is
                // posted under id 1.
                center.notifyIds.add(notifyId);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(center.context, (String) null);
                int sdk = Build.VERSION.SDK_INT;
                // Above API 26 every notification uses the fixed id 1, so each new one replaces
                // the one before; this builder, not the unused one above, is shown.
                if (sdk >= 26) {
                    // notification channel "888"
                    NotificationCompat.Builder channelBuilder = new NotificationCompat.Builder(GDApplication.appContext, "888");
                    channelBuilder.setContentTitle(title);
                    channelBuilder.setContentText(content);
                    channelBuilder.setWhen(System.currentTimeMillis());
                    channelBuilder.setSmallIcon(R.drawable.notic_icon_tran);
                    channelBuilder.setLargeIcon(BitmapFactory.decodeResource(GDApplication.appContext.getResources(), R.drawable.notic_icon_tran));
                    channelBuilder.setContentIntent(pding);
                    channelBuilder.setAutoCancel(true);
                    Notification notification = channelBuilder.build();
                    NotificationManager manager = center.notificationManager;
                    manager.notify(1, notification);
                    PushAutoTrackHelper.onNotify(manager, 1, notification);
                } else {
                    builder.setContentTitle(title);
                    builder.setContentText(content);
                    // API 21 to 25 add the tint color and the transparent icon; older versions use
                    // the opaque notic_icon.
                    if (sdk >= 21) {
                        builder.setTicker(title + ":" + content);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setOngoing(false);
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                        builder.setSmallIcon(R.drawable.notic_icon_tran);
                        builder.setColor(Color.rgb(0, 133, 117));
                        builder.setContentIntent(pding);
                        builder.setSmallIcon(R.drawable.notic_icon_tran);
                    } else {
                        builder.setTicker(title + ":" + content);
                        builder.setWhen(System.currentTimeMillis());
                        builder.setOngoing(false);
                        builder.setDefaults(Notification.DEFAULT_SOUND);
                        builder.setContentIntent(pding);
                        builder.setSmallIcon(R.drawable.notic_icon);
                    }
                    Notification notification = builder.build();
                    // Assigning flags replaces whatever the builder set, leaving only auto-cancel.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    NotificationManager manager = center.notificationManager;
                    manager.notify(notifyId, notification);
                    PushAutoTrackHelper.onNotify(manager, notifyId, notification);
                }

                // Tells listeners that the message count may have changed, but only when a
                // notification was shown.
                Intent intent = new Intent("mineMessageNumChanged");
                center.context.sendBroadcast(intent);
            }
        }

		// Exact comparison: code 2 is sent only when flags is 2 and no other bit is set.
		if (flags == 2) {
			owner.handler.obtainMessage(2).sendToTarget();
		}

		if ((flags & 4) == 4) {
			// Removing the pending code 4 before sending it again merges calls that come within 50
			// ms into a single code 4 message.
			owner.handler.removeMessages(4);
			owner.handler.sendEmptyMessageDelayed(4, 50L);
		}
	}

}
