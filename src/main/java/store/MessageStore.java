package store;

import android.content.Context;

import com.renvenix.im.db.DbManager;
import com.renvenix.im.db.MessageInfoDao;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import message.model.ChatMessage;

import org.greenrobot.greendao.query.QueryBuilder;

/** The chat messages kept on this device (the message table of the chat database). */
public final class MessageStore {
    private static MessageStore instance;

    public final Context context;
    public final MessageInfoDao dao;

    private MessageStore(Context context) {
        this.context = context;
        this.dao = DbManager.getInstance(context).daoSession.messageInfoDao;
    }

    public static synchronized MessageStore getInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new MessageStore(app != null ? app : context);
        }
        return instance;
    }

    /**
     * Stores a new message and returns its row id, or -1 when a message with the same message id
     * is already stored (a repeat).
     */
    public synchronized long insertMessage(ChatMessage message) {
        if (message.messageId != null && !dao.queryBuilder()
                .where(MessageInfoDao.Properties.Message_id.eq(message.messageId)).list().isEmpty()) {
            return -1L;
        }
        message.id = null;
        return dao.insert(message);
    }

    public synchronized void updateMessage(ChatMessage message) {
        if (message.id != null) {
            dao.update(message);
        }
    }

    /** The messages of a room, oldest first. */
    public synchronized List<ChatMessage> getMessages(String roomId) {
        return dao.queryBuilder().where(MessageInfoDao.Properties.Room_id.eq(roomId))
                .orderAsc(MessageInfoDao.Properties.Time, MessageInfoDao.Properties.Id).list();
    }

    /** The newest message of each room, newest room first: the conversation list. */
    public synchronized List<ChatMessage> getConversations() {
        List<ChatMessage> all = dao.queryBuilder()
                .orderDesc(MessageInfoDao.Properties.Time, MessageInfoDao.Properties.Id).list();
        Map<String, ChatMessage> latest = new LinkedHashMap<>();
        for (ChatMessage message : all) {
            if (message.roomId != null && !latest.containsKey(message.roomId)) {
                latest.put(message.roomId, message);
            }
        }
        return new ArrayList<>(latest.values());
    }

    /** The unread received messages, oldest first. */
    public synchronized List<ChatMessage> getUnread() {
        return dao.queryBuilder().where(MessageInfoDao.Properties.Unread.eq(true))
                .orderAsc(MessageInfoDao.Properties.Time).list();
    }

    public synchronized int getUnreadCount(String roomId) {
        return (int) dao.queryBuilder().where(MessageInfoDao.Properties.Room_id.eq(roomId),
                MessageInfoDao.Properties.Unread.eq(true)).count();
    }

    /** Marks every message of the room read. */
    public synchronized void markRead(String roomId) {
        List<ChatMessage> unread = dao.queryBuilder().where(MessageInfoDao.Properties.Room_id.eq(roomId),
                MessageInfoDao.Properties.Unread.eq(true)).list();
        for (ChatMessage message : unread) {
            message.unread = false;
        }
        dao.updateInTx(unread);
    }

    /** Deletes the messages of a room of the given chat type ("single" or "group"). */
    public synchronized void clearMessages(String roomId, String chatType) {
        QueryBuilder<ChatMessage> builder = dao.queryBuilder().where(MessageInfoDao.Properties.Room_id.eq(roomId),
                MessageInfoDao.Properties.Chat_type.eq(chatType));
        builder.buildDelete().executeDeleteWithoutDetachingEntities();
    }
}
