package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import message.model.ChatMessage;

/** greenDAO DAO of the chat messages (message_info); user_id is the sender's id. */
public class MessageInfoDao extends AbstractDao<ChatMessage, Long> {

    public static final String TABLENAME = "message_info";

    /** Columns of the entity, for query builders. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property Message_id = new Property(1, String.class, "message_id", false, "message_id");
        public static final Property Room_id = new Property(2, String.class, "room_id", false, "room_id");
        public static final Property User_id = new Property(3, String.class, "user_id", false, "user_id");
        public static final Property Sender_name = new Property(4, String.class, "sender_name", false, "sender_name");
        public static final Property Receiver_id = new Property(5, String.class, "receiver_id", false, "receiver_id");
        public static final Property Chat_type = new Property(6, String.class, "chat_type", false, "chat_type");
        public static final Property Time = new Property(7, Long.class, "time", false, "time");
        public static final Property Type = new Property(8, int.class, "type", false, "type");
        public static final Property State = new Property(9, int.class, "state", false, "state");
        public static final Property Outgoing = new Property(10, boolean.class, "outgoing", false, "outgoing");
        public static final Property Unread = new Property(11, boolean.class, "unread", false, "unread");
        public static final Property Content = new Property(12, String.class, "content", false, "content");
        public static final Property Extra = new Property(13, String.class, "extra", false, "extra");
        public static final Property Url = new Property(14, String.class, "url", false, "url");
        public static final Property File_path = new Property(15, String.class, "file_path", false, "file_path");
        public static final Property Thumb_path = new Property(16, String.class, "thumb_path", false, "thumb_path");
        public static final Property File_name = new Property(17, String.class, "file_name", false, "file_name");
        public static final Property Mime_type = new Property(18, String.class, "mime_type", false, "mime_type");
    }

    public MessageInfoDao(DaoConfig config) {
        super(config);
    }

    public MessageInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'message_info' (" + "'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'message_id' TEXT, 'room_id' TEXT, 'user_id' TEXT, 'sender_name' TEXT, 'receiver_id' TEXT, 'chat_type' TEXT, 'time' INTEGER, 'type' INTEGER, 'state' INTEGER, 'outgoing' INTEGER, 'unread' INTEGER, 'content' TEXT, 'extra' TEXT, 'url' TEXT, 'file_path' TEXT, 'thumb_path' TEXT, 'file_name' TEXT, 'mime_type' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'message_info'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String messageId = entity.messageId;
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
        String roomId = entity.roomId;
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
        String senderId = entity.senderId;
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
        String senderName = entity.senderName;
        if (senderName != null) {
            stmt.bindString(5, senderName);
        }
        String receiverId = entity.receiverId;
        if (receiverId != null) {
            stmt.bindString(6, receiverId);
        }
        String chatType = entity.chatType;
        if (chatType != null) {
            stmt.bindString(7, chatType);
        }
        Long time = entity.time;
        if (time != null) {
            stmt.bindLong(8, time);
        }
        stmt.bindLong(9, entity.type);
        stmt.bindLong(10, entity.state);
        stmt.bindLong(11, entity.outgoing ? 1L : 0L);
        stmt.bindLong(12, entity.unread ? 1L : 0L);
        String v13 = entity.contentJson.toString();
        if (v13 != null) {
            stmt.bindString(13, v13);
        }
        String v14 = entity.extraJson.toString();
        if (v14 != null) {
            stmt.bindString(14, v14);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(15, url);
        }
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
        String thumbPath = entity.thumbPath;
        if (thumbPath != null) {
            stmt.bindString(17, thumbPath);
        }
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }
        String mimeType = entity.mimeType;
        if (mimeType != null) {
            stmt.bindString(19, mimeType);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, ChatMessage entity) {
        stmt.clearBindings();
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String messageId = entity.messageId;
        if (messageId != null) {
            stmt.bindString(2, messageId);
        }
        String roomId = entity.roomId;
        if (roomId != null) {
            stmt.bindString(3, roomId);
        }
        String senderId = entity.senderId;
        if (senderId != null) {
            stmt.bindString(4, senderId);
        }
        String senderName = entity.senderName;
        if (senderName != null) {
            stmt.bindString(5, senderName);
        }
        String receiverId = entity.receiverId;
        if (receiverId != null) {
            stmt.bindString(6, receiverId);
        }
        String chatType = entity.chatType;
        if (chatType != null) {
            stmt.bindString(7, chatType);
        }
        Long time = entity.time;
        if (time != null) {
            stmt.bindLong(8, time);
        }
        stmt.bindLong(9, entity.type);
        stmt.bindLong(10, entity.state);
        stmt.bindLong(11, entity.outgoing ? 1L : 0L);
        stmt.bindLong(12, entity.unread ? 1L : 0L);
        String v13 = entity.contentJson.toString();
        if (v13 != null) {
            stmt.bindString(13, v13);
        }
        String v14 = entity.extraJson.toString();
        if (v14 != null) {
            stmt.bindString(14, v14);
        }
        String url = entity.url;
        if (url != null) {
            stmt.bindString(15, url);
        }
        String filePath = entity.filePath;
        if (filePath != null) {
            stmt.bindString(16, filePath);
        }
        String thumbPath = entity.thumbPath;
        if (thumbPath != null) {
            stmt.bindString(17, thumbPath);
        }
        String fileName = entity.fileName;
        if (fileName != null) {
            stmt.bindString(18, fileName);
        }
        String mimeType = entity.mimeType;
        if (mimeType != null) {
            stmt.bindString(19, mimeType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatMessage readEntity(Cursor cursor, int offset) {
        ChatMessage entity = new ChatMessage();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatMessage entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.messageId = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.roomId = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.senderId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.senderName = cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4);
        entity.receiverId = cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5);
        entity.chatType = cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6);
        entity.time = cursor.isNull(offset + 7) ? null : cursor.getLong(offset + 7);
        entity.type = cursor.isNull(offset + 8) ? 0 : cursor.getInt(offset + 8);
        entity.state = cursor.isNull(offset + 9) ? 0 : cursor.getInt(offset + 9);
        entity.outgoing = cursor.isNull(offset + 10) ? false : cursor.getShort(offset + 10) != 0;
        entity.unread = cursor.isNull(offset + 11) ? false : cursor.getShort(offset + 11) != 0;
        entity.setContentString(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setExtraString(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.url = cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14);
        entity.filePath = cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15);
        entity.thumbPath = cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16);
        entity.fileName = cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17);
        entity.mimeType = cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18);
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatMessage entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(ChatMessage entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(ChatMessage entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
