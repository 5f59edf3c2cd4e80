package message.model;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import com.renvenix.x431pro.activity.GDApplication;

import config.AppConfig;
import prefs.PreferenceHelper;

/**
 * A conversation: with one user (roomId is that user's id) or a group (roomId is the group id).
 * Passed between the chat screens as the "ChatRoom" parcelable, and makes the messages sent in it.
 */
public class ChatRoom implements Parcelable {
    /** The other user's id in a single chat, the group's id in a group chat. */
    public String roomId;
    /** The name shown for the room: the other user's nickname, or the group name. */
    public String name;
    /** The room type, one of the ChatType names. */
    public String type;
    /** The signed-in user (0 when unknown). */
    public Long userId = 0L;
    public String userName;

    public ChatRoom(String roomId, String name, AppConfig.ChatType type) {
        this.roomId = roomId;
        this.name = name;
        this.type = (type == null ? AppConfig.ChatType.single : type).name();
    }

    protected ChatRoom(Parcel in) {
        roomId = in.readString();
        name = in.readString();
        type = in.readString();
        userId = in.readLong();
        userName = in.readString();
    }

    /**
     * A new outgoing message of the given type in this room: from the signed-in user, addressed
     * to the room, stamped now and not yet sent.
     */
    public ChatMessage createMessage(int messageType) {
        Context context = GDApplication.appContext;
        ChatMessage message = new ChatMessage();
        message.setType(messageType);
        message.roomId = roomId;
        message.chatType = type;
        message.receiverId = roomId;
        if (context != null) {
            PreferenceHelper prefs = PreferenceHelper.getInstance(context);
            message.senderId = prefs.getString("user_id", "");
            String nick = prefs.getString("nick_name", "");
            message.senderName = nick == null || nick.isEmpty() ? prefs.getString("user_name", "") : nick;
        }
        message.time = System.currentTimeMillis();
        message.messageId = java.util.UUID.randomUUID().toString();
        message.setState(ChatMessage.STATE_SENDING);
        message.outgoing = true;
        return message;
    }

    public ChatMessage newMessage(int messageType) {
        return createMessage(messageType);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(roomId);
        dest.writeString(name);
        dest.writeString(type);
        dest.writeLong(userId == null ? 0L : userId);
        dest.writeString(userName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<ChatRoom> CREATOR = new Creator<ChatRoom>() {
        @Override
        public ChatRoom createFromParcel(Parcel in) {
            return new ChatRoom(in);
        }

        @Override
        public ChatRoom[] newArray(int size) {
            return new ChatRoom[size];
        }
    };
}
