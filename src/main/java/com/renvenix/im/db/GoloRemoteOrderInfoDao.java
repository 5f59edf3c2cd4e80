package com.renvenix.im.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import model.RemoteOrderInfo;

/** greenDAO DAO of the technician's remote-diagnosis orders (golo_remote_order_info). */
public class GoloRemoteOrderInfoDao extends AbstractDao<RemoteOrderInfo, Long> {

    public static final String TABLENAME = "golo_remote_order_info";

    /** Columns of the entity, for query builders. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "_id", true, "_id");
        public static final Property Order_id = new Property(1, String.class, "order_id", false, "order_id");
        public static final Property User_id = new Property(2, String.class, "user_id", false, "user_id");
        public static final Property User_name = new Property(3, String.class, "user_name", false, "user_name");
        public static final Property Serial_no = new Property(4, String.class, "serial_no", false, "serial_no");
        public static final Property Status = new Property(5, String.class, "status", false, "status");
        public static final Property Create_time = new Property(6, String.class, "create_time", false, "create_time");
        public static final Property DiagType = new Property(7, String.class, "diag_type", false, "diag_type");
        public static final Property IsRead = new Property(8, Boolean.class, "is_read", false, "is_read");
    }

    public GoloRemoteOrderInfoDao(DaoConfig config) {
        super(config);
    }

    public GoloRemoteOrderInfoDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'golo_remote_order_info' (" + "'_id' INTEGER PRIMARY KEY AUTOINCREMENT, 'order_id' TEXT, 'user_id' TEXT, 'user_name' TEXT, 'serial_no' TEXT, 'status' TEXT, 'create_time' TEXT, 'diag_type' TEXT, 'is_read' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'golo_remote_order_info'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, RemoteOrderInfo entity) {
        stmt.clearBindings();
        Long v1 = entity.getRowId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getId();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getUser_id();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getUser_name();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getSerial_no();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getStatus();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getCreate_time();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getDiagType();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        Boolean v9 = entity.getIsRead();
        if (v9 != null) {
            stmt.bindLong(9, v9 ? 1L : 0L);
        }
    }

    @Override
    protected final void bindValues(android.database.sqlite.SQLiteStatement stmt, RemoteOrderInfo entity) {
        stmt.clearBindings();
        Long v1 = entity.getRowId();
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.getId();
        if (v2 != null) {
            stmt.bindString(2, v2);
        }
        String v3 = entity.getUser_id();
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.getUser_name();
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        String v5 = entity.getSerial_no();
        if (v5 != null) {
            stmt.bindString(5, v5);
        }
        String v6 = entity.getStatus();
        if (v6 != null) {
            stmt.bindString(6, v6);
        }
        String v7 = entity.getCreate_time();
        if (v7 != null) {
            stmt.bindString(7, v7);
        }
        String v8 = entity.getDiagType();
        if (v8 != null) {
            stmt.bindString(8, v8);
        }
        Boolean v9 = entity.getIsRead();
        if (v9 != null) {
            stmt.bindLong(9, v9 ? 1L : 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public RemoteOrderInfo readEntity(Cursor cursor, int offset) {
        RemoteOrderInfo entity = new RemoteOrderInfo();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, RemoteOrderInfo entity, int offset) {
        entity.setRowId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setUser_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setUser_name(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSerial_no(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setStatus(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setCreate_time(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDiagType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setIsRead(cursor.isNull(offset + 8) ? null : cursor.getShort(offset + 8) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(RemoteOrderInfo entity, long rowId) {
        entity.setRowId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RemoteOrderInfo entity) {
        return entity != null ? entity.getRowId() : null;
    }

    @Override
    public boolean hasKey(RemoteOrderInfo entity) {
        return entity.getRowId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
