package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.NetRequestStatusBean;

/** DAO of the texts of server status codes per language (table NetStatus of prodb). */
public class NetRequestStatusDao extends AbstractDao<NetRequestStatusBean, Long> {

    public static final String TABLENAME = "NetStatus";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property StatusCode = new Property(1, String.class, "statusCode", false, "STATUS_CODE");
        public static final Property LanId = new Property(2, String.class, "lanId", false, "LAN_ID");
        public static final Property LanCode = new Property(3, String.class, "lanCode", false, "LAN_CODE");
        public static final Property LanName = new Property(4, String.class, "lanName", false, "LAN_NAME");
        public static final Property Text = new Property(5, String.class, "text", false, "TEXT");
    }

    public NetRequestStatusDao(DaoConfig config) {
        super(config);
    }

    public NetRequestStatusDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'NetStatus' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'STATUS_CODE' TEXT," +
                "'LAN_ID' TEXT," +
                "'LAN_CODE' TEXT," +
                "'LAN_NAME' TEXT," +
                "'TEXT' TEXT);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'NetStatus'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, NetRequestStatusBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(2, statusCode);
        }
        String lanId = entity.getLanId();
        if (lanId != null) {
            stmt.bindString(3, lanId);
        }
        String lanCode = entity.getLanCode();
        if (lanCode != null) {
            stmt.bindString(4, lanCode);
        }
        String lanName = entity.getLanName();
        if (lanName != null) {
            stmt.bindString(5, lanName);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, NetRequestStatusBean entity) {
        stmt.clearBindings();
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        String statusCode = entity.getStatusCode();
        if (statusCode != null) {
            stmt.bindString(2, statusCode);
        }
        String lanId = entity.getLanId();
        if (lanId != null) {
            stmt.bindString(3, lanId);
        }
        String lanCode = entity.getLanCode();
        if (lanCode != null) {
            stmt.bindString(4, lanCode);
        }
        String lanName = entity.getLanName();
        if (lanName != null) {
            stmt.bindString(5, lanName);
        }
        String text = entity.getText();
        if (text != null) {
            stmt.bindString(6, text);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public NetRequestStatusBean readEntity(Cursor cursor, int offset) {
        NetRequestStatusBean entity = new NetRequestStatusBean();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, NetRequestStatusBean entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setStatusCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setLanId(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLanCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setLanName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setText(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
    }

    @Override
    protected final Long updateKeyAfterInsert(NetRequestStatusBean entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(NetRequestStatusBean entity) {
        return entity != null ? entity.getId() : null;
    }

    @Override
    public boolean hasKey(NetRequestStatusBean entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
}
