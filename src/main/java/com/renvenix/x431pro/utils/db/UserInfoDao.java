package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.UserInfoTable;

/** DAO of the accounts that used each serial (report database). */
public class UserInfoDao extends AbstractDao<UserInfoTable, Long> {

    public static final String TABLENAME = "USER_INFO";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "userInfoId", true, "_id");
        public static final Property UserName = new Property(1, String.class, "userName", false, "USER_NAME");
        public static final Property SerialNo = new Property(2, String.class, "serialNo", false, "SERIAL_NO");
        public static final Property UserId = new Property(3, String.class, "userId", false, "USER_ID");
    }

    public UserInfoDao(DaoConfig config) {
        super(config);
    }

    public UserInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'USER_INFO' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'USER_NAME' TEXT," +
                "'SERIAL_NO' TEXT," +
                "'USER_ID' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'USER_INFO'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, UserInfoTable entity) {
        stmt.clearBindings();
        Long userInfoId = entity.userInfoId;
        if (userInfoId != null) {
            stmt.bindLong(1, userInfoId);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(3, serialNo);
        }
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, UserInfoTable entity) {
        stmt.clearBindings();
        Long userInfoId = entity.userInfoId;
        if (userInfoId != null) {
            stmt.bindLong(1, userInfoId);
        }
        String userName = entity.userName;
        if (userName != null) {
            stmt.bindString(2, userName);
        }
        String serialNo = entity.serialNo;
        if (serialNo != null) {
            stmt.bindString(3, serialNo);
        }
        String userId = entity.userId;
        if (userId != null) {
            stmt.bindString(4, userId);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public UserInfoTable readEntity(Cursor cursor, int offset) {
        UserInfoTable entity = new UserInfoTable();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, UserInfoTable entity, int offset) {
        entity.userInfoId = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userName = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.serialNo = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.userId = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
    }

    @Override
    protected final Long updateKeyAfterInsert(UserInfoTable entity, long rowId) {
        entity.userInfoId = rowId;
        return rowId;
    }

    @Override
    public Long getKey(UserInfoTable entity) {
        return entity != null ? entity.userInfoId : null;
    }

    @Override
    public boolean hasKey(UserInfoTable entity) {
        return entity.userInfoId != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
