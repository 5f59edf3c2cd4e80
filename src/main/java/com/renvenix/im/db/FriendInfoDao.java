package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import model.ChatUser;

/** greenDAO DAO of the friend list (friend_info). */
public class FriendInfoDao extends AbstractDao<ChatUser, Long> {

    public static final String TABLENAME = "friend_info";

    /** Columns of the entity, for query builders. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public static final Property User_name = new Property(2, String.class, "user_name", false, "user_name");
        public static final Property Nick_name = new Property(3, String.class, "nick_name", false, "nick_name");
        public static final Property Rename = new Property(4, String.class, "rename", false, "rename");
        public static final Property Face_url = new Property(5, String.class, "face_url", false, "face_url");
        public static final Property Signature = new Property(6, String.class, "signature", false, "signature");
        public static final Property Sex = new Property(7, String.class, "sex", false, "sex");
        public static final Property Is_customer_service = new Property(8, String.class, "is_customer_service", false, "is_customer_service");
        public static final Property Sort_letter = new Property(9, String.class, "sort_letter", false, "sort_letter");
    }

    public FriendInfoDao(DaoConfig config) {
        super(config);
    }

    public FriendInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'friend_info' (" + "'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'user_id' TEXT, 'user_name' TEXT, 'nick_name' TEXT, 'rename' TEXT, 'face_url' TEXT, 'signature' TEXT, 'sex' TEXT, 'is_customer_service' TEXT, 'sort_letter' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'friend_info'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, ChatUser entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String userName = entity.getUser_name();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String nickName = entity.getNick_name();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String rename = entity.getRename();
        if (rename != null) {
            stmt.bindString(5, rename);
        }
        String faceUrl = entity.getFace_url();
        if (faceUrl != null) {
            stmt.bindString(6, faceUrl);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(7, signature);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
        String isCustomerService = entity.getIs_customer_service();
        if (isCustomerService != null) {
            stmt.bindString(9, isCustomerService);
        }
        String sortLetter = entity.getSort_letter();
        if (sortLetter != null) {
            stmt.bindString(10, sortLetter);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, ChatUser entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String userId = entity.getUser_id();
        if (userId != null) {
            stmt.bindString(2, userId);
        }
        String userName = entity.getUser_name();
        if (userName != null) {
            stmt.bindString(3, userName);
        }
        String nickName = entity.getNick_name();
        if (nickName != null) {
            stmt.bindString(4, nickName);
        }
        String rename = entity.getRename();
        if (rename != null) {
            stmt.bindString(5, rename);
        }
        String faceUrl = entity.getFace_url();
        if (faceUrl != null) {
            stmt.bindString(6, faceUrl);
        }
        String signature = entity.getSignature();
        if (signature != null) {
            stmt.bindString(7, signature);
        }
        String sex = entity.getSex();
        if (sex != null) {
            stmt.bindString(8, sex);
        }
        String isCustomerService = entity.getIs_customer_service();
        if (isCustomerService != null) {
            stmt.bindString(9, isCustomerService);
        }
        String sortLetter = entity.getSort_letter();
        if (sortLetter != null) {
            stmt.bindString(10, sortLetter);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public ChatUser readEntity(Cursor cursor, int offset) {
        ChatUser entity = new ChatUser();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, ChatUser entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setRename(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFace_url(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSignature(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSex(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIs_customer_service(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSort_letter(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
    }

    @Override
    protected final Long updateKeyAfterInsert(ChatUser entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(ChatUser entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(ChatUser entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
