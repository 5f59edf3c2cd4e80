package com.renvenix.x431pro.utils.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

import app.cardata.SerialEntry;

import java.util.List;

/** DAO of the device serial numbers of the signed-in account (table SERIAL_NUMBER of prodb). */
public class SerialNumberDao extends AbstractDao<SerialEntry, Long> {

    public static final String TABLENAME = "SERIAL_NUMBER";

    /** Columns of the entity, for query builders and column names. */
    public static class Properties {
        public static final Property Id = new Property(0, Long.class, "id", true, "_id");
        public static final Property SerialNo = new Property(1, String.class, "serialNo", false, "SERIAL_NO");
        public static final Property Name = new Property(2, String.class, "name", false, "NAME");
        public static final Property ForbitFlag = new Property(3, String.class, "forbitFlag", false, "FORBIT_FLAG");
        public static final Property Valid = new Property(4, boolean.class, "valid", false, "IS_VALID");
        public static final Property Enabled = new Property(5, boolean.class, "enabled", false, "IS_ENABLED");
        public static final Property IsActivated = new Property(6, boolean.class, "isActivated", false, "IS_ACTIVATED");
        public static final Property IsBound = new Property(7, boolean.class, "isBound", false, "IS_BOUND");
        public static final Property Selected = new Property(8, boolean.class, "selected", false, "IS_RECENT");
    }

    public SerialNumberDao(DaoConfig config) {
        super(config);
    }

    public SerialNumberDao(DaoConfig config, AbstractDaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "'SERIAL_NUMBER' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT," +
                "'SERIAL_NO' TEXT NOT NULL," +
                "'NAME' TEXT," +
                "'FORBIT_FLAG' TEXT," +
                "'IS_VALID' INTEGER," +
                "'IS_ENABLED' INTEGER," +
                "'IS_ACTIVATED' INTEGER," +
                "'IS_BOUND' INTEGER," +
                "'IS_RECENT' INTEGER);");
    }

    public static void dropTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS 'SERIAL_NUMBER'");
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, SerialEntry entity) {
        stmt.clearBindings();
        Long v1 = entity.id;
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.serialNo;
        stmt.bindString(2, v2 != null ? v2 : "");
        String v3 = entity.name;
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.forbitFlag;
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        stmt.bindLong(5, entity.valid ? 1L : 0L);
        stmt.bindLong(6, entity.enabled ? 1L : 0L);
        stmt.bindLong(7, entity.isActivated ? 1L : 0L);
        stmt.bindLong(8, entity.isBound ? 1L : 0L);
        stmt.bindLong(9, entity.selected ? 1L : 0L);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SerialEntry entity) {
        stmt.clearBindings();
        Long v1 = entity.id;
        if (v1 != null) {
            stmt.bindLong(1, v1);
        }
        String v2 = entity.serialNo;
        stmt.bindString(2, v2 != null ? v2 : "");
        String v3 = entity.name;
        if (v3 != null) {
            stmt.bindString(3, v3);
        }
        String v4 = entity.forbitFlag;
        if (v4 != null) {
            stmt.bindString(4, v4);
        }
        stmt.bindLong(5, entity.valid ? 1L : 0L);
        stmt.bindLong(6, entity.enabled ? 1L : 0L);
        stmt.bindLong(7, entity.isActivated ? 1L : 0L);
        stmt.bindLong(8, entity.isBound ? 1L : 0L);
        stmt.bindLong(9, entity.selected ? 1L : 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset) ? null : cursor.getLong(offset);
    }

    @Override
    public SerialEntry readEntity(Cursor cursor, int offset) {
        SerialEntry entity = new SerialEntry();
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SerialEntry entity, int offset) {
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.serialNo = cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1);
        entity.name = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.forbitFlag = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
        entity.valid = cursor.isNull(offset + 4) ? false : cursor.getShort(offset + 4) != 0;
        entity.enabled = cursor.isNull(offset + 5) ? false : cursor.getShort(offset + 5) != 0;
        entity.isActivated = cursor.isNull(offset + 6) ? false : cursor.getShort(offset + 6) != 0;
        entity.isBound = cursor.isNull(offset + 7) ? false : cursor.getShort(offset + 7) != 0;
        entity.selected = cursor.isNull(offset + 8) ? false : cursor.getShort(offset + 8) != 0;
    }

    @Override
    protected final Long updateKeyAfterInsert(SerialEntry entity, long rowId) {
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(SerialEntry entity) {
        return entity != null ? entity.id : null;
    }

    @Override
    public boolean hasKey(SerialEntry entity) {
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /** Marks the serial as the one used last, and every other serial as not. */
    public void updateRecentSerialNo(String serialNo) {
        List<SerialEntry> all = loadAll();
        for (SerialEntry entry : all) {
            entry.selected = serialNo.equals(entry.serialNo);
        }
        updateInTx(all);
    }

    /** The serial is stored in the table. */
    public boolean contains(String serialNo) {
        return !queryBuilder().where(Properties.SerialNo.eq(serialNo)).limit(1).list().isEmpty();
    }

    /** The forbid flag stored for the serial ("2" = forbidden), or null. */
    public String getForbidState(String serialNo) {
        List<SerialEntry> list = queryBuilder().where(Properties.SerialNo.eq(serialNo)).limit(1).list();
        return list.isEmpty() ? null : list.get(0).forbitFlag;
    }

    /** Adds to an existing table the columns that later versions of it have. */
    public static void ensureColumns(SQLiteDatabase db) {
        java.util.Set<String> present = new java.util.HashSet<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info('" + TABLENAME + "')", null);
        try {
            while (cursor.moveToNext()) {
                present.add(cursor.getString(1));
            }
        } finally {
            cursor.close();
        }
        for (Property property : new Property[]{Properties.ForbitFlag, Properties.IsActivated, Properties.IsBound, Properties.Selected}) {
            if (!present.contains(property.columnName)) {
                String type = property.type == String.class ? "TEXT" : "INTEGER";
                db.execSQL("ALTER TABLE '" + TABLENAME + "' ADD COLUMN '" + property.columnName + "' " + type);
            }
        }
    }
}
