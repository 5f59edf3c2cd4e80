package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import remote.EmailInfo;

/** greenDAO DAO of the users' base info (user_base_info), as the account service gives it. */
public class UserBaseInfoDao extends AbstractDao<EmailInfo, Long> {

    public static final String TABLENAME = "user_base_info";

    /** Columns of the entity, for query builders. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "id");
        public static final Property User_id = new Property(1, String.class, "user_id", false, "user_id");
        public static final Property User_name = new Property(2, String.class, "user_name", false, "user_name");
        public static final Property Nick_name = new Property(3, String.class, "nick_name", false, "nick_name");
        public static final Property Email = new Property(4, String.class, "email", false, "email");
        public static final Property Mobile = new Property(5, String.class, "mobile", false, "mobile");
        public static final Property Country = new Property(6, String.class, "country", false, "country");
        public static final Property Is_bind_email = new Property(7, int.class, "is_bind_email", false, "is_bind_email");
    }

    public UserBaseInfoDao(DaoConfig config) {
        super(config);
    }

    public UserBaseInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'user_base_info' (" + "'id' INTEGER PRIMARY KEY AUTOINCREMENT, 'user_id' TEXT, 'user_name' TEXT, 'nick_name' TEXT, 'email' TEXT, 'mobile' TEXT, 'country' TEXT, 'is_bind_email' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'user_base_info'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, EmailInfo entity) {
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
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        stmt.bindLong(8, entity.getIs_bind_email());
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, EmailInfo entity) {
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
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(5, email);
        }
        String mobile = entity.getMobile();
        if (mobile != null) {
            stmt.bindString(6, mobile);
        }
        String country = entity.getCountry();
        if (country != null) {
            stmt.bindString(7, country);
        }
        stmt.bindLong(8, entity.getIs_bind_email());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public EmailInfo readEntity(Cursor cursor, int offset) {
        EmailInfo entity = new EmailInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, EmailInfo entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUser_id(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setNick_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setEmail(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMobile(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCountry(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setIs_bind_email(cursor.isNull(offset + 7) ? 0 : cursor.getInt(offset + 7));
    }

    @Override
    protected final Long updateKeyAfterInsert(EmailInfo entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(EmailInfo entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(EmailInfo entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
